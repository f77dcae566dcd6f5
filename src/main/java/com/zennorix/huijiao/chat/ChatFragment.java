/*
 * Hosts the chat tab: a three-page pager (contacts, messages, circles) with a sliding tab strip, a
 * nav avatar with an audit badge and red dot, a search entry, a push-permission notice bar, and a
 * voice-card button. initView wires every view, registers this fragment on the event bus
 * (unregistered in onDetach) and builds the two hint animators. Tapping the voice card posts a
 * request; on success a 60-unit countdown starts and the show and hide animators hand off to each
 * other to roll the hint texts. The notice bar is gated by stored preferences plus an async
 * permission check, and is hidden and reported whenever the tab stops being visible.
 */
package com.zennorix.huijiao.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.chat.event.ChatTabVisibleEvent;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.AvatarAuditManager;
import com.zennorix.huijiao.manager.PushPermissionManager;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.ui.SlideBarEvent;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.UpdateTabMeEvent;
import com.zennorix.huijiao.ui.UserInfoChangeEvent;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatFragment extends MainTabFragment  {

    private SlidingTabLayout tabLayout;
    private FrameLayout verifyLayout;
    private ImageView avatarImage;
    private TextView avatarStatus;
    private View redDot;
    private ViewPager chatViewPager;
    private View noticeLayout;
    private CountDownTextView voiceCardCountDown;
    private RelativeLayout voiceCardLayout;
    private TextView voiceCardHint;
    /**
     * Two animator sets that start each other from their end listeners, so the hint texts roll one
     * after another; each is rebuilt by its init method.
     */
    private AnimatorSet showAnimator, hideAnimator;
    /**
     * Set once the notice has been shown by this fragment instance, so later showNotice calls do
     * nothing until the fragment is recreated.
     */
    private boolean noticeShown = false;
    /**
     * Last permission pair from PushPermissionManager, kept so the settings button can pass it to
     * jumpPage; both start false until a check completes.
     */
    private Boolean[] permissionStates = {false, false};

    /**
     * Index into hints of the text the next show animation will display; it runs from 0 to
     * hints.size() and is reset to 0 after the last text.
     */
    private int hintIndex = 0;
    private List<String> hints = new ArrayList<>();

    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            EventBus.getDefault().post(new ChatTabVisibleEvent());
        } else {
            // noticeLayout is null until initView has run, because the pager can call this hint
            // before the view exists.
            if (noticeLayout != null && noticeLayout.getVisibility() == View.VISIBLE) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170025, new String[]{"3"});
            }
            hiddenNotice();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (noticeLayout != null && noticeLayout.getVisibility() == View.VISIBLE) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170025, new String[]{"3"});
        }
        hiddenNotice();
    }

    @SuppressLint("CheckResult")
    public void showNotice() {
        boolean isNoticeClose = PreferenceUtil.getInstance().getBoolean("ChatFragmentNoticeClose");
        long lastShowTime = PreferenceUtil.getInstance().getLong("ChatFragmentNotice", 0);
        // The two-day limit is 24*60*60*1000*2 = 172,800,000 ms, which still fits in an int, so
        // the multiplication does not overflow.
        boolean isOverTwoDay = System.currentTimeMillis() - lastShowTime >= 24 * 60 * 60 * 1000 * 2;

        if (!(!noticeShown && (!isNoticeClose || isOverTwoDay))) {
            return;
        }


        if (noticeLayout != null) {
            // The check is asynchronous and bound to DESTROY, so the callback cannot fire after
            // the fragment is destroyed; it hops to the main thread before touching the view.
            PushPermissionManager.checkPushAndMsgPermission()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .map(permissions -> {
                        // The map step saves the raw pair for the settings button and collapses it
                        // to true only when both entries are true.
                        permissionStates = permissions;
                        return permissions[0] && permissions[1];
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            // The show time is saved only when the bar is actually displayed, and
                            // that saved time restarts the two-day window.
                            PreferenceUtil.getInstance().putLong("ChatFragmentNotice", System.currentTimeMillis());
                            noticeShown = true;
                            noticeLayout.setVisibility(View.VISIBLE);
                        }
                    }, throwable -> {
                        LogUtil.i("ChatFragment", "showNotice check permission error" + throwable.getMessage());
                    });
        }
    }

    public void closeNotice() {
        // Closing is saved permanently, but showNotice still lets the bar return once two days
        // have passed since the last show.
        PreferenceUtil.getInstance().putBoolean("ChatFragmentNoticeClose", true);
        hiddenNotice();
    }

    public void hiddenNotice() {
        if (noticeLayout == null) {
            return;
        }
        noticeLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        initViewPager(view);
        initAvatar(view);
        initSearch(view);
        EventBusHelper.register(this);

        noticeLayout = view.findViewById(R.id.layout_notice);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            closeNotice();
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170025, new String[]{"2"});
        });
        view.findViewById(R.id.btn_toSystemSettin).setOnClickListener(v -> {
            PushPermissionManager.jumpPage(getActivity(), permissionStates);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170025, new String[]{"1"});
        });

        voiceCardLayout = (RelativeLayout) view.findViewById(R.id.rl_actionbar_voice_card);
        voiceCardLayout.setOnClickListener(v -> onVoiceCardClick());

        voiceCardCountDown = (CountDownTextView) view.findViewById(R.id.tv_voice_card_countdown);
        // The countdown ends by hiding itself and making the card clickable again; this is the
        // normal way the lock set in onVoiceCardClick is released.
        voiceCardCountDown.setUnit("'");
        voiceCardCountDown.setListener(() -> {
            voiceCardCountDown.setVisibility(View.GONE);
            voiceCardLayout.setClickable(true);
        });

        voiceCardHint = (TextView) view.findViewById(R.id.tv_voice_card_hint);
        // The list is cleared first because initView can run again on the same instance when its
        // view is recreated. The five texts play in order and the last one matches the first, so
        // the card ends on its resting text.
        hints.clear();
        hints.add("一键寻找声音好友");
        hints.add("已为您置顶寻友卡片");
        hints.add("已为您发送寻友消息");
        hints.add("正在为您寻找声音好友中");
        hints.add("一键寻找声音好友");
        // 上下滚动动画
        initAnimations();

        // The audit observer is tied to this fragment, and null audits are ignored so the badge
        // keeps its last state.
        AvatarAuditManager.getInstance()
                .observe(this, audit -> {
                    if (audit != null) {
                        refreshAvatarStatus(audit);
                    }
                });
    }

    private void initAnimations() {
        initShowAnimation();
        initHideAnimation();
    }

    /**
     * 当前文案从下往上滚入屏幕，之后由隐藏动画延时3s向上滚出屏幕
     */
    public void initShowAnimation() {
        hintIndex = 0;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(voiceCardHint, "translationY", 30, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(voiceCardHint, "alpha", 0.0f, 1.0f);
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.cancel();
        }
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(animator1, animator2);
        showAnimator.setDuration(1000);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text is set when the show starts, not when it ends, so the new hint is
                // already in place while it fades in.
                voiceCardHint.setText(hints.get(hintIndex));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hintIndex++;
                // When hintIndex reaches hints.size() (5), no hide is started, so the last text
                // stays on screen and the index goes back to 0 for the next run.
                if (hintIndex < hints.size()) {
                    if (hideAnimator != null) {
                        hideAnimator.start();
                    }
                } else {
                    hintIndex = 0;
                }
            }
        });
    }

    private void initHideAnimation() {
        // Mirrors the show animation: the hint moves up 30 px and fades out. The 3 s start delay
        // is how long each hint stays readable.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(voiceCardHint, "translationY", 0, -30);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(voiceCardHint, "alpha", 1.0f, 0.0f);
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(animator1, animator2);
        hideAnimator.setDuration(1000);
        hideAnimator.setStartDelay(3000);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The chain continues only while texts remain; the check guards against a hide
                // ending after the index has run past the list.
                if(hintIndex < hints.size() && showAnimator !=null){
                    showAnimator.start();
                }
            }
        });
    }

    private void onVoiceCardClick() {
        // The card is locked right away so repeated taps cannot send duplicate requests. It is
        // unlocked on failure, on a false flag, or when the countdown finishes. A response without
        // a flag key leaves it locked.
        voiceCardLayout.setClickable(false);
        String url = ContextUtil.makeUrlAfterLogin("lovevoice/findVoice.do");

        EasyApi.Companion
                .post("userId", UserUtil.getMyUserId())
                .setUrl(url)
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onSuccess(@NotNull JSONObject o) {
                        handleResult(o);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        LogUtil.i("ChatFragment", "findVoice: fail");
                        voiceCardLayout.setClickable(true);
                    }

                    protected void handleResult(@NotNull JSONObject json) {
                        if (json.containsKey("flag")) {
                            // A true flag starts the 60-unit countdown and the hint roll together.
                            // A false flag opens a web page: the manager's edit URL when it is
                            // non-empty, otherwise Constant.voiceTagUrl.
                            if (json.getBoolean("flag")) {
                                voiceCardCountDown.setVisibility(View.VISIBLE);
                                voiceCardCountDown.setTime(60);
                                voiceCardCountDown.startTiming();
                                showAnimator.start();
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310008, new String[]{"3", "3"});
                            } else {
                                voiceCardLayout.setClickable(true);
                                if (!StringUtil.isEmpty(HonorMedalAndNewUserMarkManager.voiceLove2EditUrl)) {
                                    SingleWebPageActivity.skipWithUrl(getActivity(), HonorMedalAndNewUserMarkManager.voiceLove2EditUrl, "");
                                } else {
                                    SingleWebPageActivity.skipWithUrl(getActivity(), Constant.voiceTagUrl.toString(), "");
                                }
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310004, new String[]{"3"});
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310008, new String[]{"4", "3"});
                            }
                        }
                    }
                });

    }

    @Override
    public void unInitView() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 搜索
     *
     * @param view
     */
    private void initSearch(View view) {
        view.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toSearchActivity(v.getContext());
                NewWellatoSDKUtil.reportTimesEvent("1017-0017", null);
            }
        });
    }

    /**
     * 导航头像
     *
     * @param view
     */
    @SuppressLint("CheckResult")
    private void initAvatar(View view) {
        avatarImage = view.findViewById(R.id.iv_nav_taggle);
        verifyLayout = view.findViewById(R.id.verifyLayout);
        avatarStatus = view.findViewById(R.id.avatar_status);
        redDot = view.findViewById(R.id.iv_nav_taggle_red_dot);

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String url = "";
            if (UserUtil.getMySmallHeadUrl() != null) {
                url = UserUtil.getMySmallHeadUrl();
            }
            emitter.onNext(url);
        }).compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(s -> ImageLoader2.loadCircleImageWithUrl(s, avatarImage, false));

        // 读取本地保存的红点标记
        final String tag = "TabMeIsFirstCheckRoomDot";
        boolean isFirstCheckRoomDot = ContextUtil.getBooleanConfig(tag + UserUtil.getMyUserId(), false);
        redDot.setVisibility(isFirstCheckRoomDot ? View.VISIBLE : View.GONE);

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SlideBarEvent());
            }
        });

    }

    private void refreshAvatarStatus(AvatarAudit avatarAudit) {
        if (verifyLayout != null) {
            AvatarStatusHelper.refreshUserAvatarStatus(avatarAudit, verifyLayout, avatarImage, avatarStatus);
        }
    }


    /**
     * Tab 与 ViewPager
     *
     * @param view
     */
    private void initViewPager(View view) {
        tabLayout = view.findViewById(R.id.sliding_tablayout);
        chatViewPager = view.findViewById(R.id.chat_viewpager);
        chatViewPager.setAdapter(new ChatPageAdapter(getChildFragmentManager()));
        chatViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380002, null);
                }
            }
        });
        chatViewPager.setCurrentItem(1);
        chatViewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(chatViewPager);
        tabLayout.setCurrentTab(1);
    }

    public void setCurrentTab(int pos) {
        // Safe to call before initView: the call is ignored while tabLayout is still null.
        if (tabLayout != null) {
            tabLayout.setCurrentTab(pos);
        }
    }

    @Override
    public void onDetach() {
        EventBusHelper.unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUpdateTabMe(UpdateTabMeEvent event) {
        LogUtil.d("ivNavTaggleRedDot", "chatFragment hasNew:" + event.isHasNew());
        // The red dot follows the event; its starting state comes from the per-user flag read in
        // initAvatar.
        redDot.setVisibility(event.isHasNew() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUserInfoChangeEvent(UserInfoChangeEvent event) {
        String smallUrl = event.getSmallUrl();
        // Empty URLs are skipped, so the current avatar stays in place rather than being cleared.
        if (!FP.empty(smallUrl)) {
            ImageLoader2.loadImageWithUrl(smallUrl, avatarImage, false);
        }
    }

    /**
     * Builds its three pages once in the constructor, in the same order as the titles in
     * getPageTitle. The circles page uses show mode 3 and the current user's id.
     */
    public class ChatPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> pages;

        public ChatPageAdapter(FragmentManager fm) {
            super(fm);
            pages = new ArrayList<>();
            pages.add(new ContactsFragment());
            pages.add(new MessageFragment());
            CircleItemListFragment circleItemListFragment = CircleItemListFragment.newInstance(3, UserUtil.getMyUserIdInt());
            pages.add(circleItemListFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return pages != null ? pages.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 falls through to the third title, which matches the
            // three-page list.
            return position == 0 ? "好友" : position == 1 ? "聊天" : "圈子";
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }
    }
}
