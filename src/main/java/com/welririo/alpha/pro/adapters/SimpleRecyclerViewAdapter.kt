/*
 * Shows a list of T in a RecyclerView with one layout resource for every row. Binding is left to
 * OnItemCreateListener, which gets the row view, this adapter and the position, and reads list
 * itself. Mutators change list first and then send the matching notify calls. Views of detached
 * rows are recorded in viewHolderMap by adapter position.
 */
package com.welririo.alpha.pro.adapters

import android.annotation.SuppressLint
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SimpleRecyclerViewAdapter<T>(
    @LayoutRes private val id: Int,
    private val onItemCreateListener: OnItemCreateListener
) : RecyclerView.Adapter<SimpleRecyclerViewAdapter.MyHolder>() {
    class MyHolder(view: View) : ViewHolder(view) {
        var view = view
    }
    interface OnItemCreateListener {
        fun onCreated(rootView: View, adapter: SimpleRecyclerViewAdapter<*>, position: Int)
    }

    /**
     * Public and replaceable; direct edits appear only after refresh.
     */
    var list = ArrayList<T>()
    val viewHolderMap = ArrayMap<Int, View>()

    fun addValue(value: T) {
        list.add(value)
        notifyItemInserted(itemCount - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateValue(list: ArrayList<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun insertValueAt(position: Int, value: T) {
        list.add(position, value)
        notifyItemInserted(position)
        // Rows after the insert shift down, so every row from position to the end is rebound:
        // inserting at 2 into a list now holding 5 rebinds 3 rows.
        notifyItemRangeChanged(position, itemCount - position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeValueAll() {
        list.clear()
        notifyDataSetChanged()
    }

    fun removeValueAt(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // 通知 移除位置后面的数据重新排序
        notifyItemRangeChanged(position, itemCount - position)
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Inflated without a parent, so the root's XML layout params are not applied.
        val view = View.inflate(parent.context, id, null)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        onItemCreateListener.onCreated(holder.view, this, position)
    }

    override fun onViewDetachedFromWindow(holder: MyHolder) {
        super.onViewDetachedFromWindow(holder)
        // A later detach at the same position overwrites the stored view.
        viewHolderMap[holder.adapterPosition] = holder.itemView
    }
}
