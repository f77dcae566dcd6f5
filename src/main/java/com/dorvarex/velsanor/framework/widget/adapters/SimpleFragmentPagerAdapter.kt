/*
 * Serves a fixed list of fragments to a ViewPager, mapping each page position straight to a list
 * index and taking the page count from the list size.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * By default only the current page's fragment is moved to the resumed state; pages beside it stay
 * started.
 */
class SimpleFragmentPagerAdapter(private var mFragments: List<Fragment>, fm: FragmentManager,
                                 behavior: Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size

    fun getFragments(): List<Fragment> = mFragments
}
