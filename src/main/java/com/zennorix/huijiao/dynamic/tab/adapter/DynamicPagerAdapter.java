/*
 * Feeds a ViewPager from a caller-supplied fragment list and titles the tabs by tabType. Every
 * fragment reports POSITION_NONE, so calling notifyDataSetChanged after setFragmentList rebuilds
 * all pages from the new list.
 */
package com.zennorix.huijiao.dynamic.tab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import java.util.List;

public class DynamicPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    FragmentManager fragmentManager;
    private String tabType;

    public DynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments, String tabType) {
        super(fm);
        this.fragmentManager = fm;
        this.tabType=tabType;
        this.fragments=fragments;
    }
    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the pager
     * to pick up the change.
     */
    public void setFragmentList(List<Fragment> fragments) {
        this.fragments=fragments;
    }
    @Override
    public int getCount() {
        return fragments!=null ? fragments.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return ((Fragment) object).getView() == view;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments!=null ? fragments.get(position) : null;
    }
    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on each data change instead of keeping the
        // existing fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabType "1" gives three tabs: 最新, 推荐, then 喜欢 for position 2 or later. Any other value
        // gives two tabs: 最新, then 喜欢.
        return "1".equals(this.tabType) ? (position == 0 ?"最新" :(position == 1 ? "推荐" :"喜欢") )  : (position == 0 ?"最新" :"喜欢");
    }


}
