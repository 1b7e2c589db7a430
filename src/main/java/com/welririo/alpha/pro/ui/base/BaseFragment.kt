/*
 * Splits fragment setup into three hooks. onCreateView delegates to onCreateViewByReturn,
 * onViewCreated passes the new view to initView, and onResume calls loadSingleData.
 */
package com.welririo.alpha.pro.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * initView runs each time the view is created; loadSingleData runs once, on the first resume, so a
 * page of a pager loads only when it is first shown.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Belongs to the fragment instance rather than its view, so a recreated view does not trigger
     * a second load.
     */
    private var isDataLoaded = false

    abstract fun onCreateViewByReturn(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateViewByReturn(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    open fun initView(root: View) {}

    override fun onResume() {
        super.onResume()
        if (!isDataLoaded) {
            isDataLoaded = true
            loadSingleData()
        }
    }

    open fun loadSingleData() {}
}
