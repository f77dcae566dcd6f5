/*
 * Feeds a ViewPager a list of fragments plus optional titles through FragmentPagerAdapter. Both
 * properties are set from outside, and fragments must be assigned before the pager asks for a
 * count or a page.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var fragments: List<Fragment>? = null
    var pageTitles: Array<String?>? = null
    override fun getItem(position: Int): Fragment {
        // The !! means a null fragments list throws here instead of yielding an empty pager.
        return fragments!![position]
    }

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (pageTitles != null) {
            // A missing titles array and a null entry both give an empty title, so the pager never
            // receives null.
            pageTitles!![position] ?: ""
        } else {
            ""
        }
    }

}
