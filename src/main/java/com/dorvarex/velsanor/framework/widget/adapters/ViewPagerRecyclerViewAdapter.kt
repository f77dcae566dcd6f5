/*
 * Serves a fixed list of ready-made views as ViewPager pages, with optional titles looked up by
 * position. The page object for each position is the View itself: it is added to the container
 * when instantiated and removed when destroyed.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 以一组 View 作为页面的 PagerAdapter
 */
class ViewPagerRecyclerViewAdapter
constructor(viewList: List<View>) : PagerAdapter() {

    var views: List<View> = viewList

    private var titles: List<String>? = null

    fun setTitles(titles: List<String>?) {
        this.titles = titles
    }

    override fun getCount(): Int = views.size

    // Identity comparison works because instantiateItem returns the same view it added to the
    // container.
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
        container.removeView(views[i])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With no titles set, every page gets a null title.
        return titles?.get(position)
    }
}
