package com.belmetia.ui.wen.core.common

import android.content.Context

/**
 * dp to whole pixels, rounded.
 */
fun Context.dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
