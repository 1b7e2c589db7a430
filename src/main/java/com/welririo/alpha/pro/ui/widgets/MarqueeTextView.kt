/*
 * Makes the text view always report itself as focused, because the marquee scrolls only while the
 * view counts as focused. Every focus check on this view returns true, whatever the real focus is.
 */
package com.welririo.alpha.pro.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A single-line text that scrolls as a marquee without needing focus; the layout sets
 * ellipsize="marquee" and singleLine.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun isFocused(): Boolean = true
}
