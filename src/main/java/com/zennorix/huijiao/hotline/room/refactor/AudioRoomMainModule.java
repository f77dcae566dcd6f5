/*
 * Runs the main screen logic of an audio room. It enters the room through HotLineController,
 * handles the enter result (success, failure, already inside, password error) and then joins the
 * voice media room. It also tracks which bottom panel is open, drives the top banner and the quit
 * or minimize dialog, and reacts to bus events and logout broadcasts. initView must run before
 * initData, since the listeners and the banner web view it sets up are used later; this includes
 * release, which destroys that web view. initData posts a 15 second timeout that finishes the
 * activity unless a media join result, an existing-room result or a failure removes it first.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bilin.Push;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.areffect.MagicPreDialogFragment;
import com.zennorix.huijiao.hotline.bean.HotLineList;
import com.zennorix.huijiao.hotline.bean.ShareDetail;
import com.zennorix.huijiao.hotline.eventbus.PrivilegeInfoEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.eventbus.RoomExitEvent;
import com.zennorix.huijiao.hotline.eventbus.HangupEvent;
import com.zennorix.huijiao.hotline.eventbus.CallStateEvent;
import com.zennorix.huijiao.hotline.eventbus.BountyModeChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.HotLineUpdateEvent;
import com.zennorix.huijiao.hotline.festival.RoomMsgBackgroundConfig;
import com.zennorix.huijiao.hotline.festival.springfestival.SpringFestivalConfigBean;
import com.zennorix.huijiao.hotline.festival.springfestival.SpringFestivalConfigProvider;
import com.zennorix.huijiao.hotline.official.event.RoomUserChangeEvent;
import com.zennorix.huijiao.hotline.room.event.RoomBannerEvent;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.roomenter.LiveEnterCallback;
import com.zennorix.huijiao.hotline.roomenter.progress.ProgressManager;
import com.zennorix.huijiao.hotline.roomenter.bilin.HotLineController;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.IJoinRoomCallback;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.hotline.videoroom.event.VideoRoomUpdateEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeManager;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.GiftModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.service.BLTopCast;
import com.zennorix.huijiao.support.widget.CloseAudioRoomDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.dialog.NormalDialog;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.ui.dialog.ShareDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.AccessTokenUtil;
import com.zennorix.huijiao.utils.event.JoinChannelEvent;
import com.zennorix.huijiao.utils.stats.MessageStatsReporter;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.network.loopj.RequestParamsBuilder;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room module for the audio room screen. It uses the activity, findViewById and the sibling module
 * getters (gift, user, message, game and others) from RoomModule. Each sibling getter may return
 * null, so every call through one is null-checked first.
 */
public class AudioRoomMainModule extends RoomModule {
    /**
     * 延时显示EmojiFragment时长
     */
    private static final long TIME_TO_DELAY_SHOW_EMOJI_FRAGMENT = 200;
    private static final String TAG = "AudioRoomMainModule";
    /**
     * Fetched from the activity scope in initView, so other components of the same activity see
     * the same instance; joinMediaRoom sets its live-sdk flag to true once the media join
     * succeeds.
     */
    private TemplateViewModel mTemplateViewModel;
    /**
     * Cancelled and cleared by doMin before the room is minimized, if one is set.
     */
    ObjectAnimator mObjectAnimator;
    /**
     * Built with 1000; its isQuick result decides whether quickClickLimitListener drops a repeated
     * tap.
     */
    private AppPrefs clickChecker = new AppPrefs(1000);
    /**
     * Set by doMin. quitJob reads it: only a room that was minimized earlier brings MainActivity
     * to the front and finishes on quit.
     */
    private boolean hasMin = false;
    /**
     * Created once in registerReceiver and reused; release unregisters it and sets it to null.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Plain listener that forwards every tap to onViewClick; used for the background layout and
     * the input touch proxy, which must react to each tap.
     */
    private View.OnClickListener clickListener;
    /**
     * Forwards a tap to onViewClick only when clickChecker does not report it as quick; used for
     * quit, music, banner and festival buttons.
     */
    private View.OnClickListener quickClickLimitListener;
    /**
     * Set in initData and cleared in release. Each enter callback first checks this field and
     * returns when it is null, so results arriving after release are ignored.
     */
    private LiveEnterCallback liveEnterCallback;

    //输入Dialog是否展示
    private boolean isPWDialogShowing = false;
    private PopUpMenuDialog mPicSelectDialog;
    @Nullable
    private Dialog mDialogToast;
    private DialogToast hangupLinkedMicDialog;

    private ShareDialog shareDialog;
    /**
     * Created on the first password error and then reused. A successful enter dismisses it if it
     * is showing, and its presence selects the "retry" or "first" analytics value.
     */
    private NormalDialog openPwdDialog;
    private AudioRoomActivity mAudioRoomActivity;
    /**
     * Built once in initView by initBackDialog; showQuitDialog shows it, and its buttons lead to
     * quitAudioRoomImpl, doMin or a plain dismiss.
     */
    private CloseAudioRoomDialog backDialog;

    /**
     * 背景横幅
     */
    private ImageView mRoomBannerIv;
    private RelativeLayout mRoomBannerRl;
    private Button mRoomBannerClose;
    private WebView mRoomBannerWv;
    private FrameLayout mRoomBannerWvFl;
    /**
     * Which bottom panel or input is open. NONE makes a back press open the quit dialog; any other
     * value makes it call hideInput instead.
     */
    protected INPUT_TYPE inputType = INPUT_TYPE.NONE;
    /**
     * BusEventListener instance. initData registers it at most once, and release unregisters it
     * and clears it.
     */
    private BusEventListener moreStationsPopupListener;
    private LinearLayout layoutHalfWebView;
    private ImageView btnCloseHalfWebView;
    /**
     * Created only inside the enter-success path. Until then the banner show and hide methods do
     * nothing, because each returns when this field is null.
     */
    private AudioRoomBannerPresenter audioRoomBannerPresenter;
    /**
     * Transparent view that covers the room while a panel is open; tapping it goes to hideInput
     * through onViewClick.
     */
    private View inputTouchProxy;

    private View stageTop;
    private View topAndStageAare;
    /**
     * Set to false in initData and to true by doMin; other code reads and writes it through
     * isCollapsed and setCollapsed.
     */
    private boolean collapsed;
    /**
     * Receives banner data from the presenter and also from RoomBannerEvent; it decides between a
     * picture banner, a web banner or hiding the banner for good.
     */
    private AudioRoomBannerPresenter.AudioRoomBannerInterface audioRoomBannerInterface = new AudioRoomBannerPresenter.AudioRoomBannerInterface() {
        @Override
        public void onSuccess(String pic_url, String h5_url, int isCanCLose) {
            // A value of 1 shows the close button; any other value, such as 0 or 2, hides it.
            if (isCanCLose == 1) {
                mRoomBannerClose.setVisibility(View.VISIBLE);
            } else {
                mRoomBannerClose.setVisibility(View.GONE);
            }
            // A picture URL takes priority. In that case the presenter flag is set before
            // showAudioRoomBanner runs, because that method only shows the banner when the flag is
            // true.
            if (!TextUtils.isEmpty(pic_url)) {
                if (audioRoomBannerPresenter != null) {
                    audioRoomBannerPresenter.setIsShowBanner(true);
                }
                mRoomBannerIv.setVisibility(View.VISIBLE);
                mRoomBannerWv.setVisibility(View.GONE);
                ImageLoader2.getInstance().load(pic_url).into(mRoomBannerIv);
                showAudioRoomBanner();
            } else {
                // Example: pic_url empty and h5_url "x": only the web view loads "x", and neither
                // the flag nor the banner layout is changed here. With both empty, the banner is
                // hidden for good.
                if (!TextUtils.isEmpty(h5_url)) {
                    mRoomBannerWv.loadUrl(h5_url);
                } else {
                    foreverHideAundoRoomBanner();
                }
            }
        }

        @Override
        public void onFailed() {
            foreverHideAundoRoomBanner();
        }

        @Override
        public void onShownEnd() {
            foreverHideAundoRoomBanner();
        }
    };

    /**
     * Keeps a typed reference to the activity, which initBackDialog needs to build
     * CloseAudioRoomDialog.
     */
    AudioRoomMainModule(AudioRoomActivity audioRoomActivity) {
        super(audioRoomActivity);
        this.mAudioRoomActivity = audioRoomActivity;
    }

    @Override
    protected void resetData() {
        super.resetData();
        release();
    }


    @Override
    protected void release() {
        super.release();
        liveEnterCallback = null;
        HotLineController.getInstance().unInit();
        releaseWebView();
        if (getkaraokeModule() != null) {
            getkaraokeModule().exitCheckCurrentPlaySong();
        }

        if (moreStationsPopupListener != null) {
            EventBusHelper.unregister(moreStationsPopupListener);
            moreStationsPopupListener = null;
        }

        // Undoes the registerReceiver call made in initData; the receiver is then cleared so the
        // next registerReceiver creates a new one.
        activity.unregisterReceiver(broadcastReceiver);
        broadcastReceiver = null;
        // The room is exited before the timeout task is removed, so the timeout does not finish
        // the activity while teardown is running.
        exitRoom();
        removeEnterRoomTimeOutTask();
        if (mDialogToast != null && mDialogToast.isShowing()) {
            mDialogToast.dismiss();
        }
        if (btnCloseHalfWebView != null) {
            btnCloseHalfWebView.setOnClickListener(null);
        }
        if (layoutHalfWebView != null) {
            layoutHalfWebView.setOnClickListener(null);
        }
    }

    /**
     * Hides the banner for good, then detaches the banner web view and destroys it. The teardown
     * runs only while the web view still has a parent, so a second call skips the destroy. It
     * reads mRoomBannerWv directly, so initView must have run first.
     */
    public void releaseWebView() {
        foreverHideAundoRoomBanner();
        ViewGroup mWebViewParent = (ViewGroup) mRoomBannerWv.getParent();
        if (mWebViewParent != null) {
            mWebViewParent.removeAllViews();
            mRoomBannerWv.stopLoading();
            mRoomBannerWv.getSettings().setJavaScriptEnabled(false);
            mRoomBannerWv.clearHistory();
            mRoomBannerWv.clearView();
            mRoomBannerWv.removeAllViews();
            mRoomBannerWv.destroy();
        }
    }

    @Override
    public void initView() {
        // The view model is looked up by activity, not by module, so any fragment asking the same
        // activity gets this instance.
        mTemplateViewModel = ViewModelProviders.of(activity).get(TemplateViewModel.class);
        clickListener = v -> onViewClick(v);

        // Throttled variant: a tap reported as quick by clickChecker is dropped, for example a
        // second tap on the quit button right after the first.
        quickClickLimitListener = v -> {
            if (!clickChecker.isQuick()) {
                onViewClick(v);
            }
        };
        stageTop = findViewById(R.id.topTitle);
        topAndStageAare = findViewById(R.id.top_view);


        // A tap on the room background closes any open panel and the official tip through
        // onViewClick.
        findViewById(R.id.room_base_layout).setOnClickListener(clickListener);
        findViewById(R.id.iv_quit).setOnClickListener(quickClickLimitListener);
        findViewById(R.id.iv_music).setOnClickListener(quickClickLimitListener);
        mRoomBannerIv = (ImageView) findViewById(R.id.room_banner_iv);
        mRoomBannerClose = (Button) findViewById(R.id.room_banner_close);
        mRoomBannerIv.setOnClickListener(quickClickLimitListener);
        mRoomBannerClose.setOnClickListener(quickClickLimitListener);
        mRoomBannerWv = (WebView) findViewById(R.id.room_banner_wv);
        mRoomBannerWvFl = (FrameLayout) findViewById(R.id.room_banner_wv_fl);
        mRoomBannerRl = (RelativeLayout) findViewById(R.id.room_banner_rl);
        layoutHalfWebView = (LinearLayout) findViewById(R.id.layout_half_webView);
        btnCloseHalfWebView = (ImageView) findViewById(R.id.btn_close);

        // Must come after clickListener is assigned above, because the proxy receives that
        // listener; the proxy starts hidden and not clickable.
        initInputTouchProxy();
        initBackDialog();
        // The festival entry icon is shown only while the festival config says it is active and
        // provides an entry; its tap opens the entry URL through onClickNewYear.
        if (SpringFestivalConfigProvider.getInstance().isInFestival()) {
            SpringFestivalConfigBean.ActivityEnter activityEnter = SpringFestivalConfigProvider.getInstance().getActivityEnter();
            if (activityEnter != null) {
                ImageView ivNewYear = (ImageView) findViewById(R.id.iv_new_year);
                ivNewYear.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(activityEnter.imageUrl).placeholder(R.color.white_transparent)
                        .error(R.color.white_transparent).into(ivNewYear);
                ivNewYear.setOnClickListener(quickClickLimitListener);
            }
        }


    }


    /**
     * Adds a new BLWebView for the URL to the half-screen container and shows the layout. Tapping
     * the close button or the layout itself hides it and releases that web view. It does nothing
     * if initView has not found the layout.
     */
    public void showHalfWebView(String url) {
        if (layoutHalfWebView == null) {
            return;
        }
        BLWebView blWebView = BLWebView.with(activity).go(url).create();
        FrameLayout container = (FrameLayout) findViewById(R.id.hafl_webView_container);
        container.addView(blWebView);
        btnCloseHalfWebView.setOnClickListener(v -> {
            layoutHalfWebView.setVisibility(View.GONE);
            blWebView.release();
        });
        layoutHalfWebView.setOnClickListener(view -> {
            layoutHalfWebView.setVisibility(View.GONE);
            blWebView.release();
        });
        layoutHalfWebView.setVisibility(View.VISIBLE);
    }


    @Override
    public void initData() {
        // Must run after initView. It registers the bus listener and the logout receiver, builds
        // the enter callback, arms the enter timeout and starts entering the room.
        super.initData();
        // The null check keeps a repeated initData from registering a second listener on the bus.
        if (moreStationsPopupListener == null) {
            moreStationsPopupListener = new BusEventListener();
            EventBusHelper.register(moreStationsPopupListener);
        }
        registerReceiver();
        collapsed = false;

        HotLineController.getInstance().getPublicChatBubble();

        // Each result is first checked against the field (cleared by release) and detaches the
        // controller; its UI work is then posted to the main thread.
        liveEnterCallback = new LiveEnterCallback() {
            @Override
            public void onEnterRoomSuccess() {
                if (liveEnterCallback == null) {
                    LogUtil.d(TAG, "liveEnterCallback is null");
                    return;
                }
                HotLineController.getInstance().unInit();
                LogUtil.i(TAG, "on enter room success");
                // Success path. It closes a pending password dialog, reports code "0" with the
                // time since start, joins the media room, tells each sibling module, fetches room
                // details, posts JoinChannelEvent and creates the banner presenter. The timeout is
                // not removed here but in the media join result.
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The password dialog is showing only when this success came from a
                        // password retry, so this records a successful retry before closing it.
                        if (openPwdDialog != null && openPwdDialog.isShowing()) {
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180025, new String[]{"1"});

                            openPwdDialog.dismiss();
                        }

                        // Elapsed time is now minus the room start time; for example, a start at
                        // 10,000 ms and success at 12,500 ms reports 2,500 with code "0".
                        NewWellatoSDKUtil.reportReturnCode(RoomData.getInstance().isFromBeginShow(),
                                System.currentTimeMillis() - RoomData.getInstance().getStartTime(),
                                "0");

                        joinMediaRoom();

                        GiftModule giftModule = getGiftModule();
                        if (giftModule != null) {
                            giftModule.onEnterRoomSuccess();
                        } else {
                            LogUtil.e(TAG, "initData setFreeGiftTv error with null gift module");
                        }

                        if (getAudioRoomPluginModule() != null) {
                            getAudioRoomPluginModule().onEnterRoomSuccess();
                        }

                        if (getAudioRoomUserModule() != null) {
                            getAudioRoomUserModule().onEnterRoomSuccess();
                        }

                        if (getAudioRoomMessageModule() != null) {
                            getAudioRoomMessageModule().onEnterRoomSuccess();
                        }

                        if (getGameModule() != null) {
                            getGameModule().onEnterRoomSuccess();
                        }

                        if (getAudioOfficialModule() != null) {
                            getAudioOfficialModule().onEnterRoomSuccess();
                        }

                        if (getBubbleRedPointModule() != null) {
                            getBubbleRedPointModule().onEnterRoomSuccess();
                        }

                        if (getRedPacketsModule() != null) {
                            getRedPacketsModule().onEnterRoomSuccess();
                        }

                        if (getAudioRoomRankModule() != null) {
                            getAudioRoomRankModule().onEnterRoomSuccess();
                        }

                        if (getBottomBarModule() != null) {
                            getBottomBarModule().onEnterRoomSuccess();
                        }

                        // Room details are requested again after entering; onClickShare depends on
                        // them for share data.
                        HotLineController.getInstance().getAudioRoomDetailInfo();

                        RoomMsgBackgroundConfig.getInstance().enterHotline();

                        EventBusHelper.post(new JoinChannelEvent(RoomData.getInstance().getRoomSid(), 0));

                        // The banner presenter exists only from here on, so banner calls made
                        // before a successful enter do nothing.
                        audioRoomBannerPresenter = new AudioRoomBannerPresenter(audioRoomBannerInterface);
                        audioRoomBannerPresenter.getLiveRoomBanner();
                    }
                });
            }

            @Override
            public void onEnterRoomFailed(final int retCode, final String reason) {
                if (liveEnterCallback == null) {
                    LogUtil.d(TAG, "liveEnterCallback is null");
                    return;
                }
                HotLineController.getInstance().unInit();
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each non-success result clears the pending red packet id.
                        BLHJApplication.redPacketId = null;

                        boolean isFromBeginShow = RoomData.getInstance().isFromBeginShow();
                        final long DURATION = System.currentTimeMillis() - RoomData.getInstance().getStartTime();
                        // retCode 12 shows the timeout toast and reports the server reason text;
                        // any other code reports the number itself, for example "7".
                        if (retCode == 12) {
                            ToastUtil.showToast("进入房间超时，请稍后再试");
                            NewWellatoSDKUtil.reportReturnCode(isFromBeginShow, DURATION, reason);
                        } else {
                            NewWellatoSDKUtil.reportReturnCode(isFromBeginShow, DURATION, String.valueOf(retCode));
                        }
                        LogUtil.d(TAG, "on enter room failed: " + retCode);
                        removeEnterRoomTimeOutTask();
                        // Any enter failure removes the timeout and finishes the activity.
                        activity.finish();
                    }
                });
            }

            @Override
            public void onEnterExistedRoom() {
                if (liveEnterCallback == null) {
                    LogUtil.d(TAG, "liveEnterCallback is null");
                    return;
                }
                HotLineController.getInstance().unInit();

                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BLHJApplication.redPacketId = null;


                        LogUtil.i(TAG, "on enter existed room");
                        removeEnterRoomTimeOutTask();
                    }
                });
            }

            @Override
            public void onEnterRoomPasswordErr(final boolean isShowError) {
                if (liveEnterCallback == null) {
                    LogUtil.d(TAG, "liveEnterCallback is null");
                    return;
                }
                HotLineController.getInstance().unInit();
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BLHJApplication.redPacketId = null;
                        boolean isFromBeginShow = RoomData.getInstance().isFromBeginShow();
                        long DURATION = System.currentTimeMillis() - RoomData.getInstance().getStartTime();
                        NewWellatoSDKUtil.reportReturnCode(isFromBeginShow, DURATION, "0");

                        LogUtil.i(TAG, "on enter room password error");
                        removeEnterRoomTimeOutTask();
                        // The first password error builds the dialog, which accepts 4 to 8
                        // characters. Later errors reuse the dialog and record analytics value
                        // "2", while a retry that succeeds records "1" and cancelling records "3".
                        if (openPwdDialog == null) {
                            openPwdDialog = new NormalDialog(activity);
                            openPwdDialog.setInputType(true);
                            openPwdDialog.setInputLength(4, 8, true);
                            openPwdDialog.setTitle(activity.getString(R.string.enter_room_pw_dialog_open_title));
                            openPwdDialog.setOnButtonClickListener(new NormalDialog.ButtonClickListener() {
                                @Override
                                public void onEnsure(String text) {
                                    // Example inputs: "12a4" shows the non-digit error, "123"
                                    // shows the too-short error, and "1234" retries the enter with
                                    // that password.
                                    if (text != null && text.length() >= 4) {
                                        if(!TextUtils.isDigitsOnly(text)){
                                            //包含非数字
                                            openPwdDialog.setErrorContent(activity.getString(R.string.enter_room_pw_contain_not_digit));
                                        }else{
                                            // The same callback is set again on the controller
                                            // before retrying, so the retry result returns to
                                            // these handlers.
                                            HotLineController.getInstance().setLiveEnterCallback(liveEnterCallback);
                                            HotLineController.getInstance().enterAudioRoom(text);
                                        }
                                    } else {
                                        openPwdDialog.setErrorContent(activity.getString(R.string.enter_room_pw_less));
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling the password prompt records value "3" and closes
                                    // the room screen.
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180025, new String[]{"3"});
                                    activity.finish();
                                }
                            });
                            openPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isPWDialogShowing = false;
                                }
                            });
                        } else {
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180025, new String[]{"2"});
                        }

                        // isShowError picks the "wrong password" text; otherwise the dialog
                        // content is cleared to an empty string.
                        if (isShowError) {
                            openPwdDialog.setErrorContent(getResources().getString(R.string
                                    .enter_room_pw_open_fail));
                        } else {
                            openPwdDialog.setNormalContent("");
                        }
                        isPWDialogShowing = true;
                        openPwdDialog.show();
                    }
                });
            }

        };
        // Order matters. The callback is set first, then any older timeout is removed and a new
        // 15,000 ms one is posted, and only then does enterRoom start, so a fast result cannot
        // arrive before the timeout exists.
        HotLineController.getInstance().setLiveEnterCallback(liveEnterCallback);
        removeEnterRoomTimeOutTask();
        TaskExecutor.postToMainThread(enterRoomTimeoutTask, 15_000);
        enterRoom();
        LogUtil.i(TAG, "initData: register");

    }


    /**
     * The receiver is created once but registered on every call; either of the two logout actions
     * finishes the activity.
     */
    private void registerReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    activity.finish();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zennorix.action.LOGOUT");
        intentFilter.addAction("com.zennorix.action.LOGOUTING");
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Enters with an empty password. A locked room answers with a password error, which leads to
     * the password dialog.
     */
    private void enterRoom() {
        LogUtil.i(TAG, "enter Room " + RoomData.getInstance().getRoomSid());

        HotLineController.getInstance().enterAudioRoom("");

    }

    /**
     * Reports leaving to RoomReporter when the hot line has a report id, and reports mic time if
     * the user is on mic. It then leaves the message background config and tells the controller to
     * exit.
     */
    private void exitRoom() {
        LogUtil.i(TAG, "exit Room " + RoomData.getInstance().getRoomSid());

        HotLineList.HotLine hotLine = RoomData.getInstance().getHotLine();
        if (hotLine != null && hotLine.hasReportId()) {
            com.zennorix.huijiao.hotline.videoroom.RoomReporter.getInstance().leaveRoom();
        }

        if (getAudioRoomUserModule() != null && getAudioRoomUserModule().getRoomUserPresenter() !=
                null && getAudioRoomUserModule().getRoomUserPresenter().getAudioExpandModel() != null) {
            AudioRoomUserPresenter.AudioExpandModel audioExpandModel = getAudioRoomUserModule().getRoomUserPresenter().getAudioExpandModel();
            if (audioExpandModel.onMic) {
                // The mic duration is now in seconds minus startOnMikeTime, so that field is
                // expected in seconds too. For example, end 1,700 and start 1,640 report "60".
                long endTime = System.currentTimeMillis() / 1000;
                String value_long = endTime - audioExpandModel.startOnMikeTime + "";
                String hostId = RoomData.getInstance().getHostBilinID();
                String roomId = RoomData.getInstance().getRoomSid() + "";
                // Role "1" for the host and "2" for anyone else, as in the other reports in this
                // module.
                String role = RoomData.getInstance().isHost() ? "1" : "2";
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080031, new String[]{value_long, hostId,
                        roomId, role});
            }
        }
        RoomMsgBackgroundConfig.getInstance().exitHotline();
        HotLineController.getInstance().exitRoom();
    }

    /**
     * Joins the voice room with the user id and room sid; the room type passed is 1 for a video
     * room and 0 otherwise.
     */
    private void joinMediaRoom() {
        int roomType = RoomData.getInstance().isVideoRoom() ? 1 : 0;
        AudioEffectHelper.getVoiceInstance().joinRoom(UserUtil.getMyUserIdInt(),
                RoomData.getInstance().getRoomSid(), 1, roomType,
                new IJoinRoomCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        // Any result, success or failure, removes the enter timeout. A failure
                        // then reports "2001" and shows a toast but leaves the activity open.
                        TaskExecutor.removeRunnableFromMainThread(enterRoomTimeoutTask);
                        if (resultCode == 0) {
                            RoomData.getInstance().setEnterRoomSuccess(true);
                            LogUtil.d(TAG, "YYLiveSdk.getVoiceInstance().joinRoom success ");
                            // Setting this value notifies observers of the shared view model that
                            // the media side is ready.
                            mTemplateViewModel.getLiveSdkSuccess().setValue(true);
                        } else {
                            LogUtil.d(TAG, "YYLiveSdk.getVoiceInstance().joinRoom failed ");
                            NewWellatoSDKUtil.reportReturnCode(RoomData.getInstance().isFromBeginShow(),
                                    System.currentTimeMillis() - RoomData.getInstance().getStartTime(), "2001");
                            ToastUtil.showToast("音频sdk初始化失败！");
                        }
                    }
                });

    }


    /**
     * Looks up the proxy, gives it the plain click listener and starts it hidden and not
     * clickable.
     */
    private void initInputTouchProxy() {
        inputTouchProxy = findViewById(R.id.input_touch_proxy);
        inputTouchProxy.setOnClickListener(clickListener);
        setInputTouchProxyEnable(false);
    }


    /**
     * Configures the quit or minimize dialog. "Quit" leads to quitAudioRoomImpl, "packup" reports
     * and minimizes through doMin, and "close" only dismisses it.
     */
    private void initBackDialog() {
        backDialog = new CloseAudioRoomDialog(mAudioRoomActivity);
        backDialog.setBackgroundColor(getResources().getColor(R.color.black55));
        backDialog.setCloseButtonSrc(R.drawable.selector_min_page_close_icon);
        backDialog.setCloseButtonSize(DipUtil.dip2px(activity, 15),
                DipUtil.dip2px(activity, 15));

        backDialog.setUpButtonBackground(R.drawable.iv_min_page_packup);
        backDialog.setBottomButtonBackground(R.drawable.iv_min_page_quit);

        // Both button labels are empty strings, so the buttons show only their background images.
        backDialog.setUpText("", getResources().getColor(R.color.white));
        backDialog.setBottomText("", getResources().getColor(R.color.white));
        backDialog.setDialogCallback(new CloseAudioRoomDialog.DialogFullCallback() {
            @Override
            public void quit() {
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                quitAudioRoomImpl(audioRoomUserModule);
            }

            @Override
            public void packup() {
                backDialog.dismiss();
                int stageCount = 0;
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                if (audioRoomUserModule != null) {
                    Set<Integer> stageUID = audioRoomUserModule.getStageUID();
                    if (stageUID != null) {
                        stageCount = stageUID.size();
                    }
                }

                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080021, new String[]{RoomData.getInstance().getHostUid() + "",
                        stageCount + "", RoomData.getInstance().getRoomTemplateType() == 3 ?
                                "1" : "2", RoomData.getInstance().getRoomSid() + ""});

                doMin();
            }

            @Override
            public void close() {
                backDialog.dismiss();
            }
        });
        backDialog.setBackground(null);
    }

    /**
     * Dismisses the dialog and reports the quit with the stage count. A host whose game plugin has
     * status 1 must confirm first; every other case goes straight to quitJob.
     */
    private void quitAudioRoomImpl(AudioRoomUserModule audioRoomUserModule) {
        backDialog.dismiss();

        int stageCount = 0;

        if (audioRoomUserModule != null) {
            Set<Integer> stageUID = audioRoomUserModule.getStageUID();
            if (stageUID != null) {
                stageCount = stageUID.size();
            }
        }

        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080020, new String[]{RoomData.getInstance().getHostUid() + "",
                stageCount + "", RoomData.getInstance().getRoomTemplateType() == 3 ?
                        "1" : "2", RoomData.getInstance().getRoomSid() + ""});
        LogUtil.d(TAG, "quit");
        if (RoomData.getInstance().isHost() && RoomData.getInstance().gamePluginConfig != null) {
            // 有游戏玩法才弹框
            if (RoomData.getInstance().gamePluginConfig.status == 1) {
                // Only the positive button leads to quitJob; the dialog's cancel choice leaves the
                // user in the room.
                new DialogToast(activity, "确定退出频道么？",
                        String.format(activity.getString(R.string.
                                audioroom_game_plugin_quit), RoomData.getInstance().gamePluginConfig.pluginName), "确定结束", "取消", null, new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        quitJob();
                    }
                });
            } else {
                quitJob();
            }
        } else {
            quitJob();
        }
    }

    /**
     * Stops the heartbeat, marks the room as not ready, closes karaoke and music, leaves the voice
     * room and posts hangup and call-state events. Only when the room was minimized earlier does
     * it also bring MainActivity forward and finish the activity.
     */
    private void quitJob() {
        AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();


        if (audioRoomUserModule != null) {
            audioRoomUserModule.releaseHeartBeatTime();
        }
        RoomData.getInstance().setReadyEnterRoom(false);
        KaraokeManager.getInstance().closeKaraoke();
        MusicPlayerManager.getInstance().closeMusicPlay();
        AudioEffectHelper.getVoiceInstance().leaveRoom();
        EventBusHelper.post(new HangupEvent());
        EventBusHelper.post(new CallStateEvent(false));

        if (hasMin) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Back press priority: an open MagicPreDialogFragment is dismissed first. Otherwise, with no
     * panel open the quit dialog is shown, and with a panel open hideInput closes it.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment playPageDialogFragment = fragmentManager.findFragmentByTag("MagicPreDialogFragment");
        if (playPageDialogFragment != null) {
            ((MagicPreDialogFragment) playPageDialogFragment).dismissAllowingStateLoss();
        } else if (inputType == INPUT_TYPE.NONE) {
            showQuitDialog();
        } else {
            hideInput();
        }
    }

    /**
     * Taps are ignored once the activity is null, finishing or destroyed, so a late tap cannot
     * open panels on a closing screen.
     */
    private void onViewClick(View view) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        switch (view.getId()) {

            // The proxy and the background layout share one case: both close panels and the
            // official tip.
            case R.id.input_touch_proxy:
            case R.id.room_base_layout://后方整个布局
                hideInput();
                hideOfficialTip();
                break;
            case R.id.iv_music:
                onClickMusicEffectPanel();
                break;
            case R.id.iv_quit:
                onClickExitRoom();
                break;
            case R.id.iv_new_year: {
                onClickNewYear();
                break;
            }
            case R.id.room_banner_close:
                foreverHideAundoRoomBanner();
                break;
            case R.id.room_banner_iv:
                if (audioRoomBannerPresenter != null) {
                    audioRoomBannerPresenter.onClickLiveRoomBanner(activity);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same body as hideForOfficialWhenChangeCompere: closes every panel, resets the input type and
     * hides the official tip.
     */
    public void hideGiftDialogAndOfficialTip() {
        hideInput();
        hideOfficialTip();
    }

    public void hideForOfficialWhenChangeCompere() {
        hideInput();
        hideOfficialTip();
    }

    private void hideOfficialTip() {
        com.zennorix.huijiao.hotline.official.AudioOfficialModule audioOfficialModule = getAudioOfficialModule();
        if (audioOfficialModule != null) {
            audioOfficialModule.hideLayoutTip();
        }
    }

    /**
     * Ignored while the activity is in the background. It marks the input as GAME so back press
     * and a proxy tap close the panel, then shows the game panel with the current role and
     * template type.
     */
    public void onClickGamePanel() {
        LogUtil.i(TAG, "onClickGamePanel, foreground=" + (activity != null ? activity.isForeground() :
                "no value"));
        if (activity != null && !activity.isForeground()) {
            return;
        }
        inputType = INPUT_TYPE.GAME;

        com.zennorix.huijiao.hotline.videoroom.game.GameModule gameModule = getGameModule();
        if (gameModule != null) {
            gameModule.showGamePanelFragment(getAudioRoomUserModule().getMyRole(), RoomData.getInstance().getRoomTemplateType());
        }

        setInputTouchProxyEnable(true);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080009, null);
    }

    /**
     * Unlike the other panel openers, this runs even in the background. It only records the GAME
     * state and enables the proxy, so the next tap or back press hides the panel.
     */
    public void onSoundEffectSetShow() {
        LogUtil.i(TAG, "onSoundEffectSetShow, foreground=" + (activity != null ? activity.isForeground() :
                "no value"));
        inputType = INPUT_TYPE.GAME;
        setInputTouchProxyEnable(true);
    }

    /**
     * Ignored while in the background. It shows the music and effect panel through its module and
     * enables the proxy, with inputType set to GAME.
     */
    public void onClickMusicEffectPanel() {
        LogUtil.i(TAG, "onClickMusicEffectPanel, foreground=" + (activity != null ? activity.isForeground() :
                "no value"));
        if (activity != null && !activity.isForeground()) {
            return;
        }
        inputType = INPUT_TYPE.GAME;

        if (getMusicAndEffectModule() != null) {
            getMusicAndEffectModule().showMusicEffectPanelFragment();
        }
        setInputTouchProxyEnable(true);
    }

    /**
     * Opens the festival entry URL, with the access token appended, when the config still provides
     * an entry.
     */
    private void onClickNewYear() {
        SpringFestivalConfigBean.ActivityEnter activityEnter = SpringFestivalConfigProvider.getInstance().getActivityEnter();
        if (activityEnter != null) {
            openWeb(activity, activityEnter.url);
            LogUtil.i(TAG, "Goto New Year URL");
        }
    }

    /**
     * Needs the network, a loaded hot line and its share details. When either is missing it shows
     * a "not ready" toast and requests the room details again, so a later tap can succeed. The
     * share dialog is created once and reused.
     */
    public void onClickShare() {
        if (!NetworkUtil.isNetworkOn()) {
            ToastUtil.showToast(R.string.str_net_error);
            return;
        }
        HotLineList.HotLine hotLine = RoomData.getInstance().getHotLine();
        if (hotLine == null) {
            LogUtil.e(TAG, "hotLine is null");
            ToastUtil.showToast(R.string.str_hotline_not_ready);
            HotLineController.getInstance().getAudioRoomDetailInfo();
            return;
        }
        ShareDetail shareDetail = hotLine.getShareDetail();
        if (shareDetail == null) {
            LogUtil.e(TAG, "share detail is null");
            ToastUtil.showToast(R.string.str_hotline_not_ready);
            HotLineController.getInstance().getAudioRoomDetailInfo();
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }
        shareDialog.setShareDetail(shareDetail);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }


    /**
     * Builds a new dialog on each call. The input must be 4 to 8 digits; a valid entry shows a
     * progress spinner and sends the lock request with state 1.
     */
    public void onClickRoomLock() {
        NormalDialog dialog = new NormalDialog(activity);
        dialog.setInputType(true);
        dialog.setInputLength(4, 8, true);
        dialog.setTitle(activity.getString(R.string.enter_room_pw_dialog_lock_title));
        dialog.setNormalContent(activity.getString(R.string.enter_room_pw_set_content));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnButtonClickListener(new NormalDialog.ButtonClickListener() {
            @Override
            public void onEnsure(String text) {
                if (text != null && text.length() >= 4) {
                    if(!TextUtils.isDigitsOnly(text)){
                        //包含非数字
                        dialog.setErrorContent(activity.getString(R.string.enter_room_pw_contain_not_digit));
                    }else{
                        ProgressManager.getInstance().showProgress(activity, "", false);
                        MarsRoomClient.getInstance().lockUnlockRoom(text, 1, new UIClickCallBack() {
                            @Override
                            public void onSuccess() {
                                // The local lock status changes only after the server confirms; on
                                // failure the server message is shown and the dialog stays open.
                                RoomData.getInstance().setLockStatus(1);
                                ToastUtil.showToast(R.string.enter_room_pw_lock_succ);
                                ProgressManager.getInstance().dismissProgress();
                                dialog.dismiss();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtil.showToast(msg);
                                ProgressManager.getInstance().dismissProgress();
                            }
                        });
                        // The "1" report is sent as soon as the request goes out, before its
                        // result is known.
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180023, new String[]{"1"});
                    }
                } else {
                    dialog.setErrorContent(activity.getString(R.string.enter_room_pw_less));
                }
            }

            @Override
            public void onCancel() {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180023, new String[]{"2"});
            }
        });
        // Covers a back press or a tap outside, which does not go through the button listener, so
        // those cancels also record "2".
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180023, new String[]{"2"});
            }
        });
        dialog.show();
    }


    /**
     * Needs no input. It sends an empty password with state 0 and sets the local lock status to 0
     * only on success.
     */
    public void onClickRoomUnlock() {
        NormalDialog dialog = new NormalDialog(activity);
        dialog.setTitle(activity.getString(R.string.enter_room_pw_dialog_unlock_title));
        dialog.setNormalContent(activity.getString(R.string.enter_room_pw_dialog_unlock_content));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnButtonClickListener(new NormalDialog.ButtonClickListener() {
            @Override
            public void onEnsure(String text) {
                ProgressManager.getInstance().showProgress(activity, "", false);
                MarsRoomClient.getInstance().lockUnlockRoom("", 0, new UIClickCallBack() {
                    @Override
                    public void onSuccess() {
                        RoomData.getInstance().setLockStatus(0);
                        ToastUtil.showToast(R.string.enter_room_pw_unlock_succ);
                        ProgressManager.getInstance().dismissProgress();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                        ProgressManager.getInstance().dismissProgress();
                    }
                });
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180024, new String[]{"1"});
            }

            @Override
            public void onCancel() {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180024, new String[]{"2"});
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180024, new String[]{"2"});
            }
        });
        dialog.show();
    }


    private void onClickExitRoom() {
        showQuitDialog();
    }

    /**
     * Does nothing if the dialog was never built, that is, before initView.
     */
    private void showQuitDialog() {
        if (backDialog != null) {
            backDialog.show();
        }
    }


    /**
     * Only while in a room. It cancels any running animator, lets the float view module minimize,
     * marks hasMin and collapsed, and posts a call-state event with true.
     */
    public void doMin() {
        LogUtil.d(TAG, "doMin");

        if (RoomData.isInRoom()) {
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
                mObjectAnimator = null;
            }
            if (getFloatViewModule() != null) {
                getFloatViewModule().doMin();
            }
            hasMin = true;
            collapsed = true;

            EventBusHelper.post(new CallStateEvent(true));
        }
    }


    /**
     * A repeated tap while already in KEYBOARD mode returns early. Otherwise it closes the gift,
     * game and music panels and hides the banner for now, keeping it allowed to return.
     */
    public void onClickEditText() {
        LogUtil.i(TAG, "onClickEditText " + inputType);
        if (inputType == INPUT_TYPE.KEYBOARD) {
            return;
        }
        inputType = INPUT_TYPE.KEYBOARD;
        hideGiftBar();
        temporaryHideAudioRoomBanner();
    }

    /**
     * The early return needs all three: an activity, that activity in the background, and an added
     * fragment. In every other case the gift panel opens.
     */
    public void onClickGiftButton(boolean isShowSimpleGiftDialog, int giftId) {
        LogUtil.i(TAG, "onClickGiftButton, foreground=" + (activity != null ? activity.isForeground() :
                "no value"));
        if (activity != null && !activity.isForeground() && activity
                .isAddFragment()) {
            return;
        }

        inputType = INPUT_TYPE.GIFT;
        int favoriteSendingId = 0;
        if (getGiftModule() != null) {
            favoriteSendingId = getGiftModule().onSendGiftClick();
        }
        // A giftId of 0 falls back to the favorite gift when there is one. Examples: giftId 0 with
        // favorite 57 selects 57, giftId 12 selects 12, and 0 with no favorite selects 0.
        int selectGiftId = giftId == 0 && favoriteSendingId > 0 ? favoriteSendingId : giftId;
        showGiftBar(isShowSimpleGiftDialog, selectGiftId);
        setInputTouchProxyEnable(true);
        MessageStatsReporter.reportAction("20013477", RoomData.getInstance().getHostUid());





        // The host id stays 0 when RoomData has no host.
        int hostId = 0;
        RoomUser host = RoomData.getInstance().getHost();
        if (host != null) {
            hostId = host.getUserId();
        }
        String roleStr;
        if (RoomData.getInstance().isHost()) {
            roleStr = "1";
        } else {
            roleStr = "2";
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080010, new String[]{String.valueOf
                (RoomData.getInstance().getRoomSid()), String.valueOf(hostId), roleStr});
    }

    /**
     * Opens the red packet send screen, then reports the host uid (0 without a host), room sid and
     * white type.
     */
    public void onClickRedPackets() {
        UiNavigator.toRedPacketsSend(activity);


        int hostUid = 0;
        RoomUser host = RoomData.getInstance().getHost();
        if (host != null) {
            hostUid = host.getUserId();
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180009, new String[]{String.valueOf
                (hostUid), String.valueOf(RoomData.getInstance().getRoomSid()), RoomData.getInstance().getWhiteType()});
    }


    /**
     * Closes every panel and sets inputType to NONE. After 200 ms it scrolls the message list to
     * the bottom, once the panels are gone. It then hides the proxy and shows the banner again if
     * it is still allowed.
     */
    private void hideInput() {
        hideGiftBar();
        LogUtil.d("test_click_emoji", "hideInput none");
        inputType = INPUT_TYPE.NONE;
        if (getAudioRoomMainModule() != null) {
            TaskExecutor.postToMainThread(() -> {
                if (getAudioRoomMessageModule() != null) {
                    getAudioRoomMessageModule().scrollMsgListViewToBottom();
                }
            }, TIME_TO_DELAY_SHOW_EMOJI_FRAGMENT);
        }
        setInputTouchProxyEnable(false);
        showAudioRoomBanner();
    }

    /**
     * Shows the gift bottom panel, preselecting defaultGiftId, and makes the gift frame layer
     * visible.
     */
    public void showGiftBar(boolean isShow, int defaultGiftId) {
        LogUtil.i(TAG, "显示礼物面板 showGiftBar");
        GiftModule giftModule = getGiftModule();
        if (giftModule != null) {
            giftModule.showGiftBottomFragment(isShow, defaultGiftId);
        }
        enableGiftFrameLayer(true);
    }

    /**
     * Also closes the game and music panels, so a single call leaves no bottom panel open and
     * hides the proxy.
     */
    public void hideGiftBar() {
        GiftModule giftModule = getGiftModule();
        if (giftModule != null) {
            giftModule.hideGiftBottomFragment();
        }

        enableGiftFrameLayer(false);
        hideGamePanelBar();
        hideMusicEffectPanel();
    }


    public void hideGamePanelBar() {
        LogUtil.d("test_click_emoji", "hideGamePanelBar none");
        com.zennorix.huijiao.hotline.videoroom.game.GameModule gameModule = getGameModule();
        if (gameModule != null) {
            gameModule.hideGamePanelFragment();
        }
        setInputTouchProxyEnable(false);
    }

    private void hideMusicEffectPanel() {
        com.zennorix.huijiao.hotline.videoroom.music.MusicAndEffectModule musicAndEffectModule = getMusicAndEffectModule();
        if (musicAndEffectModule != null) {
            musicAndEffectModule.hideMusicEffectPanelFragment();
        }
        com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeModule karaokeModule = getkaraokeModule();
        if (karaokeModule != null) {
            karaokeModule.hideSoundEffectPanel();
        }
        setInputTouchProxyEnable(false);
    }

    /**
     * Looks up the layer on each call; true makes it VISIBLE and false makes it GONE.
     */
    private void enableGiftFrameLayer(boolean enable) {
        View layer = findViewById(R.id.gift_frame_layer);
        if (enable) {
            layer.setVisibility(View.VISIBLE);
        } else {
            layer.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the banner only if the presenter exists and its flag is set. The change is posted to
     * the main thread, so calls from the banner callbacks are also safe to run.
     */
    public void showAudioRoomBanner() {
        if (audioRoomBannerPresenter != null) {
            if (audioRoomBannerPresenter.getIsShowBanner()) {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoomBannerRl.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Clears the presenter flag, so later show calls do nothing until a new picture banner sets it
     * again, and then hides the layout. Before the presenter exists it does nothing.
     */
    private void foreverHideAundoRoomBanner() {
        if (audioRoomBannerPresenter != null) {
            audioRoomBannerPresenter.setIsShowBanner(false);
            TaskExecutor.postToMainThread(new TaskExecutor.MainRunnable() {
                @Override
                public void run() {
                    mRoomBannerRl.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 暂时隐藏音频房间banner
     */
    public void temporaryHideAudioRoomBanner() {
        if (audioRoomBannerPresenter != null) {
            if (audioRoomBannerPresenter.getIsShowBanner()) {
                TaskExecutor.postToMainThread(new TaskExecutor.MainRunnable() {
                    @Override
                    public void run() {
                        mRoomBannerRl.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Keeps clickability and visibility in step: an enabled proxy catches taps over the room, and
     * a disabled one is GONE.
     */
    public void setInputTouchProxyEnable(boolean enable) {
        inputTouchProxy.setClickable(enable);
        inputTouchProxy.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    boolean isKeyboardType() {
        return inputType == INPUT_TYPE.KEYBOARD;
    }

    boolean isCollapsed() {
        return collapsed;
    }

    void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Dismisses any dialog from an earlier call, then shows a new one whose positive button only
     * closes it.
     */
    public void showDialogToast(final String title, final String content, final String positive) {
        if (mDialogToast != null && mDialogToast.isShowing()) {
            mDialogToast.dismiss();
        }
        mDialogToast = new DialogToast(activity, null, title, content, positive, null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        mDialogToast.show();
    }

    /**
     * 打开网页，url后附带accessToken参数
     */
    private boolean openWeb(Activity activity, String url) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        String urlWithSeparator;
        if (url.indexOf("?") >= 0) {
            urlWithSeparator = url + "&";
        } else {
            urlWithSeparator = url + "?";
        }
        SingleWebPageActivity.skipWithUrl(activity,
                urlWithSeparator + new RequestParamsBuilder()
                        .append("accessToken", AccessTokenUtil.getToken(urlWithSeparator), true).toString(), "");
        return true;
    }


    /**
     * Which bottom input or panel is open. The methods in this module set NONE, KEYBOARD, GIFT and
     * GAME.
     */
    protected enum INPUT_TYPE {
        NONE,   //什么也没，即键盘都收起的状态
        EMOJI,
        KEYBOARD,
        GIFT,
        SHARE_LIVE,
        GAME,
        MORE
    }

    /**
     * 进入直播间超时
     */
    private Runnable enterRoomTimeoutTask = new Runnable() {
        @Override
        public void run() {
            removeEnterRoomTimeOutTask();
            boolean isFromBeginShow = RoomData.getInstance().isFromBeginShow();
            long DURATION = System.currentTimeMillis() - RoomData.getInstance().getStartTime();
            NewWellatoSDKUtil.reportReturnCode(isFromBeginShow, DURATION, "106");
            LogUtil.i(TAG, "进入直播间超时");
            ToastUtil.showToast("进入直播间超时异常");
            HotLineController.getInstance().unInit();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    /**
     * Registered in initData and unregistered in release. Its handlers run on the main thread,
     * except the RoomExitEvent handler, which runs on a background thread.
     */
    public class BusEventListener { // public: the bus calls its handlers by reflection
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(VideoRoomUpdateEvent event) {
            if (event == null || event.roleStatusWrapper == null) {
                return;
            }
            RoleStatusWrapper roleStatusWrapper = event.roleStatusWrapper;
            if (roleStatusWrapper != null) {
                // Role 3 is treated as the host here, as in the ClosedRoomEvent handler, and shows
                // the user list; every other role hides it. The bottom bar is then updated for the
                // new role.
                if (roleStatusWrapper.getRoleWrapper().getRole() == 3) {
                    findViewById(R.id.userList_rl).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.userList_rl).setVisibility(View.GONE);
                }
            }
            if (getBottomBarModule() != null) {
                getBottomBarModule().updateBottomItemByRole(roleStatusWrapper);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(HotLineUpdateEvent event) {
            HotLineList.HotLine hotLine = RoomData.getInstance().getHotLine();
            if (hotLine != null) {
                if (hotLine.hasReportId()) {
                    com.zennorix.huijiao.hotline.videoroom.RoomReporter.getInstance().enterRoom(hotLine.getReportId());
                }
                if (AudioRoomMainModule.this.activity != null && AudioRoomMainModule.this.activity instanceof
                        AudioRoomActivity) {
                    ((AudioRoomActivity) AudioRoomMainModule.this.activity).reportWellato();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ClosedRoomEvent event) {
            LogUtil.d(TAG, "ClosedRoomEvent" + event.getHostnotifytext() + ", " + event.getAudiencenotifytext());
            // 3-主持人
            AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
            boolean isHostRole = audioRoomUserModule != null ? audioRoomUserModule.getMyRole() == 3
                    : RoomData.getInstance().isHost();
            String msg = isHostRole ? event.getHostnotifytext() : event.getAudiencenotifytext();
            irregularitiesClose(msg);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(RoomUserChangeEvent event) {

            // This post happens before the null check, so it is sent for every user change event.
            EventBusHelper.post(new ShowHostDealListEvent(RoomData.getInstance().getHostUid()));

            if (event == null) {
                return;
            }
            // Privilege info is fetched only for audio-live room type 1. A user id of 0 or below
            // posts a "no change" privilege event instead of a request.
            if (RoomData.getInstance().getRoomTypeOfAudioLive() == 1) {
                if (event.getUser().getUserId() <= 0) {
                    EventBusHelper.post(new PrivilegeInfoEvent("PRIVILEGE_NO_NEED_CHANGE",
                            "", "", event.getUser().getUserId()));
                    return;
                }
                // Delays the request by 0 to 2,999 ms (Math.random in [0,1) times 3000, cast to
                // long). For example, 0.42 gives a delay of 1,260 ms.
                long random = (long) (Math.random() * 3000);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MarsRoomClient.getInstance().getRoomPrivilegeInfo(new IPbCallback<Push.PrivilegeInfoInRoom>() {
                            @Override
                            public void onSuccess(final Push.PrivilegeInfoInRoom privilegeInfoInRoom) {
                                // The result is sent back to the main thread before posting
                                // PrivilegeInfoEvent with headgear, medal image and text for the
                                // user; failures are ignored.
                                TaskExecutor.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (privilegeInfoInRoom != null) {
                                            String headgear = privilegeInfoInRoom.getHeadgear();
                                            String medalImageUrl = privilegeInfoInRoom.getMedalurl();
                                            String medalText = privilegeInfoInRoom.getMedaltext();
                                            LogUtil.d(TAG, "medalImageUrl：" + medalImageUrl);
                                            EventBusHelper.post(new PrivilegeInfoEvent(headgear,
                                                    medalImageUrl, medalText, event.getUser().getUserId()));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
                    }
                }, random);
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(BountyModeChangedEvent bountyEvent) {

            if (bountyEvent.bountyMode != Push.BaseRoomInfo.BOUNTYMODE.BOUNTYMODENULL && bountyEvent.bountyMode != RoomData.getInstance().getBountyMode()) {
                switch (bountyEvent.bountyMode) {
                    case OPENALLDIVIDED:
                        ToastUtil.showToast("当前房间分成已改为"+activity.getString(R.string.bounty_mode_all_divided));
                        break;
                    case OPENWITHOUTDIVIDED:
                        ToastUtil.showToast("当前房间分成已改为"+activity.getString(R.string.bounty_mode_no_divided));
                        break;
                    default:
                        break;
                }
                RoomData.getInstance().setBountyMode(bountyEvent.bountyMode);
            }


        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(RoomBannerEvent bannerEvent) {
            if (audioRoomBannerInterface == null) {
                return;
            }
            if (audioRoomBannerPresenter != null) {
                audioRoomBannerPresenter.setUrl(bannerEvent.getUrl());
                audioRoomBannerPresenter.setDuration(bannerEvent.getDuration());
                audioRoomBannerPresenter.setType(bannerEvent.getType());
            }
            audioRoomBannerInterface.onSuccess(bannerEvent.getPicUrl(), bannerEvent.getH5(), bannerEvent.getIsCanClose());
        }


        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void handEvent(RoomExitEvent event) {

            int stageCount = 0;
            AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
            if (audioRoomUserModule != null) {
                Set<Integer> stageUID = audioRoomUserModule.getStageUID();
                if (stageUID != null) {
                    stageCount = stageUID.size();
                }
            }

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080022, new String[]{RoomData.getInstance().getHostUid() + "",
                    stageCount + "", RoomData.getInstance().getRoomTemplateType() == 3 ?
                            "1" : "2", RoomData.getInstance().getRoomSid() + ""});
        }
    }

    /**
     * Posts hangup and call-state events and finishes the activity in either case. In the
     * foreground it first brings MainActivity forward and shows the message 1 second later; in the
     * background it shows the message at once.
     */
    private void irregularitiesClose(final String msg) {
        EventBusHelper.post(new HangupEvent());
        EventBusHelper.post(new CallStateEvent(false));

        if (activity.isForeground()) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    BLTopCast.notifyIrregularitiesclose(msg);
                }
            }, 1000);
        } else {
            BLTopCast.notifyIrregularitiesclose(msg);
        }
        activity.finish();
    }

    /**
     * Only resets the state value; the open panels and the proxy are left as they are.
     */
    public void resetInputType() {
        this.inputType = INPUT_TYPE.NONE;
    }


    /**
     * Removes the timeout if it is pending, and does nothing otherwise, so callers may invoke it
     * more than once.
     */
    public void removeEnterRoomTimeOutTask() {
        TaskExecutor.removeRunnableFromMainThread(enterRoomTimeoutTask);
    }


    /**
     * Returns the same instance as getGiftModule, which may be null.
     */
    public GiftModule getAudioGiftModule() {
        return getGiftModule();
    }

}
