/*
 * Pages over a replaceable array of fragments. upData swaps in the new array and bumps a
 * generation counter that getItemId folds in, so new fragments get ids the old ones never used.
 * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
 */
package com.zennorix.huijiao.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

class MainActivityPageAdapter(datas: Array<out Fragment>, val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var datas :Array<out Fragment>

    private var generation = 0L

    init {
        this.datas = datas
    }

    fun upData(datas :Array<out Fragment>){
        // An empty array is ignored, so the old pages stay in place.
        if(datas.isNotEmpty()){
            this.datas = datas
            generation++
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItemId(position: Int): Long {
        // The generation goes in the high 32 bits and the position in the low bits. For example,
        // generation 1 at position 2 gives 4294967298, which is distinct from generation 0's id 2,
        // so FragmentPagerAdapter does not reuse the old fragment.
        return (generation shl 32) + position
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
