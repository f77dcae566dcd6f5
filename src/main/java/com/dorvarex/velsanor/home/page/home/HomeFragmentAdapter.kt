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
     * The pager removes a page's fragment when the page goes out of reach and asks for the page
     * again when it comes back, so each call returns a new instance of the stored fragment's class
     * with its arguments, and stores it in the list in place of the old one.
     */
    override fun createFragment(position: Int): Fragment =
            fragments[position].let { old ->
                old.javaClass.newInstance().also {
                    it.arguments = old.arguments
                    fragments[position] = it
                }
            }

    override fun getItemCount(): Int = fragments.size

    fun getFragments() = fragments

    /**
     * Only replaces the list. The pager is not notified.
     */
    fun setFragments(data: MutableList<Fragment>) {
        this.fragments = data
    }

}
