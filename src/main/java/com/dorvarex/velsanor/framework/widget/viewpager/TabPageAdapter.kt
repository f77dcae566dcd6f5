/*
 * Supplies one fragment per TabInfo to a ViewPager, creating each fragment lazily from its class
 * and args and caching it back in the TabInfo. The adapter keeps the caller's list itself, not a
 * copy, so changing that list and calling notifyDataSetChanged reshapes the pages. Every item is
 * reported as changed, and item ids come from tab tags, so fragments are matched by tag rather
 * than by position.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.DontProguardClass

class TabPageAdapter : FragmentPagerAdapter, ViewPager.OnPageChangeListener {

    private val mContext: Context
    private val mFragments: ArrayList<TabInfo>

    /**
     * By default only the current page's fragment is resumed, and the others stay started.
     */
    constructor(context: Context, fragmentManager: FragmentManager, tabs: ArrayList<TabInfo>, behavior : Int = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) : super(fragmentManager, behavior) {
        mContext = context
        mFragments = tabs
    }

    /**
     * The three page-change callbacks are left empty, so the adapter reacts to no page events.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    @DontProguardClass
    class TabInfo(
        val title: String, 
        val tagSelectedColor: Int, 
        var tagSelectedStyle: Int  = 1, 
        var tagSelectedNumColor : Int = 0, // select的num数目颜色
        val tagUnSelectColor: Int, 
        var tagUnSelectedStyle: Int  = 1, 
        val tagUnSelectNumColor : Int = 0,// unselect的num数目颜色
        val cls: Class<out Fragment>?, 
        val args: Bundle?, 
        var fragment: Fragment? = null, 
        val tag: String, 
        val tagIndicatorResId : Int? = null, // tab指示器颜色色值图片
        val tagNumUnSelectedBgResId : Int = 0, // tab未选中数字背景
        val tagNumSelectedBgResId : Int = 0, // tab选中数字背景
        val tagLayoutResId : Int = R.layout.tab_with_unreadnum_item, // tab容器布局
        val name : String = "" // tab统计名称
        ) {
        /**
         * Equality looks only at tag, so two tabs with the same tag compare equal even when their
         * other fields differ.
         */
        override fun equals(other: Any?): Boolean {
            val old = other as? TabInfo ?: return false
            return old.tag == tag
        }

    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragments[position].title
    }

    /**
     * Reuses the cached fragment when present. Otherwise it instantiates one by class name with
     * the tab's args and stores it for later calls.
     */
    override fun getItem(position: Int): Fragment {
        val tab = mFragments[position]
        var fragment: Fragment? = mFragments[position].fragment
        // Logs on every call, including calls that return a cached fragment.
        Logger2.info("Fragment instantiate", "Fragment instantiate" + tab.cls?.name)
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, tab.cls?.name ?: "", tab.args)
            mFragments[position].fragment = fragment
        }
        return mFragments[position].fragment!!
    }

    fun findTabIndex(view: View): Int {
        // The return inside the inline lambda exits findTabIndex with the first tab whose tag
        // equals the view's tag. A view without a tag never matches and yields -1.
        mFragments.onEachIndexed { index, tabInfo ->
            val tabTag = tabInfo?.tag
            tabTag?.let { tag ->
                if(view.tag != null && view.tag == tag) {
                    return index
                }
            }
        }
        return -1
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any){
        super.destroyItem(container, position, obj)
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the ViewPager remove and re-add every page on notifyDataSetChanged.
        return POSITION_NONE
    }

    /**
     * Ties the fragment id to the tab tag, so a moved or replaced tab gets the right fragment.
     */
    override fun getItemId(position: Int): Long {
        return mFragments[position].tag.hashCode().toLong()
    }
}
