/*
 * Feeds a ViewPager with one VideoTabFragment per HotlineDirectType, using each type's typeId as
 * the page's item id. setDirectTypeList swaps the list and asks the pager to refresh.
 * getCurrentFragment finds the shown page's fragment in the FragmentManager by rebuilding the tag
 * that FragmentPagerAdapter gives attached fragments. Page count and titles fall back to 0 and ""
 * when the list is null or empty.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import tv.athena.util.FP
import com.zennorix.huijiao.hotline.bean.HotlineDirectType
import com.zennorix.huijiao.ui.maintabs.video.VideoTabFragment

/**
 * 房间类型切换ViewPager的适配器
 */
class VideoTabPageAdapter(
    val fm: FragmentManager,
    private var mDirectTypeList: List<HotlineDirectType>?
) :
    FragmentPagerAdapter(fm) {

    fun setDirectTypeList(mDirectTypeList: List<HotlineDirectType>) {
        this.mDirectTypeList = mDirectTypeList
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The typeId becomes the fragment's tag id, so two types sharing a typeId would resolve to
        // the same fragment.
        return mDirectTypeList!![position].typeId.toLong()
    }


    /**
     * A new fragment is built only when no fragment with this position's item id is already
     * attached.
     */
    override fun getItem(position: Int): VideoTabFragment? {
        val direType = mDirectTypeList!![position]
        return VideoTabFragment.newInstance(direType.typeId, direType.typeName)
    }

    fun getCurrentFragment(viewPage: ViewPager): VideoTabFragment? {
        return if (!FP.empty(mDirectTypeList)) {
            fm.findFragmentByTag(
                makeFragmentTag(
                    viewPage.id,
                    mDirectTypeList?.get(viewPage.currentItem)!!.typeId.toLong()
                )
            ) as VideoTabFragment?
        } else
            null
    }

    /**
     * Must match FragmentPagerAdapter's own tag format: view id 5 and typeId 3 give
     * "android:switcher:5:3".
     */
    private fun makeFragmentTag(viewId: Int, itemId: Long): String? {
        return "android:switcher:$viewId:$itemId"
    }

    override fun getCount()=if(FP.empty(mDirectTypeList)) 0 else mDirectTypeList!!.size

    override fun getPageTitle(position: Int): CharSequence? {
        return if(FP.empty(mDirectTypeList)) "" else mDirectTypeList!![position].typeName
    }
}
