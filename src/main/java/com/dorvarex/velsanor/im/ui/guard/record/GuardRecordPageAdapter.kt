/*
 * Gives a ViewPager2 two guard-record pages, built once with the adapter: position 0 uses
 * meGuardRank and position 1 uses guardMeRank.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class GuardRecordPageAdapter(fragmentActivity: FragmentActivity ) :FragmentStateAdapter(fragmentActivity){

    private val guardRecords = arrayListOf<GuardRecordFragment>().apply {
        add(GuardRecordFragment().apply { rank = GuardRecordFragment.meGuardRank })
        add(GuardRecordFragment().apply { rank = GuardRecordFragment.guardMeRank })
    }

    /**
     * Returns the prebuilt instance for the position instead of a new fragment; only positions 0
     * and 1 exist.
     */
    override fun createFragment(position: Int): Fragment {
        return guardRecords[position]
    }

    override fun getItemCount(): Int {
        return guardRecords.size
    }
}
