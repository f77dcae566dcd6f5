/*
 * Forwards TabLayout events to HomeFragment: selecting and reselecting a tab both end in
 * dispatchTabChanged, while unselecting does nothing.
 */
package com.dorvarex.velsanor.home.page.home

import com.google.android.material.tabs.TabLayout

/**
 * 首页 Tab 选择监听器
 */
class HomeFragmentTabSelectedListener(private val fragment: HomeFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // A missing adapter counts as zero tabs, so in that case currentTabIndex stays unchanged.
        if (tab.position < (fragment.tabAdapter?.count ?: 0)) {
            fragment.currentTabIndex = tab.position
        }
        fragment.dispatchTabChanged(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        fragment.onTabSelectedEntry(tab)
        fragment.dispatchTabChanged(tab)
    }
}
