package com.zennorix.huijiao.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MainActivityPageAdapter(datas: Array<out Fragment>, val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var datas :Array<out Fragment>

    init {
        this.datas = datas
    }

    /**
     * An empty array is ignored, so the pager keeps its current fragments instead of showing no
     * pages.
     */
    fun upData(datas :Array<out Fragment>){
        if(datas.isNotEmpty()){
            this.datas = datas
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }
}
