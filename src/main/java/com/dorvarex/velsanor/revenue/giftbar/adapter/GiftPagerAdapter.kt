/*
 * Pages a ViewPager through a list of views that are built beforehand, and each view serves as its
 * own page key.
 */
package com.dorvarex.velsanor.revenue.giftbar.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class GiftPagerAdapter(viewList: List<View>) : PagerAdapter() {
    var views: List<View>? = viewList

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        views?.run {
            // This check skips removal when position is past the end of views, for example after
            // views is replaced with a shorter list.
            if (position < size) {
                container.removeView(get(position))
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = views?.get(position)
        if (itemView is RecyclerView) {
            // A RecyclerView page is told to rebind all its rows before it is attached again, so
            // it shows data that changed while it was off-screen.
            itemView.adapter?.notifyDataSetChanged()
        }
        container.addView(itemView)
        return itemView!!
    }

    override fun getCount(): Int {
        // The count is 0 when views is null.
        return views?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
