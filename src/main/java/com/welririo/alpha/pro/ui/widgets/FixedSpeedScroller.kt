/*
 * Both startScroll variants are overridden, so a duration passed by ViewPager is always replaced
 * by the stored one. setupViewpager has to run before the pager scrolls for the fixed timing to
 * take effect.
 */
package com.welririo.alpha.pro.ui.widgets

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager scroller whose page switches all last mDuration milliseconds.
 */
class FixedSpeedScroller @JvmOverloads constructor(context: Context, interpolator: Interpolator? = null) :
    Scroller(context, interpolator) {
    /**
     * Starts at 250 ms until setmDuration changes it; a change applies from the next scroll
     * started.
     */
    private var mDuration = 250

    fun setmDuration(duration: Int) {
        mDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    /**
     * ViewPager has no setter for its scroller, so its private field is replaced.
     */
    fun setupViewpager(viewPager: ViewPager) {
        // getDeclaredField depends on ViewPager declaring a field named mScroller and throws
        // NoSuchFieldException if it does not; isAccessible is needed because the field is
        // private.
        ViewPager::class.java.getDeclaredField("mScroller").apply {
            isAccessible = true
            set(viewPager, this@FixedSpeedScroller)
        }
    }
}
