/*
 * Feeds the music screen's ViewPager two pages: position 0 is a new MyMusicFragment titled 我的曲库,
 * and position 1 is a new HotMusicFragment titled 热门音乐. getCount fixes the count at 2, so only
 * those positions are requested, and as a FragmentStatePagerAdapter it calls getItem for a fresh
 * fragment whenever a page has to be built.
 */
package com.zennorix.huijiao.dynamic.music.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.dynamic.music.ui.hotmusic.HotMusicFragment;
import com.zennorix.huijiao.dynamic.music.ui.mymusic.MyMusicFragment;

public class DynamicMusicAdapter extends FragmentStatePagerAdapter {
    public DynamicMusicAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment baseFragment = null;
        if (position == 0) {
            baseFragment = MyMusicFragment.instance();
        } else if (position == 1) {
            baseFragment = HotMusicFragment.instance();
        }

        return baseFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "我的曲库";
        } else if (position == 1) {
            return "热门音乐";
        }
        return super.getPageTitle(position);
    }
}
