package com.dorvarex.velsanor.ktv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * By default only the visible page is resumed, and the others stay at STARTED.
 */
class SimpleFragmentPagerAdapter(
    var mFragments: List<Fragment>,
    fm: FragmentManager,
    behavior: Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int = mFragments?.size ?: 0

    override fun getItem(position: Int): Fragment = mFragments!![position]
}
