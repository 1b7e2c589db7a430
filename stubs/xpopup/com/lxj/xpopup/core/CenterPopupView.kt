// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback

/**
 * A popup that shows the layout of getImplLayoutId in the middle of the screen, over a shadow,
 * in a full-screen dialog of its own. The layout is inflated and onCreate runs on the first show,
 * before the popup is attached, so views found in onCreate can be used by posted work.
 */
abstract class CenterPopupView(context: Context) : FrameLayout(context) {
    internal var popupInfo = PopupInfo()
    private val implContainer = FrameLayout(context)
    private var dialog: ComponentDialog? = null

    val activity: Activity
        get() {
            var base = context
            while (base is ContextWrapper) {
                if (base is Activity) return base
                base = base.baseContext
            }
            throw IllegalStateException("The popup was not made with an activity's context")
        }

    protected abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    fun show(): CenterPopupView {
        val dialog = dialog ?: createDialog().also { dialog = it }
        setBackgroundColor(if (popupInfo.hasShadowBg) SHADOW_COLOR else Color.TRANSPARENT)
        // The dialog appears at once, without the scale-and-fade entrance animation that XPopup
        // plays for a centre popup.
        if (!dialog.isShowing) dialog.show()
        return this
    }

    fun dismiss() {
        // The dialog closes at once, whereas XPopup first plays the popup's exit animation.
        dialog?.dismiss()
    }

    private fun createDialog(): ComponentDialog {
        LayoutInflater.from(context).inflate(getImplLayoutId(), implContainer, true)
        // Touches on the content stay there; the rest of the screen is "outside".
        implContainer.isClickable = true
        val width = (resources.displayMetrics.widthPixels * WIDTH_RATIO).toInt()
        addView(implContainer, LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener {
            if (popupInfo.dismissOnTouchOutside) dismiss()
        }
        onCreate()
        return ComponentDialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(
                this@CenterPopupView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss()
                }
            })
        }
    }

    private companion object {
        const val SHADOW_COLOR = 0x80000000.toInt()
        const val WIDTH_RATIO = 0.85f
    }
}
