/*
 * Supplies a fixed list of fragments and optional titles to a view pager. fragments must be
 * assigned before the pager asks for items or count.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WalletAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var pageTitles: Array<out String?>? = null
    var fragments: List<Fragment>? = null

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null title array or a null entry gives an empty title. A non-null array needs an entry
        // for every position.
        return if (pageTitles == null) "" else pageTitles!![position] ?: ""
    }
}
