/*
 * Extension helpers for Android screens: lazy view-binding delegates that apply the ImmersionBar
 * system-bar setup before inflating, a toast posted to the main thread, launching another
 * installed app, and tinting an ImageView's drawable.
 */
package com.welririo.alpha.pro.ui.common

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R

/**
 * Inflation runs on first access of the delegate, so it should be read once the activity can take
 * a content view, typically in onCreate.
 */
fun <VB : ViewBinding> AppCompatActivity.bind(inflater: (LayoutInflater) -> VB): Lazy<VB> =
    lazy {
        fullScreen()
        inflater(layoutInflater).apply { setContentView(root) }
    }

fun Activity.fullScreen() {
    ImmersionBar.with(this)
        .transparentStatusBar()
        .transparentNavigationBar()
        .navigationBarEnable(false)
        .statusBarDarkFont(true)
        .navigationBarDarkIcon(true)
        .keyboardEnable(true)
        .statusBarColor(R.color.bg_color)
        .fitsSystemWindows(true)
        .init()
    // Set directly on the window after ImmersionBar's init, so this navigation bar color is
    // applied last.
    window.navigationBarColor = getColor(R.color.bg_color)
}

@JvmOverloads
fun showToast(text: String, time: Int = Toast.LENGTH_SHORT) {
    // Posting to the main looper lets callers use this from any thread.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(AlphaProApplication.context, text, time).show()
    }
}

fun startApp(packageName:String){
     // Returns without doing anything when the package has no launch intent, for example when it
     // is not installed.
     val intent=AlphaProApplication.context.packageManager.getLaunchIntentForPackage(packageName) ?: return
    AlphaProApplication.context.startActivity(intent)
}

fun ImageView.tint(color:Int){
    var drawable = drawable
    // Mutating the wrapped drawable keeps the tint from reaching other users of the same
    // drawable's shared state; color is a color resource id.
    drawable = DrawableCompat.wrap(drawable).mutate()
    DrawableCompat.setTint(drawable, context.getColor(color))
    setImageDrawable(drawable)
}

fun <VB : ViewBinding> Fragment.bind(inflater: (LayoutInflater) -> VB): Lazy<VB> =
    lazy {
        activity?.fullScreen()
        // Unlike the activity version, this does not attach the root, so the fragment must return
        // it from onCreateView.
        inflater(layoutInflater)
    }
