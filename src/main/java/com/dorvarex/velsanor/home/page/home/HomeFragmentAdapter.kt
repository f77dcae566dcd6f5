package com.dorvarex.velsanor.home.page.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class HomeFragmentAdapter(
        private var fragments: MutableList<Fragment>,
        fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Returns the stored instance, not a new one each time.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    fun getFragments() = fragments

    /**
     * Only replaces the list. The pager is not notified.
     */
    fun setFragments(data: MutableList<Fragment>) {
        this.fragments = data
    }

}
