/*
 * Runs the audio or video chat-room screen. onCreate claims the app-wide call category so that
 * only one call-like screen is active at a time, and it closes at once if another holds it or if
 * no room ids arrive. initModule then builds the room's feature modules, and the static RoomModule
 * calls set up their views and data and clear them later. Room state is shared with other classes
 * through the RoomData singleton and the static instance field. An inner EventListener on the
 * event bus handles reconnects, network status, phone binding and arrival effects, while a
 * 20-second timer pings the room until onDestroy releases everything in order.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.app.NotificationManager;
import android.app.Service;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.NotchUtils;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.call.WindowViewManager;
import com.zennorix.huijiao.call.random.event.MarsNetworkStatusEvent;
import com.zennorix.huijiao.hotline.bean.HotLineList;
import com.zennorix.huijiao.hotline.eventbus.SwitchAudioOrVideoEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.festival.RoomMsgBackgroundConfig;
import com.zennorix.huijiao.hotline.festival.api.PraiseStyleApi;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.hotline.official.OfficialModule;
import com.zennorix.huijiao.hotline.room.AudioRoomExtraModule;
import com.zennorix.huijiao.hotline.room.animbanner.ArrivalAnimModule;
import com.zennorix.huijiao.hotline.room.bean.ArrivalInfo;
import com.zennorix.huijiao.hotline.room.event.LocalTycoonHasBannerEvent;
import com.zennorix.huijiao.hotline.room.event.LocalTycoonNoBannerEvent;
import com.zennorix.huijiao.hotline.room.props.PropsModule;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsModule;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.bilin.HotLineController;
import com.zennorix.huijiao.hotline.videoroom.VideoRoomManager;
import com.zennorix.huijiao.hotline.videoroom.game.GameModule;
import com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeModule;
import com.zennorix.huijiao.hotline.videoroom.module.VideoRoomExtraModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.FloatViewModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.GiftModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.newlogin.activity.ActionType;
import com.zennorix.huijiao.newlogin.activity.BindPhoneHelper;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.service.view.PopupViewController;
import com.zennorix.huijiao.ui.PhoneBindEvent;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PhotoUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.stats.MessageStatsReporter;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.signal.SignalStateEvent;
import com.lorranex.renlera.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets its layout and lifecycle hooks from RoomActivity. RoomActivity also calls back into
 * initRoomData, initModule, initView and initData.
 */
public class AudioRoomActivity extends RoomActivity {
    //region Parameter
    //申请上麦标志
    protected static final String APPLY_MIC = "APPLY_MIC";
    protected static final String ENTER_FROM_BEGINSHOW = "ENTER_FROM_BEGINSHOW";
    //是否是主持人
    protected static final String IS_HOST_EXTRA = "IS_HOST_EXTRA";
    private static final String TAG = "AudioRoomActivity";

    public AudioRoomMessageModule getMessageModule() {
        return messageModule;
    }

    /**
     * 展出UI组件Module
     */
    protected FloatViewModule floatViewModule;
    /**
     * 音频房间主模块
     */
    protected AudioRoomMainModule audioRoomMainModule;
    /**
     * AudioRoomMessageModule
     */
    protected AudioRoomMessageModule messageModule;

    public AudioRoomUserModule getAudioRoomUserModule() {
        return audioRoomUserModule;
    }

    /**
     * AudioRoomUserModule
     */
    protected AudioRoomUserModule audioRoomUserModule;

    /**
     * 音频房间，处理与玩法插件相关的模块
     */
    protected AudioRoomPluginModule audioRoomPluginModule;
    /**
     * 点赞模块
     */
    protected AudioPraiseModule praiseModule;
    /**
     * 小房间轻游戏模块
     */
    protected GameModule gameModule;

    /**
     * 官方模块
     */
    protected OfficialModule officialModule;

    /**
     * KTV模块
     */
    protected KaraokeModule karaokeModule;
    /**
     * 礼物模块
     */
    protected GiftModule giftModule;
    /**
     * 房间ID
     */
    protected RoomIds roomIds;
    /**
     * 是否直接结束页面
     */
    private boolean finishDirectly = false;
    /**
     * Set only when this instance switched the call category from NONE to HOTLINE. onDestroy
     * resets the category only in that case, so a copy that finished directly never clears a
     * category owned by another screen.
     */
    private boolean claimedCallCategory = false;
    protected NotificationManager notificationManager;
    private boolean isDestroyed = false;
    /**
     * Assigned in onCreate only on the normal path, and set to null in onDestroy, so getInstance
     * returns null whenever no room screen is live.
     */
    private static AudioRoomActivity instance;
    /**
     * 房间事件监听者
     */
    @Nullable
    private EventListener eventListener;
    /**
     * 心跳定时器
     */
    private SimpleTimer simpleTimer;
    //心跳间隔（单位：毫秒）
    private static final int TIMER_INTERVAL = 20_000;
    /**
     * 页面销毁后发送的音视频切换事件
     */
    private SwitchAudioOrVideoEvent switchAudioOrVideoEvent;

    /**
     * Posted with a 5000 ms delay while Mars is not connected and the room has not been entered.
     * It is removed when Mars connects and in onDestroy. When it runs, it reports an enter failure
     * to the live-enter callback if one is set, passing the fixed code and message shown.
     */
    private Runnable marCheckRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "MarsNetwokStatusEvent: postToMainThread marCheckRunnable");
            // The callback is looked up again on the next line, so the null check only guards
            // against it being unset at this moment.
            if (HotLineController.getInstance().getLiveEnterCallback() != null) {
                HotLineController.getInstance().getLiveEnterCallback().onEnterRoomFailed(100, "-1000");
            }
        }
    };

    protected ArrivalAnimModule mArrivalAnimModule;
    private VideoViewModel mVideoViewModel;
    @Nullable
    private PraiseStyleApi praiseStyleApi;

    @Nullable
    public static AudioRoomActivity getInstance() {
        return instance;
    }

    public GameModule getGameModule() {
        return gameModule;
    }

    public AudioRoomMainModule getAudioRoomMainModule() {
        return audioRoomMainModule;
    }
    //endregion Parameter

    //region Activity Life Circle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Another call type is already active, so this screen must not start. The flag makes
        // onCreate finish right after super.onCreate, and onDestroy then leaves the category
        // alone.
        if (BLHJApplication.app.getCallCategory() != CallCategory.NONE) {
            finishDirectly = true;
        } else {
            BLHJApplication.app.setCallCategory(CallCategory.HOTLINE);
            claimedCallCategory = true;
        }
        // The start time is recorded before super.onCreate and even on the finish-directly path.
        RoomData.getInstance().setStartTime(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        // finishDirectly may also have been set by initRoomData when the room ids were missing, so
        // it is checked only after super.onCreate.
        if (finishDirectly) {
            finish();
        } else {
            // Full-screen is requested only on devices without a notch, so content is not laid out
            // under the cutout.
            if (!NotchUtils.Companion.hasNotch(AudioRoomActivity.this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            instance = this;
            setContentView(R.layout.activity_hot_line_room_dark_style);
            setNoTitleBar();
            if (RoomData.getInstance().isHost()) {
                MessageStatsReporter.reportEnterLive();
            }

            // The API object is created once per activity, but the public like style is requested
            // on every create.
            if (praiseStyleApi == null) {
                praiseStyleApi = new PraiseStyleApi();
            }
            praiseStyleApi.getPublicLikeStyle();

            eventListener = new EventListener();
            // The view model is obtained before the listener is registered, because
            // onSignalReconnEvent reads mVideoViewModel.
            mVideoViewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
            EventBusHelper.register(eventListener);
            // Starts the periodic room ping. cancelPing in onDestroy is its only stop point.
            repeatPing();
        }
    }

    @Override
    protected void initRoomData() {
        // Any exception while reading the extra, for example a value of another type, is treated
        // the same as a missing extra.
        try {
            roomIds = (RoomIds) getIntent().getSerializableExtra(RoomIds.ROOM_ID_EXTRA);
        } catch (Exception e) {
            roomIds = null;
        }
        if (roomIds == null) {
            ToastUtil.showToast("房间id异常");
            LogUtil.e(TAG, "null RoomIds");
            // With no room ids the screen cannot join anything, so it marks itself to finish
            // directly.
            finishDirectly = true;
        } else {
            LogUtil.i(TAG, roomIds.toString());
            RoomData.getInstance().setRoomIds(roomIds);
        }
    }

    /**
     * Sends one enter-room report with 11 fields, but only when the enter source is non-empty.
     * hostId comes first from RoomData's host. It is replaced by the hot line's first host id when
     * present, and blanked when there is no hot line. Example: host user 789 with hostUserIds
     * [123, 456] gives hostId "123".
     */
    public void reportWellato() {
        String str = RoomData.getInstance().getLiveEnterSrc().toString();
        if (StringUtil.isNotEmpty(str)) {
            String hostId = "";
            String anchorName = "";
            try {
                RoomUser user = RoomData.getInstance().getHost();
                hostId = user != null ? String.valueOf(user.getUserId()) : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            HotLineList.HotLine hotLine = RoomData.getInstance().getHotLine();
            if (hotLine != null) {
                if (StringUtil.isNotEmpty(hotLine.getTitle())) {
                    anchorName = hotLine.getTitle();
                }
                Integer[] ids = hotLine.getHostUserIds();
                if (ids != null && ids.length > 0 && ids[0] != null) {
                    hostId = String.valueOf(ids[0]);
                }
            } else {
                hostId = "";
            }
            String directTypeId = String.valueOf(RoomData.getInstance().getHotlineDirectTypeId());
            int labelId = 0;
            // The hot line is cast to AudioLiveItem so its label list can be read. The first
            // label's id is reported, or 0 when the list is empty.
            AudioLiveItem item = RoomData.getInstance().getHotLine() != null ?
                    ((AudioLiveItem) RoomData.getInstance().getHotLine()) : null;
            if (item != null && !FP.empty(item.getLabelList())) {
                labelId = item.getLabelList().get(0).getId();
            }
            LogUtil.d("test_live_report", "src value:" + str);
            if (StringUtil.isNotEmpty(str)) {
                String[] events = new String[11];
                events[0] = hostId;
                events[1] = anchorName;
                events[2] = "1";
                events[3] = str;
                events[4] = directTypeId;
                events[5] = String.valueOf(labelId);
                events[6] = String.valueOf(RoomData.getInstance().getH5PageId());
                events[7] = String.valueOf(RoomData.getInstance().getRoomSid());
                // A template type of 3 is reported as "1", and every other type as "2". Field 10
                // is "2" for a video room and "1" for an audio room.
                events[8] = RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2";
                events[9] = "4";
                events[10] = RoomData.getInstance().isVideoRoom() ? "2" : "1";
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080002, events);

            }
            // The H5 page id is cleared after a report so a later report does not carry it again.
            // This happens only when the source was non-empty.
            RoomData.getInstance().setH5PageId(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart");
        //清除被依赖的服务发起的通知
        cancelNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops any media player audio that is still playing when the room comes to the
        // foreground.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }

        LogUtil.i(TAG, "onResume");
        audioRoomUserModule.refreshAttentionView();
        //如果有弹窗要删除/缩起
        PopupViewController.getInstance().removeView();
        audioRoomMainModule.setCollapsed(false);
        audioRoomUserModule.refreshVideoAttentionView();
    }


    private void markDestroyed() {
        // Idempotent, so both onStop and onDestroy can call it.
        if (!isDestroyed) {
            isDestroyed = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop marks the page destroyed early when it is finishing, before onDestroy runs.
        if (isFinishing()) {
            markDestroyed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy:" + isFinishing());
        // Teardown order: first stop the ping and drop the pending enter-failure check, so neither
        // fires after the page is gone.
        cancelPing();
        TaskExecutor.removeRunnableFromMainThread(marCheckRunnable);
        RoomData.getInstance().setReadyEnterRoom(false);

        if (RoomData.getInstance().isHost()) {
            MessageStatsReporter.reportCloseLive();
        }
        //如果有弹窗要删除/缩起
        PopupViewController.getInstance().removeView();
        markDestroyed();
        // Room modules are cleared before super.onDestroy, and the static instance is dropped so
        // getInstance stops returning a dying activity.
        RoomModule.clearAllRoomModules();
        instance = null;
        super.onDestroy();
        VideoRoomManager.getInstance().reset();
        RoomMsgBackgroundConfig.getInstance().exitHotline();
        //重置CallCategory
        if (claimedCallCategory) {
            BLHJApplication.app.setCallCategory(CallCategory.NONE);
        }
        if (eventListener != null) {
            EventBusHelper.unregister(eventListener);
        }
        // The pending audio/video switch event is posted last. By then the call category is
        // released, room state is reset and this activity's listener is unregistered.
        if (switchAudioOrVideoEvent != null) {
            EventBusHelper.post(switchAudioOrVideoEvent);
        }
        BindPhoneHelper.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish, including the finish-directly path, also tears down the call page window
        // and cancels the notification.
        super.finish();
        WindowViewManager.getInstance().onDestroyCallPage();
        cancelNotification();
    }


    @Override
    public void onBackPressed() {
        // super is not called. The main module decides whether back collapses, closes or does
        // something else.
        audioRoomMainModule.onBackPressed();
    }
    //endregion Activity Life Circle

    //region Init
    private void cancelNotification() {
        // The system service is fetched lazily once. Both onStart and finish rely on this method.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null){
            // Cancels the notification with id 10, which clears the one posted by the service this
            // screen depends on.
            notificationManager.cancel(10);
        }
    }

    @Override
    protected void initModule() {
        // The host flag is stored in RoomData before any module is built, so module constructors
        // see the right role.
        RoomData.getInstance().setIsHost(getIntent().getBooleanExtra(IS_HOST_EXTRA, false));
        // Modules created without a field are not referenced again in this class.
        new BottomBarModule(this);
        /**KTV模块*/
        karaokeModule = new KaraokeModule(this);
        /**主模块*/
        audioRoomMainModule = new AudioRoomMainModule(this);
        /**礼物模块*/
        giftModule = new GiftModule(this);
        /**用户模块*/
        audioRoomUserModule = new AudioRoomUserModule(this);
        /**插件模块*/
        audioRoomPluginModule = new AudioRoomPluginModule(this);
        /**点赞模块*/
        praiseModule = new AudioPraiseModule(this);
        /**消息模块*/
        messageModule = new AudioRoomMessageModule(this, this);
        /*展出UI组件Module*/
        floatViewModule = new FloatViewModule(this);
        gameModule = new GameModule(this);
        officialModule = new OfficialModule(this);
        new VideoRoomExtraModule(this);
        new AudioRoomExtraModule(this);
        new PropsModule(this);
        new RedPacketsModule(this);
        new AudioRoomRankModule(this);
        /*入场座驾特效*/
        mArrivalAnimModule = new ArrivalAnimModule(this);
        // super.initModule runs only after every module exists. The entrance type is then read
        // from the intent.
        super.initModule();
        setEntranceType();
    }

    /**
     * 设置进入房间方式
     */
    private void setEntranceType() {
        // Defaults to false when the extra is absent, so a screen not opened from the begin-show
        // entry records that explicitly.
        if (getIntent() != null) {
            boolean enterFromBeginShow = getIntent().getBooleanExtra(ENTER_FROM_BEGINSHOW, false);
            RoomData.getInstance().setFromBeginShow(enterFromBeginShow);
        }
    }

    @Override
    protected void initView() {
        // Views of every module are initialised together through RoomModule's static call.
        RoomModule.initAllRoomModulesView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Module data is loaded after onCreate has built the views. An automatic mic request, if
        // asked for, runs only after that.
        RoomModule.initAllRoomModulesData();
        boolean applyMic = getIntent().getBooleanExtra(APPLY_MIC, false);
        LogUtil.i(TAG, "applyMic=" + applyMic);
        if (applyMic) {
            getAudioRoomUserModule().applyLinkMicDirectForVideoRoom();
        }
    }
    //endregion Init
    public class EventListener { // public: the bus calls its handlers by reflection
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandlePhoneBindEvent(final PhoneBindEvent event) {
            LogUtil.i("onHandlePhoneBindEvent " + event);
            // A bind event that asks for neither the mic nor a message is logged and ignored.
            if (!event.applyMic && !event.sendMessage) {
                LogUtil.i("onHandlePhoneBindEvent error from = " + event.from);
                return;
            }
            // When both flags are set, applying for the mic takes precedence over sending a
            // message.
            ActionType action = event.applyMic ? ActionType.APPLY_MIC : ActionType.SEND_MESSAGE;
            BindPhoneHelper.showBindDialog(
                    AudioRoomActivity.this, action,
                    event.bindParam);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSignalReconnEvent(SignalStateEvent event) {
            // Only the CONNECTED state matters. The room is always reconnected, but the full info
            // refresh happens only after a successful room entry.
            if (event.getNetState() == SignalStateEvent.CONNECTED) {
                LogUtil.d(TAG, "audio room OnSignalReconnEvent, roomid:" + RoomData.getInstance().getRoomSid());
                MarsRoomClient.getInstance().reConnectRoom(RoomData.getInstance().getRoomSid());
                if (RoomData.getInstance().isEnterRoomSuccess()) {
                    MarsRoomClient.getInstance().getAllRoomInfo();
                    // The modules are null-checked here because a signal event can arrive before
                    // they exist.
                    if (audioRoomUserModule != null) {
                        audioRoomUserModule.getTemplateInfo();
                    }
                    if (mVideoViewModel != null) {
                        mVideoViewModel.requestPlugin60sInfo();
                    }
                }
            }
        }

        /**
         * Mars状态改变的回调
         * 未连接且未进房时延迟检查进房失败，连接成功则取消检查
         *
         * @param event 网络状态
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(MarsNetworkStatusEvent event) {
            int status = event.status;
            LogUtil.i(TAG, "MarsNetwokStatusEvent: event.status=" + event.status);
            // 4: 已连接
            if (status != 4) {
                // The delayed failure check is armed only before a successful entry and while not
                // already in a room, so drops during an active session do not report an enter
                // failure.
                if (!RoomData.getInstance().isEnterRoomSuccess() && !RoomData.isInRoom()) {
                    LogUtil.i(TAG, "MarsNetwokStatusEvent: postToMainThread");
                    TaskExecutor.postToMainThread(marCheckRunnable, 5000L);
                }
            } else {
                LogUtil.i(TAG, "MarsNetwokStatusEvent: removeRunnableFromMainThread");
                TaskExecutor.removeRunnableFromMainThread(marCheckRunnable);
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(final ArrivalInfo arrivalInfo) {
            //高消房入场
            mArrivalAnimModule.showArrivalAnim(arrivalInfo);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(final LocalTycoonHasBannerEvent event) {
            //弹窗自己有内容，没有入场特效
            mArrivalAnimModule.showLocalTycoonViewHasBanner(event.tycoonInfo);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(final LocalTycoonNoBannerEvent event) {
            //弹窗自己没有内容，没有入场特效
            mArrivalAnimModule.showLocalTycoonViewNoBanner(event.tycoonInfo);
        }
    }

    /**
     * 跳转到音频房间
     *
     * @param context 上下文对象
     * @param roomIds 房间ID
     * @param isHost  是否为主持人
     */
    public static void skipAudioRoom(@Nullable Context context, RoomIds roomIds, boolean isHost) {
        // Defaults to an audio room without an automatic mic request.
        skipAudioRoom(context, roomIds, isHost, false);
    }

    /**
     * 跳转到视频房或者音频房间
     *
     * @param context      上下文对象
     * @param roomIds      房间ID
     * @param isHost       是否为主持人
     * @param isVideoRoom: 是否为视频房
     */
    public static void skipAudioRoom(@Nullable Context context, RoomIds roomIds, boolean isHost, boolean isVideoRoom) {
        // Adds the video-room choice and still does not request the mic.
        skipAudioRoom(context, roomIds, isHost, isVideoRoom, false);
    }

    /**
     * 跳转到视频房或者音频房间
     *
     * @param context      上下文对象
     * @param roomIds      房间ID
     * @param isHost       是否为主持人
     * @param isVideoRoom: 是否为视频房
     * @param applyMic     是否直接申请上麦
     */
    public static void skipAudioRoom(@Nullable Context context, RoomIds roomIds, boolean isHost,
                                     boolean isVideoRoom, boolean applyMic) {
        // Null room ids are accepted only while already in a room. In that case the existing
        // activity is just brought back to the front.
        if (context == null || (!RoomData.isInRoom() && roomIds == null)) {
            LogUtil.e(TAG, "skipAudioRoom null RoomIds");
            return;
        }
        // A forbidden user gets the forbid dialog and no room launch.
        if (ForbidHelper.isForbid()) {
            LogUtil.i(TAG, "initData: user is forbid");
            ForbidHelper.showForbidDialog(context);
        } else {
            realSkipAudioRoom(context, roomIds, isHost, false, isVideoRoom, applyMic);
        }

    }

    /**
     * 从开播入口跳转到音频房或者视频房
     */
    public static void skipAudioRoomFromBeginShow(@Nullable Context context, RoomIds roomIds, boolean isHost, boolean fromBeginShow, boolean isVideoRoom) {
        // Same checks as skipAudioRoom, but it passes the begin-show flag and never requests the
        // mic.
        if (context == null || (!RoomData.isInRoom() && roomIds == null)) {
            LogUtil.e(TAG, "skipAudioRoom null RoomIds");
            return;
        }
        if (ForbidHelper.isForbid()) {
            LogUtil.i(TAG, "initData: user is forbid");
            ForbidHelper.showForbidDialog(context);
        } else {
            realSkipAudioRoom(context, roomIds, isHost, fromBeginShow, isVideoRoom, false);
        }
    }

    /**
     * 实际跳转房间方法
     *
     * @param isVideoRoom: 是否为视频房
     * @param fromBeginShow 是否从开播入口进入，true是，false否
     */
    private static void realSkipAudioRoom(@NonNull Context context, RoomIds roomIds, boolean isHost, boolean fromBeginShow, boolean isVideoRoom, boolean applyMic) {

        // The video flag is stored only when no room activity exists. Returning to an open room
        // therefore keeps its current mode.
        if (!ActivityUtil.isExistActivity(context, AudioRoomActivity.class)) {
            LogUtil.d(TAG, "setVideoRoom:" + isVideoRoom);
            RoomData.getInstance().setVideoRoom(isVideoRoom);
        }
        Intent intent = new Intent();
        intent.setClass(context, AudioRoomActivity.class);
        // REORDER_TO_FRONT brings an existing room activity forward instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Starting an activity from a Service context requires NEW_TASK.
        if (context instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Room, host and mic extras are sent only with room ids. The begin-show flag is always
        // sent.
        if (roomIds != null) {
            intent.putExtra(RoomIds.ROOM_ID_EXTRA, roomIds);
            intent.putExtra(IS_HOST_EXTRA, isHost);
            intent.putExtra(APPLY_MIC, applyMic);
        }
        intent.putExtra(ENTER_FROM_BEGINSHOW, fromBeginShow);
        context.startActivity(intent);
    }

    public boolean collapsed() {
        // Treated as collapsed when the main module has not been built yet.
        return audioRoomMainModule == null ? true : audioRoomMainModule.isCollapsed();
    }


    private void repeatPing() {
        // Any running timer is stopped first. The timer is created once and restarted on later
        // calls.
        cancelPing();
        if (simpleTimer == null) {
            // Calls pingBroRoom every TIMER_INTERVAL, which is 20,000 ms or 20 seconds. The -1
            // count and the true return value are passed to SimpleTimer as they are.
            simpleTimer = new SimpleTimer(TIMER_INTERVAL, -1, new SimpleTimer.SimpleTimerListener() {
                @Override
                public boolean run() {
                    MarsRoomClient.getInstance().pingBroRoom();
                    return true;
                }
            });
            simpleTimer.runInUIThread(false);
        }
        simpleTimer.start();
    }

    private void cancelPing() {
        if (simpleTimer != null) {
            simpleTimer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照、相册选图结果
        if (requestCode == 1221 || requestCode == 2332 || requestCode == 3123) {
            // A chosen or captured photo is sent as an image message with the fixed arguments
            // shown.
            PhotoUtils.onActivityResult(this, requestCode, resultCode, data,
                    photoPath -> getMessageModule().sendImageMessage(14, "0", photoPath, true));
            // Reports the host's user id, or 0 when there is no host. The last field is "4" for
            // request 1221 and "5" for the other two codes.
            RoomUser roomUser = RoomData.getInstance().getHost();
            int userId = 0;
            if (roomUser != null) {
                userId = roomUser.getUserId();
            }
            NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10110008, new String[]{"2", String.valueOf(userId), "0", requestCode == 1221 ? "4" : "5"});
        } else if (requestCode == 10100) {
            // QQ分享回调
            try {
                // Share SDK errors are caught and printed, so a bad result does not crash the
                // room.
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                // For these three result codes the result data is also passed to handleResultData
                // with the same listener.
                if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, mIUiListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A completed share shows a success toast and a cancel shows a cancel toast. Errors are
     * ignored without a message.
     */
    IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtil.showToast(R.string.str_share_success);
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(R.string.str_share_cancel);
        }

    };


    public void showhalfWebView(String url) {
        try {
            // Any exception, including one from a main module that is not built yet, is printed
            // and swallowed.
            audioRoomMainModule.showHalfWebView(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSwitchAudioOrVideoEvent(SwitchAudioOrVideoEvent switchAudioOrVideoEvent) {
        // Stored here and posted only at the end of onDestroy.
        this.switchAudioOrVideoEvent = switchAudioOrVideoEvent;
    }
}
