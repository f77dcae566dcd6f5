/*
 * Drives the home tab. It covers the user's avatar and red dot, a two-page ViewPager with the
 * video list at page 0 and the audio live list at page 1, a search button, and a drop-down notice
 * window of followed and recently watched rooms. initView looks up the views, registers with the
 * event bus, builds the pager, attaches NoticePresenter and loads the avatar; onDestroyView
 * unregisters and unInitView detaches the presenter. currentTab mirrors the selected page and
 * gates the public video-list methods, which act only while page 0 is selected. Presenter results
 * arrive through the INoticeView callbacks and go to the notice window once it has been created.
 */
package com.zennorix.huijiao.ui.maintabs;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.ui.SlideBarEvent;
import com.zennorix.huijiao.ui.UpdateTabMeEvent;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.UserInfoChangeEvent;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.ui.maintabs.live.LiveFragment;
import com.zennorix.huijiao.ui.maintabs.live.notice.DismissibleDialog;
import com.zennorix.huijiao.ui.maintabs.live.notice.INoticeView;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticePresenter;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticePresenterImpl;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.ui.maintabs.video.VideoTabParentFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的业务逻辑
 * 主要包含 i.avatar ii.tab(视频/语音) iii.刷新/搜索
 * IV 显示通知/红点
 */
public class MakeFriendFragment extends MainTabFragment implements View.OnClickListener, INoticeView {

    private ImageView avatarView;
    private FrameLayout verifyLayout;
    private TextView avatarStatusView;
    private View redDotView;
    private NoticePresenter noticePresenter;
    /**
     * Created lazily on the first tap of the notice icon; until then the presenter callbacks drop
     * their data.
     */
    private DismissibleDialog noticeWindow;
    private ImageView videoNoticeImage;
    private TextView audioTabView;
    private TextView videoTabView;
    private ImageView searchButton;
    private RelativeLayout barLayout;
    private View line1;
    private View line2;
    private LiveFragment audioFragment;
    private VideoTabParentFragment videoFragment;
    private ViewPager viewPager;
    /**
     * Starts at 0, which matches the video page, and only onPageSelected updates it.
     */
    private int currentTab;
    private ViewPagerAdapter pagerAdapter;

    public static MakeFriendFragment newInstance() {
        return new MakeFriendFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_make_friend;
    }

    @Override
    public void initView(final View view) {
        avatarView = view.findViewById(R.id.iv_nav_taggle);
        verifyLayout = view.findViewById(R.id.verifyLayout);
        avatarStatusView = view.findViewById(R.id.avatar_status);
        redDotView = view.findViewById(R.id.iv_nav_taggle_red_dot);
        videoNoticeImage = view.findViewById(R.id.video_notice_img);
        searchButton = view.findViewById(R.id.btn_search);
        barLayout = view.findViewById(R.id.bar_layout);

        videoTabView = view.findViewById(R.id.tab_video);
        audioTabView = view.findViewById(R.id.tab_audio);
        line1 = view.findViewById(com.yy.pushsvc.R.id.line1);
        line2 = view.findViewById(R.id.line2);
        viewPager = view.findViewById(com.zennelia.baseall.R.id.view_pager);
        videoNoticeImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        videoTabView.setOnClickListener(this);
        audioTabView.setOnClickListener(this);
        // Paired with the unregister in onDestroyView; the two @Subscribe methods below receive
        // their events on the main thread.
        EventBusHelper.register(this);
        List<Fragment> fragments = new ArrayList<>();
        // The order here fixes the page indices used everywhere else in the class: 0 is video and
        // 1 is audio.
        fragments.add(getVideoTabFragment());
        fragments.add(getAudioFragment());
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab taps only call setCurrentItem, so all tab styling, indicator switching,
                // video refresh and event reporting happen here.
                currentTab = position;
                if (position == 0) {
                    videoTabView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    audioTabView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    showLine1();
                    // Runs after currentTab has been set to 0, which refreshVideoList requires.
                    refreshVideoList();
                    reportTabEvent(NewWellatoSDKUtil.code10010014);
                } else if (position == 1) {
                    videoTabView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    audioTabView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    showLine2();
                    reportTabEvent(NewWellatoSDKUtil.code10010002);
                }
                // Runs for either page, and only when the host is MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showPlayIcon();
                }
            }
        });

        initPresenter();

        dispatchLoad();
    }

    private void reportTabEvent(String eventCode) {
        NewWellatoSDKUtil.reportTimesEvent(eventCode, new String[0]);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Shows the indicator under the video tab; showLine2 does the reverse for the audio tab.
     */
    public void showLine1() {
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.GONE);
    }

    public void showLine2() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);
    }

    /**
     * Created lazily and cached, so initView and any later caller share one instance;
     * getVideoTabFragment works the same way.
     */
    public LiveFragment getAudioFragment() {
        if (audioFragment == null) {
            audioFragment = LiveFragment.newInstance();
        }
        return audioFragment;
    }

    public VideoTabParentFragment getVideoTabFragment() {
        if (videoFragment == null) {
            videoFragment = VideoTabParentFragment.newInstance();
        }
        return videoFragment;
    }


    /**
     * 加载头像
     */
    @SuppressLint("CheckResult")
    private void dispatchLoad() {
        Observable<String> headUrlObs = Observable.create(e -> {
            // Falls back to an empty string when no head URL is stored, and the stream emits
            // exactly one value.
            String url = "";
            if (UserUtil.getMySmallHeadUrl() != null) {
                url = UserUtil.getMySmallHeadUrl();
            }
            e.onNext(url);
        });
        // bindToLifecycle ties the avatar subscription to the fragment's lifecycle.
        headUrlObs.compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(avatarUrl -> ImageLoader2.loadCircleImageWithUrl(avatarUrl, avatarView, false));
        dispatchCheckRoom();
        //头像点击
        avatarView.setOnClickListener(v -> {
            // A tap on the avatar opens the side bar by posting an event and also closes any open
            // notice window.
            EventBus.getDefault().post(new SlideBarEvent());
            dismissNoticeWindow();
        });
    }


    /**
     * 根据配置显示房间红点
     */
    private void dispatchCheckRoom() {
        // The key is built per user id and defaults to false, so the dot stays hidden until that
        // flag has been saved for this user.
        boolean isFirstShow = ContextUtil.getBooleanConfig("TabMeIsFirstCheckRoomDot" + UserUtil.getMyUserId(), false);
        redDotView.setVisibility(isFirstShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置用户的审核Avatar
     *
     * @param audit Avatar
     */
    public void setAvatarAudit(AvatarAudit audit) {
        // verifyLayout is null until initView has run, so calls made before that are dropped.
        if (verifyLayout != null) {
            AvatarStatusHelper.refreshUserAvatarStatus(audit, verifyLayout, avatarView, avatarStatusView);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUpdateTabMe(UpdateTabMeEvent event) {
        // Overrides whatever dispatchCheckRoom set with the value the event carries.
        redDotView.setVisibility(event.isHasNew() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUserInfoChangeEvent(UserInfoChangeEvent event) {
        String url = event.getSmallUrl();
        // An empty URL leaves the current avatar as it is.
        if (!FP.empty(url)) {
            ImageLoader2.loadImageWithUrl(url, avatarView, false);
        }
    }

    private void initPresenter() {
        noticePresenter = new NoticePresenterImpl();
        noticePresenter.attachView(this);
    }

    private void releasePresenter() {
        if (noticePresenter != null) {
            noticePresenter.detachView();
        }
    }

    public void dismissNoticeWindow() {
        if (noticeWindow != null && noticeWindow.isShowing()) {
            noticeWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noticePresenter != null) {
            // The presenter's resume and stop steps follow this fragment's onResume and onPause.
            noticePresenter.onResumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noticePresenter != null) {
            noticePresenter.onStopView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the video page hears about hide and show changes; the audio fragment does not.
        if (videoFragment != null) {
            videoFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void unInitView() {
        // The counterpart of initPresenter, which runs in initView.
        releasePresenter();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.video_notice_img:
                toggleNoticeWindow();
                break;
            case R.id.btn_search:
                UiNavigator.toSearchActivity(v.getContext());
                NewWellatoSDKUtil.reportTimesEvent("1017-0017", null);
                break;
            case R.id.tab_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_audio:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void toggleNoticeWindow() {
        if (noticeWindow == null) {
            // Built once and then reused, so each tap toggles the same window open or closed.
            noticeWindow = new DismissibleDialog(getActivity());
        }
        if (noticeWindow.isShowing()) {
            noticeWindow.dismiss();
        } else {
            // resetAdapter runs before the window is shown below barLayout and before the two
            // lists are requested.
            noticeWindow.resetAdapter();
            noticeWindow.showAsDropDown(barLayout);
            if (noticePresenter != null) {
                // 每次弹出窗口的时候 都会触发 刷新关注/最近访问两组数据
                noticePresenter.loadAttentionDataByNetwork();
                noticePresenter.loadRecentWatchData();
            }
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10070001, null);
        }
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadAttentionDataSuccess(@Nullable final List<AudioLiveItem> attentionLiveItems) {
        if (noticeWindow != null) {
            noticeWindow.updateByAttentionData(attentionLiveItems);
        }
    }

    @Override
    public void onLoadAttentionDataFail() {
        // When the follow list fails to load, only the recent-watch list is requested again; the
        // notice window is not touched here.
        if (noticePresenter != null) {
            noticePresenter.loadRecentWatchData();
        }
    }

    @Override
    public void onLoadAttentionDataByCacheSuccess(@Nullable final List<AudioLiveItem> attentionLiveItems) {
        // Cached follow data goes into the window the same way as network data.
        if (noticeWindow != null) {
            noticeWindow.updateByAttentionData(attentionLiveItems);
        }
    }

    @Override
    public void onLoadRecentWatchData(@Nullable final List<AudioLiveItem> recentWatchLiveItems) {
        if (noticeWindow != null) {
            noticeWindow.updateByRecentWatchData(recentWatchLiveItems);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    //提供一个标识，是否是视频tab
    public boolean isVideoTabShow() {
        // Based on currentTab, so it reports the video page as shown until onPageSelected first
        // reports a different page.
        return currentTab == 0;
    }

    public void updateList() {
        if (currentTab == 0) {
            if (videoFragment != null) {
                videoFragment.updateList();
            }
        }
    }

    public void setCurrentTab(int index) {
        if (viewPager != null) {

            // Ignored while the pager has no child views. Example: with currentTab 0,
            // setCurrentTab(1) moves to page 1, after which onPageSelected sets currentTab to 1,
            // while setCurrentTab(0) does nothing.
            if (viewPager.getChildCount() != 0) {
                if (pagerAdapter != null) {
                    if (currentTab != index) {
                        viewPager.setCurrentItem(index);
                    }
                }
            }
        }
    }

    public void refreshVideoList() {
        // Does nothing while the audio page is selected or before the video fragment exists;
        // updateList above follows the same rule.
        if (currentTab == 0) {
            if (videoFragment != null) {
                videoFragment.onRefreshData();
            }
        }
    }

    /**
     * Serves the two prebuilt fragments by position, so getItem returns the same instance every
     * time instead of creating a new one.
     */
    private static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
