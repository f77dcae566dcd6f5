/*
 * Runs the room's public chat screen. initView finds the list and notice bar, and it wires touch
 * and resize handling. initData then builds AudioRoomMsgPresenter and a RecyclerView adapter over
 * the presenter's list, so initView has to run first. Gifts, red packets, pushes and bus events
 * become RoomMsg entries: they are either added to that list or sent through the presenter, and
 * the presenter's change callback refreshes the adapter and scrolls. After onEnterRoomSuccess a
 * chain runs in order (announcement query, medal refresh, arrival text request, new-user check),
 * and delayed runnables add host tips and one attention message per host until release cancels
 * them.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bilin.Push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.event.ThanksMessageEvent;
import com.zennorix.huijiao.event.VipBackgroundEvent;
import com.zennorix.huijiao.hotline.bean.HotLineList;
import com.zennorix.huijiao.hotline.eventbus.AudienceNumEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.official.event.HostUpdatedEvent;
import com.zennorix.huijiao.hotline.room.bean.CoupleRoomPushInfo;
import com.zennorix.huijiao.hotline.room.bean.MentoringPushInfo;
import com.zennorix.huijiao.hotline.room.bean.OneKeyInviteMessage;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoomGiftMsg;
import com.zennorix.huijiao.hotline.room.bean.RoomMsg;
import com.zennorix.huijiao.hotline.room.bean.RoomTransMsg;
import com.zennorix.huijiao.hotline.room.bean.SuccessJoinMessage;
import com.zennorix.huijiao.hotline.room.bean.VideoAttentionMsg;
import com.zennorix.huijiao.hotline.room.bean.vip.RoomVipInfo;
import com.zennorix.huijiao.hotline.room.expression.ExpressionInfoManager;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsModule;
import com.zennorix.huijiao.hotline.room.redpackets.model.AutoWelcomeMessage;
import com.zennorix.huijiao.hotline.room.redpackets.model.RedPacketMessage;
import com.zennorix.huijiao.hotline.room.view.NoticeBar;
import com.zennorix.huijiao.hotline.room.view.adapter.RoomMsgAdapter;
import com.zennorix.huijiao.hotline.room.view.provider.ImageSendProvider;
import com.zennorix.huijiao.hotline.videoroom.game.FriendGame;
import com.zennorix.huijiao.hotline.videoroom.game.GameModule;
import com.zennorix.huijiao.hotline.videoroom.game.event.GetFriendEvent;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftExpandInfo;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListService;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.BaseRoomModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.RoomPushMessage;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.support.widget.ResizeRelativeLayout;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.RedPacketMessageFactory;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.stats.MessageStatsReporter;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.network.http.client.HttpClientManager;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.rx.callback.NetworkCallbacks.ErrorCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.util.common.SizeUtils;

/**
 * 房间公屏消息模块
 */
public class AudioRoomMessageModule extends RoomModule{

    /**
     * Borrowed from the presenter in createMsgPresenter. If the presenter hands back null it stays
     * null, and getMedalInfo and the mentoring handlers then leave their subscriptions untracked.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Auto-scroll waits until more than 2000 ms have passed since the last ACTION_MOVE. A user
     * reading older messages is not pulled back to the bottom while new ones arrive.
     */
    private static final long MAX_TOUCH_NOT_MOVE_DURATION = 2000L;
    /**
     * Delay before the host-only XYGB tip runnable fires: 5 * 1000 = 5000 ms.
     */
    private static final long TIME_TO_SHOW_XYGB_TIP = 5 * 1000L;
    /**
     * Delay used by addOpenAudioSuperTips: 2 * 1000 = 2000 ms.
     */
    private static final long TIME_TO_SHOW_AUDIO_SUPER_TIP = 2 * 1000L;
    /**
     * Delay before the attention message for the current host: 120 * 1000 = 120000 ms.
     * onHostUpdatedEvent restarts the timer with this same delay.
     */
    private static final long TIME_TO_SHOW_ATTENTION_MSG = 120 * 1000L;

    /**
     * Used only in onEnterRoomSuccess, so that the random-delay announcement timer is disposed
     * together with the activity lifecycle.
     */
    private LifecycleProvider<ActivityEvent> mLifecycleProvider;

    /**
     * Owns the message list. It is created in initData, and most methods here dereference it
     * without a check, so they rely on initData having run.
     */
    private AudioRoomMsgPresenter msgPresenter;
    private static final String TAG = "AudioRoomMessageModule";
    /**
     * Fed from the presenter's setRoomNotice callback and from the hot-line slogan in
     * onEnterRoomSuccess.
     */
    private NoticeBar noticeBar;
    /**
     * Built over the presenter's list. onRoomMsgListChanged hands it the full list again through
     * setNewData.
     */
    private RoomMsgAdapter commentAdapter;
    //是否双击
    private boolean doubleClickReady = false;
    //触摸
    private boolean isTouchingCommentArea = false;
    //vip等级
    public int viplevel;
    //vip气泡信息
    public String vipBackgroundUrl;
    /**
     * Time of the most recent ACTION_MOVE on the list. It starts at 0, so before any touch the
     * elapsed time is huge and auto-scroll is never held back.
     */
    private long lastTouchMillis;
    /**
     * initView installs a vertical LinearLayoutManager on it, and release and
     * scrollMsgListViewToBottom cast back to that type.
     */
    private RecyclerView commentRecyclerView;
    //总体背景
    private ResizeRelativeLayout baseLayout;
    /**
     * Non-null only while registered with EventBusHelper. initData registers it only if it is
     * null, and release unregisters it and clears it, so a second initData before release does not
     * register twice.
     */
    private BusEventListener busEventListener;
    //用户信息仓库
    private UserInfoRepository mUserInfoRepository;

    /**
     * Only stores the lifecycle provider. Views, presenter and adapter are built later by initView
     * and initData.
     */
    public AudioRoomMessageModule(RoomActivity activity, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        super(activity);
        mLifecycleProvider = lifecycleProvider;
    }

    public String getVipBackgroundUrl(){
        return vipBackgroundUrl;
    }

    public int getViplevel() {
        return viplevel;
    }

    /**
     * Runs release first, then clears the VIP bubble state. The next room starts with an empty URL
     * and level 0 until a new RoomVipInfo arrives.
     */
    @Override
    protected void resetData() {
        super.resetData();
        release();
        vipBackgroundUrl = "";
        viplevel = 0;
    }

    @Override
    protected void release() {
        super.release();
        // Turns stack-from-end off so the reused list starts filling from the top again;
        // scrollMsgListViewToBottom turns it back on once the list is long enough.
        if(commentRecyclerView != null){
            RecyclerView.LayoutManager layoutManager = commentRecyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                ((LinearLayoutManager)layoutManager).setStackFromEnd(false);
            }
        }
        // msgPresenter, noticeBar and commentAdapter are used here without checks, so release
        // expects initView and initData to have run. The count is reported before the presenter's
        // own release.
        msgPresenter.reportMessageCount(RoomData.getInstance().getHostUid());
        msgPresenter.release();
        noticeBar.release();

        if(busEventListener != null){
            EventBusHelper.unregister(busEventListener);
            busEventListener = null;
        }

        // Pending delayed tips are removed so that none of them can add a message after release.
        if(tipToSendXygbRunnable != null){
            TaskExecutor.removeTask(tipToSendXygbRunnable);
        }

        if(showAttentionMsgRunnable != null){
            TaskExecutor.removeTask(showAttentionMsgRunnable);
        }

        if(tipToOpenAudioSuperRunnable != null){
            TaskExecutor.removeTask(tipToOpenAudioSuperRunnable);
        }

        // The adapter's holders are torn down last, after the bus listener and the delayed tasks
        // have been stopped.
        commentAdapter.onHoldersDestroy();
    }

    /**
     * 初始化控件，并且设置监听器
     */
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Override
    public void initView() {
        // Both views come from the activity layout. The layout manager is vertical and not
        // reversed, so index 0 is the oldest message at the top.
        commentRecyclerView = (RecyclerView) findViewById(com.lorranex.renlera.R.id.recycler_comment);
        noticeBar = (NoticeBar) findViewById(com.lorranex.renlera.R.id.room_notice_bar);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The listener only records touch state and returns false on every path, so the
        // RecyclerView still handles its own scrolling and item clicks.
        commentRecyclerView.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(!RoomData.isInRoom()){
                    }
                    break;
                // Lifting the finger clears the touching flag, and while in the room it counts as
                // a praise tap. lastTouchMillis keeps the time of the last move, so auto-scroll
                // still waits 2 s after that move.
                case MotionEvent.ACTION_UP:
                    isTouchingCommentArea = false;
                    if(RoomData.isInRoom()){
                        sendPraiseOfHeart();
                    }
                    break;
                // Each move both flags the area as touched and stamps lastTouchMillis;
                // scrollMsgListViewToPosition checks both.
                case MotionEvent.ACTION_MOVE:
                    isTouchingCommentArea = true;
                    lastTouchMillis = System.currentTimeMillis();
                    break;
            }

            return false;
        });
        // The base layout's resize listener is attached after the list setup, as the last step of
        // initView.
        initBaseLayout();
    }

    /**
     * Only non-hosts praise, and only when a praise module exists. The cast to AudioPraiseModule
     * sits inside the try, so a different module type is caught and logged. The two stats reports
     * below still run whenever a praise module exists, even if the cast failed or sendPraise was
     * skipped.
     */
    private void sendPraiseOfHeart() {
        if (!RoomData.getInstance().isHost()) {

            BaseRoomModule praiseModule = getPraiseModule();
            if (praiseModule != null) {

                try {
                    AudioPraiseModule audioPraiseModule = (AudioPraiseModule) praiseModule;
                    // sendPraise is skipped when the host uid in RoomData equals my own id, even
                    // though isHost returned false above.
                    if(RoomData.getInstance().getHostUid() != UserUtil.getMyUserIdInt()){
                        audioPraiseModule.sendPraise();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "e：" + e.getLocalizedMessage());
                }

                MessageStatsReporter.reportAction("20013483", RoomData.getInstance().getHostUid());
                //上报点赞次数
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ROOM_PRAISE_CLICK, new String[]{"3"});
            }


        }
    }

    /**
     * Initialize room data.
     */
    @Override
    public void initData() {

        // Order matters. The adapter is built over msgPresenter.getRoomMsgList(), so the presenter
        // must exist first. createCommentAdapter also uses commentRecyclerView, so initView must
        // already have run. getVipInfo answers through onRoomVipInfoSuccess, which fills
        // vipBackgroundUrl and viplevel.
        super.initData();
        mUserInfoRepository = new UserInfoRepository();
        createMsgPresenter();//创建消息内容
        createCommentAdapter();//创建适配器
        msgPresenter.getVipInfo();
        // 注册事件监听
        if(busEventListener == null){
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }

        // 如果是主持人，在一定时间后显示寻友广播提示
        boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;
        // Hosts get the XYGB tip 5 s later, except in lovers rooms. When it fires, the runnable
        // checks the lovers flag again, along with lock status, audience count and whether the
        // friend game has already sent.
        if(RoomData.getInstance().isHost()){
            if(tipToSendXygbRunnable != null && !isLoversRoom){
                TaskExecutor.postToMainThread(tipToSendXygbRunnable, TIME_TO_SHOW_XYGB_TIP);
            }
        }
        // 否则在一定时间后在公屏显示关注主持人的消息
        else{
            // Non-hosts who are ready to enter get the attention runnable after 120 s, scheduled
            // with TaskExecutor.execute. The message it leads to is added on the main thread,
            // because the private addAttentionMsg posts there.
            if(showAttentionMsgRunnable != null && RoomData.getInstance().isReadyEnterRoom()){
                TaskExecutor.execute(showAttentionMsgRunnable, TIME_TO_SHOW_ATTENTION_MSG);
            }
        }

    }

    /**
     * 设置音频房间的视图逻辑
     */
    private void initBaseLayout() {
        // Keeps the screen on for as long as the room base layout is attached.
        baseLayout = (ResizeRelativeLayout) findViewById(com.lorranex.renlera.R.id.room_base_layout);
        baseLayout.setKeepScreenOn(true);
        //设置base
        baseLayout.setOnResizeListener((l, w, newHeight, oldw, oldHeight) -> {
            LogUtil.i(TAG, "OnResize type:");
            AudioRoomMainModule audioRoomMainModule = getAudioRoomMainModule();
            if(audioRoomMainModule != null && audioRoomMainModule.isKeyboardType()){
                Math.abs(oldHeight - newHeight);
            }
            //高度增加超过80时关闭输入触摸代理
            setInputTouchProxyEnable(newHeight <= oldHeight || newHeight - oldHeight <= 80);
        });
    }

    /**
     * 创建消息呈现器
     */
    private void createMsgPresenter(){
        // The anonymous view is how the presenter calls back into this module. List changes
        // refresh the adapter and scroll, notices go to noticeBar, gag lookups go to the user
        // module, and VIP info updates the bubble fields.
        msgPresenter = new AudioRoomMsgPresenter(activity, this, new AudioRoomMsgPresenter.IAudioRoomMsgView() {
            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public boolean filterUser(int id) {
                // Relies on getAudioRoomUserModule returning a module; the result decides whether
                // this sender's messages are filtered.
                return getAudioRoomUserModule().isUserGagged(id);
            }

            @Override
            public void onRoomMsgListChanged(boolean changedByHistoryChat, RoomMsg msg) {
                // The whole list is handed to the adapter again on each change, then the view
                // tries to scroll to the newest item. Exceptions are logged and not rethrown.
                // changedByHistoryChat and msg are not used here.
                try{
                    commentAdapter.setNewData(msgPresenter.getRoomMsgList());
                    scrollMsgListViewToBottom();
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.i(TAG, "createMsgPresenter#onRoomMsgListChanged = " + e.getMessage());
                }


            }



            @Override
            public void setRoomNotice(int noticeType, String text) {
                noticeBar.onReceiveNotice(text, noticeType);

            }

            @Override
            public void onEventMsg(int eventType) {
                // Only event type 101 is handled, by asking the praise module to show its dynamic
                // bubble; every other type is ignored.
                if (eventType == 101) {
                    BaseRoomModule praiseModule = getPraiseModule();
                    if (praiseModule != null) {
                        praiseModule.displayDynamicBubble();
                    }
                }
            }

            @Override
            public void setBubbleBackground(String selected,String normal) {
                // The presenter exists before createCommentAdapter runs, so this call can arrive
                // while commentAdapter is still null. In that case the backgrounds are dropped.
                if (commentAdapter != null) {
                    commentAdapter.setSelectedBubbleBackground(selected);
                    commentAdapter.setNormalBubbleBackground(normal);
                }
            }

            @Override
            public void onAgreeEnterCpRoom(CoupleRoomPushInfo coupleRoomPushInfo){
                // Host and room ids arrive as strings and go through Integer.parseInt, which
                // throws NumberFormatException on non-numeric text.
                UiNavigator.enterRoom(activity, Integer.parseInt(coupleRoomPushInfo.getHostUserId()), Integer.parseInt(coupleRoomPushInfo.getRoomId()));
            }

            @Override
            public void onRoomVipInfoSuccess(RoomVipInfo info) {
                // Same update as handlerRoomVipInfoEvent: store the bubble URL and level, then
                // broadcast a VipBackgroundEvent on the default EventBus.
                vipBackgroundUrl = info.getMyBubbleUrl();
                viplevel = info.getLevel();
                EventBus.getDefault().post(new VipBackgroundEvent(vipBackgroundUrl,viplevel));
            }
        });

        // Requests started by this module are added to the presenter's container, when the
        // presenter provides one.
        if(msgPresenter.getCompositeDisposable() != null){
            compositeDisposable = msgPresenter.getCompositeDisposable();
        }
    }

    /**
     * 创建评论适配器
     */
    private void createCommentAdapter(){
        // The adapter receives the presenter's list at construction. Its callbacks route taps to
        // the user module, the game module, red packets and the clipboard.
        commentAdapter = new RoomMsgAdapter(msgPresenter.getRoomMsgList(), activity, new RoomMsgAdapter.CommentInterface() {
            @Override
            public void onClickUser(BaseUser user) {

                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                if(audioRoomUserModule != null){
                    // The constant 3 is passed straight through to the user module's onClickUser.
                    audioRoomUserModule.onClickUser(user, 3);
                }
            }

            @Override
            public void onLongClickUser(String userId) {
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                if(audioRoomUserModule != null){
                    audioRoomUserModule.onLongClickUser(userId);
                }
            }

            @Override
            public void onClickComment(RoomMsg comment) {

                int type = comment.getType();
                // Only types 7 and 8 react to a tap. reportPacketsGrab later maps them to 1 and 2
                // for the click report.
                if(type == 7 || type == 8){
                    onRedPacketMsgClick(comment);
                }

            }

            @Override
            public void onLongClickComment(String comment) {
                //长按复制聊天内容
                List<String> options = new ArrayList<>();
                // One label and one runnable are built in matching order and handed together to
                // GuideMenuDialog.
                List<Runnable> handlers = new ArrayList<>();
                options.add("复制");
                handlers.add(new Runnable() {
                    @Override
                    public void run() {
                        // Copies the raw comment text. The toast appears even when the clipboard
                        // service is unavailable and nothing was copied.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            cmb.setText(comment);
                        }
                        ToastUtil.showToast("已复制到剪切板!");
                    }
                });
                new GuideMenuDialog(activity, options, handlers);
            }

            @Override
            public void onClickSendXYGB() {
                // Starts the friend game's action with the user module's six-circle flag. Nothing
                // happens if the game module or its game is missing.
                GameModule gameModule = getGameModule();
                if (gameModule != null) {
                        FriendGame game = gameModule.getmGetFriendGame();
                        if (game != null) {
                            game.startAction(getAudioRoomUserModule().isOpenSixCircle());
                        }
                }

            }

            @Override
            public void onClickOpenAudioSuper() {
                UiNavigator.toAudioSuperActivity(activity);
            }

            @Override
            public boolean setHostPortraitPendant(ImageView ivHostPortraitPendant) {
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                // False when the user module is absent; otherwise whatever setHostFestivalPendant
                // reports for the given image view.
                return audioRoomUserModule != null && audioRoomUserModule.setHostFestivalPendant(ivHostPortraitPendant);
            }

            @Override
            public boolean isInMic() {
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                // True only when the user module exists and my own user id is on a mic.
                return audioRoomUserModule != null && audioRoomUserModule.isUserInMic(UserUtil.getMyUserIdInt());
            }

            @Override
            public void onClickManagerLiveNoticeMsg() {
                AudioRoomUserModule audioRoomUserModule = getAudioRoomUserModule();
                if (audioRoomUserModule != null) {
                    // The source passed along is the string form of the PUBLIC_SCREEN_START_CLICK
                    // enum constant.
                    audioRoomUserModule.showClickEmptyHostSeatDialog(NewWellatoSDKUtil.ManagerSetHostUpFrom.PUBLIC_SCREEN_START_CLICK.toString());
                }
            }

            @Override
            public void applyLinkMic() {
                if(getAudioRoomUserModule() != null){
                    getAudioRoomUserModule().applyLinkMic();
                }
            }

            @Override
            public void applyAudioPreview() {
                // The preview preference is stored before the preview UI is shown, so it is set
                // even if showing fails.
                PreferenceUtil.getInstance().putBoolean(PreferenceUtil.KEY_AUDIO_PREVIEW, true);
                getAudioRoomUserModule().showAudienceOnMikePreviewUI();
            }

            @Override
            public RoleStatusWrapper getUserRoleStatus() {
                return getAudioRoomUserModule().getRoleStatusWrapper();
            }


        });
        // Adds 5 dp, converted to pixels by SizeUtils, above every item, including the first.
        commentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(5f);
            }
        });
        commentRecyclerView.setAdapter(commentAdapter);
    }


    /**
     * 获取根布局
     * @return rootView
     */
    public FrameLayout getRootView() {
        return (FrameLayout) findViewById(com.lorranex.renlera.R.id.activity_base_root_layout);
    }



    /**
     * Does nothing when the main module is absent.
     */
    private void setInputTouchProxyEnable(boolean enable) {
        AudioRoomMainModule audioRoomMainModule = getAudioRoomMainModule();
        if(audioRoomMainModule != null){
            audioRoomMainModule.setInputTouchProxyEnable(enable);
        }
    }

    /**查询房间公告*/
    private void queryAnnouncement() {
        // Posts liveId (the room sid) and type 1 to the announcement page. On success, parse error
        // and failure alike, getMedalInfo runs next, so the arrival-message chain carries on
        // without the announcement.
        String urlAnnouncement = ContextUtil.makeLiveUrl("announcement.html");

        HttpClientManager.getInstance()
                .post(UserUtil.getMyUserIdInt(), new ResponseCallback() {
                    @Override
                    public boolean onSuccess(String response) {

                        // Stays null when result is not success or the first entry is null. It is
                        // then passed to addSystemMsg as null.
                        String announcement = null;

                        try {
                            JSONObject objectResult = JSON.parseObject(response);
                            // A missing "result", a missing array or bad JSON throws here. The
                            // catch then skips addSystemMsg but still continues with getMedalInfo.
                            if (objectResult != null && objectResult.getString("result").equals("success")) {

                                JSONArray announcementArry = objectResult.getJSONArray("announcement");
                                // Only the first entry of the announcement array is read; any
                                // others are ignored.
                                JSONObject object = announcementArry.getJSONObject(0);

                                if (object != null) {
                                    announcement = object.getString("content");
                                }

                            }
                        } catch (Exception e) {
                            getMedalInfo();
                            return false;
                        }

                        addSystemMsg(announcement);
                        //获取头衔数据
                        getMedalInfo();
                        return false;

                    }

                    @Override
                    public boolean onFail(String message) {
                        getMedalInfo();
                        return false;
                    }
                }, urlAnnouncement, new String[]{"liveId", String.valueOf(RoomData.getInstance().getRoomSid()), "type", "1"});

    }

    /**获取勋章信息后获取进场信息*/
    @SuppressLint("CheckResult")
    private void getMedalInfo(){
        // getComingInfo runs both on success and on failure, so the arrival message does not
        // depend on the medal request. The emitted result itself is not used here.
        Disposable requestMedalInfoRepeat = HonorMedalAndNewUserMarkManager.getMineHonorMedalObservable(mUserInfoRepository)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(result -> getComingInfo(),
                        new ErrorCallback() {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                getComingInfo();
                            }
                        });
        // Tracked only when the presenter supplied a container.
        if (compositeDisposable != null) {
            compositeDisposable.add(requestMedalInfoRepeat);
        }
    }

    /**获取进场信息并发送进场消息*/
    private void getComingInfo() {
        // Builds two strings. stringBuilder is the plain text sent as the message body, and the
        // %#-wrapped string becomes its enter content. defaultInfo is replaced by a different
        // phrase in video rooms, and finalInfo captures it for the callbacks.
        final StringBuilder stringBuilder = new StringBuilder();
        String defaultInfo = "来了";
        if (RoomData.getInstance().isVideoRoom()) {
            defaultInfo = "进入交友房间";
        }
        final String finalInfo = defaultInfo;
        // Arrival from XYGB takes precedence, so such a user gets the XYGB prefix even if they are
        // a VIP.
        if (RoomData.getInstance().isFromXYGB()) {
            stringBuilder.append("从寻友广播").append(defaultInfo);
        } else {
            boolean isVipUser = UserUtil.isVipUser();
            int vipGrade = UserUtil.getVipUserGrade();
            User user = UserManager.getInstance().getCurrentLoginUser();
            if (isVipUser && user != null) {
                // VIP grades 1 and 2 get a grade-specific prefix plus nickname plus suffix. Any
                // other grade, a non-VIP, or a missing user falls back to the bare default text.
                if (vipGrade == 1) {
                    stringBuilder.append("会员")
                            .append(user.getNickname()).append(finalInfo);
                } else if (vipGrade == 2) {
                    stringBuilder.append("年费会员")
                            .append(user.getNickname()).append(finalInfo);
                } else {
                    stringBuilder.append(defaultInfo);
                }
            } else {
                stringBuilder.append(defaultInfo);
            }

        }

        String url = ContextUtil.makeUrlAfterLogin("common/getPublicScreenShowInfo.do");

        // Asks the server for display fragments to put before the enter content. The failure
        // branch sends the same message without them.
        EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("userId", UserUtil.getMyUserId())
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {

                    @Override
                    protected void onFail(int errorCode, @Nullable String errorMessage) {
                        LogUtil.i(TAG, "getComingInfo->onFail=" + errorCode + errorMessage);
                        User user = UserManager.getInstance().getCurrentLoginUser();
                        if (user != null) {
                            StringBuilder finalStringBuilder = new StringBuilder();
                            // The nickname is wrapped in %# markers, followed by RoomData's
                            // enter-with info and the arrival suffix. For a nickname A this gives
                            // %#A%#, then the enter info, then the suffix. No message is sent if
                            // no user is logged in.
                            finalStringBuilder.append("%#").append(user.getNickname()).append("%#")
                                    .append(RoomData.getInstance().getEnterWithInfo()).append(finalInfo);
                            sendComingMessage(stringBuilder.toString(), finalStringBuilder.toString());

                        }
                        // The new-user check runs after the arrival attempt in both branches, and
                        // also when there is no logged-in user.
                        addNewUserInfoMessage();
                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject result) {
                        StringBuilder info = new StringBuilder();
                        // infoList is read as a string and parsed into an array. Only entries
                        // whose isShow equals 1 add their showInfo, concatenated in order: three
                        // entries with isShow 1, 0, 1 give the first and third texts joined.
                        JSONArray contentArray = JSONArray.parseArray(result.getString("infoList"));
                        for (int i = 0; i < contentArray.size(); i++) {
                            JSONObject theInfo = contentArray.getJSONObject(i);
                            if (theInfo.getIntValue("isShow") == 1) {
                                info.append(theInfo.getString("showInfo"));
                            }
                        }
                        User user = UserManager.getInstance().getCurrentLoginUser();
                        if (user != null) {
                            StringBuilder finalStringBuilder = new StringBuilder();
                            finalStringBuilder.append(info);
                            finalStringBuilder.append("%#").append(user.getNickname()).append("%#")
                                    .append(RoomData.getInstance().getEnterWithInfo()).append(finalInfo);
                            sendComingMessage(stringBuilder.toString(), finalStringBuilder.toString());
                        }
                        addNewUserInfoMessage();
                    }

                });

    }

    /**
     * 新用户自动显示一条师徒消息
     */
    @SuppressLint("CheckResult")
    private void addNewUserInfoMessage() {
        // Reading the user inside an Observable moves the check onto the schedulers from
        // RxSchedulers. If no user is logged in, RxJava 2 turns the null onNext into an error,
        // which only prints a stack trace.
        Observable.<User>create(emitter -> {
            emitter.onNext(UserManager.getInstance().getCurrentLoginUser());
        })
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(user -> {
                    //用户上次显示的时间
                    String key = "KEY_NEW_USER_SHOW_TIME_" + RoomData.getInstance().getRoomSid() + "_" + UserUtil.getMyUserIdInt();
                    // The key joins the room sid and my uid, so the throttle is kept separately
                    // for each room and each user.
                    long showTime = PreferenceUtil.getInstance().getLong(key);
                    //当前时间是否超过 10min
                    boolean longEnough = (System.currentTimeMillis() - showTime) >= 10 * 60 * 1000;
                    LogUtil.i("isNewUser = " + user.isNewUser() + " isLonger10min = " + longEnough);
                    if (user.isNewUser() && longEnough) {  //是新用户 & 大于10分钟
                        String content = "师徒消息，请升级到最新版本查看";
                        // 17 becomes the room message type. The time below is stored after the
                        // send attempt even if sendSpecialMessage returned false, for example for
                        // a gagged user.
                        sendSpecialMessage(content, 17);

                        PreferenceUtil.getInstance().putLong(key, System.currentTimeMillis());//记录显示时间
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Posts the AudioSuper tip 2 s later on the main thread; the runnable itself enforces the
     * limit of three showings.
     */
    public void addOpenAudioSuperTips(){
        TaskExecutor.postToMainThread(tipToOpenAudioSuperRunnable, TIME_TO_SHOW_AUDIO_SUPER_TIP);
    }

    private void addSystemMsg(String msg) {
        // System messages go through addMessage, unlike the send methods below, which call the
        // presenter's sendMessage.
        RoomMsg msgChat = RedPacketMessageFactory.getInstance().createSystemMessage(msg);
        msgPresenter.addMessage(msgChat);
    }

    /**
     * 管家开演提示
     */
    public void addManagerLiveMsg() {
        // The text comes from an app string resource, read through the application instance.
        String msg = BLHJApplication.app.getString(com.lorranex.renlera.R.string.manager_live_notice_msg);
        addSystemMsg(msg);
    }

    /**
     * 添加卡拉OK通知消息
     */
    public void addKaraokeNoticeMsg(String nickName) {
        RoomMsg msgChat = RedPacketMessageFactory.getInstance().createKaraokeNoticeMessage(nickName);
        msgPresenter.addMessage(msgChat);
    }

    @SuppressLint("CheckResult")
    public void addAttentionMsg(String info, RoomUser roomUser) {
        if (roomUser == null) {
            return;
        }
        if (roomUser.getUserId() == UserUtil.getMyUserIdInt()) {
            addAttentionMsg(info, roomUser, HonorMedalAndNewUserMarkManager.mineHonorMedalUrl,
                    HonorMedalAndNewUserMarkManager.mineHonorMedalLevel,
                    HonorMedalAndNewUserMarkManager.sUserMedalJson);
        } else {
            //获取荣誉勋章
            mUserInfoRepository.requestUserHonorMedal(roomUser.getUserId())
                    .compose(RxSchedulers.rxSchedulerObservable())
                    .subscribe(honorMedalInfo -> addAttentionMsg(info, roomUser,
                                    honorMedalInfo.imageUrl,
                                    honorMedalInfo.medalLevel,
                                    honorMedalInfo.userMedalJson), new ErrorCallback() {
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            LogUtil.e(TAG, "getDearListRankUrl onFail:" + errorMsg);
                        }
                    });
        }
    }

    /**
     * Fetches my in-room privilege info over MarsRoomClient. On success it builds the message from
     * the headgear and medal in that info plus the honor medal arguments. A null reply or a
     * failure adds nothing.
     */
    private void addAttentionMsg(String info, RoomUser roomUser, String honorMedalImageUrl, String honorMedalLevel, String honorMedalList) {
        MarsRoomClient.getInstance().getRoomPrivilegeInfo(new IPbCallback<Push.PrivilegeInfoInRoom>() {
            @Override
            public void onSuccess(Push.PrivilegeInfoInRoom privilegeInfoInRoom) {
                // Posting to the main thread keeps addMessage and the report on the UI thread,
                // whatever thread delivers the callback.
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (privilegeInfoInRoom != null) {
                            RoomMsg roomMsg = RedPacketMessageFactory
                                    .getInstance()
                                    .createAttentionMessage(info, privilegeInfoInRoom.getHeadgear(),
                                            privilegeInfoInRoom.getMedalurl(), privilegeInfoInRoom.getMedaltext(),
                                                RoomData.getInstance().getHostUid(), roomUser, honorMedalImageUrl,
                                            honorMedalLevel,honorMedalList);
                            msgPresenter.addMessage(roomMsg);
                            //上报出现关注消息
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ROOM_ATTENTION_MSG_SHOW, new String[]{"1"});
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });

    }

    /**发送进场消息*/
    public boolean sendComingMessage(String msg,String enterMsg){
        // Returns true only when a message was built and handed to sendMessage. A gagged user gets
        // a toast and false, and any exception also ends in false. The message gets type 5, the
        // coming-chat flag, and enterMsg as its enter content.
        boolean flag = false;
        try {
            if(getAudioRoomUserModule().isMeBeGagged()){
                ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
            }else{
                RoomMsg msgChat = RedPacketMessageFactory.getInstance().createMsg(msg, getAudioRoomUserModule(), vipBackgroundUrl, viplevel);
                if(msgChat != null){
                    msgChat.setEnterContent(enterMsg);
                    msgChat.setCommingChat(true);
                    msgChat.setType(5);
                    msgPresenter.sendMessage(msgChat);
                    flag = true;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 发送特殊的消息
     */
    public boolean sendSpecialMessage(String msg,int roomMsgType){
        // Same flow as sendComingMessage, except that the caller picks the type and no enter
        // content is set.
        boolean isSend = false;
        try {
            if(getAudioRoomUserModule().isMeBeGagged()){
                ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
            }else{
                RoomMsg msgChat = RedPacketMessageFactory.getInstance().createMsg(msg, getAudioRoomUserModule(), vipBackgroundUrl, viplevel);
                if(msgChat != null){
                    msgChat.setCommingChat(true);
                    msgChat.setType(roomMsgType);
                    msgPresenter.sendMessage(msgChat);
                    isSend = true;
                }
            }
        } catch (Exception e) {

        }
        return isSend;
    }

    /***
     * 发送房间消息
     * @param content 房间消息的内容
     * @param categoryId 消息类型
     */
    public boolean sendMessage(String content, int categoryId) {
        // Delegates to the presenter with my VIP bubble and level. The trailing flags are false,
        // false, true. sendLocalMessage differs only in passing true as the second flag and its
        // own history flag as the third.
        boolean flag = false;
        try {
            if(getAudioRoomUserModule().isMeBeGagged()){
                ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
            }else{
                flag = msgPresenter.sendMessage(content, getAudioRoomUserModule(), vipBackgroundUrl, viplevel, categoryId, false, false, true);
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /***
     * 发送房间消息实体
     * @param roomMsg 需要发送的房间消息
     */
    public void sendMessageByRoomMsg(RoomMsg roomMsg){
        // Unlike the other send methods, this one has no try block and returns nothing, so
        // exceptions from the user module or presenter reach the caller.
        if(getAudioRoomUserModule().isMeBeGagged()){
            ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
        }else{
            msgPresenter.sendMessageByRoomMsg(getAudioRoomUserModule(),roomMsg, vipBackgroundUrl, viplevel, false, false, true);
        }
    }


    /**
     * 发送本地的消息
     * @param content 房间消息的内容
     * @param categoryId 消息类型
     */
    public boolean sendLocalMessage(String content, int categoryId, boolean history) {
        // Same gag check and presenter call as sendMessage; the local flag is true and history is
        // passed through from the caller.
        boolean flag = false;
        try {
            if(getAudioRoomUserModule().isMeBeGagged()){
                ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
            }else{
                flag = msgPresenter.sendMessage(content, getAudioRoomUserModule(), vipBackgroundUrl, viplevel, categoryId, false, true, history);
            }
        } catch (Exception e) {
        }
        return flag;
    }


    /**
     * Send audio attention tips msg.
     *
     * @param type the type
     * @param msg  the msg
     */
    void sendMessageTrans(int type, VideoAttentionMsg msg) {
        // The attention payload is serialised to JSON inside a RoomTransMsg and passed to
        // sendMessageTransOnly. There is no gag check here, and exceptions are printed and
        // swallowed.
        try {
            RoomTransMsg roomMsg = new RoomTransMsg();
            roomMsg.type = type;
            roomMsg.content = JsonUtil.toJsonString(msg);
            msgPresenter.sendMessageTransOnly(roomMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 发送图片消息
     * @param type 消息类型
     * @param imgId 发送的图片id
     * @param imgURL 发送的图片地址
     * @param isLocalMsg 是否只添加到本地
     */
    @SuppressLint("CheckResult")
    public void sendImageMessage(int type, String imgId, String imgURL, boolean isLocalMsg) {
        // The gag check comes first. Local messages are only added to the list. Otherwise type 14
        // goes through sendMessageOnly, type 21 is sent only after ExpressionInfoManager finds the
        // id, and type 22 is sent directly. Any other type is built but neither added nor sent.
        try {
            if(getAudioRoomUserModule().isMeBeGagged()){
                ToastUtil.showToast(getAudioRoomUserModule().getGaggedMsg());
                return;
            }
            RoomMsg msgChat = RedPacketMessageFactory.getInstance().createImageMsg(getAudioRoomUserModule(), this, type, imgURL, imgId, 0, isLocalMsg);
            if (isLocalMsg) {
                msgPresenter.addMessage(msgChat);
            } else {
                if (type == 14) {
                    msgPresenter.sendMessageOnly(msgChat);
                } else if (type == 21) {
                    // imgId must parse as an int; a non-numeric id throws NumberFormatException,
                    // which the surrounding catch prints. If the lookup emits null, nothing is
                    // sent.
                    ExpressionInfoManager.getInstance().filterExpressionInfoById(Integer.parseInt(imgId))
                            .subscribe(expressionInfo -> {
                                if(expressionInfo != null){
                                    msgChat.setImageId(imgId);
                                    msgChat.setSendImgUrl(imgURL);
                                    msgPresenter.sendMessage(msgChat);
                                }
                            }, Throwable::printStackTrace);
                } else if (type == 22) {
                    msgPresenter.sendMessage(msgChat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 滚动到消息列表底部，触摸评论区域时不自动滚动
     */
    public void scrollMsgListViewToBottom() {
        // position is the last index. Once it reaches limit (4 for template type 21, otherwise 5),
        // the layout manager switches to stack-from-end, so a short list fills from the top and a
        // longer one anchors to the bottom. With 6 messages and limit 5, position 5 >= 5 turns
        // stacking on.
        if (FP.empty(msgPresenter.getRoomMsgList())) {
            return;
        }
        int position = msgPresenter.getRoomMsgList().size() -1;
        int limit=RoomData.getInstance().getRoomTemplateTypeNew()==21 ? 4: 5;
        if(position>=limit && commentRecyclerView!=null){
            // The cast relies on the LinearLayoutManager installed in initView.
            LinearLayoutManager linearLayoutManager =(LinearLayoutManager)commentRecyclerView.getLayoutManager();
            if(!linearLayoutManager.getStackFromEnd()){
                linearLayoutManager.setStackFromEnd(true);
            }
        }

        scrollMsgListViewToPosition(position);
    }

    //触摸结束一段时间后才自动滚动
    private void scrollMsgListViewToPosition(int pos) {
        // Scrolls only when no move gesture is active, the last move was more than 2000 ms ago,
        // and pos is above 0. With a last move 1500 ms ago the scroll is skipped. Nothing retries
        // it here; the next list change calls this again.
        long delay = System.currentTimeMillis() - lastTouchMillis;
        if (!isTouchingCommentArea && delay > MAX_TOUCH_NOT_MOVE_DURATION && pos > 0) {
            commentRecyclerView.smoothScrollToPosition(pos);
        }
    }

    /**添加礼物消息*/
    public void showGiftMsg(GiftModel.GiftMessage message) {
        // Gifts without expand metadata come back null and are dropped.
        RoomGiftMsg msgChat = giftMessage2RoomMessage(message);
        if (msgChat != null) {
            msgPresenter.addMessage(msgChat);
        }
    }

    /**转化为礼物信息*/
    private RoomGiftMsg giftMessage2RoomMessage(GiftModel.GiftMessage giftMessage) {
        // Returns null unless metaData and its expand are both present. When the sender id equals
        // mine, the sender name is a fixed first-person label instead of senderNick. The content
        // takes one of three forms: a plain send when mRealPropsId is empty, a box opening that
        // yielded mBoxGiftName when mRealPropsCount is non-zero, or an empty box when the count is
        // 0.
        GiftExpandInfo expand = giftMessage.metaData != null ? giftMessage.metaData.expand : null;
        RoomGiftMsg msgChat = null;
        if (expand != null) {
            String senderNickName = giftMessage.senderId == UserUtil.getMyUserIdInt() ? "我" : giftMessage.senderNick;
            String content;
            msgChat = new RoomGiftMsg();
            msgChat.setType(1);
            msgChat.setUserId(giftMessage.senderId);
            msgChat.setNickname(senderNickName);

            // The receiver falls back to the room host's nickname when the gift names none, then
            // to an empty string, so the receiver part is never null.
            String nickName = !TextUtils.isEmpty(giftMessage.receiveNickname) ? giftMessage.receiveNickname : RoomData.getInstance().getHost().getNickname();
            if (nickName == null) {
                nickName = "";
            }
            if (!TextUtils.isEmpty(giftMessage.mRealPropsId)) {
                GiftModel.GiftItemData giftItemData = GiftListService.getGiftListInitializer().getGiftById(Integer.valueOf(giftMessage.mRealPropsId));
                try {
                    if (giftItemData != null) {
                        // The yielded gift's icon is looked up in the local gift list by id. If
                        // the list does not have the id, the box gift URL stays unset.
                        msgChat.setBox_gift_url(giftItemData.iconUrl);
                    }
                    if (giftMessage.mRealPropsCount != 0) {
                        String error = giftMessage.mBoxGiftName;
                        content = "我打开了" + giftMessage.giftName + "  "
                                + "," + "为" + nickName + "开出" + error + "  ";
                        msgChat.setContent(content);
                    } else {
                        content = "我为" + nickName + "打开了" + giftMessage.giftName + "  "
                                + "," + "里面空空如也";
                        msgChat.setContent(content);
                    }
                } catch (Exception e) {
                    e.getMessage().toString();
                }
            } else {
                content = "我给" + nickName + "送出了" + giftMessage.giftName;
                msgChat.setContent(content);
            }

            //开出的礼物的数量
            msgChat.setReal_props_count(giftMessage.mRealPropsCount);
            //开出的礼物的id
            msgChat.setReal_props_id(giftMessage.mRealPropsId);
            //盲盒礼物的名称
            msgChat.setBox_giftName(giftMessage.mBoxGiftName);

            // The avatar, role, medals, city and VIP bubble come from the sender's expand data
            // carried with the gift, so the row shows the sender's decorations, not mine.
            msgChat.setSmallHeadUrl(expand.getSmallHeadUrl());
            msgChat.setRole(expand.getRole());
            msgChat.setGiftId(giftMessage.metaData.key.giftId);
            msgChat.setGiftName(giftMessage.giftName);
            msgChat.setGiftUrl(giftMessage.iconUrl);
            msgChat.setBackgroundUrl(expand.getBackgroundUrl());
            msgChat.setCityname(expand.getCityname());
            msgChat.setPrivilegeUrl(expand.getPrivilegeUrl());
            msgChat.setMedalImageUrl(expand.getMedalImageUrl());
            msgChat.setMedalText(expand.getMedalText());
            msgChat.setMedalHostId(expand.getMedalHostId());
            msgChat.setHonorMedalImageUrl(expand.getHonorMedalImageUrl());
            msgChat.setHonorMedalLevel(expand.getHonorMedalLevel());
            msgChat.setIsNewUser(expand.getIsNewUser());
            msgChat.setHonorMedalListJsonStr(expand.getHonorMedalListJsonStr());
            msgChat.setVipBackgroundUrl(expand.getVipBackgroundUrl());
            msgChat.setViplevel(expand.getViplevel());
        }
        return msgChat;

    }

    /**
     * Holds every bus subscription for this module. FirstSendGiftEvent and GetFriendEvent are
     * delivered on a background thread and the rest on main, which is why the attention-host set
     * touched from here is a synchronized set.
     */
    public class BusEventListener { // public: the bus calls its handlers by reflection
        /**
         * Replaced by each invite event. The dialog's buttons read this field when clicked, so
         * they act on the latest invite even though the dialog was created for the first one.
         */
        CoupleRoomPushInfo coupleRoomPushInfo = new CoupleRoomPushInfo();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(AudienceNumEvent event) {
            if (event != null) {
                // Cached for the XYGB tip, which shows only while the count is below 5. The
                // initial -1 (no count received yet) also counts as below 5.
                audioRoomAudienceNumNow = event.audienceNum;
            }
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void handleEvent(FirstSendGiftEvent event) {
            int hostUid = RoomData.getInstance().getHostUid();
            if (hostUid != 0 && !RoomData.getInstance().isHost() && !hasShownAttentionMsgHosts.contains(hostUid)) {
                int relation = FriendManager.getInstance().getRelation(hostUid);
                if (relation != 5 && relation != 1 && hasShownAttentionMsgHosts.add(hostUid)) {
                    String first_send_gift_attention_msg = getResources().getString(com.lorranex.renlera.R.string.first_send_gift_attention_msg);
                    addAttentionMsg(first_send_gift_attention_msg, RoomData.getInstance().getHost());
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHostUpdatedEvent(HostUpdatedEvent event) {
            // Restarts the 120 s attention timer when the new host is non-zero, has not had its
            // message yet, and differs from lastHostUid. A repeated event for the same host leaves
            // the running timer alone.
            LogUtil.i(TAG, "OnHostReallyChange：" + event.getUser().getUserId());
            //主持人变更后重新计时显示关注消息
            int hostUid = event.getUser().getUserId();
            if (hostUid != 0 && !hasShownAttentionMsgHosts.contains(hostUid) && hostUid != lastHostUid) {
                lastHostUid = hostUid;
                if (showAttentionMsgRunnable != null) {
                    TaskExecutor.removeTask(showAttentionMsgRunnable);
                    TaskExecutor.execute(showAttentionMsgRunnable, TIME_TO_SHOW_ATTENTION_MSG);
                }
            }
        }

        /**
         * Created on the first invite; later invites reuse it, replacing its content and showing
         * it again.
         */
        private DialogToast mDialogToast;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerCpRoomInviteEvent(CoupleRoomPushInfo coupleRoomPushInfo) {
            this.coupleRoomPushInfo = coupleRoomPushInfo;
            if (mDialogToast == null) {
                // First invite: the dialog is built with an accept action that passes 1 and a
                // reject action that passes 2 to handleCpRoomInvite, each followed by a stats
                // report with the same code.
                mDialogToast = new DialogToast(activity, "", coupleRoomPushInfo.getContent(), "进入", "拒绝", null, () -> {
                    msgPresenter.handleCpRoomInvite(1, this.coupleRoomPushInfo
                            .getRoomId(), this.coupleRoomPushInfo);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CP_ROOM_INVITE_HANDLE, new String[]{"1"});
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgPresenter.handleCpRoomInvite(2, BusEventListener.this
                                        .coupleRoomPushInfo.getRoomId(),
                                BusEventListener.this.coupleRoomPushInfo);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CP_ROOM_INVITE_HANDLE, new String[]{"2"});
                    }
                });
            } else {
                // Dismissing before showing again makes an already visible dialog reappear with
                // the new content.
                mDialogToast.setContent(coupleRoomPushInfo.getContent());
                if (mDialogToast.isShowing()) {
                    mDialogToast.dismiss();
                }
                mDialogToast.show();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerCoupleRoomAcceptEvent(RoomPushMessage roomPushMessage) {
            // Type 1 adds an accepted CP room message, type 2 a VIP message, and any other type a
            // common room message.
            if (roomPushMessage.getType() == 1) {
                msgPresenter.addAcceptCpRoomMsg(roomPushMessage);
            } else if (roomPushMessage.getType() == 2) {
                msgPresenter.addVipMsg(roomPushMessage);
            } else {
                msgPresenter.addCommonRoomMsg(roomPushMessage);
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerRoomVipInfoEvent(RoomVipInfo roomVipInfo) {
            vipBackgroundUrl = roomVipInfo.getMyBubbleUrl();
            viplevel = roomVipInfo.getLevel();
            EventBus.getDefault().post(new VipBackgroundEvent(vipBackgroundUrl,viplevel));
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerRealSendImageEvent(ImageSendProvider.SendImageEvent event) {
            // Images from the send provider go out as type 14 with id "0" and isLocalMsg false, so
            // they take the sendMessageOnly path in sendImageMessage.
            sendImageMessage(14, "0", event.imageUrl, false);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void sendMsgEvent(ThanksMessageEvent event) {
            // Thanks messages use the normal gagged-checked sendMessage with the event's own type.
            sendMessage(event.getMsg(), event.getMsgType());
        }

        //标记已发送寻友广播
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void handleGetFriendEvent(GetFriendEvent event) {
            // Marks the friend game as sent, so tipToSendXygbRunnable skips its tip when it fires
            // later.
            GameModule mGameModule = getGameModule();
            if (mGameModule != null) {
                FriendGame mGetFriendGame = mGameModule.getmGetFriendGame();
                if (mGetFriendGame != null) {
                    mGetFriendGame.setHasSent(true);
                }
            }
        }


        /**
         * 处理师徒相关的推送
         */
        @SuppressLint("CheckResult")
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleMentoringPushInfo(BusEvent<MentoringPushInfo> event) {

            // MENTOR_UNICAST goes to handlerMentorUnicastEvent. SUCCESSFUL_TEACHER refreshes my
            // user info and adds a local type-20 message. Any other key is ignored, as is
            // SUCCESSFUL_TEACHER with a null extend.
            String busKey = event.getKey();
            LogUtil.i("busKey = " + busKey);
            if ("MENTOR_UNICAST".equals(busKey)) {
                handlerMentorUnicastEvent(event.getData());

            } else if ("SUCCESSFUL_TEACHER".equals(busKey)) {
                MentoringPushInfo mentoringPushInfo = event.getData();

                if (mentoringPushInfo.extend != null) {
                    //更新个人信息
                    Disposable disposable = mUserInfoRepository.requestUserInfo(true, UserUtil.getMyUserIdInt())
                            .compose(RxSchedulers.rxSchedulerObservable())
                            .subscribe(userInfo -> LogUtil.i("个人信息更新成功"), Throwable::printStackTrace);
                    if (compositeDisposable != null) {
                        compositeDisposable.add(disposable);
                    }

                    //拼接师徒关系消息
                    String content = mentoringPushInfo.extend.masterNickname + "%@%"
                            + mentoringPushInfo.extend.apprenticeNickname + "%@%"
                            + mentoringPushInfo.extend.masterUid + "%@%"
                            + mentoringPushInfo.extend.apprenticeUid + "%@%"
                            + mentoringPushInfo.getRenleraUrl();

                    // Five fields joined by %@% in this order: master nickname, apprentice
                    // nickname, master uid, apprentice uid, URL. The message is local, with the
                    // history flag false.
                    sendLocalMessage(content, 20, false);
                }

            }
        }

        /**
         * content is the push text and the URL joined by %@%. When fromUid equals toUid, the
         * message is added as a local message; otherwise it is sent under fromUid. A null extend,
         * or a type other than 1 to 4, does nothing.
         */
        private void handlerMentorUnicastEvent(MentoringPushInfo mentoringPushInfo) {
            String content = mentoringPushInfo.content + "%@%"
                    + mentoringPushInfo.getRenleraUrl();
            if (mentoringPushInfo.extend != null) {
                //发送者与接收者相同时作为本地消息发送，否则按发送者身份发送
                boolean selfMessage = mentoringPushInfo.extend.fromUid == mentoringPushInfo.extend.toUid;
                switch (mentoringPushInfo.type) {
                    case 1:
                        if (selfMessage) {
                            sendLocalMessage(content, 18, false);
                        } else {
                            if (msgPresenter != null) {
                                msgPresenter.sendMessageByUserId(content, 18, mentoringPushInfo.extend.fromUid, true);
                            }
                        }
                        LogUtil.i("info.extend.autoOpen  = " + mentoringPushInfo.extend.autoOpen);
                        // autoOpen 1 opens the mentoring web dialog, posted to the main thread
                        // because this path can also be reached from other threads.
                        if (mentoringPushInfo.extend.autoOpen == 1) {
                            //自动弹出网页弹窗
                            TaskExecutor.postToMainThread(() -> DispatchPage.handlerMentoringWebDialog(activity, mentoringPushInfo.getRenleraUrl()));
                        }
                        break;
                    case 2:
                    case 3:
                        // The medal refresh result is not used. It only delays the type-19 message
                        // until the request completes, and on error no message is sent at all.
                        Disposable disposable = HonorMedalAndNewUserMarkManager.getMineHonorMedalObservable(mUserInfoRepository)
                                .compose(RxSchedulers.rxSchedulerObservable())
                                .subscribe(honorMedalInfo -> {
                                    if (selfMessage) {
                                        sendLocalMessage(content, 19, false);
                                    } else {
                                        if (msgPresenter != null) {
                                            msgPresenter.sendMessageByUserId(content, 19, mentoringPushInfo.extend.fromUid, true);
                                        }
                                    }
                                }, Throwable::printStackTrace);
                        if (compositeDisposable != null) {
                            compositeDisposable.add(disposable);
                        }

                        break;
                    case 4: //发送房间消息
                        User user = UserManager.getInstance().getCurrentLoginUser();
                        String nickName = (user != null) ? "@" + user.getNickname() : "";
                        // The separators are removed and an @ plus my nickname is appended. For
                        // example, content hi%@%u with nickname N becomes hiu@N; with no logged-in
                        // user nothing is appended.
                        String content2 = content.replace("%@%", "") + nickName;
                        if (selfMessage) {
                            sendLocalMessage(content2, 0, false);
                        } else {
                            if (msgPresenter != null) {
                                msgPresenter.sendMessageByUserId(content2, 0, mentoringPushInfo.extend.fromUid, true);
                            }
                        }
                        break;
                }
            }
        }

        // 一键邀请消息
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerOneKeyInvite(OneKeyInviteMessage message){
            // Only the host shows one-key invite messages; everyone else ignores them.
            LogUtil.d(TAG, "handlerOneKeyInvite " + message.toString());
            if (RoomData.getInstance().isHost()) {
                RoomMsg roomMsg = RedPacketMessageFactory.getInstance().createOneKeyInviteMsg(message);
                msgPresenter.addMessage(roomMsg);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handlerSuccessJoin(SuccessJoinMessage successJoinMessage) {
            // Built as an ordinary message, then given the joiner's avatar and id and type 108,
            // and only added locally. createMsg's result is used without a null check, unlike in
            // sendComingMessage.
            String groupNotice = successJoinMessage.getFromNickname() + "已加入了" + successJoinMessage.getGroupName();
            RoomMsg msgChat = RedPacketMessageFactory.getInstance().createMsg(groupNotice, getAudioRoomUserModule(), vipBackgroundUrl, viplevel);
            msgChat.setSmallHeadUrl(successJoinMessage.getFromAvatar());
            msgChat.setUserId(successJoinMessage.getFromUserId());
            msgChat.setType(108);
            msgPresenter.addMessage(msgChat);
        }

    }

    /**
     * Adds my privilege and medal data from the user module, overwriting only with non-empty
     * strings. The medal host id and the honor medal fields are always set from the cached values.
     * There is no gag check before sending.
     */
    public void sendGuardWingMsg(String content) {
        RoomMsg msgChat = RedPacketMessageFactory.getInstance().createGuardWindMessage(content);
        String privileageUrl = getAudioRoomUserModule().getPrivileageUrl();
        String medalImageUrl = getAudioRoomUserModule().getMedalImageUrl();
        String medalText = getAudioRoomUserModule().getMedalText();
        int medalHostId = getAudioRoomUserModule().getMedalHostId();
        if (!StringUtil.isEmpty(privileageUrl)) {
            msgChat.setPrivilegeUrl(privileageUrl);
        }
        if (!StringUtil.isEmpty(medalImageUrl)) {
            msgChat.setMedalImageUrl(medalImageUrl);
        }
        if (!StringUtil.isEmpty(medalText)) {
            msgChat.setMedalText(medalText);
        }
        msgChat.setMedalHostId(medalHostId);
        msgChat.setHonorMedalImageUrl(HonorMedalAndNewUserMarkManager.mineHonorMedalUrl);
        msgChat.setHonorMedalLevel(HonorMedalAndNewUserMarkManager.mineHonorMedalLevel);
        msgChat.setIsNewUser(HonorMedalAndNewUserMarkManager.isNewUser);
        msgPresenter.sendMessage(msgChat);
    }

    public void addInviteCpRoomMsg() {
        // Delegates to the presenter, which builds and adds the invite message itself.
        msgPresenter.addInviteCpRoomMsg();
    }

    public void showRedPacketsMsg(RedPacketMessage packetMessage) {
        // Null red packet messages are ignored; others are only added locally.
        if (packetMessage != null) {
            msgPresenter.addMessage(packetMessage);
        }
    }

    /**
     * Only a RedPacketMessage, and only when the red packet module exists, triggers the detail
     * request with 4 and the click report.
     */
    private void onRedPacketMsgClick(RoomMsg roomMsg) {

        LogUtil.d(TAG, "onRedPacketMsgClick:" + roomMsg);
        String packetId;
        RedPacketsModule redPacketsModule = getRedPacketsModule();
        if (redPacketsModule != null) {
            if(roomMsg instanceof RedPacketMessage){
                packetId = ((RedPacketMessage) roomMsg).getPacketId();
                //type=4,查看红包详情
                redPacketsModule.reqPacketDetail(packetId, 4);
                reportPacketsGrab((RedPacketMessage) roomMsg);
            }
        }
    }

    private void reportPacketsGrab(RedPacketMessage packetMsg) {

        //上报红包点击：hostUid 红包id 红包类型 房间sid 用户类型
        int msgPacketType = 0;
        // Type 7 reports 1, type 8 reports 2, and anything else reports 0.
        if(packetMsg.getType() == 7){
            msgPacketType = 1;
        }else if(packetMsg.getType() == 8){
            msgPacketType = 2;
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.RED_PACKET_MSG_CLICK,
                new String[]{String.valueOf(RoomData.getInstance().getHostUid()),
                        packetMsg.getPacketId(), String.valueOf(msgPacketType), String.valueOf(RoomData.getInstance().getRoomSid()),RoomData.getInstance().getWhiteType()});

    }


    /***
     * 进房成功后拉取公告及公屏消息
     */
    @SuppressLint("CheckResult")
    public void onEnterRoomSuccess() {
        //拉取房间公告
        queryAnnouncement();
        // 如果房间的热聊文案不为空，则直接显示
        HotLineList.HotLine hotLine = RoomData.getInstance().getHotLine();
        // A non-empty hot-line notice goes straight to the notice bar as notice type 1, without
        // waiting for the announcement request.
        if (hotLine != null) {
            String slogan = hotLine.getNotice();
            if (!FP.empty(slogan)) {
                noticeBar.onReceiveNotice(slogan, 1);
            }
        }
        // 延迟添加开启 AudioSuper 的提示
        addOpenAudioSuperTips();
        //随机延迟后请求公屏公告
        Observable.timer((long) (5 + 1 * (new Random().nextInt(6))) * 1000, TimeUnit.MILLISECONDS)
                .compose(mLifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The delay is 5 + nextInt(6) seconds, i.e. 5 to 10 s: nextInt of 0 gives 5000
                    // ms and nextInt of 5 gives 10000 ms. bindToLifecycle disposes the timer with
                    // the activity, so the request is skipped once the activity is gone.
                    msgPresenter.requestPublicScreenAnnouncement();
                }, Throwable::printStackTrace);
    }

    /**出现XYGB提示*/
    private Runnable tipToSendXygbRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires once for a host after 5 s. The tip is added only if the friend game exists and
            // has not sent, fewer than 5 audience are known (the initial -1 included), lock status
            // is 0, and the room is not a lovers room.
            GameModule mGameModule = getGameModule();
            if (mGameModule != null) {
                FriendGame mGetFriendGame = mGameModule.getmGetFriendGame();
                if (mGetFriendGame != null && !mGetFriendGame.isHasSent()) {
                    boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;
                    if (audioRoomAudienceNumNow < 5 && RoomData.getInstance().getLockStatus() == 0 && !isLoversRoom) {
                        String xygb_find_partner_tip_msg = getResources().getString(com.lorranex.renlera.R.string.tip_for_host_to_send_xygb);
                        addSystemMsg(xygb_find_partner_tip_msg);
                    }
                }
            }
        }
    };

    private Runnable tipToOpenAudioSuperRunnable = new Runnable() {
        @Override
        public void run() {
            // Shown at most three times in total. The count from UserUtil goes 0, 1, 2, and each
            // of those shows the tip and saves the count plus one; at 3 it stops.
            if (AudioSuperSwitchConfig.isOpen) {
                int tipsCount = UserUtil.getAudioSuperTipsCount();
                if (tipsCount < 3) {
                    String tip_audio_super_tip = getResources().getString(com.lorranex.renlera.R.string.tip_for_andio_super_open);
                    addSystemMsg(tip_audio_super_tip);
                    tipsCount++;
                    UserUtil.saveAudioSuperTipsCount(tipsCount);
                }
            }
        }
    };

    //每个主持人只在公屏出现一次关注文案
    Set<Integer> hasShownAttentionMsgHosts = Collections.synchronizedSet(new HashSet<>());
    /**
     * Last host that restarted the attention timer. It starts at 0, which onHostUpdatedEvent never
     * accepts as a host uid, so the first real host always passes this check.
     */
    private int lastHostUid = 0;

    //出现关注提示
    private Runnable showAttentionMsgRunnable = new Runnable() {
        @Override
        public void run() {
            // Same gate as the FirstSendGiftEvent handler, but with the room-entry text. Nothing
            // in this class removes hosts from the set, so each host gets at most one attention
            // message while this module lives.
            int hostUid = RoomData.getInstance().getHostUid();
            if (hostUid != 0 && !RoomData.getInstance().isHost() && !hasShownAttentionMsgHosts.contains(hostUid)) {
                int relation = FriendManager.getInstance().getRelation(hostUid);
                if (relation != 5 && relation != 1 && hasShownAttentionMsgHosts.add(hostUid)) {
                    String attention_msg = getResources().getString(com.lorranex.renlera.R.string.enter_room_show_attention_msg);

                    addAttentionMsg(attention_msg, RoomData.getInstance().getHost());
                }
            }
        }
    };

    /**
     * -1 until the first AudienceNumEvent arrives.
     */
    private int audioRoomAudienceNumNow = -1;

    //添加自动欢迎消息
    public void sendAutoWelcomeMsg(String userName,String userAvatarUrl,String resUrl,String userId) {
        // Welcome messages are only added locally through addMessage, with no gag check.
        AutoWelcomeMessage autoWelMessage = RedPacketMessageFactory.getInstance().createAutoWelcomeMsg(userName,userAvatarUrl,resUrl,userId);
        msgPresenter.addMessage(autoWelMessage);
    }

}
