/*
 * Runs one direct call screen for either side of a call: the caller sends a talk request, the
 * callee answers one, and both move from a wait page to a talk page. onCreate reads the intent,
 * picks the side from CALL_MODE, fills the wait page, and schedules the ring and a 3-second
 * talking heartbeat. Bus events in EventSubscriber and the click handlers decide the outcome. Talk
 * starts in enterTalkPage, and ending a call runs endCall, which posts delayQuit, which calls
 * finish and so release. The static currentInstance and CallSession carry call state beyond this
 * instance.
 */
package com.zennorix.huijiao.call.direct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.action.CallLengthAction;
import com.zennorix.huijiao.action.FriendUserInfoAction;
import com.zennorix.huijiao.action.OldVersionCallAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.FriendRelation;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.call.CallType;
import com.zennorix.huijiao.call.BaseCallPage;
import com.zennorix.huijiao.call.TalkPageController;
import com.zennorix.huijiao.call.WaitPageController;
import com.zennorix.huijiao.call.WindowViewManager;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.call.status.CallStatusHolder;
import com.zennorix.huijiao.call.random.event.AvailableFlowersEvent;
import com.zennorix.huijiao.call.random.event.CallHangupEvent;
import com.zennorix.huijiao.call.random.event.CallResultEvent;
import com.zennorix.huijiao.call.random.event.CallStateSyncEvent;
import com.zennorix.huijiao.call.random.event.GameDataEvent;
import com.zennorix.huijiao.call.random.event.MarsNetworkStatusEvent;
import com.zennorix.huijiao.call.random.event.ReceivedFlowersEvent;
import com.zennorix.huijiao.call.random.event.SendFlowersResponseEvent;
import com.zennorix.huijiao.call.random.event.TalkingActionEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.IJoinRoomCallback;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.label.LabelDialogEvent;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.mars.client.RandomCallClient;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.support.widget.CallCommentTitle;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LabelDialogPrefs;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.signal.SignalStateEvent;
import com.lorranex.renlera.R;

import java.util.ArrayList;

public class DirectCallActivity extends CallActivity {

    private static final String TAG = "DirectCallActivity";

    /**
     * Set to the newest instance in onCreate. release clears it only while it still points to this
     * instance, so a later call screen keeps its own reference.
     */
    public static Activity currentInstance;
    private static boolean callPageReady = false;
    public static boolean isTimeoutEnabled = true;
    private static boolean callFinished = false;
    private boolean isFirstCall = true;
    private boolean isBusy;
    private boolean isOldVersion;
    /**
     * True for the caller side (CALL_MODE OUT) and false for the callee (IN); most branches in
     * this class split on it.
     */
    private boolean isCallOutFlag;
    private boolean isTalking = false;// 是否通话中
    /**
     * Set only for the callee, and only when the app was in the background before the call came
     * in; ringRunnable then starts vibration.
     */
    private boolean needVibrate = false;
    /**
     * True from enterTalkPage until the remote hang-up handler clears it. That handler checks it
     * to decide whether to play the hang-up tone.
     */
    private boolean talkStarted = false;
    public int callType;
    /**
     * Last voice channel received in a TalkingActionEvent with operation 0. It stays 0 until one
     * arrives, and it is reused to resubscribe channel pushes after a signal reconnect.
     */
    private long yyChannelId;
    /**
     * Holds -1 until the profile fetch in loadUserInfo succeeds, so the label-dialog check in
     * onCallStateEvent cannot pass before then.
     */
    private int targetSex = -1;
    private int targetUserId;
    /**
     * Music stream level saved before the stream is muted outside normal ringer mode;
     * enterTalkPage and release write it back.
     */
    private int savedVolume = 0;
    /**
     * Request id the callee receives from the intent. The callee's accept, its refuse and its
     * CallResultEvent matching all use it.
     */
    private long applyId;
    /**
     * Request id the caller builds in onCreate and sends with its talk request. The caller's
     * CallResultEvents are matched against it, and cancelling sends it again.
     */
    private long callRequestTime;
    long callEndTime;
    long callDuration;
    private CallCommentTitle commonTitle;
    private View lockScreenView;
    private Handler handler = new Handler();
    private CallApi callSoundManager;
    private String callContent;
    private String callKey;
    private ScreenOffReceiver screenOffReceiver;
    private DirectCallActivity.EventSubscriber eventSubscriber;
    private ArrayList<Dynamic> callDynamics;
    /**
     * Ends the call when run. enterTalkPage removes it from handler once the call connects, so a
     * connected call is not cut by it.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "超时未接通，退出呼叫");
            endCall();
        }
    };
    ConfirmDialog callWidget = null;

    /**
     * Sends a talking heartbeat for the current user and reposts itself every 3000 ms on the
     * inherited uiHandler, so it keeps running until onDestroy removes it.
     */
    Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "--------startTalkingHeartBeat-------------");
            RandomCallClient.getInstance().startTalkingHeartBeat(UserUtil.getMyUserIdInt());
            uiHandler.postDelayed(this, 3000);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is registered before the requests below are sent, so their result events
        // can reach this screen; onDestroy unregisters it.
        eventSubscriber = new EventSubscriber();
        EventBusHelper.register(eventSubscriber);
        LogUtil.i(TAG, "---life-----------------onCreate");
        currentInstance = this;
        LogUtil.i(TAG, "---life-----------------onCreate really");
        // Marks the app as being in a direct call; finish sets the category back to NONE.
        BLHJApplication.app.setCallCategory(CallCategory.DIRECT);
        // Keeps the screen on, shows the call over the lock screen and turns the screen on, so an
        // incoming call is visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setNoTitleBar();
        callSoundManager = CallApi.getInstance(this, CallType.DIRECT_CALL);
        setContentView(R.layout.activity_call_direct);
        commonTitle = (CallCommentTitle) findViewById(R.id.call_common_title);
        lockScreenView = findViewById(R.id.lock_screen);
        // 锁屏层拦截所有触摸事件
        lockScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        LogUtil.i(TAG, "my user info：" + UserUtil.getMyUserId() + "/" + UserUtil.getMyUserName());
        // Registered early so that turning the screen off can silence the callee's ringing;
        // release unregisters it.
        registerScreenOffReceiver();
        Intent intent = getIntent();
        setMyUserId(UserUtil.getMyUserIdInt());
        // Missing extras default to 0 for the ids and the type, and to null for the content and
        // the key.
        targetUserId = intent.getIntExtra("TARGET_USER_ID", 0);
        callType = intent.getIntExtra("KEY_CALL_TYPE", 0);
        callContent = intent.getStringExtra("KEY_CALL_CONTENT");
        applyId = intent.getLongExtra("KEY_CALL_APPLYID", 0L);
        callKey = intent.getStringExtra("KEY_CALL_CALLKEY");
        FriendManager.getInstance().isMyFriend(targetUserId);
        // CALL_MODE must be exactly IN or OUT. Any other value, including a missing extra, logs an
        // error and finishes the activity before the rest of setup runs.
        String callMode = intent.getStringExtra("CALL_MODE");
        CallSession.setCallTargetUserId(targetUserId);
        if ("IN".equals(callMode)) {
            isCallOutFlag = false;
        } else {
            if (!"OUT".equals(callMode)) {
                LogUtil.e(TAG, "没有传递参数 Call.KEY_CALL_MODE");
                finish();
                return;
            }
            isCallOutFlag = true;
            // 以当前时间加自己的用户ID作为本次呼叫请求的标识
            callRequestTime = System.currentTimeMillis() + UserUtil.getMyUserIdInt();
            // The third argument is 0 here and when the callee accepts, and 1 when the caller
            // cancels or the callee refuses.
            RandomCallClient.getInstance().applyTalkingRequest(UserUtil.getMyUserIdInt(), targetUserId, 0, callRequestTime);
        }
        LogUtil.i(TAG, "是否是主叫方:" + isCallOutFlag);
        // Shows the wait page for the chosen side and starts the profile fetch. It reads
        // isCallOutFlag, so it has to run after the mode check above.
        cancelCallNotification();
        if (isCallOutFlag) {
            // Caller-side session state; loadUserInfo later changes it to 11 or 12 once the
            // target's version is known.
            CallSession.setCallState(10);
        } else {
            // Only the exact value OLD marks the remote app as old. NEW, any other value and a
            // missing extra all count as new.
            String inCallVersion = intent.getStringExtra("INCALL_VERSION");
            if ("NEW".equals(inCallVersion)) {
                isOldVersion = false;
            } else {
                isOldVersion = "OLD".equals(inCallVersion);
            }
            // Vibration is enabled only when this extra is present and says the app was in the
            // background before the call arrived.
            String appState = intent.getStringExtra("APP_STAT_BEFORE_CALL_IN");
            if (appState != null) {
                needVibrate = showSharePanel(appState);
                LogUtil.i(TAG, "ifvibrator:" + needVibrate + ",tmp:" + appState);
            }
            LogUtil.i(TAG, "对方是老版本 吗:" + isOldVersion);
            setOldVersion(isOldVersion);
        }
        // Ringing starts 10 ms later through ringRunnable. delayQuit removes the runnable, so a
        // call ended before then does not start the sound.
        handler.postDelayed(ringRunnable, 10);
        LogUtil.i(TAG, "onCreate end...");
        callFinished = false;
        // A positive reportsource extra is kept; zero, a negative value or a missing extra falls
        // back to the default source from ContextUtil.BLReportSource.
        if (getIntent().getIntExtra("reportsource", 0) > 0) {
            setCallReportType(getIntent().getIntExtra("reportsource", 0));
        } else {
            setCallReportType(ContextUtil.BLReportSource.BLReportSourceCallingInterfaceForSelectiveCall.value());
        }
        CallActivity.setInstance(this);
        uiHandler.postDelayed(heartBeatRunnable, 3000);
    }

    @Override protected void onResume() {
        super.onResume();
        // Stops playback in the shared media player so it does not sound over the call.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override protected void onPause() {
        super.onPause();
    }

    public class EventSubscriber { // public: the bus calls its handlers by reflection
        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                CallResultEvent event) {
            LogUtil.i(TAG, event.toString());
            // Caller results are matched by callRequestTime and callee results by applyId; results
            // for any other request are ignored. Result 0 opens the talk page and result 1 ends
            // the call. For the caller only, result 2 plays a busy sound, shows a toast that the
            // other side is on a call, and ends the call.
            if (isCallOutFlag && event.applyId == callRequestTime) {
                if (event.result == 1) {
                    endCall();
                } else if (event.result == 0) {
                    enterTalkPage();
                } else if (event.result == 2) {
                    LogUtil.i(TAG, "onDCallBusy");
                    callSoundManager.playOnCall(0);
                    ToastUtil.showToast("对方正在通话");
                    // isBusy is passed to the no-answer record that release saves.
                    isBusy = true;
                    endCall();
                }
            } else if (!isCallOutFlag && event.applyId == applyId) {
                if (event.result == 1) {
                    endCall();
                } else if (event.result == 0) {
                    enterTalkPage();
                }
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                TalkingActionEvent event) {
            LogUtil.i(TAG, "TalkingActionEvent: event.operation=" + event.toString());
            // Operation 1 tears the call down, and operation 0 carries the voice channel to join.
            if (event.operation == 1) {
                if (CallSession.needSyncState) {
                    EventBusHelper.post(new CallStateSyncEvent(false));
                }
                AudioEffectHelper.getVoiceInstance().leaveRoom();
                RandomCallClient.getInstance().unSubscribeChannelPush();
                // The hang-up tone is skipped when the status is 10500, the value onClickHangup
                // sets, so a local hang-up that already played its own tone does not play a second
                // one. It is also skipped when talk never started.
                if (CallStatusHolder.getStatus() != 10500) {
                    LogUtil.i(TAG, "onCallHangup");
                    if (talkStarted) {
                        LogUtil.i(TAG, "playHungUp---");
                        delayMillis = 6000;
                        callSoundManager.playHangup(isSpeakerOpen());
                    }
                    talkStarted = false;
                }
                endCall();
            } else if (event.operation == 0) {
                // Stored so that a signal reconnect can resubscribe to this channel.
                yyChannelId = event.channelId;
                AudioEffectHelper.getVoiceInstance().joinRoom(UserUtil.getMyUserIdInt(), event.channelId, 2, 0,
                        new IJoinRoomCallback() {
                            @Override public void onResult(int i) {
                                LogUtil.i(TAG, "YYLiveSdk.getVoiceInstance().joinRoom success ");
                                // When the join reports back, the join state is recorded in
                                // CallSession and then the microphone opens; the mic is not opened
                                // before that.
                                CallSession.roomJoinState = 1;
                                AudioEffectHelper.getAudioSDKInstance().openMic(null);
                            }
                        });
                RandomCallClient.getInstance().subscribeChannelPush(event.channelId);

                getPageController(TalkPageController.class).setTalkingResult(event.channelId);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                AvailableFlowersEvent event) {
            LogUtil.i(TAG, "AvailableFlowersEvent: event.counts=" + event.counts);
            // The flower and game handlers here drop the event when there is no current page or
            // the page is already out. They forward it only to a talk page, never to the wait
            // page.
            BaseCallPage page = getCurrentPage();
            if (page == null || page.isOut()) {
                return;
            }
            if (page instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setAvailableFlowers(event.counts);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                SendFlowersResponseEvent event) {
            LogUtil.i(TAG, "SendFlowerResponeEvent: event.count=" + event.count);
            BaseCallPage page = getCurrentPage();
            if (page == null || page.isOut()) {
                return;
            }
            if (page instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setSendFlowersResult(event.count);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                ReceivedFlowersEvent event) {
            LogUtil.i(TAG, "SendFloweBCEvent: event.fromUserid=" + event.fromUserId + ", event.count=" + event.count);
            BaseCallPage page = getCurrentPage();
            if (page == null || page.isOut()) {
                return;
            }
            if (page instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setReceivedFlowers(event.count, event.fromUserId);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                GameDataEvent event) {
            LogUtil.i(TAG, "CCEvent: event.result=" + event.result);
            BaseCallPage page = getCurrentPage();
            if (page == null || page.isOut()) {
                return;
            }
            if (page instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setGameData(event.result);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                SignalStateEvent event) {
            // Only a change to the connected state resubscribes; yyChannelId is 0 if no channel
            // has been received yet.
            if (event.getNetState() == SignalStateEvent.NET_STATE_CONNECTED) {
                LogUtil.d(TAG, "OnSignalReconnEvent: event.getNetState()=" + event.getNetState());
                RandomCallClient.getInstance().subscribeChannelPush(yyChannelId);
            }
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                CallHangupEvent event) {
            LogUtil.i(TAG, event.toString());
            // A server hang-up reuses the local hang-up path, so it sets status 10500, plays the
            // hang-up-from-me tone and ends the call; it then leaves the voice room.
            onClickHangup();
            AudioEffectHelper.getVoiceInstance().leaveRoom();
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN) public void onHandleEvent(
                MarsNetworkStatusEvent event) {
            LogUtil.i(TAG, "MarsNetwokStatusEvent: event.status=" + event.status);
            // Statuses 3 and 4 keep the call; any other status shows a network toast and ends the
            // call.
            if (event.status != 4 && event.status != 3) {
                ToastUtil.showToast(DirectCallActivity.this.getString(R.string.toast_net_discontent));
                endCall();
            }
        }
    }

    private void registerScreenOffReceiver() {
        // The null check makes a second registration a no-op. Unregistering resets the field, so
        // the pair can run again.
        if (null == screenOffReceiver) {
            screenOffReceiver = new ScreenOffReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, filter);
        }
    }

    private void unregisterScreenOffReceiver() {
        if (null != screenOffReceiver) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    /**
     * Silences an incoming call when the screen turns off while the wait page is showing; the
     * caller side is never affected.
     */
    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                LogUtil.i(TAG, "收到屏幕暗了的广播");
                // 被叫等待页面显示时，停止铃声和振动
                if (!isCallOutFlag && getPageController(WaitPageController.class).getVisibility() == View.VISIBLE) {
                    stopRinging();
                }
            }
        }
    }

    /**
     * Frees call resources: restores the music volume, stops the ring and call sounds, records an
     * unanswered outgoing call and clears currentInstance. It returns at once when the inherited
     * released flag is set. The finally block releases the talk page and calls super.release even
     * if a step throws.
     */
    @Override protected void release() {
        LogUtil.i(TAG, "release..released:" + released);
        if (released) {
            return;
        }
        cancelCheckSound();
        LogUtil.i(TAG, "---release---------action--start");
        try {
            cancelCheckSound();
            unregisterScreenOffReceiver();
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtil.i(TAG, "release 1!! " + ringVolume + "/" + savedVolume);
            // Restores the level only when the stream is still muted and a level was saved.
            // Example: in silent mode 7 was saved and the stream set to 0, so 7 is written back; a
            // level the user raised again is left alone.
            if ((ringVolume == 0) && (savedVolume != 0)) {
                LogUtil.i(TAG, "release 2!! " + ringVolume + "/" + savedVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            // Removes a pending ring so it cannot start after release.
            if (handler != null && ringRunnable != null) {
                handler.removeCallbacks(ringRunnable);
            }

            if (callSoundManager != null) {
                callSoundManager.stopCallMusic();
            }

            if (!isTalking && isCallOutFlag) { //呼出无应答，保存记录
                // Saved through TaskExecutor. isTalking stays false unless enterTalkPage ran, and
                // isBusy records a busy result.
                TaskExecutor.execute(new Runnable() {
                    @Override public void run() {
                        CallHistoryManager.getInstance().saveCalloutNoAnswer(targetUserId, isBusy);
                    }
                });
            }

            if (currentInstance == this) {
                currentInstance = null;
            }
            LogUtil.i(TAG, "---release-------action--exit..");
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        } finally {
            if (isPageControllerExist(TalkPageController.class)) {
                getPageController(TalkPageController.class).release();
            }
            super.release();
        }
    }

    /**
     * The caller hears the call-out tone. The callee hears the ring only when the ringer mode is
     * normal, and vibrates when needVibrate was set in onCreate.
     */
    Runnable ringRunnable = new Runnable() {
        @Override public void run() {
            if (isCallOutFlag) {
                callSoundManager.playCallout();
            } else {
                if (AudioManager.RINGER_MODE_NORMAL == audioManager.getRingerMode()) {
                    callSoundManager.playCalin();
                }

                if (needVibrate) {
                    autoChangeSpeaker();
                }
            }
        }
    };

    /**
     * Returns true only for the exact state APP_STAT_BACK_GROUND; onCreate uses the result to
     * decide vibration.
     */
    private boolean showSharePanel(final String tmp) {
        return tmp.equals("APP_STAT_BACK_GROUND");
    }

    /**
     * Starts a pattern of 600 ms wait, 400 ms on, 400 ms off and 400 ms on. Repeat index 0
     * restarts it from the beginning, so it runs until stopRinging, enterTalkPage or endCall
     * cancels the vibrator.
     */
    private void autoChangeSpeaker() {
        LogUtil.i(TAG, "vibrator...");
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[] { 600, 400, 400, 400 }, 0);
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public int getCalltype() {
        return callType;
    }

    public boolean isCallOut() {
        return isCallOutFlag;
    }

    /**
     * Hides the lock layer when the talk page closes so touches reach the screen again.
     */
    @Override public void onCallTalkPageClosed() {
        LogUtil.i(TAG, "onCallTalkPage closed");
        if (lockScreenView.getVisibility() == View.VISIBLE) {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    @Override public void showLockView(boolean isShow) {
        super.showLockView(isShow);

        if (isShow) {
            if (lockScreenView.getVisibility() != View.VISIBLE) {
                lockScreenView.setVisibility(View.VISIBLE);
            }
        } else {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    /**
     * release runs here only if finish did not already run it. Whatever the flag says, the status
     * is reset to 10000, the bus subscriber is removed and the heartbeat is stopped.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "---onDestroy--------released:" + released);
        if (!released) {
            release();
        }

        CallStatusHolder.setStatus(10000);
        EventBusHelper.unregister(eventSubscriber);
        uiHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.i(TAG, "---life------onAttachedToWindow...");
    }

    @Override protected View createWaitPageView() {
        return findViewById(R.id.call_page_wait);
    }

    /**
     * A ViewStub can be inflated only once and is then removed from the layout, so this must run a
     * single time; the talk page is then found by its own id.
     */
    @Override protected View createTalkPageView() {
        ViewStub stub = (ViewStub) findViewById(R.id.view_stub_page_talk);
        stub.inflate();
        return findViewById(R.id.call_page_talk);
    }

    /**
     * Clears the title and hides both title sides. The last two calls leave the sides INVISIBLE,
     * keeping their layout space, after showCallTitle set them GONE.
     */
    private void showReportDialog() {
        setCallTitleContent(null);
        showCallTitle(false, false);
        getCommonTitle().setLeftVisibility(View.INVISIBLE);
        getCommonTitle().setRightVisibility(View.INVISIBLE);
    }

    @Override public CallCommentTitle getCommonTitle() {
        return commonTitle;
    }

    @Override public void setCallTitleContent(String text) {
        if (commonTitle != null) {
            commonTitle.setTitle(text);
        }
    }

    @Override public void setCallTitleLeftFunction(int icon, String text, View.OnClickListener listener) {
        if (commonTitle != null) {
            commonTitle.setLeftFunction(icon, text, listener);
        }
    }

    @Override public void setCallTitleRightFunction(int text, View.OnClickListener listener) {
        if (commonTitle != null) {
            commonTitle.setRightFunction(text, listener);
        }
    }

    @Override public View getCallTitleRightFunctionView() {
        return commonTitle != null ? commonTitle.getRightFunctionView() : null;
    }

    @Override public void showCallTitle(boolean showLeft, boolean showRight) {
        if (commonTitle != null) {
            commonTitle.setLeftVisibility(showLeft ? View.VISIBLE : View.GONE);
            commonTitle.setRightVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes session state 12 for an old remote version or 11 otherwise, then stores the flag that
     * makes enterTalkPage and onCallStateEvent submit old-version records.
     */
    private void changeSpeakerMode(boolean isOldVersion) {
        if (isOldVersion) {
            CallSession.setCallState(12);
        } else {
            CallSession.setCallState(11);
        }
        setOldVersion(isOldVersion);
    }

    private void setOldVersion(boolean isOldVersion) {
        this.isOldVersion = isOldVersion;

        LogUtil.i(TAG, "对方是老板么：" + isOldVersion);
    }

    /**
     * Sets up the wait page before any talking: starts the profile load, resets the title, sets
     * the pre-call mode and picks the caller or callee wait state. For the callee, a type-0 call
     * whose profile has a recommend reason becomes type 101, with that reason as its content.
     */
    private void cancelCallNotification() {
        loadUserInfo(targetUserId);

        LogUtil.i(TAG, "turnWaitPage--1");
        showReportDialog();
        setBeforeCallMode();
        WaitPageController pageController = getPageController(WaitPageController.class);
        if (isCallOutFlag) {
            pageController.setCalloutState();
            if (callType != 0) {
                pageController.setCallSourceType(callType, callContent);
            }
        } else {
            if (callType == 0 && getUserDetail() != null && !StringUtil.isEmpty(getUserDetail().recommendReason)) {
                callType = 101;
                callContent = getUserDetail().recommendReason;
            }
            pageController.setCallinWaitState();
            if (callType != 0) {
                pageController.setCallSourceType(callType, callContent);
            }
        }

        // Outside normal ringer mode, the music stream level is saved and the stream muted;
        // enterTalkPage and release put the level back.
        if (AudioManager.RINGER_MODE_NORMAL != audioManager.getRingerMode()) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        pageController.show();
    }

    /**
     * Uses the fetched relation string when the profile has one, comparing it to FRIEND. Otherwise
     * it falls back to the local friend list for the session's target.
     */
    public boolean isFriend() {
        boolean isFriend = false;
        if (getUserDetail() != null && getUserDetail().relation != null && getUserDetail().relation.getRelation() != null) {
            isFriend = getUserDetail().relation.getRelation().equals("FRIEND");
        } else {
            isFriend = FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId());
        }

        return isFriend;
    }

    /**
     * Switches from waiting to talking. The callee first sends its start-talking request. Then the
     * status becomes 20300, ringing and vibration stop, the timeout is dropped, a muted stream is
     * restored and the talk page is shown. Setting isTalking makes release skip the no-answer
     * record and makes delayQuit close the talk page.
     */
    private void enterTalkPage() {
        if (!isCallOutFlag) {
            RandomCallClient.getInstance().startTalkingRequest(UserUtil.getMyUserIdInt(), targetUserId, 0, 1);
        }
        CallStatusHolder.setStatus(20300);

        LogUtil.i(TAG, "turnTalkPage");

        TalkPageController pageController = getPageController(TalkPageController.class);

        if (!isCallOutFlag) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }

        pageController.setMatchingResult(targetUserId);
        talkStarted = true;
        handler.removeCallbacks(timeoutRunnable);
        stopRinging();
        // Writes back savedVolume only when the stream is at 0, undoing the mute from
        // cancelCallNotification.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        getPageController(TalkPageController.class).show();
        if (isOldVersion) {
            submitOldVersionCall();
        }
        isTalking = true;
        final long now = System.currentTimeMillis();
        // The calling mode is applied 1000 ms after the talk page appears rather than at once.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                setCallingMode();
            }
        }, 1000);

        postCheckSound();
        // Clears the first-call flag for the side that just connected.
        if (isCallOutFlag) {
            UserUtil.setFirstDirectCall(false);
        } else {
            UserUtil.setFirstAnswerCall(false);
        }
        getPageController(TalkPageController.class).setUserInfo();
        // Only the first recent dynamic is passed to the talk page.
        if (callDynamics != null && callDynamics.size() > 0) {
            getPageController(TalkPageController.class).setCallTalkDynamicCycle(callDynamics.get(0));
        }
    }

    // event handler
    @Override public void onClickAccept() {
        super.onClickAccept();
        LogUtil.i(TAG, "onClickAccept");
        // The callee accepts with 0 and the received applyId, then moves to the talk page at once
        // without waiting for a result event.
        RandomCallClient.getInstance().applyTalkingRequest(UserUtil.getMyUserIdInt(), targetUserId, 0, applyId);
        enterTalkPage();
    }

    /**
     * Returns 1000 ms as this screen's hang-up delay.
     */
    @Override public long getHangupDelayTime() {
        return 1000;
    }

    // event handler
    @Override public void onClickCancel() {
        super.onClickCancel();

        // Cancel is the caller's action, so it sends 1 with callRequestTime, the id the caller's
        // request used.
        RandomCallClient.getInstance().applyTalkingRequest(UserUtil.getMyUserIdInt(), targetUserId, 1, callRequestTime);
        endCall();
    }

    // event handler
    @Override public void onClickHangup() {
        super.onClickHangup();

        LogUtil.i(TAG, "onClickHangup");
        if (callSoundManager != null) {
            // delayMillis is set to 1000 before the own hang-up tone plays. Status 10500 then
            // keeps the remote hang-up handler from playing a second tone.
            delayMillis = 1000;
            callSoundManager.playHangupFromMe(isSpeakerOpen());
        }
        CallStatusHolder.setStatus(10500);
        endCall();
    }

    // event handler
    @Override public void onClickRefuse() {
        super.onClickRefuse();
        LogUtil.i(TAG, "onClickRefuse");
        // Refuse mirrors accept on the callee side: it sends 1 with applyId, then the call ends.
        RandomCallClient.getInstance().applyTalkingRequest(UserUtil.getMyUserIdInt(), targetUserId, 1, applyId);
        endCall();
    }

    /**
     * super.finish comes first and release follows, so resources are freed as soon as the screen
     * starts closing rather than at onDestroy.
     */
    @Override public void finish() {
        LogUtil.i(TAG, "finish...");
        super.finish();
        release();
        BLHJApplication.app.setCallCategory(CallCategory.NONE);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_VOLUME_UP == keyCode)) {
            // 如果不是主叫，就停止铃声
            if (!isCallOutFlag) {
                stopRinging();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the callee cancels the vibrator, because only the callee side starts vibration.
     */
    private void stopRinging() {
        callSoundManager.stopCurrent();
        if (!isCallOutFlag) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    /**
     * Notifies the window view manager, stops the callee's vibration and quits after 10 ms; the
     * call-ending handlers here all come through this method.
     */
    private void endCall() {
        WindowViewManager.getInstance().onDirectCallEnd();
        if (!isCallOutFlag) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        delayQuit(10);
    }

    /**
     * Posts the actual exit and removes any pending ring at once. The callPaused flag lets the
     * navigation and the talk-page close run only once. When CallSession.needBackToApp is set, the
     * foreground non-call activity is brought forward, or MainActivity if the foreground one is a
     * call screen or there is none. finish runs on every pass.
     */
    private void delayQuit(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                LogUtil.i(TAG, "delayQuit...");
                callSoundManager.stopCallMusic();
                if (!callPaused) {
                    callPaused = true;
                    if (CallSession.needBackToApp) {
                        Activity activity = BLHJApplication.app.getForegroundActivity();
                        if (activity != null && !(activity instanceof CallActivity)) {
                            Intent intent = new Intent();
                            intent.setClass(DirectCallActivity.this, activity.getClass());
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(DirectCallActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }

                    if (isTalking) {
                        getPageController(TalkPageController.class).out();
                    }
                }
                finish();
            }
        }, delayMillis);
        handler.removeCallbacks(ringRunnable);
    }

    /**
     * Picks the display name: a non-blank remark name for a FRIEND relation, otherwise the
     * nickname. Relation and user must be non-null here, since both are read without checks.
     */
    private void showUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            String relation = userDetail.relation.getRelation();
            String userName;
            String photoUrl = userDetail.user.getSmallUrl();
            int age = userDetail.user.getAge();
            if ("FRIEND".equals(relation)) {
                String remarkName = userDetail.relation.getRemarkName();
                if (remarkName != null && !"".equals(remarkName.trim())) {
                    userName = remarkName;
                } else {
                    userName = userDetail.user.getNickname();
                }
            } else {
                userName = userDetail.user.getNickname();
            }
            // Only the first chat tag is passed on; with no tags, null is passed.
            if (userDetail.chatTags != null && userDetail.chatTags.size() > 0) {
                LogUtil.i(TAG, "onUserDetail == > sex" + userDetail.user.getSex()
                        + "age ==> "
                        + age
                        + "name ==> "
                        + userName
                        + "TagName ==> "
                        + userDetail.chatTags.get(0).getTagName());
                updateUserInfo(photoUrl, userName, age, userDetail.user.getNumOfFlower(), userDetail.user.getSex(),
                        userDetail.chatTags.get(0), userDetail.user.getCity());
            } else {
                LogUtil.i(TAG, "onUserDetail == > sex" + userDetail.user.getSex()
                        + "age ==> "
                        + age
                        + "name ==> "
                        + userName
                        + "TagName ==> ");
                updateUserInfo(photoUrl, userName, age, userDetail.user.getNumOfFlower(), userDetail.user.getSex(),
                        null, userDetail.user.getCity());
            }
        }
    }

    /**
     * While the talk page is showing, only the talk page is updated. Otherwise the wait page gets
     * the recommend reason as a type-101 source, or else a hello line built from the chat tag.
     * Both pages then receive the user info, so the talk page is ready when the call connects.
     */
    private void updateUserInfo(final String photoUrl, final String userName, final int age, final int numOfFlower,
                                final int sex, final ChatTag chatTag, final String city) {
        LogUtil.i(TAG, "：：" + photoUrl + "/" + userName + "/" + age + "/" + numOfFlower);
        LogUtil.i(TAG, "onUserInfo ==> 2222222222222" + isCallOutFlag);

        if (getPageController(TalkPageController.class).getVisibility() == View.VISIBLE) {
            LogUtil.i(TAG, "onUserInfo ==> 33333333333333" + isCallOutFlag);
            getPageController(TalkPageController.class).setUserInfo(photoUrl, userName, age, numOfFlower);
        } else {
            LogUtil.i(TAG, "onUserInfo ==> 555555555555555" + isCallOutFlag);
            if (getUserDetail() != null && getUserDetail().recommendReason != null) {
                callType = 101;
                getPageController(WaitPageController.class).setCallSourceType(callType,
                        getUserDetail().recommendReason);
            } else if (chatTag != null) {
                getPageController(WaitPageController.class).setHelloContent(isCallOutFlag, sex, chatTag,
                        hasSuperPowerTagWithMe(chatTag, getUserDetail()));
            }
            if (chatTag != null) {
                LogUtil.i(TAG, "onUserInfo ==> tagName ==> " + chatTag.getTagName() + "sex ==>" + sex + "callOut ==> " + isCallOutFlag);
            } else {
                LogUtil.i(TAG, "onUserInfo ==> tagName ==> " + "sex ==>" + sex + "callOut ==> " + isCallOutFlag);
            }
            getPageController(WaitPageController.class).setUserInfo(photoUrl, userName, age, sex, city,
                    UserUtil.isUserFromOffical(targetUserId));
            getPageController(TalkPageController.class).setUserInfo(photoUrl, userName, age, numOfFlower);

            if (callDynamics != null && callDynamics.size() > 0) {
                getPageController(TalkPageController.class).setCallTalkDynamicCycle(callDynamics.get(0));
            }
        }
    }

    /**
     * Fills the pages in two stages. Cached user data and a friend remark name are shown at once
     * when both a photo and a name exist, with age 0 and no tag. FriendUserInfoAction then fetches
     * the full profile, and its success callback stores and shows it.
     */
    private void loadUserInfo(final int theUserId) {
        FriendManager friendManager = FriendManager.getInstance();
        UserManager userManager = UserManager.getInstance();
        String userName = null;
        String photoUrl = null;
        int numOfFlower = 0;
        int sex = 0;
        String city = null;
        User user = userManager.getUser(theUserId);
        if (user != null) {
            userName = user.getNickname();
            photoUrl = user.getSmallUrl();
            numOfFlower = user.getNumOfFlower();
            sex = user.getSex();
            city = user.getCity();
        }

        FriendRelation friendRelation = friendManager.getFriendInfo(theUserId);
        // A local friend record with relation 1 lets a non-blank remark name replace the nickname.
        if (friendRelation != null && friendRelation.getRelation() == 1) {
            String remarkName = friendRelation.getRemarkName();
            if (remarkName != null && !"".equals(remarkName.trim())) {
                userName = remarkName;
            }
        }
        LogUtil.i(TAG, "本地user ");
        if (!StringUtil.isEmpty(photoUrl) && !StringUtil.isEmpty(userName)) {
            UserDetail userDetail = getUserDetail();
            if (userDetail != null
                    && userDetail.chatTags != null
                    && userDetail.chatTags.size() > 0
                    && userDetail.chatTags.get(0).getTagName() != null) {
                updateUserInfo(photoUrl, userName, 0, numOfFlower, sex, null,
                        city);
            } else {
                updateUserInfo(photoUrl, userName, 0, numOfFlower, sex, null, city);
            }
        }
        LogUtil.i(TAG, "更新user信息 ");
        FriendUserInfoAction friendUserInfoAction = new FriendUserInfoAction();
        friendUserInfoAction.setFriendUserId(theUserId);
        friendUserInfoAction.setCallBack(new NetworkCallback() {
            @Override public void onSuccess(JSONObject result) {
                final UserDetail userDetail = UserDetailParser.getUserDetail(result);
                // Kept for the dynamic shown on the talk page.
                callDynamics = userDetail.applyCallLatestDynamicList;
                LogUtil.i(TAG, "保存用户信息 " + result.toString());
                final long saveStartTime = System.currentTimeMillis();
                // The profile is saved through TaskExecutor while the UI updates continue in this
                // callback.
                TaskExecutor.execute(new Runnable() {
                    @Override public void run() {
                        UserManager.getInstance()
                                .saveUserWithTagDetail(userDetail.user, userDetail.set,
                                        userDetail.dynamicList,
                                        userDetail.relation, userDetail.totalDynamicNum, userDetail.superPowerTags);
                        LogUtil.i(TAG, "保存用户信息 " + (System.currentTimeMillis() - saveStartTime));
                    }
                });
                targetSex = userDetail.user.getSex();
                setUserDetail(userDetail);
                showUserDetail(userDetail);

                // Only the caller uses the remote version. The check stops if the session is no
                // longer an outgoing call or now targets another user, and that early return also
                // skips setting the avatar and name below.
                if (isCallOutFlag) {
                    if (!CallSession.isCallout() || userDetail.user.getUserId() != CallSession
                            .currentCallTargetUserId()) {
                        return;
                    }

                    String version = userDetail.user.getVersion();
                    boolean isOld = isOldVersionString(version);
                    changeSpeakerMode(isOld);
                }
                CallSession.setTargetAvatar(userDetail.user.getSmallUrl());
                CallSession.setTargetName(userDetail.user.getNickname());
            }

            @Override public boolean onFail(JSONObject result) {
                LogUtil.i(TAG, "获取用户信息失败");
                // Only the caller gives up on failure; the callee keeps the call with whatever
                // cached data was shown.
                if (isCallOutFlag) {
                    ToastUtil.showToast("网络状况不佳，请稍后再试");
                    endCall();
                }
                return true;
            }
        });
        friendUserInfoAction.execute();
    }


    /**
     * Treats a major version below 3 as old: 2.9.1 gives 2, so true, and 3.0 gives 3, so false. A
     * null or non-numeric version throws inside the try and is treated as new.
     */
    private boolean isOldVersionString(String version) {
        boolean ifoldVersion = false;
        LogUtil.i(TAG, "ifoldVersion version:" + version);
        try {
            String[] items = version.split("\\.");
            if (items.length > 0) {
                int main = Integer.parseInt(items[0]);
                if (main < 3) {
                    ifoldVersion = true;
                }
            }
        } catch (Exception ex) {

        }
        LogUtil.i(TAG, "ifoldVersion rs:" + ifoldVersion);
        return ifoldVersion;
    }

    /**
     * Runs when a call ends, given its begin time. Records are saved through TaskExecutor: a
     * calling record only when callRecord is non-empty, then an answered record for the caller or
     * the callee side. Old remote versions also get a call-length submission. A long enough call
     * between this user with sex 0 and a target with sex 1 flags the label dialog.
     */
    @Override protected void onCallStateEvent(final int targetUserId, final long beginTime, final String callTime,
                                              final String callRecord) {
        TaskExecutor.execute(new Runnable() {
            @Override public void run() {
                callEndTime = System.currentTimeMillis();
                callDuration = callEndTime - beginTime;
                LogUtil.i(TAG,
                        "onCallOver ... targetUserId:" + targetUserId + " ,beginTime:" + beginTime + " ,callTime:"
                                + callTime);
                CallHistoryManager callRecordManager = CallHistoryManager.getInstance();
                if (callRecord != null && !callRecord.equals("")) {
                    callRecordManager.saveCallingRecord(targetUserId, callDuration, callEndTime, callRecord);
                }
                if (isCallOutFlag) {
                    //呼出有应答，保存记录
                    callRecordManager.saveCalloutWithAnswer(targetUserId, beginTime, callTime, null);
                } else {
                    callRecordManager.saveCallinWithAnswer(targetUserId, beginTime, callTime, null);
                }
            }
        });
        if (isOldVersion) {
            submitOldVersionCallEnd(beginTime, System.currentTimeMillis());
        }

        long timelength = System.currentTimeMillis() - beginTime;
        // timelength runs from beginTime to now and is compared with the inherited callTimeoutMs.
        // targetSex stays -1 until the profile loads, which fails this check.
        if (UserUtil.getMySex() == 0 && targetSex == 1 && timelength >= CallActivity.callTimeoutMs) {
            LabelDialogPrefs.setIsNeedQueryLabelDialog(true);
            LabelDialogPrefs.setQueryLabelDialogUserId(targetUserId);
            LabelDialogPrefs.setCallTimeForLabel(timelength);
            // The event is posted only when this screen is not in the foreground, after this
            // activity is stored as the one to query.
            if (!isForeground()) {
                LabelDialogPrefs.setQueryLabelActivityForCurrent(this);
                EventBusHelper.post(new LabelDialogEvent());
            }
        }
    }

    /**
     * Reports the start of a call with an old-version peer. From and to follow the call direction,
     * and the type is 1 for a friend and 3 otherwise.
     */
    private void submitOldVersionCall() {
        LogUtil.i(TAG, "老版本提交通话开始");
        OldVersionCallAction oldVersionCallAction = new OldVersionCallAction();
        if (isCallOutFlag) {
            oldVersionCallAction.setFromUserId(UserUtil.getMyUserIdInt());
            oldVersionCallAction.setToUserId(CallSession.currentCallTargetUserId());
        } else {
            oldVersionCallAction.setFromUserId(CallSession.currentCallTargetUserId());
            oldVersionCallAction.setToUserId(UserUtil.getMyUserIdInt());
        }
        if (FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId())) {
            oldVersionCallAction.setType(1);
        } else {
            oldVersionCallAction.setType(3);
        }

        oldVersionCallAction.execute();
    }

    private void submitOldVersionCallEnd(long startTime, long endTime) {
        LogUtil.i(TAG, "老版本提交通话结束");
        CallLengthAction callLengthAction = new CallLengthAction();
        // The length is endTime minus startTime in milliseconds; onCallStateEvent passes the begin
        // time and the current time.
        callLengthAction.setTimeLength(endTime - startTime);
        callLengthAction.execute();
    }

    /**
     * A phone state change ends the call with the action that fits the page: cancel for a waiting
     * caller, refuse for a waiting callee, and hang-up once talking.
     */
    @Override public void onPhoneIdleChanged() {
        LogUtil.i(TAG, "onPhoneIdleChanged...");
        if (getPageController(WaitPageController.class).getVisibility() == View.VISIBLE) {
            if (isCallOutFlag) {
                onClickCancel();
            } else {
                onClickRefuse();
            }
        } else {
            onClickHangup();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "---life-----------------onNewIntent");
    }

    @Override protected void setSpeakerLocked(boolean isClosed) {
        LogUtil.i(TAG, "updateSpeaker, select:" + isClosed + ", status:" + CallStatusHolder.getStatus());
        // The talk page's speaker control is updated only in status 20300, which enterTalkPage
        // sets, or in status 30300.
        if (CallStatusHolder.getStatus() == 20300
                || CallStatusHolder.getStatus() == 30300) {
            getPageController(TalkPageController.class).setSpeakerSelect(isClosed);
        }
    }

    @Override public void showRandomMatchTab(boolean isShow) {
        if (isShow) {
            commonTitle.setVisibility(View.VISIBLE);
        } else {
            commonTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Maps call type and side to a page id: type 100 gives 161 or 162, type 101 gives 181 or 182,
     * and any other type gives 141/142 for friends or 121/122 otherwise. The odd number is for the
     * caller. Example: an incoming type-0 call from a friend gives 142.
     */
    public String getWaitPageId() {

        int callType = getCalltype();
        LogUtil.i(TAG, "getCurrentPageId " + callType);
        if (callType == 100) {
            return isCallOutFlag ? "161" : "162";
        } else if (callType == 101) {
            return isCallOutFlag ? "181" : "182";
        } else {
            boolean isFriend = FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId());
            if (isFriend) {
                return isCallOutFlag ? "141" : "142";
            } else {
                return isCallOutFlag ? "121" : "122";
            }
        }
    }

    /**
     * Uses the same grouping for the talk page without the side: 160, 180, then 140 for a friend
     * or 120 otherwise.
     */
    public String getTalkPageId() {

        int callType = getCalltype();
        LogUtil.i(TAG, "getCurrentPageId " + callType);
        if (callType == 100) {
            return "160";
        } else if (callType == 101) {
            return "180";
        } else {
            boolean isFriend = FriendManager.getInstance().isMyFriend(CallSession.currentCallTargetUserId());
            if (isFriend) {
                return "140";
            } else {
                return "120";
            }
        }
    }
}
