/*
 * Builds a main tab whose body is a two-page ViewPager holding an online-users page and an index
 * page, ordered by the "key_abtest" config, under a header with an avatar toggle, a sign-in entry,
 * a graduation-task entry, a banner and an invite-share card. Pull-to-refresh refreshes both child
 * pages, while load-more, filtering and the visibility hooks act only on the page at currentPage.
 * onViewCreated must restore or create the child fragments and the adapter before initView wires
 * the views, because initTabs installs that adapter. Remote config, sign-in status, the banner and
 * a one-shot location fix arrive asynchronously and update header views. The EventBus subscriber
 * and the location listener are released in onDestroy.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennelia.baseall.imageloader.ImageLoader2;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableLayout;
import com.zennorix.huijiao.app.component.AppComponent;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.MentorConfigBean;
import com.zennorix.huijiao.hotline.bean.ShareDetail;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.MentorManager;
import com.zennorix.huijiao.settings.UserConfig;
import com.zennorix.huijiao.settings.UserConfigApi;
import com.zennorix.huijiao.signin.SignInApi;
import com.zennorix.huijiao.signin.model.SignInStatusRes;
import com.zennorix.huijiao.support.slidetab.CustomTabEntity;
import com.zennorix.huijiao.support.slidetab.SimpleTabEntity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.SlideBarEvent;
import com.zennorix.huijiao.ui.UpdateTabMeEvent;
import com.zennorix.huijiao.ui.UserHeadImageEvent;
import com.zennorix.huijiao.ui.UserInfoChangeEvent;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.dialog.ShareDialog;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineFilterWindow;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennelia.baseall.utils.DateUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.bean.ShareInfo;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class BLFragment extends MainTabFragment implements BaseModuleView {
    private static final String TAG = "BLFragment";

    public static BLFragment newInstance() {
        return new BLFragment();
    }

    /**
     * Page order used by both the adapter and the tab labels, where position 0 is the page shown
     * first. The adapter holds this same array, so a position in one is the same position in the
     * other.
     */
    private Fragment[] pages;
    private BLFragment.BLPagerAdapter pagerAdapter;

    /**
     * Child pages are cached here, either restored from saved state in onViewCreated or created
     * lazily by the getters. Until then they are null, which is why every caller checks them.
     */
    private OnlineFragment onlineFragment;
    private IndexFragment indexFragment;

    private ImageView navToggle;
    private FrameLayout verifyLayout;
    private TextView avatarStatus;
    private ImageView bgMe;
    private View rightRedDot;
    private View navToggleRedDot;
    private SmartRefreshLayout refreshLayout;
    private ScrollableLayout scrollableLayout;

    /**
     * Package-private so LoveVoiceCompletion can set this animation view's drawable and start it
     * from outside this class.
     */
    SVGAImageView loveVoiceView;
    /**
     * Package-private so VoiceCardCallback can write the card image, title and content.
     */
    ImageView homeLoveImage;
    TextView homeLoveTitle, homeLoveContent;

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private ImageView filterIcon;
    private View filterLayout;
    private OnlineFilterWindow onlineFilterWindow;
    private View viewAnchor;
    private View randomBottomLayout;
    private RCImageView indexBanner;

    private boolean hasLoaded = false;

    private View rightLayout;
    private TextView graduationTask;
    private View graduationTaskDot;
    /**
     * Null until MentorManager first emits, so the click listener opens whatever value is present
     * at the moment of the click.
     */
    private String graduationTaskUrl;
    /**
     * Package-private so InviteShareCallback can show or hide the card and hand over the share
     * data used when it is clicked.
     */
    View inviteShareLayout;
    ShareDialog shareDialog;
    private View inviteCloseView;
    ShareInfo shareInfo;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;

    private String city;
    private boolean locationOptionSet;
    /**
     * Only the value "A" puts the index page first; "B" and any other value keep the online page
     * first.
     */
    private String abTestGroup = "B";
    /**
     * Index of the selected pager page, updated in onPageSelected. Load-more, auto-refresh and the
     * visibility hooks read it to find which child to act on.
     */
    private int currentPage = 0;
    /**
     * Guards the love-voice animation so it is started once, whether by onVisibleRefresh or by
     * LoveVoiceCompletion after parsing.
     */
    boolean loveVoiceStarted = false;

    @Override
    public int getResourceId() {
        return R.layout.fragment_bilin;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState");
        // putFragment only accepts a fragment currently added to this manager, so unattached
        // children are skipped and are recreated by the getters instead.
        if (indexFragment != null && indexFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, "IndexFragment", indexFragment);
        }
        if (onlineFragment != null && onlineFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, "OnlineFragment", onlineFragment);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The restored instances must be assigned before the getters run; otherwise the getters
        // would create fresh children next to the ones the child FragmentManager already
        // recreated.
        if (savedInstanceState != null) {
            LogUtil.i(TAG, "onViewCreated:savedInstanceState is not null! ");
            indexFragment = (IndexFragment) getChildFragmentManager().getFragment(savedInstanceState, "IndexFragment");
            onlineFragment = (OnlineFragment) getChildFragmentManager().getFragment(savedInstanceState, "OnlineFragment");
        }
        abTestGroup = ContextUtil.getStringConfig("key_abtest","B");
        // Example: "A" gives pages [IndexFragment, OnlineFragment], while the default "B" gives
        // [OnlineFragment, IndexFragment].
        if (abTestGroup != null && "A".equals(abTestGroup)) {
            pages = new Fragment[]{getIndexFragment(), getOnlineFragment()};
        } else {
            pages = new Fragment[]{getOnlineFragment(), getIndexFragment()};
        }

        // Built before initView because initTabs sets this adapter on the ViewPager.
        pagerAdapter = new BLFragment.BLPagerAdapter(getChildFragmentManager(), pages);
        initView(view);
    }

    private IndexFragment getIndexFragment() {
        if (indexFragment == null) {
            LogUtil.i(TAG, "IndexFragment is null! ");
            indexFragment = IndexFragment.newInstance();
        }
        return indexFragment;
    }

    private OnlineFragment getOnlineFragment() {
        if (onlineFragment == null) {
            LogUtil.i(TAG, "OnlineFragment is null! ");
            onlineFragment = OnlineFragment.newInstance();
        }
        return onlineFragment;
    }

    public void setAvatarAudit(AvatarAudit avatarAudit) {

    }

    @Override
    public void initView(View view) {
        homeLoveImage = view.findViewById(R.id.home_love_url);
        homeLoveTitle = view.findViewById(R.id.home_love_title);
        homeLoveContent = view.findViewById(R.id.home_love_content);
        indexBanner = view.findViewById(R.id.index_banner);
        graduationTask = view.findViewById(R.id.graduation_task);
        graduationTaskDot = view.findViewById(R.id.graduation_task_dot);

        // Read again with the same key and default so that initTabs labels the tabs in the same
        // order as pages.
        abTestGroup = ContextUtil.getStringConfig("key_abtest","B");
        initRefreshLayout(view);
        // initFilter runs before initTabs because the page listener installed there touches
        // filterIcon and filterLayout.
        initFilter(view);
        initTabs(view);
        initNavToggle(view);
        initRightEntry(view);
        initInviteShare(view);
        loadUserConfig();
        // Registered only once per fragment instance, so a recreated view reuses the existing
        // subscriber; onDestroy unregisters it.
        if (eventBusSubscriber == null) {
            eventBusSubscriber = new EventBusSubscriber();
            EventBusHelper.register(eventBusSubscriber);
        }
        initLocation();
        loadBanner();
        // Tied to this fragment's lifecycle. Each emission rebuilds the URL by appending the
        // numeric user id to the configured H5 URL and reveals the entry.
        MentorManager.getInstance().observe(this, new Observer<MentorConfigBean>() {
            @Override
            public void onChanged(MentorConfigBean mentorConfigBean) {
                graduationTaskUrl = mentorConfigBean.getMentorInfoH5Url() + UserUtil.getMyUserIdInt();
                graduationTask.setVisibility(View.VISIBLE);
                // The preference defaults to true, so the dot shows until the user first opens the
                // task page.
                if (PreferenceUtil.getInstance().getBoolean("KEY_GraduationTask_FIRST_TIME", true)) {
                    graduationTaskDot.setVisibility(View.VISIBLE);
                } else {
                    graduationTaskDot.setVisibility(View.GONE);
                }
            }
        });
        graduationTask.setOnClickListener(v -> {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10290005);
            SingleWebPageActivity.skipWithUrl(getActivity(), graduationTaskUrl, "");
            // Clearing the flag keeps the dot hidden on later MentorManager emissions too.
            PreferenceUtil.getInstance().putBoolean("KEY_GraduationTask_FIRST_TIME", false);
            graduationTaskDot.setVisibility(View.GONE);
        });
    }

    @SuppressLint("CheckResult")
    private void loadBanner() {
        HttpApi.rxExecute(ContextUtil.makeUrlAfterLogin("getBannerList.do"), JSONObject.class,
                "bannerType", "2")
                .compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(response -> {
                    JSONArray jsonArray = response.getJSONArray("bannerList");
                    // A missing bannerList makes this line throw, and RxJava routes an exception
                    // from the success lambda to the error consumer, which hides the banner.
                    if (jsonArray.size() > 0) {
                        indexBanner.setVisibility(View.VISIBLE);
                        JSONObject object = jsonArray.getJSONObject(0);
                        object.getString("content");
                        String id = object.getString("id");
                        String bgUrl = object.getString("bgUrl");
                        object.getString("remark");
                        String targetUrl = object.getString("targetUrl");
                        int targetType = object.getIntValue("targetType");
                        ImageLoader2.getInstance().load(bgUrl).into(indexBanner);
                        // id and targetType are captured per response, so the click reports and
                        // opens the banner fetched last.
                        indexBanner.setOnClickListener(view -> {
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10220006, id, "1");
                            DispatchPage.turnPage(getActivity(), targetType, targetUrl);
                        });
                    } else {
                        indexBanner.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    indexBanner.setVisibility(View.GONE);
                });
    }

    @Override
    public void onLoadFinish() {
        if (refreshLayout!=null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void unInitView() {

    }

    private void initRefreshLayout(View rootView) {
        bgMe = rootView.findViewById(R.id.bg_me);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        scrollableLayout = rootView.findViewById(R.id.sl_root);

        randomBottomLayout = rootView.findViewById(R.id.rl_random_bottom_layout);
        randomBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.skip2RandomCall(getContext(), "3");
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setDisableContentWhenRefresh(true);
        // Lets the ScrollableLayout decide whether the content is at its edge before a pull can
        // start a refresh or a load-more.
        refreshLayout.setScrollBoundaryDecider(scrollableLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
                // Fallback: the indicator closes after 5000 ms even if onLoadFinish is never
                // called, and a refresh closes after 2000 ms.
                refreshLayout.finishLoadMore(5000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshAllData();
                refreshLayout.finishRefresh(2000);

            }
        });
        // The background moves up by the scrolled amount so it scrolls with the header; for
        // example, currentY 120 sets translationY to -120.
        scrollableLayout.setOnScrollListener((currentY, maxY) -> bgMe.setTranslationY(-currentY));
    }

    /**
     * Refreshes both children, not only the visible one.
     */
    private void refreshAllData() {
        if (indexFragment != null) {
            indexFragment.refreshData();
        }
        if (onlineFragment != null) {
            onlineFragment.refreshData();
        }
    }

    private void loadMoreData() {
        // The page type, not the index, chooses the action, so this works for either A/B order;
        // for example, group A with currentPage 0 loads more from the index page.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) instanceof IndexFragment) {
            if (indexFragment != null) {
                indexFragment.loadMoreLookForFriends();
            }
        } else if (pagerAdapter != null && pagerAdapter.getItem(currentPage) instanceof OnlineFragment) {
            if (onlineFragment != null) {
                onlineFragment.loadMoreData();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void initNavToggle(View rootView) {
        navToggle = rootView.findViewById(R.id.iv_nav_taggle);
        verifyLayout = rootView.findViewById(R.id.verifyLayout);
        avatarStatus = rootView.findViewById(R.id.avatar_status);
        navToggleRedDot = rootView.findViewById(R.id.iv_nav_taggle_red_dot);

        // Emits the stored small avatar URL, or an empty string when none is set, and loads it as
        // a circular image on the toggle.
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(UserUtil.getMySmallHeadUrl() != null ? UserUtil.getMySmallHeadUrl() : "")).
                compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(s -> ImageUtil.loadCircleImageWithUrl(s,
                        navToggle, false));

        // The flag is stored per user, keyed by the config name followed by the user id.
        boolean isFirstCheckRoomMessageSuccess = ContextUtil.getBooleanConfig("TabMeIsFirstCheckRoomDot" + UserUtil.getMyUserId(), false);
        navToggleRedDot.setVisibility(isFirstCheckRoomMessageSuccess ? View.VISIBLE : View.GONE);

        // Opening the side bar is left to whichever subscriber handles SlideBarEvent.
        navToggle.setOnClickListener(v -> EventBusHelper.post(new SlideBarEvent()));
    }

    private void initInviteShare(View view) {
        inviteShareLayout = view.findViewById(R.id.rl_invite_share);
        inviteCloseView = view.findViewById(R.id.iv_invite_close);
        // Does nothing until InviteShareCallback has stored shareInfo.
        inviteShareLayout.setOnClickListener(v -> {
            if (shareInfo != null) {
                showShareDialog(shareInfo);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10220004);
            }
        });
        inviteCloseView.setOnClickListener(v -> {
            // Only hides the card in this view; nothing is persisted here.
            inviteShareLayout.setVisibility(View.GONE);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10220005);
        });
    }

    private void showShareDialog(ShareInfo shareInfo) {
        // Copies one ShareInfo into every share channel: the title into both title fields, the
        // content into the status and description, the image URL into two URL fields, and the page
        // URL into the attachment URL.
        ShareDetail shareDetail = new ShareDetail();

        shareDetail.setQqTitle(shareInfo.getTitle());

        shareDetail.setSinaStatus(shareInfo.getContent());

        shareDetail.setSinaUrl(shareInfo.getImageUrl());

        shareDetail.setWeiXinAttchType(4);

        shareDetail.setWeiXinTitle(shareInfo.getTitle());

        shareDetail.setWeiXinDescription(shareInfo.getContent());

        shareDetail.setWeiXinUrl(shareInfo.getImageUrl());

        shareDetail.setWeiXinAttchUrl(shareInfo.getUrl());
        // One dialog is created lazily and then reused, and show is skipped while it is already on
        // screen.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareDetail(shareDetail);

        shareDialog.setFrom(2);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void initRightEntry(View rootView) {
        rightLayout = rootView.findViewById(R.id.right_rl);
        rightRedDot = rootView.findViewById(R.id.right_red_dot);
        // Hides the dot as soon as it is clicked; fetchSignInStatus decides whether it appears
        // again on a later load.
        rightLayout.setOnClickListener((view) -> {
            rightRedDot.setVisibility(View.GONE);
            UiNavigator.toSignIn(getContext());
            NewWellatoSDKUtil.reportTimesEvent("1016-0003", "1");
        });
    }

    private void initTabs(View rootView) {
        viewPager = rootView.findViewById(R.id.viewpager);
        slidingTabLayout = rootView.findViewById(R.id.sliding_tablayout);
        viewAnchor = rootView.findViewById(R.id.view_anchor);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // The label order must match the pages order set in onViewCreated, so both test the same
        // "A" value.
        if (abTestGroup != null && "A".equals(abTestGroup)) {
            mTabEntities.add(new SimpleTabEntity("聊天房间", R.drawable.ic_look4friends_sel, R.drawable.ic_look4friends_nor));
            mTabEntities.add(new SimpleTabEntity("在线的人", R.drawable.ic_online_user_sel, R.drawable.ic_online_user_nor));
        } else {
            mTabEntities.add(new SimpleTabEntity("在线的人", R.drawable.ic_online_user_sel, R.drawable.ic_online_user_nor));
            mTabEntities.add(new SimpleTabEntity("聊天房间", R.drawable.ic_look4friends_sel, R.drawable.ic_look4friends_nor));
        }
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager, mTabEntities);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stored first so that the reads of currentPage below, and in other methods, see
                // the new page.
                currentPage = position;
                if (scrollableLayout != null && scrollableLayout.getHelper() != null && pagerAdapter != null) {
                    // Points ScrollableLayout at the list now on screen; the cast requires both
                    // child fragments to implement ScrollableContainer.
                    scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItem(position));
                }
                // On the index page the filter controls are hidden and its visible task runs. On
                // the online page the filter is shown, the index page's leave time is recorded and
                // the online list is auto-refreshed.
                if (pagerAdapter.getItem(currentPage) instanceof IndexFragment) {
                    filterIcon.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                    NewWellatoSDKUtil.reportTimesEvent("1022-0003", null);
                    indexFragment.onVisibleTask();
                } else {
                    filterIcon.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10050003, null);
                    //更新离开当前页面时间
                    indexFragment.updateOnInvisibleTime();
                    autoRefreshOnlineFragment();
                }
            }
        });
        //初始化当前页面
        viewPager.setCurrentItem(0);
        // Selecting page 0 when it is already current does not fire onPageSelected, so the scroll
        // container for page 0 is set here directly.
        if (scrollableLayout != null && scrollableLayout.getHelper() != null && pagerAdapter != null) {
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItem(0));
        }
    }

    private void initFilter(View rootView) {
        // filterIcon's rotation doubles as the open state: 0 means closed and 180 means open.
        filterIcon = rootView.findViewById(R.id.iv_filter_online_user);
        filterLayout = rootView.findViewById(R.id.rl_filter_online_user);
        filterLayout.setOnClickListener(v -> {
            // When closed, this shows the window under viewAnchor (found later in initTabs, before
            // any click can happen) and flips the arrow. When open, it dismisses the window, and
            // the window's dimiss callback flips the arrow back.
            if (filterIcon.getRotation() == 0) {
                onlineFilterWindow.showAsDropDown(viewAnchor, 0);
                toggleFilterArrow();
            } else {
                onlineFilterWindow.dismiss();
            }
        });
        // Created once per fragment instance, so a rebuilt view keeps the same window and
        // listener.
        if (onlineFilterWindow == null) {
            onlineFilterWindow = new OnlineFilterWindow(rootView.getContext());
            onlineFilterWindow.setFilterListener(new OnlineFilterWindow.FilterListener() {
                @Override
                public void onFilter(int sex, int city) {
                    if (onlineFragment != null) {
                        onlineFragment.refreshDataByFilterAction(sex, city);
                    }
                    reportFilterEvent(sex, city);
                }

                @Override
                public void dimiss() {
                    toggleFilterArrow();
                }
            });
        }
    }

    /**
     * Acts only when the selected page is the online list.
     */
    public void autoRefreshOnlineFragment() {
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) instanceof OnlineFragment) {
            if (onlineFragment != null) {
                onlineFragment.autoRefresh();
            }
        }
    }

    private void reportFilterEvent(int sex, int city) {
        // Maps the filter to report codes: sex 0→2, 1→1, anything else→3; city -1→1, anything
        // else→2. For example, sex 0 with city 5 reports "2" and "2".
        int newSex = sex == 0 ? 2 : (sex == 1 ? 1 : 3);
        int newCity = (city == -1 ? 1 : 2);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10050001, newSex + "", newCity + "");
    }

    private void toggleFilterArrow() {
        if (filterIcon.getRotation() == 0) {
            filterIcon.setRotation(180);
        } else {
            filterIcon.setRotation(0);
        }
    }

    private void onVisibleRefresh() {
        // Dispatches on the type of the selected page, then re-points the scroll container and
        // starts the love-voice animation once its drawable exists.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) instanceof IndexFragment) {
            if (indexFragment != null) {
                indexFragment.onVisibleTask();
            }

        } else {
            autoRefreshOnlineFragment();
        }
        if (scrollableLayout != null && scrollableLayout.getHelper() != null && pagerAdapter != null) {
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItem(currentPage));
        }
        // If the drawable is not loaded yet, LoveVoiceCompletion starts the animation when parsing
        // finishes.
        if (!loveVoiceStarted && loveVoiceView != null && loveVoiceView.getDrawable() != null) {
            loveVoiceStarted = true;
            loveVoiceView.startAnimation();
        }
    }

    private void onInvisibleUpdate() {
        // Only the index page tracks when it was left; the online page needs no update.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) instanceof IndexFragment) {
            //更新离开当前页面时间
            if (indexFragment != null) {
                indexFragment.updateOnInvisibleTime();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume:" + isVisible());
        // isVisible is false while the fragment is hidden or its view is detached, so a resume in
        // the background triggers no refresh.
        if (isVisible()) {
            onVisibleRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause:" + isVisible());
        onInvisibleUpdate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e(TAG, "setUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser) {
            onVisibleRefresh();

        } else {
            onInvisibleUpdate();

        }
    }

    /**
     * Eventbus 事件的监听
     */
    private EventBusSubscriber eventBusSubscriber;

    /**
     * An inner, non-static class so its handlers can reach the fragment's views; all three
     * handlers run on the main thread.
     */
    public class EventBusSubscriber { // public: the bus calls its handlers by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevUserInfoChangeEvent(UserInfoChangeEvent event) {
            String smallRound = event.getSmallUrl();
            // An empty URL is ignored and the current avatar stays.
            if (!FP.empty(smallRound)) {
                ImageUtil.loadImageWithUrl(smallRound, navToggle, false);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevUpdateTabMe(UpdateTabMeEvent event) {
            LogUtil.d("ivNavTaggleRedDot", "BLFragment hasNew:" + event.isHasNew());
            // navToggleRedDot is already bound here because initView calls initNavToggle before
            // registering this subscriber.
            navToggleRedDot.setVisibility(event.isHasNew() ? View.VISIBLE : View.GONE);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserHeadImageEvent(UserHeadImageEvent event) {
            if (onlineFragment != null) {
                onlineFragment.refreshUserHeader();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Both listeners are released before super.onDestroy, and the fields are nulled so the
        // checks turn a repeat call into a no-op.
        if (eventBusSubscriber != null) {
            EventBusHelper.unregister(eventBusSubscriber);
            eventBusSubscriber = null;
        }
        if (locationClient != null && locationReceiver != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
            locationReceiver = null;
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Serves the pre-built instances instead of creating pages, so this fragment can also call
     * getItem to check which page sits at a position.
     */
    public static class BLPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] pages;

        public BLPagerAdapter(FragmentManager fm, Fragment[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check: positions come from the ViewPager or from currentPage, and both
            // stay within the array's two entries.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    private void loadUserConfig() {
        // Runs the request on the TaskExecutor. The chain is SignIn config, then sign-in status,
        // then the right red dot, and any failure leaves the dot as it is.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchUserConfig();
            }
        });
    }

    private void fetchUserConfig() {
        UserConfigApi.getUserConfigByKeys(new String[]{"SignIn"}, new HttpCallback(UserConfig.class) {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleUserConfig((UserConfig) data);
            }

            @Override
            protected void onFail(int errCode, @Nullable String error) {

            }

            protected void handleUserConfig(UserConfig config) {
                // Sign-in status is queried only when the SignIn config is on.
                if (config.isSignIn()) {
                    fetchSignInStatus();
                }
            }
        });
    }

    private void fetchSignInStatus() {
        // Skipped when the sign-in tips were already clicked today.
        if (!needSignInRequest()) {
            return;
        }
        SignInApi.getSignInStatus(new HttpCallback(SignInStatusRes.class) {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleSignInStatus((SignInStatusRes) data);
            }

            @Override
            protected void onFail(int errCode, @Nullable String error) {

            }

            protected void handleSignInStatus(SignInStatusRes res) {
                // Status 1 shows the dot; a null response or any other status hides it.
                if (res != null && res.getSignInStatus() == 1) {
                    if (rightRedDot != null)
                        rightRedDot.setVisibility(View.VISIBLE);
                } else {
                    if (rightRedDot != null)
                        rightRedDot.setVisibility(View.GONE);
                }
            }
        });
    }

    private static boolean needSignInRequest() {
        // Returns true when the last tips click falls on a day other than today; for example, a
        // click stored yesterday means a request is sent.
        long preClickTime = UserUtil.getSignTipsClickTime();
        boolean isToday = DateUtil.isToday(preClickTime);
        LogUtil.d(TAG, "checkNeed2ReqSign: " + preClickTime + ";isToday:" + isToday);
        return !isToday;
    }

    /**
     * 定位的监听
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            city = bdLocation.getCity();
            LogUtil.d(TAG, "onReceiveLocation cityNameByBaiduLocation = " + city);
            CityUtil.setLocationMsgForCity(city);
            if (onlineFilterWindow != null) {
                onlineFilterWindow.setCityNameByBaiduLocation(city);
            }
            if (locationClient != null && locationReceiver != null) {
                locationClient.unRegisterLocationListener(locationReceiver);
                locationClient.stop();
            }
        }
    }

    private void initLocation() {
        if (getActivity() != null)
            PermissionHelper.showPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    // The location client is shared through AppComponent; this fragment only adds
                    // and removes its own listener.
                    locationClient = AppComponent.getInstance().getLocationClient();
                    locationReceiver = new LocationReceiver();
                    locationClient.registerLocationListener(locationReceiver);
                    startLocation();
                }

                @Override
                public void permissionDenied() {

                }

                @Override
                public void permissionNeverAsked() {
                    // Only in the never-ask-again case does a dialog explain the missing
                    // permission; a plain denial does nothing.
                    PermissionUtils.showMissingPermissionDialog(context, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
    }

    private void startLocation() {
        // The client is started only if setting its options succeeded.
        setLocationOption();
        if (locationOptionSet)
            locationClient.start();
    }

    private void setLocationOption() {
        try {
            LocationClientOption option = new LocationClientOption();
            // Address lookup is on because the receiver reads getCity(); the scan span is 100 ms.
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(100);
            option.setNeedDeviceDirect(false);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationOptionSet = true;
        } catch (Exception e) {
            e.printStackTrace();
            locationOptionSet = false;
        }
    }

    final void fetchVoiceCount() {
        // Package-private and final so VoiceCardCallback can call it after loading the card.
        String url = ContextUtil.makeUrlAfterLogin("lovevoice/getNewListenCountForDisplay.do");
        EasyApi.Companion.post("uid", UserUtil.getMyUserId()).setUrl(url).enqueue(new HttpCallback(String.class) {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleVoiceCount((String) data);
            }

            @Override
            protected void onFail(int errCode, @Nullable String error) {
                LogUtil.i("BLFragment", "getNewListenCountForDisplay: fail");
            }

            protected void handleVoiceCount(@NotNull String newCount) {
                LogUtil.i("BLFragment", "getNewListenCountForDisplay: success");
                // The content changes only for a positive count, so "0" or an empty body keeps the
                // card text, while a non-numeric body makes Integer.valueOf throw.
                if (!StringUtil.isEmpty(newCount) && Integer.valueOf(newCount) > 0) {
                    homeLoveContent.setText("新增" + newCount + "人听过你的声音");
                }
            }

        });
    }
}
