/*
 * Pages through a fragment list given to setFragments, first swapping in any fragment the
 * FragmentManager already holds under FragmentPagerAdapter's page tag, so restored pages are
 * reused.
 */
package com.welririo.alpha.pro.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleFragmentAdapter(
    private val fm: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {
    private var mFragments: MutableList<Fragment> = ArrayList()
    private fun findFragment(viewId: Int, position: Int): Fragment? {
        // getItemId is not overridden, so it returns the position: position 2 in a container with
        // id 7 gives tag android:switcher:7:2.
        val id = getItemId(position)
        val tag = makeFragmentName(viewId, id)
        return fm.findFragmentByTag(tag)
    }
    private fun makeFragmentName(viewId: Int, id: Long) = "android:switcher:$viewId:$id"

    override fun getCount(): Int = mFragments.size
    override fun getItem(position: Int): Fragment = mFragments[position]

    /**
     * Edits the caller's list in place and keeps that same list object; container must be the
     * pager whose id built the tags.
     */
    fun setFragments(container: ViewGroup, fragments: MutableList<Fragment>) {
        for (i in fragments.indices) {
            findFragment(container.id, i)?.let {
                fragments[i] = it
            }
        }
        mFragments = fragments
    }

    constructor(fm: FragmentManager) : this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
}
