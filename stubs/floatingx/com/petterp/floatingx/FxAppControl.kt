// Stand-in for the FloatingX library (com.petterp.floatingx), which no registry here serves: only the members the app calls.
package com.petterp.floatingx

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.petterp.floatingx.assist.helper.FxAppHelper
import kotlin.math.hypot

/**
 * One floating window: the helper's view in a system overlay window that can be dragged about.
 */
class FxAppControl internal constructor(private val helper: FxAppHelper) {
    internal val tag = helper.tag
    private val context: Context = helper.context
    private val windowManager = context.getSystemService(WindowManager::class.java)
    private val container = DragLayout(context)
    private var isShowing = false
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        y = context.resources.displayMetrics.heightPixels / 3
    }

    init {
        (helper.layoutView.parent as? ViewGroup)?.removeView(helper.layoutView)
        container.addView(helper.layoutView)
    }

    /**
     * Without the overlay permission nothing shows; the system's page for granting it opens.
     */
    fun show() {
        if (isShowing) return
        if (!Settings.canDrawOverlays(context)) {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        windowManager.addView(container, params)
        isShowing = true
    }

    fun hide() {
        if (!isShowing) return
        windowManager.removeView(container)
        isShowing = false
    }

    fun isShow(): Boolean = isShowing

    /**
     * Hides the window and uninstalls it; FloatingX.isInstalled(tag) is false afterwards.
     */
    fun cancel() {
        hide()
        FloatingX.uninstall(this)
    }

    /**
     * Clicks reach the view's children; a move past the touch slop drags the window instead.
     */
    private inner class DragLayout(context: Context) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0
        private var isDragging = false

        private fun track(event: MotionEvent) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                    isDragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!isDragging && hypot(dx, dy) > touchSlop) isDragging = true
                    if (isDragging && isShowing) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        windowManager.updateViewLayout(this, params)
                    }
                }
            }
        }

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            track(event)
            return isDragging
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            track(event)
            return true
        }
    }
}
