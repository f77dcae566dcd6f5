/*
 * Hosts two music tabs in a ViewPager linked to a sliding tab strip. The back button closes the
 * screen, and the more button opens the add-local-music screen. The starting tab comes from a
 * stored user value, which is reset to 0 once it is read as 1, so the second tab opens first only
 * once.
 */
package com.zennorix.huijiao.music.server;

import android.content.Context;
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

public class MusicActivity extends BaseActivity implements View.OnClickListener{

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
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == moreButton) {
            // Hands the navigator the context wrapped in a WeakReference.
            UiNavigator.toAddLocalMusicActivity(new WeakReference<Context>(getContext()));
        }
    }

    private void initViews() {
        setNoTitleBar();
        backButton = findViewById(R.id.btn_back);
        moreButton = findViewById(R.id.btn_more);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tablayout);
        viewPager = (ViewPager) findViewById(R.id.music_viewpager);

        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        MusicAdapter adapter = new MusicAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // A stored 1 is cleared before selection, but the local copy still picks this visit's tab,
        // so position 1 (hot music) shows now and later visits start at 0.
        int firstEnterMusicFragment = UserUtil.getFirstEnterMusicFragment();
        if (firstEnterMusicFragment == 1) {
            UserUtil.setFirstEnterMusicFragment(0);
        }
        tabLayout.setCurrentTab(firstEnterMusicFragment);
    }
}
