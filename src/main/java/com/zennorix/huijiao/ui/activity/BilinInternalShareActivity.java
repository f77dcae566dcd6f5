/*
 * Share-target picker: a two-tab pager of ShareMessageFragment pages, both built with the
 * shareType passed in the launching Intent. The action bar offers friend search or cancel. The
 * screen stays registered with the default EventBus from onCreate to onDestroy, so any posted
 * ExitEvent closes it.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.chat.ShareMessageFragment;
import com.zennorix.huijiao.hotline.eventbus.ExitEvent;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ToastUtil;
import com.me.emojilibrary.emoji.EmojiconTextView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类介绍：应用内部分享
 */
public class BilinInternalShareActivity extends BaseActivity implements View.OnClickListener {
    private EmojiconTextView titleText;

    private ImageView functionIcon;

    private FragmentSquareAdapter adapter;

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    private View backView;
    /**
     * 分享类型
     */
    private int shareType;

    /**
     * Holds a fixed list of two fragments created up front. Position 0 is titled as recent, and
     * every other position as friends.
     */
    static class FragmentSquareAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private long baseId = 0;

        FragmentSquareAdapter(FragmentManager fm, int shareType) {
            super(fm);
            fragments.add(ShareMessageFragment.newInstance(1, shareType));
            fragments.add(ShareMessageFragment.newInstance(2, shareType));
            // FragmentPagerAdapter tags each fragment it adds using the item id. Offsetting ids by
            // the creation time stops this adapter from reusing fragments that an earlier adapter
            // left in the FragmentManager under the same ids.
            baseId = System.currentTimeMillis();
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return ((Fragment)arg1).getView() == arg0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed, so notifyDataSetChanged
            // rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "最近" : "好友";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilin_internal_share);
        // Read before setupViews because the adapter passes it to both fragments; it is 0 when the
        // extra is absent.
        shareType = getIntent().getIntExtra("shareType", 0);
        findViews();
        setupViews();
        // The subscription lasts from here until onDestroy, including while the activity is in the
        // background.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ExitEvent event){
        finish();
    }

    private void setupViews() {
        titleText.setText(getString(R.string.str_share_to));
        functionIcon.setImageResource(R.drawable.ic_search);
        functionIcon.setVisibility(View.VISIBLE);
        functionIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        adapter = new FragmentSquareAdapter(getSupportFragmentManager(), shareType);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    private void findViews() {
        titleText = (EmojiconTextView) findViewById(R.id.actionbar_tv_title);

        functionIcon = (ImageView) findViewById(R.id.actionbar_function_iv);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tablayout);

        viewPager = (ViewPager) findViewById(com.zennelia.baseall.R.id.view_pager);
        backView = findViewById(R.id.actionbar_ll_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actionbar_function_iv) {
            UiNavigator.toFriendSearchActivity(this);
        } else if(view.getId() == R.id.actionbar_ll_back) {
            // Leaving through the action-bar back view counts as cancelling the share, so a
            // cancellation toast follows.
            finish();
            ToastUtil.showToast(R.string.str_share_cancel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
