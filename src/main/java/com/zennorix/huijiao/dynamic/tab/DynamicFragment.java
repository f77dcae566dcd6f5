/*
 * Hosts a tabbed feed screen: a ViewPager with two or three child feed pages, a top bar with the
 * user's avatar and a red dot, a notice entry whose count view follows comment and praise counts,
 * and a publish button that either opens the publish screen or scrolls the current page to the
 * top. initView registers for bus events, reads the recommend switch, builds the pages through
 * dispatchLoad, then wires the top bar, the buttons and a broadcast receiver, and onDestroy undoes
 * the bus and receiver registrations. publishState, publishPending and currentPosition are shared
 * by the publish click handler, the page-change listener and the ScrollToggleEvent handler. When a
 * config-update event brings a different switch value, dispatchLoad rebuilds the pager with the
 * new page set.
 */
package com.zennorix.huijiao.dynamic.tab;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.dynamic.event.ScrollToggleEvent;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.tab.adapter.DynamicPagerAdapter;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.dynamic.tab.focus.DynamicFocusFragment;
import com.zennorix.huijiao.dynamic.tab.latest.DynamicLatestFragment;
import com.zennorix.huijiao.dynamic.tab.recommend.DynamicRecommendFragment;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.newlogin.activity.LoginIntentFactory;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.ui.TabMeClickEvent;
import com.zennorix.huijiao.ui.UpdateTabMeEvent;
import com.zennorix.huijiao.ui.UserInfoChangeEvent;
import com.zennorix.huijiao.ui.activity.MyMessageActivity;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends MainTabFragment {

    /**
     * 0 means the button opens the publish screen; 1 means it shows the back icon and a tap
     * scrolls the visible page to the top. It is set to 1 only by a back ScrollToggleEvent and
     * reset to 0 by a tap, a page change or a non-back event.
     */
    private int publishState = 0;
    private ImageView publishButton;
    private ViewPager viewPager;

    /**
     * Pager index whose meaning depends on recommendSwitch: with "1", 0 is latest, 1 is recommend
     * and 2 is focus; otherwise 0 is latest and 1 is focus.
     */
    private int currentPosition = 0;
    private BaseDynamicFragment latestFragment;
    private BaseDynamicFragment focusFragment;
    private BaseDynamicFragment recommendFragment;
    private SlidingTabLayout tabLayout;
    private TextView noticeNumView;
    private AudioPlayer voicePlayerModule;
    private DynamicPagerAdapter pagerAdapter;
    private BroadcastReceiver messageReceiver;
    private ImageView avatarView;
    private TextView avatarStatusView;
    private FrameLayout verifyLayout;
    private View redDotView;
    /**
     * Set when the user taps the button in back mode; while it is true, a further back event keeps
     * the publish icon instead of switching back to state 1, and a non-back event clears it.
     */
    private boolean publishPending;
    /**
     * Only the exact string "1" adds the recommend page; any other value, null included, gives two
     * pages.
     */
    private String recommendSwitch;

    /**
     * Its isQuick check drops publish taps that come too soon after the previous one.
     */
    private AppPrefs clickGuard = new AppPrefs(500);

    public static DynamicFragment newInstance() {
        DynamicFragment dynamicFragment = new DynamicFragment();
        return dynamicFragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.home_dynamic_tab_view;
    }

    @Override
    public void initView(View mContentView) {

        // Paired with the unregister in onDestroy, not with unInitView, so subscriptions outlive
        // the content view until the fragment is destroyed.
        EventBusHelper.register(this);
        recommendSwitch = ContextUtil.getStringConfig("recommendDynamicSwitch");

        publishButton = mContentView.findViewById(R.id.publich_dynamic);
        tabLayout = mContentView.findViewById(R.id.sliding_tablayout);

        viewPager = mContentView.findViewById(R.id.dynamic_view_pager);

        avatarView = mContentView.findViewById(R.id.iv_nav_taggle);
        verifyLayout = mContentView.findViewById(R.id.verifyLayout);
        avatarStatusView = mContentView.findViewById(R.id.avatar_status);
        redDotView = mContentView.findViewById(R.id.iv_nav_taggle_red_dot);
        noticeNumView = mContentView.findViewById(R.id.tv_chat_notice_num);

        // All three pages are created even when the recommend page is hidden, so a later switch
        // change can add it to the pager without creating it here.
        latestFragment = DynamicLatestFragment.newInstance();
        recommendFragment = DynamicRecommendFragment.newInstance();
        focusFragment = DynamicFocusFragment.newInstance();

        // Keeps up to two neighbouring pages alive on each side, so with three pages none is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(2);

        // Must run after the child fragments exist and viewPager and tabLayout are found, since it
        // reads all of them.
        dispatchLoad();

        setupTopBar(mContentView);
        setupPublishButton(mContentView);
        setupNoticeButton(mContentView);
        registerMessageReceiver();

        // The player is released in unInitView, while the receiver and bus subscription are
        // released later, in onDestroy.
        voicePlayerModule = new AudioPlayer(mContentView, getActivity());
    }

    @Override
    public void unInitView() {
        voicePlayerModule.release();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        unregisterMessageReceiver();
        LogUtil.i("DynamicFragment", "onDestroy");
        LoginIntentFactory.loginDialogManager.onDestroy();
        super.onDestroy();
    }

    public AudioPlayer getDynamicVoicePlayerModule() {
        return voicePlayerModule;
    }


    /**
     * Builds the page list from recommendSwitch, for example "1" gives latest, recommend, focus
     * and "0" gives latest, focus, then installs a fresh adapter and reattaches the tab strip. It
     * runs at startup and again on each switch change, restoring currentPosition, which ViewPager
     * clamps to the last page when the list shrank.
     */
    private void dispatchLoad() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(latestFragment);
        if ("1".equals(recommendSwitch)) {
            fragmentList.add(recommendFragment);
        }
        fragmentList.add(focusFragment);

        // Clears views left by the previous adapter before the new one is set.
        viewPager.removeAllViews();
        viewPager.removeAllViewsInLayout();
        pagerAdapter = new DynamicPagerAdapter(getChildFragmentManager(), fragmentList, recommendSwitch);
        viewPager.setAdapter(pagerAdapter);
        // Removing before adding keeps a rebuild from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
    }


    @SuppressLint("CheckResult")
    private void setupTopBar(View mContentView) {

        // The avatar URL is read inside the observable, and null becomes an empty string because
        // RxJava 2 rejects null values in onNext; loadAvatar then skips the empty string.
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            String smallUrl = UserUtil.getMySmallHeadUrl();
            if (smallUrl == null) {
                smallUrl = "";
            }
            e.onNext(smallUrl);
        })
                .compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(url -> loadAvatar(url));

        // The dot is shown only when the flag stored under a key built from the current user id is
        // true; a missing flag defaults to hidden, and UpdateTabMeEvent changes it later.
        boolean isFirstCheckTabMeRoomDot = ContextUtil.getBooleanConfig("TabMeIsFirstCheckRoomDot" + UserUtil.getMyUserId(), false);
        redDotView.setVisibility(isFirstCheckTabMeRoomDot ? View.VISIBLE : View.GONE);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabMeClickEvent());
            }
        });
    }

    /**
     * Called from outside; it does nothing until initView has found verifyLayout.
     */
    public void setAvatarAudit(AvatarAudit avatarAudit) {
        if (verifyLayout != null) {
            AvatarStatusHelper.refreshUserAvatarStatus(avatarAudit, verifyLayout, avatarView, avatarStatusView);
        }
    }

    private void loadAvatar(String url) {
        // A null or empty URL leaves the current avatar image in place.
        if (!FP.empty(url)) {
            ImageLoader2.loadCircleImageWithUrl(url, avatarView, false);
        }
    }

    private void setupPublishButton(View mContentView) {
        publishButton.setOnClickListener(v -> {
            // State 0 opens the publish screen unless the tap is too quick; state 1 marks the back
            // tap as pending, restores the publish icon and scrolls the visible page to the top.
            if (publishState == 0) {

                if (!clickGuard.isQuick()) {
                    DynamicTabNavigator.skipToPublish(getContext(),"1");
                }

            } else {
                publishPending = true;
                publishState = 0;
                publishButton.setImageResource(R.drawable.home_icon_publish_dynamic_btn);
                // The index-to-page mapping mirrors the page order built in dispatchLoad, so the
                // scrolled page is the one on screen.
                if ("1".equals(recommendSwitch)) {
                    if (currentPosition == 0) {
                        latestFragment.scrollToTop();
                    } else if (currentPosition == 1) {
                        recommendFragment.scrollToTop();
                    } else {
                        focusFragment.scrollToTop();
                    }
                } else {
                    if (currentPosition == 0) {
                        latestFragment.scrollToTop();
                    } else {
                        focusFragment.scrollToTop();
                    }
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Stores the index for the publish handler's scroll, then reports a view event chosen
            // by which page it is under the current switch.
            currentPosition = index;
            if ("1".equals(recommendSwitch)) {
                if (index == 0) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060004, null);//最新
                } else if (index == 1) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060008, null);//推荐
                } else if (index == 2) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060001, null);//关注
                }
            } else {
                if (index == 0) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060004, null);//最新
                } else if (index == 1) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060001, null);//关注
                }
            }
            // Any page change returns the button to publish mode, whatever state the previous page
            // was in.
            publishButton.setImageResource(R.drawable.home_icon_publish_dynamic_btn);
            publishState = 0;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setupNoticeButton(View mContentView) {
        // Chooses the message screen's start position from the counts: both above zero gives -1,
        // only comments gives 0, only praises gives 1, and neither gives 0 with isFromDynamic
        // false. For example, 3 comments and 0 praises give position 0 and true.
        mContentView.findViewById(R.id.view_notice).setOnClickListener(v -> {
            if (getActivity() != null) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060005, null);
                int position = -1;
                boolean isFromDynamic = true;
                int numComment = DynamicManager.getInstance().getCommentCount();
                int numPraise = DynamicManager.getInstance().getPraiseCount();
                if (numComment > 0 && numPraise > 0) {
                    position = -1;
                    isFromDynamic = true;
                } else if (numComment > 0) {
                    position = 0;
                    isFromDynamic = true;
                } else if (numPraise > 0) {
                    position = 1;
                    isFromDynamic = true;
                } else {
                    position = 0;
                    isFromDynamic = false;
                }
                MyMessageActivity.skipTo(getActivity(), MyMessageActivity.class,
                        new Intent().putExtra("message_is_from_dynamic", isFromDynamic)
                                .putExtra("message_position", position)
                                .putExtra("comment_count", numComment)
                                .putExtra("praise_count", numPraise)
                );
            }
        });
        // Sets the initial visibility of the count view; later updates come from the broadcast
        // receiver.
        refreshNoticeDot();
    }

    private void registerMessageReceiver() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.i("DynamicFragment", "onReceive, action:" + action);
                // Only notice-number broadcasts refresh the count view; contacts broadcasts are
                // received by the filter but only logged.
                if (!"ACTION_UPDATE_CONTACTS_NUM".equals(action)) {
                    refreshNoticeDot();//更新评论，点赞
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_CONTACTS_NUM");
        filter.addAction("ACTION_UPDATE_NOTICE_NUM");
        // Registered on the host activity, so unregistering must use that same activity;
        // unregisterMessageReceiver nulls the field, so a second call does nothing.
        getActivity().registerReceiver(messageReceiver, filter);
    }

    private void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            getActivity().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    /**
     * The count view is shown when comments plus praises exceed zero and hidden otherwise, for
     * example 2 plus 0 shows it; the number itself is not written here.
     */
    private void refreshNoticeDot() {
        int numComment = DynamicManager.getInstance().getCommentCount();
        int numPraise = DynamicManager.getInstance().getPraiseCount();
        int total = numComment + numPraise;
        if (noticeNumView != null) {
            if (total > 0) {
                noticeNumView.setVisibility(View.VISIBLE);
            } else {
                noticeNumView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * An empty URL from the event keeps the current avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUserInfoChangeEvent(UserInfoChangeEvent event) {
        String smallAvatar = event.getSmallUrl();
        if (!FP.empty(smallAvatar)) {
            loadAvatar(smallAvatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUpdateTabMe(UpdateTabMeEvent event) {
        LogUtil.d("ivNavTaggleRedDot", "dynamic hasNew:" + event.isHasNew());
        // Overrides the dot state read from config in setupTopBar.
        redDotView.setVisibility(event.isHasNew() ? View.VISIBLE : View.GONE);
    }


    //监听返回事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishOrBackEvent(ScrollToggleEvent event) {
        // A back event shows the back icon and sets state 1 unless a back tap is still pending, in
        // which case the publish icon stays; any other event clears the pending flag and returns
        // to publish mode.
        LogUtil.d("DynamicFragment", "OnPublishOrBackEvent's isBack:" + event.isBack());

        if (event.isBack()) {
            if (publishPending) {
                publishButton.setImageResource(R.drawable.home_icon_publish_dynamic_btn);
            } else {
                publishState = 1;
                publishButton.setImageResource(R.drawable.home_icon_back_dynamic_btn);
            }

        } else {
            publishPending = false;
            publishState = 0;
            publishButton.setImageResource(R.drawable.home_icon_publish_dynamic_btn);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicTabSwitchEvent(String switchValue) {
        // Reacts only to this exact event string, and rebuilds only when the stored switch differs
        // from the cached one, so repeated events with the same value leave the pager untouched.
        if ("config_recommendDynamicSwitch_update_event".equals(switchValue) && !ContextUtil.getStringConfig("recommendDynamicSwitch").equals(recommendSwitch)) {
            recommendSwitch = ContextUtil.getStringConfig("recommendDynamicSwitch");
            dispatchLoad();
        }
    }
}
