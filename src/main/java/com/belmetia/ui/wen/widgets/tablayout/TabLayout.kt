/*
 * A tab strip for a ViewPager: a 60 dp bar inflated from a layout holds a row of text tabs and a
 * colored card that slides under the selected tab. Each added ItemView makes the whole row
 * rebuild, with its text colors set and clicks that switch the pager's page. When the pager
 * selects a page, its listener moves the card to that tab and recolors the text. The items list
 * and mPosition are the state shared by the rebuild and the listener.
 */
package com.belmetia.ui.wen.widgets.tablayout

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import com.belmetia.ui.wen.core.common.dip2px

class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the indicator card and the tab row; initView attaches it to this frame.
     */
    private val view by lazy {
        View.inflate(context, R.layout.tab_layout, null)
    }
    private var indicatorColor = Color.BLACK
    private var textCheckedColor = Color.WHITE
    private var textColor = Color.GRAY
    private var isScroll = false
    private lateinit var holderView: LinearLayout
    private lateinit var indicatorView: CardView
    private var viewPager: ViewPager? = null
    /**
     * Index of the highlighted tab; initItem recolors it on every rebuild.
     */
    private var mPosition = 0

    private val items by lazy {
        ArrayList<ItemView>()
    }

    init {
        initView(attrs)
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

            // Animates the card over 300 ms from its current x to the chosen tab's x. For example,
            // with three tabs each 120 px wide, selecting page 2 moves it to 240.
            ObjectAnimator.ofFloat(indicatorView, "translationX", indicatorView.x, (items[position].view.x)).apply {
                duration = 300
                interpolator = FastOutSlowInInterpolator()
            }.start()


            // Every tab is reset first, so only the new selection keeps the checked color.
            for (i in items.indices) {
                items[i].view.textView.setTextColor(textColor)
            }
            items[position].view.textView.setTextColor(textCheckedColor)

            mPosition = position
        }

    }

    /**
     * Wraps one Item; setText returns this so calls can be chained.
     */
    class ItemView(context: Context) {
        var view = Item(context)

        fun setText(text: String): ItemView {
            view.textView.text = text

            return this
        }
    }

    class Item : LinearLayout {

        constructor(context: Context) : this(context, null)
        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            initView()
        }


        val textView: TextView by lazy {
            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        private fun initView() {
            // Weight 1 makes all tabs split the row's width equally.
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)
            gravity = Gravity.CENTER
            addView(textView)

        }
    }

    private fun initItem() {
        // Clearing first lets the loop re-add every item without adding any view twice.
        holderView.removeAllViews()

        for (i in items.indices) {
            items[i].view.apply {
                textView.setTextColor(textColor)

                setOnClickListener {
                    // Has no effect until setupViewpager supplies a pager.
                    viewPager?.currentItem = i
                }
            }.run {
                holderView.addView(this)
            }

        }

        // Items has at least one entry here, because addItemView adds one before calling.
        items[mPosition].view.apply {
            textView.setTextColor(textCheckedColor)
        }

        // Indicator width follows the first tab once it has been laid out
        post {
            indicatorView.apply {
                layoutParams = layoutParams.apply {
                    width = items[0].view.width
                }
            }
        }

    }

    private fun initView(attrs: AttributeSet?) {
        // Each attribute falls back to the field's current value, and the TypedArray is recycled
        // once read.
        context.obtainStyledAttributes(attrs, R.styleable.TabLayout).apply {
            indicatorColor = getColor(R.styleable.TabLayout_indicatorColor, indicatorColor)
            textCheckedColor = getColor(R.styleable.TabLayout_textCheckedColor, textCheckedColor)
            textColor = getColor(R.styleable.TabLayout_textColor, textColor)
            isScroll = getBoolean(R.styleable.TabLayout_isScroll, isScroll)
        }.recycle()


        indicatorView = view.findViewById(R.id.cd_tab_layout_indicator)
        holderView = view.findViewById(R.id.lv_tab_layout_holder)

        indicatorView.setCardBackgroundColor(indicatorColor)

        // Fills the width, with a height of 60 dp converted to pixels.
        addView(view, LayoutParams.MATCH_PARENT, context.dip2px(60f))
    }

    fun addItemView(itemView: ItemView) {
        items.add(itemView)

        initItem()
    }

    /**
     * Only adds the listener, so the highlight follows the pager from its next page selection.
     */
    fun setupViewpager(viewPager: ViewPager) {
        this.viewPager = viewPager
        this.viewPager?.addOnPageChangeListener(onPageChangeListener)
    }
}
