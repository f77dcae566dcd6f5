/*
 * Supplies the two pages of the music screen. Position 0 is the user's library fragment and
 * position 1 the hot-music fragment, each obtained from its static instance() method when the
 * pager asks. Titles follow the same order; any other position yields a null fragment and the
 * default title.
 */
package com.zennorix.huijiao.music.server;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.music.server.hotmusic.HotMusicFragment;
import com.zennorix.huijiao.music.server.mymusic.MyMusicFragment;

public class MusicAdapter extends FragmentStatePagerAdapter {


    public MusicAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        if(position == 0) {
            fragment = MyMusicFragment.instance();
        } else if(position == 1) {
            fragment = HotMusicFragment.instance();
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // Fixed at two, matching the two positions that getItem and getPageTitle handle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "我的曲库" : position == 1? "热门音乐" : super.getPageTitle(position);
    }

}
