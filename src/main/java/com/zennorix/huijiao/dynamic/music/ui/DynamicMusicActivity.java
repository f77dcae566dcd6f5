/*
 * Hosts the music screen: a back button that closes it, a more button that opens the
 * add-local-music screen, and a ViewPager of the two DynamicMusicAdapter pages switched by a
 * sliding tab bar. initViews wires these views once the layout is set and then picks the opening
 * tab from a value stored through UserUtil.
 */
package com.zennorix.huijiao.dynamic.music.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;

public class DynamicMusicActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private View moreButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            // Only a weak reference to the context is handed to the navigator.
            UiNavigator.toAddLocalMusicActivity(new WeakReference<>(this.getContext()));
        }
    }

    private void initViews() {
        setNoTitleBar();
        backButton = findViewById(R.id.btn_back);
        moreButton = findViewById(R.id.btn_more);
        tabLayout = findViewById(R.id.sliding_tablayout);
        viewPager = findViewById(R.id.music_viewpager);

        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        DynamicMusicAdapter dynamicMusicAdapter = new DynamicMusicAdapter(getSupportFragmentManager());
        // The pager gets its adapter before the tab layout is bound to it and before a tab is
        // selected.
        viewPager.setAdapter(dynamicMusicAdapter);
        tabLayout.setViewPager(viewPager);
        // The stored index picks the opening tab. A value of 1 is written back as 0 before the tab
        // is set, so that 1 is used by this launch only; any other value passes through unchanged.
        int pageIndex = UserUtil.getFirstEnterMusicFragment();
        if(pageIndex==1){
            //用一次之后重置
            UserUtil.setFirstEnterMusicFragment(0);
        }
        tabLayout.setCurrentTab(pageIndex);




    }
}
