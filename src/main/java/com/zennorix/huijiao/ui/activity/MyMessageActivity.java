/*
 * Hosts two pages in a ViewPager under a SlidingTabLayout: comments at position 0 and praises at
 * position 1, with a back button and a clear-all button. Launch extras choose the starting page
 * and the comment and praise counts passed to each fragment; when the screen is not opened from
 * the dynamic flow, both counts become 20. Two broadcast receivers, registered in onCreate and
 * unregistered in onDestroy, keep the tab dots and the clear button in step. One shows a tab's dot
 * when the stored notice count exceeds the last count seen, and the other enables or disables
 * clearing for the visible page. Selecting a page that has a dot refreshes that fragment and hides
 * the dot, and each fragment's refresh observer also hides its dot when a refresh completes.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseActivity {


    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    //页卡视图集合
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private FragmentComments commentsFragment;
    private FragmentPraises praisesFragment;
    private int initialPosition;
    private int currentPosition; //0是评论，1是点赞
    /**
     * When opened from the dynamic flow, these are compared with the stored notice counts.
     * Otherwise they are fixed at 20 and used only as fragment arguments.
     */
    private int commentCount;
    private int praiseCount;
    /**
     * Baselines for the non-dynamic path. They start at 0, so the first notice broadcast with any
     * positive stored count shows the dot.
     */
    private int localCommentCount;
    private int localPraiseCount;
    public static String messageTypeCode = "99";
    public boolean fromDynamic;
    private boolean firstPraiseVisit = true;
    private ClearEnableReceiver clearEnableReceiver;
    private RelationMeNotificationReceiver relationReceiver;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageSelected(int position) {
            LogUtil.i("MyMessageActivity", "on page selected and position=" + position);
            // Changed only here. showClearDialog and ClearEnableReceiver use it to decide which
            // page they act on.
            currentPosition = position;
            if (position == 0) {
                // The clear button follows the fragment on the newly selected page.
                setClearEnable(commentsFragment.isClearEnable());
                LogUtil.i("MyMessageActivity", "setClearEnable comments: " + commentsFragment.isClearEnable());
                // A dot marks unseen notices, so selecting its page triggers a pull refresh and
                // removes the dot.
                if (tabLayout.isShowDot(0)) {
                    commentsFragment.doPullRefresh();
                    tabLayout.hideDot(0);
                }
            } else {
                setClearEnable(praisesFragment.isClearEnable());
                LogUtil.i("MyMessageActivity", "setClearEnable praises: " + praisesFragment.isClearEnable());
                if (tabLayout.isShowDot(1)) {
                    praisesFragment.doPullRefresh();
                    tabLayout.hideDot(1);
                }
                // Makes the first visit to the praises page hide its dot even when the refresh
                // branch above did not run, for example the dot shown at launch for a position of
                // -1.
                if (firstPraiseVisit) {
                    tabLayout.hideDot(1);
                }
                firstPraiseVisit = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setNoTitleBar();
        // Extras are read before initViews, which depends on fromDynamic and the counts.
        initialPosition = getIntent().getIntExtra("message_position", 0);
        fromDynamic = getIntent().getBooleanExtra("message_is_from_dynamic", false);
        commentCount = getIntent().getIntExtra("comment_count", 0);
        praiseCount = getIntent().getIntExtra("praise_count", 0);
        initViews();
        registerNoticeReceiver();
        registerClearEnableReceiver();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.view_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tablayout);
        viewPager = (ViewPager) findViewById(R.id.my_message_viewpager);
        // Outside the dynamic flow the passed counts are replaced: extras of 3 and 5 still give
        // both fragments 20.
        if (!fromDynamic) {
            commentCount = 20;
            praiseCount = 20;
        }
        commentsFragment = (FragmentComments) FragmentComments.newInstance(commentCount);
        praisesFragment = (FragmentPraises) FragmentPraises.newInstance(praiseCount);
        fragments.add(commentsFragment);
        fragments.add(praisesFragment);
        // Each observer hides its tab's dot once that fragment finishes refreshing.
        commentsFragment.setCommentRefreshObserver(new FragmentComments.CommentRefreshObserver() {

            @Override
            public void onRefreshComplete() {
                //评论刷新完成
                tabLayout.hideDot(0);
            }
        });
        praisesFragment.setPraiseRefreshObserver(new FragmentPraises.PraiseRefreshObserver() {

            @Override
            public void onRefreshComplete() {
                //点赞刷新完成
                tabLayout.hideDot(1);
            }
        });
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // A message_position of -1 opens comments and marks the praises tab with a dot, 0 opens
        // comments, and any other value opens praises.
        if (initialPosition == -1) {
            viewPager.setCurrentItem(0);
            tabLayout.showDot(1);
        } else if (initialPosition == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

    }

    private ViewPagerAdapter pagerAdapter;

    /**
     * A state-saving adapter over the activity's shared fragments list. Titles are fixed: position
     * 0 is comments and every other position is praises.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm,
                                ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "评论" : "点赞";
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore, the FragmentManager can return a recreated fragment instead
            // of the instance held in the list. In that case the list entry and the typed field
            // are switched to it, and its refresh observer is attached again so the dots still
            // clear.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != fragmentList.get(position)) {
                fragmentList.set(position, fragment);
                if (position == 0) {
                    commentsFragment = (FragmentComments) fragment;
                    commentsFragment.setCommentRefreshObserver(() -> tabLayout.hideDot(0));
                } else {
                    praisesFragment = (FragmentPraises) fragment;
                    praisesFragment.setPraiseRefreshObserver(() -> tabLayout.hideDot(1));
                }
            }
            return fragment;
        }
    }

    /**
     * 显示清空消息对话框
     */
    private void showClearDialog() {
        // Confirming clears all comments or all praises, depending on currentPosition.
        new DialogToast(this, "清空", "是否清空现有页面全部内容？\n清空后将不可恢复。", "清空",
                "取消", null, () -> {
                    if (currentPosition == 0) {
                        commentsFragment.clearAllComments();
                    } else {
                        praisesFragment.clearAllPraises();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created.
        if (relationReceiver != null) {
            unregisterReceiver(relationReceiver);
        }

        if (clearEnableReceiver != null) {
            unregisterReceiver(clearEnableReceiver);
        }
    }


    private void registerNoticeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zennorix.action.DYNAMIC_NOTICE");
        relationReceiver = new RelationMeNotificationReceiver();
        registerReceiver(relationReceiver, filter);
    }

    /**
     * Lets the fragments report whether the clear button should be enabled for their page.
     */
    private void registerClearEnableReceiver() {
        clearEnableReceiver = new ClearEnableReceiver();
        IntentFilter filter = new IntentFilter("com.zennorix.ation.ACTION_MY_MESSAGE_CLEAR_ENABLE_CHANGED");
        registerReceiver(clearEnableReceiver, filter);
    }


    /**
     * Reads the per-user counts stored under notice_comment_count and notice_praise_count, each
     * key followed by the user id. It shows a tab's dot when the stored value is larger than the
     * last known one, then adopts that value as the new baseline. For example, a baseline of 20
     * and a stored 23 shows the dot and sets the baseline to 23, and a later stored 23 changes
     * nothing.
     */
    class RelationMeNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("MyMessageActivity", "RelationMeNotificationReceiver");
            // From the dynamic flow the baselines are the launch counts; otherwise the separate
            // local counts, starting at 0, are used.
            if (fromDynamic) {
                int commentCountServer = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                if (commentCountServer > commentCount) {
                    LogUtil.i("MyMessageActivity", "RelationMeNotificationReceiver  local comment count = " + commentCount + "   receive comment count=" + ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0));
                    tabLayout.showDot(0);
                    commentCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                }

                int praiseCountServer = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                if (praiseCountServer > praiseCount) {
                    LogUtil.i("MyMessageActivity", "RelationMeNotificationReceiver  local praise count = " + praiseCount + "   receive praise count=" + ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0));
                    tabLayout.showDot(1);
                    praiseCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                }
            } else {
                int commentCountServer = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                if (commentCountServer > localCommentCount) {
                    tabLayout.showDot(0);
                    localCommentCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                }

                int praiseCountServer = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                if (praiseCountServer > localPraiseCount) {

                    tabLayout.showDot(1);
                    localPraiseCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                }
            }
        }
    }

    class ClearEnableReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("MyMessageActivity", "ClearEnableBroadcastReceiver ");
            // Missing extras default to enabled and position 0. A broadcast for a page not on
            // screen is ignored, and that page's state is read again from its fragment when it is
            // selected.
            boolean enable = intent.getBooleanExtra("enable", true);
            int position = intent.getIntExtra("position", 0);
            if (position == currentPosition) {
                LogUtil.i("MyMessageActivity", "ClearEnableBroadcastReceiver enable=" + enable);
                setClearEnable(enable);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.i("MyMessageActivity", "finish");
    }

}
