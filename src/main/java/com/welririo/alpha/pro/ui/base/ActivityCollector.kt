/*
 * Keeps one process-wide list of live activities, added and removed by BaseActivity, so size()
 * tells how many are open.
 */
package com.welririo.alpha.pro.ui.base

import android.app.Activity

/**
 * The activities between their onCreate and onDestroy, in the order they were created.
 */
object ActivityCollector {
    private val activities = ArrayList<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun size(): Int = activities.size
}
