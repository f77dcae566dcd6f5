/*
 * Feeds a ViewPager2 two fixed pages, both GuardRecordFragment: the guardMeRank page at position 0
 * and the meGuardRank page at position 1.
 */
package com.dorvarex.velsanor.im.ui.guard.record.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordFragment

class GuardRecordPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Both fragments are created once with the adapter, and createFragment hands back these same
     * instances.
     */
    val guardRecords = arrayListOf(
        GuardRecordFragment().apply { rank = GuardRecordFragment.guardMeRank },
        GuardRecordFragment().apply { rank = GuardRecordFragment.meGuardRank }
    )

    override fun createFragment(position: Int): Fragment = guardRecords[position]

    override fun getItemCount() = guardRecords.size

}
