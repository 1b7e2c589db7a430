/*
 * Each state view is inflated once at construction, added hidden, and only toggled after that. All
 * show and build methods return the layout, so calls can be chained. Which build was used decides
 * whether show also hides the layout itself.
 */
package com.welririo.alpha.pro.ui.widgets

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.databinding.LayoutEmptyBinding
import com.welririo.alpha.pro.databinding.LayoutErrorBinding
import com.welririo.alpha.pro.databinding.LayoutLoadingBinding

/**
 * Shows one of a content view, a loading, an empty or an error view in its place. build(view)
 * takes the view's place in its parent and holds it; build(activity) lies over the activity's
 * whole content and hides itself while the content shows.
 */
class StateLayout(context: Context) : FrameLayout(context) {
    /**
     * Each binding starts empty and gets its root from inflateState, so all three state views
     * exist from construction and stay children of this layout.
     */
    private val loading = LayoutLoadingBinding().apply { rootView = inflateState(R.layout.layout_loading) }
    private val empty = LayoutEmptyBinding().apply { rootView = inflateState(R.layout.layout_empty) }
    private val error = LayoutErrorBinding().apply { rootView = inflateState(R.layout.layout_error) }
    private var contentView: View? = null

    /**
     * Inflates without attaching, so LayoutParams come from this FrameLayout, then adds the root
     * hidden. The cast requires each state layout's root to be a LinearLayout.
     */
    private fun inflateState(layout: Int): LinearLayout =
        (LayoutInflater.from(context).inflate(layout, this, false) as LinearLayout).also {
            it.visibility = GONE
            addView(it)
        }

    fun setParentBackgroundColor(@ColorRes color: Int): StateLayout {
        setBackgroundColor(context.getColor(color))
        return this
    }

    /**
     * Puts this layout into the view's slot with the same index and LayoutParams, then places the
     * view inside at index 0, beneath the state views added earlier, filling the layout. A view
     * without a parent is only wrapped.
     */
    fun build(view: View): StateLayout {
        val parent = view.parent as? ViewGroup
        val params = view.layoutParams
        if (parent != null) {
            val index = parent.indexOfChild(view)
            parent.removeViewAt(index)
            parent.addView(this, index, params)
        }
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentView = view
        return this
    }

    /**
     * Takes the first child of the activity's content frame as contentView and adds this layout on
     * top, leaving that child in place. With an empty content frame, contentView is null.
     */
    fun build(activity: Activity): StateLayout {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        contentView = content.getChildAt(0)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return this
    }

    fun showLoading(): StateLayout = show(loading.root)

    fun showContent(): StateLayout = show(null)

    fun showEmpty(): StateLayout = show(empty.root)

    fun showError(): StateLayout = show(error.root)

    /**
     * A null state stands for the content: all state views are hidden and the content shows. Any
     * other state shows only that view and makes the content INVISIBLE, which keeps its space in
     * the layout. Example after build(activity): showError makes error and this layout visible,
     * and showContent hides both again.
     */
    private fun show(state: View?): StateLayout {
        for (view in listOf(loading.root, empty.root, error.root)) {
            view.visibility = if (view === state) VISIBLE else GONE
        }
        contentView?.visibility = if (state == null) VISIBLE else INVISIBLE
        // Lying over the activity's content, this layout must not cover it once the content shows.
        if (contentView?.parent !== this) {
            visibility = if (state == null) GONE else VISIBLE
        }
        return this
    }
}
