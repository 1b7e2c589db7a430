/*
 * Registers each activity with ActivityCollector for its lifetime. It calls initView right after
 * the superclass onCreate, so subclasses set up their views there.
 */
package com.welririo.alpha.pro.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Every screen builds its views in initView, which runs once from onCreate.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.add(this)
        initView()
    }

    open fun initView() {}

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.remove(this)
    }
}
