/*
 * Runs the logged-in main screen: a four-page ViewPager (home, make-friends, dynamic, chat)
 * switched by bottom TipRadioButtons, plus a side drawer, a task entry area and live or call
 * shortcut icons. onCreate builds the views and fragments and then defers work in stages:
 * main-thread tasks after one and three seconds, background fetches, and observer and click wiring
 * on the first window focus. Intents and deep-link strings pass through checkIntent and
 * onDispatchPage, which either pick a tab and child tab with switchTab or hand off to
 * DispatchPage. Event-bus handlers and view-model observers feed room, call, badge and avatar
 * state into currentTab, inLiveRoom and the static flags that decide which bottom icon shows.
 */
package com.zennorix.huijiao.ui.maintabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothHeadset;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.abtest.AbTestHelper;
import com.zennorix.huijiao.abtest.BadgerABTest;
import com.zennorix.huijiao.adapter.MainActivityPageAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.call.task.PushTaskHandler;
import com.zennorix.huijiao.call.random.event.CallStateSyncEvent;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.StatReporter;
import com.zennorix.huijiao.chat.presenter.MessageViewModel;
import com.zennorix.huijiao.dynamic.event.ScrollToggleEvent;
import com.zennorix.huijiao.dynamic.bean.DynamicActionEvent;
import com.zennorix.huijiao.dynamic.tab.DynamicFragment;
import com.zennorix.huijiao.hotline.creation.AudioVideoSwitcher;
import com.zennorix.huijiao.hotline.creation.view.HotLineCreationActivity;
import com.zennorix.huijiao.hotline.eventbus.CallStateEvent;
import com.zennorix.huijiao.hotline.eventbus.SwitchAudioVideoEvent;
import com.zennorix.huijiao.hotline.eventbus.UserInfoUpdateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.AutoLinkManager;
import com.zennorix.huijiao.hotline.room.refactor.DearListRankManager;
import com.zennorix.huijiao.hotline.room.presenter.ExpressionPresenter;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioPublishHelper;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftConfigHelper;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListService;
import com.zennorix.huijiao.hotline.videoroom.praise.DynamicBubbleConfigProvider;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.manager.PushPermissionManager;
import com.zennorix.huijiao.message.chat.CallRelation;
import com.zennorix.huijiao.newlogin.activity.LoginIntentFactory;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.service.MyFileObserver;
import com.zennorix.huijiao.service.Push.BLPush;
import com.zennorix.huijiao.service.Push.WellatoPushBean;
import com.zennorix.huijiao.service.Push.PushPendingTask;
import com.zennorix.huijiao.service.Push.PushPendingTaskManager;
import com.zennorix.huijiao.service.thirdpartpush.PushHelper;
import com.zennorix.huijiao.service.view.PopupViewController;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.UserHeadImageEvent;
import com.zennorix.huijiao.ui.SlideBarEvent;
import com.zennorix.huijiao.ui.activity.BootReceiver;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.GifUploadEvent;
import com.zennorix.huijiao.ui.dialog.TipDialogHelper;
import com.zennorix.huijiao.ui.maintabs.bilin.BLFragment;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.OnLineViewModel;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.ui.maintabs.model.BottomTabConfig;
import com.zennorix.huijiao.ui.maintabs.net.MainApiHttp;
import com.zennorix.huijiao.ui.maintabs.video.MainActivityViewModel;
import com.zennorix.huijiao.ui.maintabs.video.VideoConfigHolder;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ViewModelFactoryProvider;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.VideoShotConfigUtils;
import com.zennorix.huijiao.utils.badger.BadgeCounter;
import com.zennorix.huijiao.utils.badger.BadgeEvent;
import com.zennorix.huijiao.utils.judge.JudgeReporter;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.db.ChatRecordStore;
import com.zennorix.huijiao.db.MessageStore;
import com.zennorix.huijiao.settings.ToneQualitySettings;
import com.zennorix.huijiao.call.random.helper.RandomCallHelper;
import com.zennorix.huijiao.areffect.ArEffectHelper;
import com.zennorix.huijiao.popUp.PopUpConfigHelper;
import com.zennorix.network.NetworkMonitor;
import com.zennorix.network.signal.SignalClient;
import com.zennorix.support.TabLiveImageView;
import com.zennorix.support.TipRadioButton;
import com.lorranex.renlera.R;
import com.yy.abtest.IConfigChangedCallback;
import com.yy.hiidostatis.api.WellatoSDK;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用的主体Activity（初次启动、已经登录）
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, DispatchPage.DispatchPageInterface {

    /**
     * Static, so it outlives this instance; written by setCanStart from the view model and read by
     * startVideoLive and showVideoIcon to choose between starting a live show and the fast-live
     * button.
     */
    public static boolean canStartVideoLive = false;
    /**
     * Set both by room events (handleRoomState) and by call events (handleCallState); while true,
     * the fast-live button stays hidden.
     */
    public static boolean inLiveRoom = false;
    /**
     * Order matches tabButtons and the ViewPager positions: 0 home, 1 make-friends, 2 dynamic, 3
     * chat.
     */
    private Fragment[] fragments;
    private Boolean[] fragmentLoaded;
    /**
     * Position of the selected page, updated in updateTabUi and saved under KEY_CURR_INDEX; it
     * indexes tabButtons directly, so it must stay within 0..3.
     */
    private int currentTab;

    /**
     * Drawer dwell tracking (drawerClosedTime, drawerTrackDone and the DynamicActionEvent reports)
     * only runs while this equals 2.
     */
    private static int sDrawerTrackState;

    private BLFragment bilinFragment;
    private MakeFriendFragment makeFriendFragment;
    private ChatFragment chatFragment;
    private DynamicFragment dynamicFragment;

    /**
     * Same order as fragments, so a ViewPager position picks its button by index.
     */
    private TipRadioButton[] tabButtons;
    private TipRadioButton tabIndex;
    private TipRadioButton tabMakeFriend;
    private TipRadioButton tabChat;
    private TipRadioButton tabDynamic;

    private RelativeLayout memberCentreButton;
    private ImageView tabPlayImage;

    private RelativeLayout fastLiveButton;
    private TabLiveImageView tabLiveImageView;

    private MyFileObserver logFileObserver;

    private PushTaskHandler pushTaskHandler;
    private MainActivityViewModel mainViewModel;
    private MessageViewModel messageViewModel;
    private TaskEntryView taskEntryView;

    private RelativeLayout likeMeTipLayout;
    private TextView likeMeTipText;

    private IConfigChangedCallback badgerConfigCallback;

    private ViewPager viewPager;
    private MainActivityPageAdapter pageAdapter;

    /**
     * Raw KEY_DISPATCH_PAGE extra of the latest intent; the task observer reads it to keep the
     * task entry shown when launched for the video page.
     */
    String intentDispatchPage;
    /**
     * Copy of intentDispatchPage that updateTabUi consumes: it clears it on the first non-dynamic
     * tab update, so the launch-page rule applies only once.
     */
    String pendingDispatchPage;

    public int getCurrentTabIndex() {
        return currentTab;
    }

    /**
     * Hides the floating popup when the system closes its dialogs because the home key was pressed
     * (reason extra "homekey"); other reasons are ignored.
     */
    class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    hidePopupFromHome();
                }
            }

        }
    }

    private SystemDialogReceiver systemDialogReceiver;
    private DrawerLayout drawerLayout;
    private BootReceiver bootReceiver;
    private NetworkMonitor networkMonitor;
    private HeadSetDetection headSetDetection;
    private EventBusHandler eventBusHandler;
    private AvatarStatusHelper drawerPanel;
    private PushPermissionManager pushPermissionChecker;
    private AudioVideoSwitcher audioVideoSwitcher;
    private String launchMode;
    /**
     * These entries go in as the first argument of buildTabIconDrawable, so they are drawn for the
     * selected and checked states; selectedTabIcons supply the default state.
     */
    private int[] normalTabIcons = new int[] {
        R.drawable.ic_tab_video,
        R.drawable.homediscover,R.drawable.home_dynamic_press, R.drawable.homemeselected};
    private int[] selectedTabIcons = new int[] {
        R.drawable.ic_tab_video_selected,
        R.drawable.home_makefriend,R.drawable.home_dynamic, R.drawable.homeme};

    /**
     * Indexed like tabButtons, so the chat title goes to the last button.
     */
    private String[] tabTitles = new String[] {"首页", "交友", "动态", "聊天"};
    /**
     * Start time of the current drawer dwell measurement, set when the drawer closes or the
     * activity resumes while tracking is on.
     */
    private long drawerClosedTime = 0L;
    /**
     * False while a dwell report is pending; each report path sets it back to true so only one
     * report goes out per measurement.
     */
    private boolean drawerTrackDone = true;

    /**
     * Placeholder until a saved state is restored; only initFragments overwrites it.
     */
    private int savedTabIndex = 99; // 99错误数字
    public int tabPlayIconRes = R.drawable.tab_btn_liveroom1;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path no views or view models are created; onResume still null-checks
        // mainViewModel, which stays null here.
        if (handleLogoutAction(getIntent())) {
            return;
        }

        // Starts the OnLineViewModel data fetch before the layout is even set.
        getOnlineData();//云控数据
        launchMode = getIntent().getStringExtra("launchMode");

        setNoTitleBar();
        setContentView(R.layout.activity_main);

        pushTaskHandler = new PushTaskHandler(this);
        fastLiveButton = findViewById(R.id.fast_live_btn);
        taskEntryView = findViewById(R.id.task_entry_view);
        tabIndex = findViewById(R.id.tab_index);
        tabMakeFriend = findViewById(R.id.tab_make_friend);
        tabChat = findViewById(R.id.tab_chat);
        tabDynamic = findViewById(R.id.tab_dynamic);
        tabPlayImage = findViewById(R.id.tab_play);
        tabLiveImageView = findViewById(R.id.tab_live_image_view);
        likeMeTipLayout = findViewById(R.id.likeMeTipLayout);
        likeMeTipText = findViewById(R.id.like_me_tip);

        viewPager = findViewById(R.id.viewPager);
        // Keeps two neighbours alive at start; switchTab raises this to 3, after which all four
        // pages stay in memory.
        viewPager.setOffscreenPageLimit(2);

        pageAdapter = new MainActivityPageAdapter(new Fragment[0], getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll callback resets the child tab, so a page reached by swiping opens its
                // first child tab; switchTab sets the index right before it changes page.
                childTabIndex = 0;
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager reports only real page changes, so setting the page that is already
                // current does not reach onTabSelected.
                MainActivity.this.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mainViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        // The message view model needs a factory from ViewModelFactoryProvider; the main view
        // model uses the default one.
        messageViewModel = ViewModelProviders.of(this,
            ViewModelFactoryProvider.provideMessageViewModel(this)).get(MessageViewModel.class);

        // Must run before fragments start, so push signals that arrive early are sent to
        // BLPush.onPush.
        placeHoldSignal();
        initFragments(savedInstanceState);

        // Splits startup into main-thread tasks delayed one and three seconds and background
        // batches, to keep onCreate short.
        initDelayedTasks();      // 延迟初始化

        UserUtil.saveLaunchTimes();

        LoginHelper.getAnticode();
    }

    /**
     * Only on Huawei devices: registers a config listener for the badger layer that reports the
     * layer event on each change. The callback is kept in a field so onDestroy can remove it, and
     * registration errors are only logged.
     */
    private void initBadgerAbTest() {
        if (ClickUtil.isHuaweiDevice()) {
            badgerConfigCallback = (o, i) -> {
                LogUtil.l("IConfigChangedCallback json = " + o + ",errorCode = " + i);
                AbTestHelper.reportLayerEvent("renlera_android_badger_new");
            };
            try {
                AbTestHelper.addConfigChangedListener("renlera_android_badger_new", badgerConfigCallback);
            } catch (Exception e) {
                LogUtil.e("MainActivityTAG", "initBadgerABTest error : " + e.getMessage());
            }
        }
    }

    /**
     * Fetches cloud-controlled data on a new plain thread through the activity-scoped
     * OnLineViewModel, so the same instance is shared with anything else in this activity that
     * asks for it.
     */
    public void getOnlineData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnLineViewModel liveViewModel = ViewModelProviders.of(MainActivity.this).get(OnLineViewModel.class);
                liveViewModel.firstGetData();
            }
        }).start();
    }

    /**
     * Makes the first-focus setup in onWindowFocusChanged run once per activity instance.
     */
    private boolean focusHandled;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!focusHandled) {
                focusHandled = true;
                AudioEffectHelper.getInstance();
                observeViewModels();
                LogUtil.i("MainActivityTAG", "postIdleRunnableToMainThread");
                // Waits for the main thread to go idle before the push SDK init, so it does not
                // compete with the first frames.
                TaskExecutor.postIdleRunnableToMainThread(() -> {
                    LogUtil.i("MainActivityTAG", "PushHelper.init");
                    PushHelper.init();
                });

                // Reports tab position 0 once, after the first focus.
                reportTabClick(0);
                // 设置 Media Stream 为音乐
                setVolumeControlStream(AudioManager.STREAM_MUSIC);

                tabIndex.setOnClickListener(this);
                tabMakeFriend.setOnClickListener(this);
                tabChat.setOnClickListener(this);
                tabDynamic.setOnClickListener(this);
                tabPlayImage.setOnClickListener(this);
                tabLiveImageView.setOnClickListener(this);
                fastLiveButton.setOnClickListener(this);
                tabLiveImageView.setTabPlay(tabPlayImage);
                // Runs once after the first layout pass and then removes itself; if
                // HeartGuardConfig asks for it, it opens the voice card web page right away.
                tabIndex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (HeartGuardConfig.gotoLovePage()) {
                            DispatchPage.turnWebPage(MainActivity.this, Constant.voiceCardUrl.toString());
                        }
                        tabIndex.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // 华为平台 ABTest 分层
                initBadgerAbTest();
            }
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void observeViewModels() {
        // Null emissions are skipped, so the static flag keeps its last value.
        mainViewModel.getCanStartLiveData().observe(this, canStartVideoLive -> {
            if (canStartVideoLive != null) {
                setCanStart(canStartVideoLive);
            }
        });
        // The room id comes from getRandomVideoRoom, which the fast-live button and startVideoLive
        // both call; each emission reports a stat, tags the entry source and opens that video
        // room.
        mainViewModel.getRandomVideo().observe(this, roomId -> {
            // 视频首页点
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_RANDOM_ENTER, new String[]{roomId + ""});
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.VIDEO_RADOM);
            UiNavigator.enterVideoRoom(MainActivity.this, false, roomId);
        });

        // Asks for the sample business config; its result is not observed here.
        mainViewModel.getRenleRaSampleBizConfig();

        mainViewModel.getTaskInfo().observe(this, taskInfo -> {
            if (taskInfo != null) {
                // 第一次进入APP，只显示任务区
                if (currentTab == 0) {
                    taskEntryView.setVisibility(true);
                    hideAudioAndVideoIcon();
                }

                // When the activity was launched for the video page, the task entry is marked
                // visible through setVisibilityOnly.
                if (!TextUtils.isEmpty(intentDispatchPage)
                    && "mevoice://video/page".equals(intentDispatchPage)) {
                    taskEntryView.setVisibilityOnly(true);
                }

                // first is the page to dispatch on tap and second is the bubble text.
                String taskPage = taskInfo.first;
                String taskMessage = taskInfo.second;

                LogUtil.x("mTaskEntryView = " + taskEntryView.isVisibility());
                LogUtil.x("mTaskEntryView#message = " + taskMessage);
                // INVISIBLE rather than GONE, so the bubble keeps its space in the layout when
                // there is no message.
                if (TextUtils.isEmpty(taskMessage)) {
                    taskEntryView.setTaskBubbleVisibility(View.INVISIBLE);
                } else {
                    taskEntryView.setTaskBubbleText(taskMessage);
                    taskEntryView.setTaskBubbleVisibility(View.VISIBLE);
                }

                // Replaced on every emission, so a tap always uses the latest task page; an empty
                // page makes the tap do nothing.
                taskEntryView.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(taskPage)) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TASK_ENTRY_CLICK, new String[0]);
                        DispatchPage.turnPage(MainActivity.this, taskPage);
                    }
                });
            }
        });

        mainViewModel.getAvatarAuditLD().observe(this, avatarAudit -> refreshAvatarAudit(avatarAudit));
        // today is read when the value arrives and saved once the animation ends. A null state
        // counts as 0, and a count of 0 shows nothing.
        messageViewModel.getLikeCountLiveData().observe(this, needTip -> {
                int today = Calendar.getInstance().get(Calendar.DATE);
                int count = 0;
                if (needTip != null) {
                    count = needTip.totalCount;
                }
                LogUtil.i("MainActivityTAG", "count = " + count);
                if (count != 0) {
                    // Example: on a 3x density screen 50 dp is 150 px; after 2000 ms the tip
                    // slides down by that much and fades out over 300 ms.
                    int height = DensityUtil.dp2px(MainActivity.this, 50);
                    likeMeTipLayout.setVisibility(View.VISIBLE);
                    likeMeTipText.setText(count + "个人喜欢了你");

                    // 动画
                    likeMeTipLayout.animate()
                        .translationY(height) // 向下滑动的距离
                        .alpha(0f) // 渐变为透明
                        .setDuration(300) // 动画持续时间
                        .setStartDelay(2000) //展示2秒后再执行
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // 动画结束后隐藏视图
                                likeMeTipLayout.setVisibility(View.GONE);
                                // Translation and alpha are reset after hiding, so the next
                                // showing starts from the original place and is fully opaque.
                                likeMeTipLayout.setTranslationY(0);
                                likeMeTipLayout.setAlpha(1.0f);
                                // 显示后持久化
                                PreferenceUtil.getInstance().putBoolean("KEY_IS_SHOW_LIKE_ME_TIP" + UserUtil.getMyUserId(), true);
                                PreferenceUtil.getInstance().putInt("KEY_SHOW_LIKE_ME_DAY" + UserUtil.getMyUserId(), today);
                            }
                        })
                        .start();
                }
            }
        );

        // The emitted value is ignored; refreshChatTabNum recomputes the total from the current
        // value of every source.
        messageViewModel.getVisitorRecordLiveData().observe(this, visitorRecord -> {
            refreshChatTabNum();
        });
        messageViewModel.getAttentionMeCountRecordLiveData().observe(this, attentionMeCountRecord -> {
            refreshChatTabNum();
        });

        messageViewModel.getTempMsgInfoLiveData().observe(this, tempMessageListState -> {
            refreshChatTabNum();
        });

        // Once-per-day rule: only the day of the month is stored and compared. Example: shown on
        // the 5th, so 5 is stored; on the 6th, 6 != 5 clears the shown flag and the query below
        // runs with true.
        int showLikeMeTipDay = PreferenceUtil.getInstance().getInt("KEY_SHOW_LIKE_ME_DAY" + UserUtil.getMyUserId());

        int dayOfMonth = Calendar.getInstance().get(Calendar.DATE);
        if (dayOfMonth != showLikeMeTipDay) {
            PreferenceUtil.getInstance().putBoolean("KEY_IS_SHOW_LIKE_ME_TIP" + UserUtil.getMyUserId(), false);
        }

        boolean isShowLikeMeTip = PreferenceUtil.getInstance().getBoolean("KEY_IS_SHOW_LIKE_ME_TIP" + UserUtil.getMyUserId(), false);
        LogUtil.i("MainActivityTAG", "dayOfMonth = " + dayOfMonth + " showLikeMeTipDay = " + showLikeMeTipDay + " isShowLikeMeTip = " + isShowLikeMeTip);
        // The query gets true exactly when the tip has not been shown on this day.
        if (!isShowLikeMeTip) {
            messageViewModel.getLikeMeCountList(true);
        } else {
            messageViewModel.getLikeMeCountList(false);
        }
        messageViewModel.getVisitorRecordStatus();
    }

    /**
     * Sends the audit result to the drawer and to the home fragment; either may still be null,
     * since the drawer is only built one second after creation.
     */
    private void refreshAvatarAudit(AvatarAudit avatarAudit) {
        if (drawerPanel != null) {
            drawerPanel.refreshUserAvatarStatus(avatarAudit);
        }
        if (bilinFragment != null) {
            bilinFragment.setAvatarAudit(avatarAudit);
        }
    }

    /**
     * Inflates the drawer from its ViewStub. After inflation the stub leaves the view tree, so
     * findViewById returns null and any later call skips the block.
     */
    private void initMemberCentre() {
        ViewStub viewStub = findViewById(R.id.nav_view_stub);

        LogUtil.d("MainActivityTAG", "init MemberCentre page .");
        if (viewStub != null) {
            viewStub.setVisibility(View.VISIBLE);
            memberCentreButton = findViewById(R.id.btn_member_centre);

            memberCentreButton.setOnClickListener(this);

            initDrawer();
            // Resumes the drawer panel right away because onResume may already have run before
            // this delayed init.
            resumeDrawer();

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_CENTRE_INIT, null);
        }
    }

    /**
     * A new manager is made on each call; errors from the check are swallowed, and onDestroy
     * releases the manager.
     */
    private void checkPushPermission() {
        pushPermissionChecker = new PushPermissionManager(this, true);

        try {
            pushPermissionChecker.checkPushPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_CURR_INDEX", currentTab);
        outState.putInt("KEY_TAB_PLAY_CURR_SRC", tabPlayIconRes);
        if (bilinFragment != null && bilinFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "KEY_FRAGMENT_INDEX", bilinFragment);
        }

        if (makeFriendFragment != null && makeFriendFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "KEY_MAKE_FRIEND", makeFriendFragment);
        }

        if (chatFragment != null && chatFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "KEY_FRAGMENT_CHAT", chatFragment);
        }

        if (dynamicFragment != null && dynamicFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "KEY_FRAGMENT_DYNAMIC", dynamicFragment);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the fragment lazily once; initFragments calls these getters after restoring, so
     * restored instances are reused and only missing ones are made again.
     */
    public BLFragment getBLFragment() {
        if (bilinFragment == null) {
            bilinFragment = BLFragment.newInstance();
        }
        return bilinFragment;
    }

    public MakeFriendFragment getMakeFriendFragment() {
        if (makeFriendFragment == null) {
            makeFriendFragment = MakeFriendFragment.newInstance();
        }
        return makeFriendFragment;
    }

    public DynamicFragment getmDynamicFragment() {
        if (dynamicFragment == null) {
            dynamicFragment = DynamicFragment.newInstance();
        }
        return dynamicFragment;
    }

    public ChatFragment getChatFragment() {
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance();
        }
        return chatFragment;
    }

    @SuppressLint("CheckResult")
    private void initFragments(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            LogUtil.d("MainActivityTAG", "savedInstanceState != null ");
            bilinFragment = (BLFragment) getSupportFragmentManager().getFragment(savedInstanceState, "KEY_FRAGMENT_INDEX");
            makeFriendFragment = (MakeFriendFragment) getSupportFragmentManager().getFragment(savedInstanceState, "KEY_MAKE_FRIEND");
            chatFragment = (ChatFragment) getSupportFragmentManager().getFragment(savedInstanceState, "KEY_FRAGMENT_CHAT");
            dynamicFragment = (DynamicFragment) getSupportFragmentManager().getFragment(savedInstanceState, "KEY_FRAGMENT_DYNAMIC");
            // Falls back to the home tab when the key is missing.
            savedTabIndex = savedInstanceState.getInt("KEY_CURR_INDEX", 0);
            currentTab = savedTabIndex;
            // showPlayIcon depends on currentTab, so currentTab is assigned just before this.
            showPlayIcon();
        }
        // 初始化 fragment
        fragments = new Fragment[] {getBLFragment(),  getMakeFriendFragment(), getmDynamicFragment(), getChatFragment()};
        pageAdapter.upData(fragments);
        fragmentLoaded = new Boolean[] {true, true, true, true};
        // 初始化 tab
        tabButtons = new TipRadioButton[] {tabIndex, tabMakeFriend, tabDynamic, tabChat};
        // 设置tab icon
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setChecked(false);
            tabButtons[i].refreshIcon(buildTabIconDrawable(normalTabIcons[i], selectedTabIcons[i]));
            tabButtons[i].refreshText(tabTitles[i]);
        }
        // Only the restored or default tab is checked after the loop clears all four.
        tabButtons[currentTab].setChecked(true);

        viewPager.setCurrentItem(currentTab, false);

        LogUtil.d("MainActivityTAG", "initFragment end");
        // Runs after the fragments and pager exist, because a dispatch page may switch tabs.
        checkIntent(getIntent());
        // May replace the built-in icons set above with downloaded ones.
        loadBottomTabConfig();
    }

    /**
     * childTabIndex is stored before the page change so onTabSelected passes it to the chat or
     * make-friends fragment; the page changes without a scroll animation.
     */
    private void switchTab(int position, int idx) {
        LogUtil.d("MainActivityTAG", "switchFragment index:" + position + ", childIndex = " + idx);
        childTabIndex = idx;
        // Raising the limit to 3 keeps all four pages alive once the user has switched tabs by tap
        // or dispatch.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Called for each page change: updates the bottom icons and task entry first, then tells the
     * chosen fragment its child tab, then sets the checked button and broadcasts
     * ScrollToggleEvent(false).
     */
    private void onTabSelected(int position) {
        Fragment fragment = fragments[position];

        updateTabUi(position);

        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).showNotice();
            ((ChatFragment) fragment).setCurrentTab(childTabIndex);
        }

        if (fragment instanceof MakeFriendFragment) {
            MakeFriendFragment makeFriendFragment = (MakeFriendFragment) fragment;
            makeFriendFragment.setCurrentTab(childTabIndex);
            // The make-friends list refreshes each time that tab is entered from another one.
            // Example: 0 to 1 refreshes, 1 to 3 sets the flag, 3 to 1 refreshes again.
            if (makeFriendListPending) {
                makeFriendListPending = false;
                makeFriendFragment.refreshVideoList();
            }
        } else {
            makeFriendListPending = true;
        }

        for (TipRadioButton tipRadioButton : tabButtons) {
            tipRadioButton.setChecked(false);
        }
        tabButtons[position].setChecked(true);

        EventBusHelper.post(new ScrollToggleEvent(false));
    }

    /**
     * Decides what shows above the bottom bar for the new tab. The dynamic tab hides the task
     * entry and all play icons. Other tabs first settle the task entry, either by the one-time
     * launch-page rule or by taskEntryView's callback, and then pick between the live shortcut,
     * the task entry and the play icon.
     */
    private void updateTabUi(int position) {
        currentTab = position;
        LogUtil.x("currentTabIndex = " + currentTab);

        if (position == 2) {
            // 动态的特定逻辑
            taskEntryView.setVisibility(View.GONE);
            hideAudioAndVideoIcon();
        } else {
            LogUtil.x("dispatchPage = " + pendingDispatchPage + " mTaskEntryView.isVisibility() = " + taskEntryView.isVisibility());
            // Only for a launch to the video page while the task entry is visible: the entry shows
            // on tab 0 only and replaces the play icons there.
            if (!TextUtils.isEmpty(pendingDispatchPage)
                && "mevoice://video/page".equals(pendingDispatchPage)
                && taskEntryView.isVisibility()) {
                taskEntryView.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
                if (currentTab == 0) {
                    hideAudioAndVideoIcon();
                }
            } else {
                // The task entry view reports whether it shows for this tab; shown means the play
                // icons are hidden, otherwise the play icon for this tab returns.
                taskEntryView.onClickVisibility(currentTab, visibility -> {
                    LogUtil.x("visibility = " + visibility);
                    if (visibility) {
                        hideAudioAndVideoIcon();
                    } else {
                        showPlayIcon();
                    }
                });
            }

            LogUtil.x("isTabLiveBtnVisible = " + Constant.isTabLiveBtnVisible);
            LogUtil.x("taskSystemVisibility = " + Constant.taskSystemVisibility);
            pendingDispatchPage = "";

            // isTabLiveBtnVisible is true while in a room or a call. The live shortcut then shows
            // on every tab except tab 0 when the task entry is visible there.
            if (Constant.isTabLiveBtnVisible) {
                if (!taskEntryView.isVisibility()) {
                    tabLiveImageView.setVisibility(View.VISIBLE);
                } else {
                    tabLiveImageView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                }

                // 图标可见但没有头像时，重新加载主播头像
                if (tabLiveImageView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tabLiveImageView.getAnchorHeaderUrl())) {
                    RoomUser host = RoomData.getInstance().getHost();
                    if (host != null) {
                        tabLiveImageView.enterTheLiveRoom(host.getSmallHeadUrl(), true);
                    }
                }
            } else if (position == 0 && Constant.taskSystemVisibility) {
                hideAudioAndVideoIcon();
                taskEntryView.setVisibility(true);
            } else {
                showPlayIcon();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_index:
                // 首页
                pendingTab = 0;
                switchTab(pendingTab, 0);
                reportTabClick(pendingTab);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TAB_INDEX_CLICK, new String[0]);
                break;
            case R.id.tab_make_friend:
                // 交友
                pendingTab = 1;
                switchTab(pendingTab,0);
                reportTabClick(pendingTab);
                if(makeFriendFragment != null){
                    makeFriendFragment.updateList();
                }
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TAB_MAKE_FRIEND_CLICK, new String[0]);
                break;
            case R.id.tab_dynamic:
                // 动态
                pendingTab = 2;
                switchTab(pendingTab, 0);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TAB_DYNAMIC_CLICK, null);
                break;
            case R.id.tab_chat:
                // 聊天
                pendingTab = 3;
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TAB_CHAT_CLICK, null);
                switchTab(pendingTab, 1);
                reportTabClick(pendingTab);
                break;
            case R.id.tab_play: // 主页开播按钮
                onLiveButtonClick();
                break;
            // Three cases: during a call it reopens the call, outside a room it acts like the play
            // button, and inside a room it reopens that room from whatever activity is in front.
            case R.id.tab_live_image_view:
                if (tabLiveImageView.isCalling()) {
                    handleCallClick();
                } else {
                    if (!tabLiveImageView.isEnterRoom()) {
                        onLiveButtonClick();
                    } else {
                        // Starts the room from the foreground activity rather than this one;
                        // nothing happens when there is none.
                        Activity activity = BLHJApplication.app.getForegroundActivity();
                        if (activity != null) {
                            AudioRoomActivity.skipAudioRoom(activity, tabLiveImageView.getRoomIds(), RoomData.getInstance().isHost(), RoomData.getInstance().isVideoRoom());
                        }
                    }
                }
                break;
            // The room id comes back through the getRandomVideo observer, which opens the room.
            case R.id.fast_live_btn:
                if (mainViewModel != null) {
                    mainViewModel.getRandomVideoRoom();
                }
                break;
        }
    }

    /**
     * Updates the static flag and then the icons: on tab 0 a visible task entry hides all icons,
     * on the dynamic tab the icons are left as they are, and other tabs get the play icon.
     */
    public void setCanStart(boolean canStartVideoLive) {
        MainActivity.canStartVideoLive = canStartVideoLive;
        // 设置开播状态
        if (currentTab == 0) {
            if (tabtabIndexVisibilityIsZero()) {
                LogUtil.x("hideAudioAndVideoIcon");
                hideAudioAndVideoIcon();
            } else {
                showPlayIcon();
            }
        } else if (currentTab != 2) {
            showPlayIcon();
        }
    }

    /**
     * True when the task entry view is VISIBLE.
     */
    private boolean tabtabIndexVisibilityIsZero() {
        return taskEntryView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only PHONE and REQUEST relations act: PHONE reopens the direct call if the network check
     * passes, REQUEST reopens random-call matching; other relations do nothing.
     */
    private void handleCallClick() {
        CallRelation callRelation = getCallStatus();

        if (callRelation == CallRelation.PHONE) {
            // 通话态点击进入
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CALL_ICON_CLICK, new String[]{"2"});

            if (!ContextUtil.checkNetworkConnection(true)) {
                return;
            }
            CallActivity.skipDirectCall(this, CallSession.currentCallTargetUserId(), 0);
        } else if (callRelation == CallRelation.REQUEST) {
            // 匹配态点击进入
            UiNavigator.skip2RandomCall(MainActivity.this, "1");
        }
    }

    public CallRelation getCallStatus() {
        return CallHistoryManager.getInstance().getCallRelation(CallSession.currentCallTargetUserId());
    }

    /**
     * 开播按钮
     */
    private void onLiveButtonClick() {
        if (ContextUtil.checkNetworkConnection(true)) {
            if (currentTab == 0 || currentTab == 2) {
                startVideoLive();
            } else if (makeFriendFragment != null && makeFriendFragment.isVideoTabShow()) {
                startVideoLive();
            } else {
                UiNavigator.toStartAudioLive(MainActivity.this, null);
            }
        }
    }

    /**
     * 开始视频直播
     */
    private void startVideoLive() {
        if (canStartVideoLive) {
            // 视频首页开播确认点
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_LIVE_START_CLICK, new String[0]);
            UiNavigator.toStartVideoLive(MainActivity.this);
        } else {
            if (mainViewModel != null) {
                mainViewModel.getRandomVideoRoom();
            }
        }
    }

    /**
     * Audio mode always shows the play image and never the fast-live button.
     */
    public void showAudioIcon() {
        fastLiveButton.setVisibility(View.GONE);
        tabPlayImage.setImageResource(R.drawable.tab_btn_live_copy);
        tabPlayImage.setVisibility(View.VISIBLE);
    }

    /**
     * With canStartVideoLive the play image shows; without it the fast-live button shows instead,
     * unless inLiveRoom is set.
     */
    public void showVideoIcon() {
        // 可开播时显示开播按钮，否则在不在房间内时显示快速开播
        tabPlayImage.setImageResource(R.drawable.tab_btn_liveroom1);
        if (canStartVideoLive){
            fastLiveButton.setVisibility(View.GONE);
            tabPlayImage.setVisibility(View.VISIBLE);
        }else {
            fastLiveButton.setVisibility(inLiveRoom ? View.GONE : View.VISIBLE);
            tabPlayImage.setVisibility(View.GONE);
        }
    }

    /**
     * Tab 1 picks audio or video by the make-friends child tab; every other tab uses the video
     * icon.
     */
    public void showPlayIcon() {

        if (currentTab != 1) {
            showVideoIcon();
        } else {
            if (makeFriendFragment != null && makeFriendFragment.isVideoTabShow()) {
                showVideoIcon();
            } else {
                showAudioIcon();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void hideAudioAndVideoIcon() {
        fastLiveButton.setVisibility(View.GONE);
        tabPlayImage.setVisibility(View.GONE);
        LogUtil.i("isTabLiveBtnVisible = " + Constant.isTabLiveBtnVisible);
        tabLiveImageView.setVisibility(View.GONE);
    }

    /**
     * Room enter and exit both end here. Entering hides fast-live and shows the host avatar when
     * the host is known. Leaving clears the flags and, away from tab 0, re-shows the play icon
     * after 700 ms; on tab 0 the icon is not restored here.
     */
    private void handleRoomState(boolean isEnterRoom) {
        if (makeFriendFragment != null && isEnterRoom){
            makeFriendFragment.updateList();
        }
        MainActivity.inLiveRoom = isEnterRoom;
        if (MainActivity.inLiveRoom) {
            fastLiveButton.setVisibility(View.GONE);
        } else if (currentTab != 0){
            fastLiveButton.postDelayed(this::showPlayIcon, 700L);
        }

        if (isEnterRoom) {
            RoomUser host = RoomData.getInstance().getHost();
            if (host != null) {
                tabLiveImageView.enterTheLiveRoom(host.getSmallHeadUrl(), true);
                // The live-button flag is set only when a host is known, so entering a room
                // without host data leaves it unchanged.
                Constant.isTabLiveBtnVisible = true;
            }
        } else {
            tabLiveImageView.exitTheLiveRoom();
            Constant.isTabLiveBtnVisible = false;
        }
    }

    /**
     * Calls share inLiveRoom and isTabLiveBtnVisible with rooms, so ending a call clears them even
     * if a room is still active; CallSession.inCall is kept in step.
     */
    private void handleCallState(boolean isEnterCall) {
        MainActivity.inLiveRoom = isEnterCall;
        if (MainActivity.inLiveRoom) {
            fastLiveButton.setVisibility(View.GONE);
        } else if (currentTab != 0){
            fastLiveButton.postDelayed(this::showPlayIcon, 700);
        }
        if (makeFriendFragment != null && MainActivity.inLiveRoom){
            makeFriendFragment.updateList();
        }
        if (isEnterCall) {
            CallSession.inCall = true;
            tabLiveImageView.enterTheLiveRoom(CallSession.getTargetAvatar(), false);
            Constant.isTabLiveBtnVisible = true;
        } else {
            CallSession.inCall = false;
            tabLiveImageView.exitTheLiveRoom();
            Constant.isTabLiveBtnVisible = false;
        }
    }

    /**
     * Starts true so the first entry into make-friends through a page change refreshes its list.
     */
    private boolean makeFriendListPending = true;
    /**
     * Child tab for the next onTabSelected; written by switchTab and cleared by scroll callbacks.
     */
    private volatile int childTabIndex = 0;
    private void placeHoldSignal() {
        // Registers BLPush.onPush as the SignalClient holder for push signals.
        SignalClient.placeHold(BLPush::onPush);
    }

    /**
     * Releases the handlers, views, receivers, file observer and AB-test listener made during
     * startup; each is null-checked because creation may have stopped early or the delayed setup
     * may not have run.
     */
    @Override
    protected void onDestroy() {
        if (pushTaskHandler != null) {
            pushTaskHandler.release();
        }
        if (taskEntryView != null) {
            taskEntryView.onDestroy();
        }
        unregisterReceivers();
        if (pushPermissionChecker != null) {
            pushPermissionChecker.release();
            pushPermissionChecker = null;
        }
        if (logFileObserver != null) {
            logFileObserver.stopWatching();
        }
        if (badgerConfigCallback != null) {
            AbTestHelper.removeConfigChangedListener(badgerConfigCallback);
        }

        AutoLinkManager.clear();
        super.onDestroy();
    }

    /**
     * Last tab chosen by a bottom-bar tap.
     */
    int pendingTab = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("MainActivityTAG", "onNewIntent:" + intent);
        setIntent(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//启动动画，从alpha0变alpha1，效果是慢慢的显示
        if (handleLogoutAction(intent)) {
            return;
        }
        checkIntent(intent);
    }

    /**
     * 处理退出登录的动作
     */
    private boolean handleLogoutAction(Intent intent) {
        String action = intent.getStringExtra("action");
        if ("LOGOUT_CURRENT_ACCOUNT".equals(action)) {
            LogUtil.d("MainActivityTAG", "toLoginPageIfLogout true");
            startActivity(LoginIntentFactory.getLoginIntent(MainActivity.this));
            finish();
            return true;
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Activity act: activities) {
            if (!(act instanceof CallActivity) && !(act instanceof AudioRoomActivity)
                && !(act instanceof HotLineCreationActivity) && !(act instanceof MainActivity)) {
                    act.finish();
            }
        }

        if (UserUtil.getMyUserIdInt() == 0) {
            startActivity(LoginIntentFactory.getLoginIntent(MainActivity.this));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                DispatchInfo info = (DispatchInfo) data.getSerializableExtra("DISPATCH_INFO");
                if (info != null) {
                    DispatchPage.turnPage(MainActivity.this, info);
                }
            }
        }
    }

    /**
     * 当用户选择一个 TAB 时，上报被选择的 TAB
     * @param position Tab 在屏幕中顺序
     */
    private void reportTabClick(int position) {
        if (position < 0 || position >= TabStatCodes.codes.length) {
            return;
        }

        String code = null;
        switch (position) {
            case 0:
                code = "20013451";
                break;
            case 1:
                code = "20013459";
                break;
            case 2:
                code = "20013461";
                break;
            case 3:
                code = "20013457";
                break;
            default:
                break;
        }

        JudgeReporter.reportJudge(code, 0, null);
    }

    @Override
    public void onDispatchPage(String page) {
        LogUtil.d("MainActivityTAG", (launchMode == null ? "onDispatchPage:" : "[YYPush Track] onDispatchPage:") + page);

        // The link is normalised before the empty check and the prefix tests.
        page = DispatchPage.replaceRenleRa2MeVoice(page);

        if (StringUtil.isEmpty(page)) {
            return;
        }
        if (page.startsWith("mevoice://home/page")) {
            switchTab(0, 0);
        } else if (page.startsWith("mevoice://chat/message")) {
            switchTab(3, 1);
        } else if (page.startsWith("mevoice://chat/friends")) {
            switchTab(3, 0);
        } else if (page.startsWith("mevoice://live/hotlineList")) {
            switchTab(1, 1);
        } else if (page.startsWith("mevoice://video/page")) {
            switchTab(1, 0);
        } else if (page.startsWith("mevoice://dynamic/square")) {
            switchTab(2, 0);
        } else if (page.startsWith("mevoice://chat/phonecall")) {
            PushPendingTaskManager.getInstance().addTask("mevoice://chat/phonecall",
                new PushPendingTask(page, false, StringUtil.urlSplit(page)));
        } else if (page.startsWith("http") || page.startsWith("mevoice://web?url=")) {
            DispatchPage.turnWebPage(this, page);
        } else if ("mevoice://user_profile/complete?isUploadAvatar=1".equals(page)) {
            // 完善资料页页面曝光
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.PROFILE_COMPLETE_SHOW,
                new String[]{String.valueOf(UserUtil.getMySex()), "5"});
            DispatchPage.turnActivityPage(this, page);
        } else {
            DispatchPage.turnActivityPage(this, page);
        }

        // After the dispatch, when the main thread next goes idle, a task one second later
        // re-posts CallStateEvent(true) if a room is entered, so the room shortcut is restored;
        // returning false removes the idle handler after one run.
        Looper.myQueue().addIdleHandler(() -> {
            TaskExecutor.postToMainThread(() -> {
                if (RoomData.getInstance().isEnterRoomSuccess()) {
                    EventBusHelper.post(new CallStateEvent(true));
                }
            }, 1000);

            return false;
        });
    }

    /**
     * Sums the chat unread count, visitors and follows for the app badge. With a message list,
     * that list replaces the temp message list in the count and only the badge changes; without
     * one, the total also goes to the chat tab's red number on the main thread. Example: notes
     * worth 3 and 2, 4 visitors and 1 follow give 10.
     */
    public void updateChatTabNum(final MessageViewModel.MessageListState messageList) {
        int size = 0;

        boolean hasMessageList = messageList != null;
        if (hasMessageList) {
            size += countUnreadMessages(messageList);
        }
        if (messageViewModel != null) {
            if (messageViewModel.getTempMsgInfoLiveData() != null && !hasMessageList) {
                size += countUnreadMessages(messageViewModel.getTempMsgInfoLiveData().getValue());
            }
            if (messageViewModel.getVisitorRecordLiveData() != null &&
                messageViewModel.getVisitorRecordLiveData().getValue() != null) {
                size += messageViewModel.getVisitorRecordLiveData().getValue().visitorNum;
            }

            if (messageViewModel.getAttentionMeCountRecordLiveData() != null &&
                messageViewModel.getAttentionMeCountRecordLiveData().getValue() != null) {
                size += messageViewModel.getAttentionMeCountRecordLiveData().getValue().totalCount;
            }
        }

        updateBadger(size);
        LogUtil.d("MainActivityTAG", "updateChatTabNum num = " + size + "," + badgeNum + "," + badgeDirty);
        if (!hasMessageList && tabChat != null) {
            int finalSize = size;
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    tabChat.updateRedNum(finalSize);
                }
            });
        }
    }

    /**
     * Adds infoNum over all notes, except those with relation 18 and those aimed at users -1002
     * and -1003; a null or empty list counts 0.
     */
    private int countUnreadMessages(MessageViewModel.MessageListState messageList) {
        int count = 0;
        if (messageList != null && !FP.empty(messageList.notes)) {
            for (MessageNote note : messageList.notes) {
                // 跳过特定关系和特定用户的未读数
                if (note.getRelation() != 18 &&
                    note.getTargetUserId() != -1002 &&
                    note.getTargetUserId() != -1003) {
                    count += note.getInfoNum();
                }
            }
        }
        return count;
    }

    private void refreshChatTabNum() {
        updateChatTabNum(null);
    }

    /**
     * badgeDirty starts true, so the first updateBadger call writes the badge even when the count
     * equals the starting 0.
     */
    int badgeNum = 0;
    boolean badgeDirty = true;

    /**
     * Writes the launcher badge only when the count changes or is dirty: Huawei devices go through
     * the BadgerABTest module, others through BadgeCounter. On an exception the stored count is
     * not updated, so the next call tries again.
     */
    private void updateBadger(int num) {
        try {
            if (badgeNum != num || badgeDirty) {
                LogUtil.d("MainActivityTAG", "MainActivity updateBadger num = " + num
                    + ",currentBadgeNum = " + badgeNum);

                if (ClickUtil.isHuaweiDevice()) {
                    // 华为平台分层控制
                    com.duowan.mobile.main.kinds.KindModuleLoader.load(BadgerABTest.class).showBadger(this, num);
                } else {
                    BadgeCounter.setBadgeCount(this, num);
                }

                badgeNum = num;
                badgeDirty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one to the last written count; the next updateChatTabNum overwrites it with a full
     * recount.
     */
    private void incrementBadge() {
        updateBadger(badgeNum + 1);
    }

    /**
     * Registers the receivers and the event-bus handler on the main thread. The null checks make
     * repeated calls do nothing, and the boot receiver is only made on Android O and above.
     */
    private void registerReceivers() {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (systemDialogReceiver == null) {
                    systemDialogReceiver = new SystemDialogReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    registerReceiver(systemDialogReceiver, intentFilter);
                }
                if (networkMonitor == null) {
                    IntentFilter networkIntentFilter = new IntentFilter();
                    networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    networkMonitor = new NetworkMonitor();
                    registerReceiver(networkMonitor, networkIntentFilter);
                }

                if (headSetDetection == null) {
                    IntentFilter headSetFilter = new IntentFilter();
                    headSetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                    headSetDetection = new HeadSetDetection();
                    registerReceiver(headSetDetection, headSetFilter);

                    IntentFilter deviceIntentFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                    // The same headset receiver also gets a Bluetooth headset filter; a single
                    // unregisterReceiver removes both registrations.
                    registerReceiver(headSetDetection, deviceIntentFilter);
                }

                if (eventBusHandler == null) {
                    eventBusHandler = new EventBusHandler();
                    EventBusHelper.register(eventBusHandler);
                }

                if (ClickUtil.isOverAndroidO() && bootReceiver == null) {
                    bootReceiver = new BootReceiver();
                    registerReceiver(bootReceiver, createBootFilter());
                }
            }
        });
    }

    private IntentFilter createBootFilter(){
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000 puts this receiver early among the receivers for connectivity broadcasts.
        intentFilter.setPriority(1000);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    /**
     * Undoes registerReceivers for each receiver that was made; the fields are not cleared, since
     * this runs only from onDestroy.
     */
    private void unregisterReceivers() {
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }
        if (networkMonitor != null) {
            unregisterReceiver(networkMonitor);
        }
        if (headSetDetection != null) {
            unregisterReceiver(headSetDetection);
        }

        if (eventBusHandler != null) {
            EventBusHelper.unregister(eventBusHandler);
        }
        if (ClickUtil.isOverAndroidO() && bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        if (sDrawerTrackState == 2) {
            drawerClosedTime = System.currentTimeMillis();
            drawerTrackDone = false;
        }
        VipNameUtil.deleteCacheFile();
        resumeDrawer();
        handleJumpFromH5();
        handleCustomerService();
        if (mainViewModel != null) {
            mainViewModel.canStartVideoLiving();
            mainViewModel.getAvatarAuditStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sDrawerTrackState == 2 && !drawerTrackDone) {
            DynamicActionEvent event = new DynamicActionEvent(9);
            EventBusHelper.post(event);
        }
    }

    private void hidePopupFromHome() {
        hidePopupView();
    }

    private void hidePopupView() {
        PopupViewController.getInstance().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        final Window win = getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isAddFragment()) {
            setAddFragment(false);

            super.onBackPressed();
            getWindowView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getWindowView().getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            }, 200);
        } else {
            hidePopupView();

            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
                BLHJApplication.app.finishActivityButMainAndThis(this);
                finish();
            }
        }
    }

    /**
     * Both helpers only queue work, so onCreate returns before any of it runs.
     */
    private void initDelayedTasks() {
        postDelayedInitTasks();
        postBackgroundTasks();
    }

    /**
     * 延迟出现的逻辑
     */
    private void postDelayedInitTasks() {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                initMemberCentre(); // 初始化 侧滑
                checkPushPermission();
                logFileObserver = new MyFileObserver(LogUtil.getAppLogDir());
                logFileObserver.startWatching();
                registerReceivers();
                MainApiHttp.instance().getSoundEffectList();    // 获取音效列表
            }
        }, 1000);

        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MainApiHttp.instance().reqBottomTabConfig();

                DynamicBubbleConfigProvider.getInstance().fetchConfig();
            }
        }, 3000);
    }

    /**
     * 后台执行的逻辑
     */
    private void postBackgroundTasks() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AudioPublishHelper.getInstance().checkAudioPublishMode();
                ToneQualitySettings.requestUserToneQualityConfig();
                // launchMode comes from the launch intent, so pending push tasks are handled only
                // when a launch mode was passed.
                if (launchMode != null) {
                    pushTaskHandler.handlePushPendingTasks();
                }
                GiftListService.fetch();
                RandomCallHelper.getInstance().init();
                ForbidHelper.getConfig();
                ExpressionPresenter.inject().requestExpression(false);
                ExpressionPresenter.inject().requestGifExpression(false);
                clearOldChatRecords();

                GiftConfigHelper.initGiftConfig();
                if (mainViewModel != null) {
                    mainViewModel.getHonorMedalAndNewUserMarkConfig();
                }
                ArEffectHelper.initArEffect();
                AutoLinkManager.checkInviteValue();
                PopUpConfigHelper.getConfig();
                VideoConfigHolder.instance.getConfigParams();
                VideoShotConfigUtils.init();
            }
        }, 1000, 0);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoginHelper.onLogin();
                loadDispatchConfig();
                loadDearListRank();
                StatReporter.getConfig();
                UploadManager.init();
                GifUploadEvent.init();
                HeartGuardConfig.getHeartGuardUrlConfig();
                WellatoSDK.instance().getHdid(MainActivity.this, wellatoId -> {
                    LogUtil.i("wellato id = " + wellatoId);
                });
            }
        }, 3000);
    }

    /**
     * Skipped on a first install and once the isDeleted flag is set; otherwise it deletes chat
     * records and messages against the fixed timestamp, then sets the flag so this runs at most
     * once per install.
     */
    private void clearOldChatRecords() {
        if (ActivityUtil.isFirstInstall() || PreferenceUtil.getInstance().getBoolean("isDeleted")) {
            return;
        }
        ChatRecordStore.getInstance().clearChatRecordByTimestamp(1555516800000L);
        MessageStore.getInstance().deleteMessageByTimestamp(1555516800000L);
        PreferenceUtil.getInstance().putBoolean("isDeleted", true);
    }

    /**
     * The stored page is cleared before dispatching, so a page saved by a web page is handled once
     * even if onResume runs again.
     */
    private void handleJumpFromH5(){
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                String jumpPageFromH5 = DispatchPage.getJumpPageFromH5();
                LogUtil.d("MainActivityTAG", "jumpPageFromH5:" + jumpPageFromH5);
                if (StringUtil.isNotEmpty(jumpPageFromH5)) {
                    DispatchPage.setJumpPageFromH5("");
                    onDispatchPage(jumpPageFromH5);
                }
            }
        });
    }

    /**
     * The flag is consumed first. The customer-service page opens as target type 4, and the
     * variant URL is chosen by whether a user id exists.
     */
    private void handleCustomerService() {
        boolean isjumpOnlineCustomerService = DispatchPage.getIsjumpOnlineCustomerService();
        if (isjumpOnlineCustomerService) {
            DispatchPage.setIsjumpOnlineCustomerService(false);

            DispatchInfo info = new DispatchInfo();
            info.targetType = 4;
            if (UserUtil.getMyUserId() == null || "".equals(UserUtil.getMyUserId())) {
                info.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html");
            } else {
                info.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html", true);
            }
            DispatchPage.turnPage(this, info);
        }
    }

    /**
     * Fetches the dispatch config in its own executor task.
     */
    private void loadDispatchConfig() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DispatchPage.getConfig();
            }
        });
    }

    /**
     * Fetches the ranking page URL from the network in its own executor task.
     */
    private void loadDearListRank() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DearListRankManager.getDearListRankUrlByNet();
            }
        });
    }

    /**
     * DispatchPageInterface hooks: this screen always reports not destroyed and no tag.
     */
    @Override
    public boolean getDestroyed() {
        return false;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Opens MainActivity with CLEAR_TOP and a SWITCH_PAGE action carrying the page type in
     * "position".
     */
    public static void skipTo(Activity activity, int pageType) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", "SWITCH_PAGE");
        intent.putExtra("position", pageType);
        activity.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TaskExecutor.removeRunnableFromMainThread(dismissProgressRunnable);
        dismissProgressDialog();
    }

    private Runnable dismissProgressRunnable = this::dismissProgressDialog;

    /**
     * Reports push notification opens, dispatches any KEY_DISPATCH_PAGE extra, then follows the
     * first matching post-login route: an explicit ACTION_DISPATCH_INFO flag, a saved jump click,
     * a saved complete-profile jump click, or else a liveId plus openFrom pair that opens an audio
     * room.
     */
    private void checkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        WellatoPushBean wellatoPushBean = (WellatoPushBean) intent.getSerializableExtra("notify_wellato");
        if (wellatoPushBean != null) {
            NewWellatoSDKUtil.reportTimesEvent("1017-0016", new String[]{
                wellatoPushBean.getTypeId(),
                wellatoPushBean.getMsgId(),
                wellatoPushBean.getChannel(), "1"});
        }

        LogUtil.i("MainActivityTAG", "checkIntent");
        intentDispatchPage = intent.getStringExtra("KEY_DISPATCH_PAGE");
        pendingDispatchPage = intentDispatchPage;
        if (!TextUtils.isEmpty(intentDispatchPage)) {
            onDispatchPage(intentDispatchPage);
        }

        // 登录后跳转到启动页指定动作
        DispatchInfo info = DispatchPage.getConfigInfo();
        int myUserId = UserUtil.getMyUserIdInt();
        boolean used = intent.getBooleanExtra("ACTION_DISPATCH_INFO", false);
        LogUtil.d("test_splash", "join value:" + used);
        if (used) {
            // 传递了Info
            if (info != null) {
                // Dispatch info is only followed for a logged-in user, meaning a user id above 0.
                if (myUserId > 0) {
                    DispatchPage.turnPage(this, info);
                }
            }
        } else {
            LogUtil.d("test_splash", "go to log on page and save jumpclick: " + DispatchPage.getJumpClick());
            if (DispatchPage.getJumpClick()) {
                DispatchPage.removeJumpClick();
                if (info != null) {
                    if (myUserId > 0) {
                        DispatchPage.turnPage(this, info);
                    }
                }
            } else {
                LogUtil.d("test_splash", "go to complete profile and save jump click: " + DispatchPage.getJumpClickToCompleteProfile());
                if (DispatchPage.getJumpClickToCompleteProfile()) {
                    DispatchPage.removeJumpClickToCompleteProfile();
                    if (info != null) {
                        if (myUserId > 0) {
                            DispatchPage.turnPage(this, info);
                        }
                    }
                } else {
                    // The live id must parse to a positive number and openFrom must be non-empty
                    // before the audio room opens.
                    int sId = StringUtil.safeParseInt(intent.getStringExtra("liveId"));
                    if (!TextUtils.isEmpty(intent.getStringExtra("openFrom")) && sId > 0) {
                        AudioRoomActivity.skipAudioRoom(this,
                            new RoomIds.Builder().setSid(sId).build(), false);
                    }
                }
            }
        }
    }

    /**
     * Reads the cached bottom tab config off the main thread and applies it only inside its time
     * window. Example: start 1000, end 2000, now 2500 means it is skipped; the icons are then set
     * on the main thread when it is idle.
     */
    private void loadBottomTabConfig() {
        TaskExecutor.execute(() -> {
            MainApiHttp.instance().loadCacheBottomTabConfig(bottomTabConfig -> {
                if (bottomTabConfig != null) {
                    List<BottomTabConfig> tabConfigs = bottomTabConfig.getBottomIconList();
                    long startTime = bottomTabConfig.getStartTime();
                    long endTime = bottomTabConfig.getEndTime();
                    long console = System.currentTimeMillis();
                    if (console < startTime || console > endTime) {
                        return;
                    }

                    TaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            applyBottomTabIcons(tabConfigs);
                        }
                    });
                }
            });
        });
    }

    /**
     * Expects at least four configs. iconId is 1-based, so iconId 3 sets the dynamic button at
     * index 2; a config whose image files are missing is skipped.
     */
    private void applyBottomTabIcons(List<BottomTabConfig> tabConfigs) {
        for (int i = 0; i < 4; i++) {
            // 一个 tabConfig 对应一个 tab 图标
            BottomTabConfig config = tabConfigs.get(i);
            StateListDrawable stateDrawable = buildStateDrawable(config.getIconClickUrl(), config.getIconUrl());
            if (stateDrawable == null) continue;
            setTabIcon(stateDrawable, config.getIconId() - 1);
        }
    }

    /**
     * Guards only the upper bound of the index; iconId values come from the config.
     */
    private void setTabIcon(StateListDrawable stateDrawable, int i) {
        if (i < tabButtons.length) {
            tabButtons[i].refreshIcon(stateDrawable);
        }
    }

    public class EventBusHandler { // public: the bus calls its handlers by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserHeadImageEvent(UserHeadImageEvent userHeadEvent) {
            if (drawerPanel != null) {
                drawerPanel.requestNetForUserInfo();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevSlideBarEvent(SlideBarEvent slideBarEvent) {
            if (drawerLayout != null) {
                //判断是否打开
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevDynamicRecordEvent(DynamicActionEvent dynamicEvent) {
            if (!drawerTrackDone) {
                final int type = dynamicEvent.getType();
                final long elapsed = System.currentTimeMillis() - drawerClosedTime;

                if (type == 9) {
                    if (sDrawerTrackState == 2) {
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (drawerTrackDone) {
                                    return;
                                }
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.DRAWER_DYNAMIC_RECORD, new String[]{elapsed + "", type + ""});
                                drawerTrackDone = true;
                            }
                        }, 200);
                    }
                } else {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.DRAWER_DYNAMIC_RECORD, new String[]{elapsed + "", type + ""});
                    drawerTrackDone = true;
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevEnterOrExitRoomEvent(CallStateEvent event) {
            handleRoomState(event.isEnterRoom());

            if (RoomData.getInstance().isVideoRoom() && !event.isEnterRoom()) {
                TaskExecutor.postToMainThread(() -> {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.UPLOAD_HEADER_TIP_SHOW, new String[]{UserUtil.getMySex() + "", "3"});
                    TipDialogHelper.showDialog(MainActivity.this, 1);
                }, 1000);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onShowUploadHeaderTipDialogEvent(final String tag) {
            if ("KEY_SHOW_UPLOAD_HEADER_TIP_DIALOG".equals(tag)) {
                TaskExecutor.postToMainThread(() -> {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.UPLOAD_HEADER_TIP_SHOW, new String[]{UserUtil.getMySex() + "", "2"});
                    TipDialogHelper.showDialog(MainActivity.this, 2);
                }, 1000);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevEnterOrExitCallEvent(final CallStateSyncEvent callSyncEvent) {
            LogUtil.d("MainActivityTAG", callSyncEvent.toString());
            handleCallState(callSyncEvent.isEnterCall());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUpdateUserInfoEvent(UserInfoUpdateEvent userInfoUpdateEvent) {
            if (userInfoUpdateEvent == null) {
                return;
            }
            if (!TextUtils.isEmpty(userInfoUpdateEvent.getAvatarBoxUrl())) {
                if (drawerPanel != null) {
                    drawerPanel.requestNetForUserInfo();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSwitchAudioOrVideoEvent(SwitchAudioVideoEvent switchAudioVideoEvent) {
            if (switchAudioVideoEvent == null) {
                return;
            }
            showProgressDialog("正在切换...");
            TaskExecutor.postToMainThread(dismissProgressRunnable, 10*1000);
            if (switchAudioVideoEvent.switchToVideo) {
                if (audioVideoSwitcher == null) {
                    audioVideoSwitcher = new AudioVideoSwitcher(MainActivity.this);
                }
                audioVideoSwitcher.startSwitch(switchAudioVideoEvent);
            } else {
                new LiveEntranceWithProgress().enterAudioRoom(MainActivity.this,
                    new RoomIds.Builder().setSid(switchAudioVideoEvent.sid).build(), false,
                    switchAudioVideoEvent.enableMic, null);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAvatarAuditEvent(AvatarAudit avatarAudit) {
            refreshAvatarAudit(avatarAudit);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onHandleBadgerUpdateEvent(BadgeEvent badgeEvent) {
            if (badgeEvent.messageState != null) {
                updateChatTabNum(badgeEvent.messageState);
            } else {
                incrementBadge();
            }
        }
    }

    /**
     * Asks the view model again; results reach refreshAvatarAudit through the audit observer.
     */
    public void getAvatarAuditStatus() {
        if (mainViewModel != null) {
            mainViewModel.getAvatarAuditStatus();
        }
    }

    /**
     * The drawer stays locked closed so it opens only on SlideBarEvent. It unlocks while open so
     * it can be swiped shut, and on close it locks again, scrolls back to the top and starts a
     * dwell measurement when tracking is on.
     */
    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        FrameLayout navFrameLayout = findViewById(R.id.nav_view);
        ScrollView scrollView = findViewById(R.id.scrollview_root);
        drawerPanel = new AvatarStatusHelper(this, this);
        drawerPanel.initDrawerPanel(navFrameLayout);
        // 默认锁定侧滑手势
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                NewWellatoSDKUtil.reportTimesEvent("1001-0010", null);
                if (drawerPanel != null) {
                    drawerPanel.refreshUserInfo();//刷新侧边栏信息
                }

                if (sDrawerTrackState == 2) {
                    DynamicActionEvent dynamicEvent = new DynamicActionEvent(4);
                    EventBusHelper.post(dynamicEvent);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (scrollView != null && scrollView.getScrollY() > 0) {
                    scrollView.scrollTo(0, 0);
                }

                if (sDrawerTrackState == 2) {
                    drawerClosedTime = System.currentTimeMillis();
                    drawerTrackDone = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        drawerLayout.addDrawerListener(drawerListener);
    }

    /**
     * 响应返回键，隐藏抽屉
     *
     * @param event 点击事件
     * @return 是否已处理
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * No effect until initMemberCentre has built the drawer panel.
     */
    private void resumeDrawer() {
        if (drawerPanel != null) {
            drawerPanel.onResume();
        }
    }

    @Nullable
    private StateListDrawable buildStateDrawable(String clickUrl, String iconUrl) {
        StateListDrawable stateDrawable = null;
        Drawable clickDrawable = null;
        File file = MainApiHttp.instance().getFile(clickUrl);
        if (file != null && file.getAbsoluteFile().exists()) {
            clickDrawable = Drawable.createFromPath(file.getAbsolutePath());
        }
        Drawable iconDrawable = null;
        file = MainApiHttp.instance().getFile(iconUrl);
        if (file != null && file.getAbsoluteFile().exists()) {
            iconDrawable = Drawable.createFromPath(file.getAbsolutePath());
        }
        if (clickDrawable != null && iconDrawable != null) {
            stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[] {android.R.attr.state_selected}, clickDrawable);
            stateDrawable.addState(new int[] {-android.R.attr.state_selected}, iconDrawable);
            stateDrawable.addState(new int[]{}, iconDrawable);
        }
        return stateDrawable;
    }

    /**
     * Unlike buildStateDrawable, this also maps the checked state to the first drawable, because
     * the tab buttons are checked rather than selected.
     */
    private StateListDrawable buildTabIconDrawable(int hoverResId, int iconResId) {
        Drawable clickDrawable = ContextCompat.getDrawable(this, hoverResId);
        Drawable iconDrawable = ContextCompat.getDrawable(this, iconResId);

        StateListDrawable stateDrawable = null;
        if (clickDrawable != null && iconDrawable != null) {
            stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[] {android.R.attr.state_selected}, clickDrawable);
            stateDrawable.addState(new int[] {android.R.attr.checked}, clickDrawable);
            stateDrawable.addState(new int[] {-android.R.attr.state_selected}, iconDrawable);
            stateDrawable.addState(new int[]{}, iconDrawable);
        }
        return stateDrawable;
    }

    /**
     * Past 400 px of scroll the task entry slides away to the right; otherwise on tab 0 it slides
     * back after 1.5 s. Each call posts another delayed slide, and nothing happens while the entry
     * is GONE.
     */
    public void onIndexFragmentScrollDown(float scrollY, int tabIndex) {
        if (taskEntryView.getVisibility() == View.GONE) return;
        if (scrollY > 400) {
            taskEntryView.startToScrollRight();
        } else if (tabIndex == 0) {
            // 1.5秒后，滑动出来显示任务区
            taskEntryView.postDelayed(taskEntryView.scrollLeftTask, 1500);
        }
    }

}
