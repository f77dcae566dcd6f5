/*
 * Connects the stage (mic seat) area of a live audio or video room to AudioRoomUserPresenter, the
 * TemplateViewModel shared across the activity, and the event bus. initData creates the presenter
 * and registers BusEventListener. initView sets up the view-model observers. onEnterRoomSuccess
 * fetches the room template, and release tears down what initData built. Template data from a
 * server response or a push goes through dealTemplateInfo into view-model live data. The room-type
 * observer then calls initRoomTemplate, which swaps the stage fragment and rebuilds
 * StageViewNewImpl. Seat lists flow back from the presenter through AudioUserView into the stage
 * view, the view model, the heartbeat dialog and the delayed follow prompts. Taps on seats and
 * user cards end in menus whose actions call back into the presenter.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bilin.Push;
import bilin.Templatecommon;
import bilin.mktemplate.Templatemakefriend;
import bilin.roomtemplate.Roomtemplate;

import tv.athena.util.FP;
import com.zennorix.huijiao.areffect.MagicPreDialogFragment;
import com.zennorix.huijiao.bean.RoomVipCardInfo;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.circle.CircleItemListActivity;
import com.zennorix.huijiao.circle.viewmodel.AudioRoomCircleViewModel;
import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.hotline.creation.HotPresenter;
import com.zennorix.huijiao.hotline.creation.HotLineCategoryPresenter;
import com.zennorix.huijiao.hotline.creation.IHotLineView;
import com.zennorix.huijiao.hotline.eventbus.AudienceCountEvent;
import com.zennorix.huijiao.hotline.eventbus.AutoLinkMicEvent;
import com.zennorix.huijiao.hotline.eventbus.AutoMicSettingEvent;
import com.zennorix.huijiao.hotline.eventbus.RoomInfoUpdateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.festival.HostFestivalPresenter;
import com.zennorix.huijiao.hotline.room.event.BigExpression;
import com.zennorix.huijiao.hotline.room.event.PluginListEvent;
import com.zennorix.huijiao.hotline.room.event.PluginStageEvent;
import com.zennorix.huijiao.hotline.room.event.PluginStatusEvent;
import com.zennorix.huijiao.hotline.room.event.StageRefreshEvent;
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoleWrapper;
import com.zennorix.huijiao.hotline.room.bean.StagePluginInfo;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.hotline.room.bean.VideoAttentionMsg;
import com.zennorix.huijiao.hotline.room.props.PropsModule;
import com.zennorix.huijiao.hotline.room.view.AnchorInviteDialog;
import com.zennorix.huijiao.hotline.room.view.AudioLinkDialog;
import com.zennorix.huijiao.hotline.room.view.BatchInviteDialog;
import com.zennorix.huijiao.hotline.room.view.CoupleSelectDialog;
import com.zennorix.huijiao.hotline.room.view.GuestWaitLinkDialog;
import com.zennorix.huijiao.hotline.room.view.IStageView;
import com.zennorix.huijiao.hotline.room.view.OnAnchorClickListener;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.room.view.stage.BaseStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.EmptyStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.HeartbeatDialog;
import com.zennorix.huijiao.hotline.room.view.stage.IStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.SingleStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.SixStageNormalFragment;
import com.zennorix.huijiao.hotline.room.view.stage.StageCircleFragment;
import com.zennorix.huijiao.hotline.room.view.stage.StepChangeEvent;
import com.zennorix.huijiao.hotline.room.view.stage.ThreeStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.VideoStageFragment;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.game.entity.GameRoomStatusData;
import com.zennorix.huijiao.hotline.videoroom.game.event.XygbSentEvent;
import com.zennorix.huijiao.hotline.videoroom.refactor.GiftModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.hotline.videoroom.user.IRoomUserView;
import com.zennorix.huijiao.hotline.videoroom.user.ReportUserParameter;
import com.zennorix.huijiao.hotline.videoroom.user.RoomUserCardDialog;
import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUserDetail;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.PushPermissionManager;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GreetDialog;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.stats.MessageStatsReporter;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.support.AdornHeaderView;
import com.lorranex.renlera.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements IHotLineView so that a HotLineCategoryPresenter, created in the RoomInfoUpdateEvent
 * handler, can report a loaded category list through setHotlineDirectTypeData.
 */
public class AudioRoomUserModule extends RoomModule implements IHotLineView {
    private static final String TAG = "AudioRoomUserModule";
    /**
     * Wait in milliseconds between a successful room entry and autoLinkMicOperation. The check
     * reads autoMicSettingStatus when the delay ends, so an AutoLinkMicEvent that arrives within
     * these 2000 ms still counts.
     */
    private static final long DELAY_TO_OPEN_LINK_MIC = 2000;
    /**
     * 120000 ms. It serves both as the lifetime of hasSentXygbInLastTwoMinutes after the latest
     * XygbSentEvent and as the delay before a seated user's follow prompt is posted.
     */
    private static final long TIME_OF_TWO_MINUTES = 2 * 60 * 1000;
    /**
     * Static, so it holds the latest MickBusinessInfo push for every instance of this module.
     * release does not clear it, so the value outlives a room reset.
     */
    public static Push.MickBusinessInfo sMickBusinessInfo;
    // 顶部舞台背景
    private ImageView topStageBg;
    private IRoomUserView roomUserView;
    protected AudioRoomUserPresenter roomUserPresenter;
    public static LongSparseArray<Long> inviteMap = new LongSparseArray();
    private IAudioUserView audioUserView;
    private StageViewNewImpl stageView;
    private DialogToast hangupLinkedMicDialog;
    private Animation slidBottomIn;
    private Animation slidBottomOut;
    private IStageView.StageViewInterface stageViewInterface;
    private VideoPreviewView videoPreviewView;
    private HostFestivalPresenter hostFestivalPresenter;
    private TextView userListCountTv;

    /**
     * 话题
     */
    private TextView liveRoomClass;
    /**
     * 房间名
     */
    private TextView roomName;
    /**
     * 房间ID
     */
    private TextView roomIdView;
    private RelativeLayout userListRl;
    private int currentAudienceCount = 0;
    private boolean autoMicSettingStatus = false;

    private RoomUserCardDialog userCardDialog;
    private AudioLinkDialog audioLinkDialog;
    private AnchorInviteDialog anchorInviteDialog;
    private GuestWaitLinkDialog guestWaitLinkDialog;
    private Push.AnchorInviteNotify mAnchorInviteNotify;
    /**
     * A single map that setStageUserVolume clears and refills with one uid-to-volume entry.
     * Observers of getStageUserVolume always receive this same instance, holding only the latest
     * speaker.
     */
    private Map volumeMap = new HashMap(1);


    /**
     * Main-looper handler handed to every StageViewNewImpl built in initIStageView. Its
     * handleMessage adds nothing beyond the base class.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 上一次的点击时间
     */
    private long preClickTimes;
    /**
     * Obtained through ViewModelProviders.of(activity), so it lives as long as the activity. Every
     * component in the same activity that asks for TemplateViewModel gets this instance.
     */
    private TemplateViewModel mViewModel;
    private AudioRoomCircleViewModel mAudioRoomCircleViewModel;
    /**
     * 模板信息
     */
    private volatile Templatecommon.TemplateInfo mTemplateInfo;
    /**
     * Replaced in initRoomTemplate and set to null in release. getStageUserHeadLayout dereferences
     * it, so that method works only while a stage fragment exists.
     */
    private BaseStageFragment currentStageFragment;
    /**
     * Set to true once a template background has been loaded, so later make-friend template
     * emissions do not reload it. initRoomTemplate sets it back to false for every room type
     * except 21.
     */
    private volatile boolean isTemplateBg;
    /**
     * Created fresh in the RoomInfoUpdateEvent handler whenever RoomData has no category list. The
     * previous one is detached first, and release detaches the last one.
     */
    private HotPresenter hotpresenter;

    /**
     * Per-uid bookkeeping for the delayed follow prompt that setAttentionMsg schedules for seated
     * users. Uids already prompted are never prompted again by this module instance. Pending
     * prompts keep their Runnable so they can be cancelled when the user leaves the seat or the
     * module is released.
     */
    public class AttentionMsgManager{ // public: the bus calls its handlers by reflection
        /**
         * 已经展示了关注消息的麦位用户集合
         */
        Set<Integer> hasShownAttentionMsgUsrs = new HashSet<>();
        /**
         * 等待展示关注消息的麦位用户集合
         */
        HashMap<Integer,Runnable> waitingShownAttentionMsgUsrs = new HashMap<>();

        /**
         * Cancels every pending prompt through TaskExecutor.removeTask and empties the waiting
         * map. The set of users already prompted is kept, so those users stay excluded after a
         * reset.
         */
        public void release(){
            if (waitingShownAttentionMsgUsrs != null){
                for (Integer integer : waitingShownAttentionMsgUsrs.keySet()) {
                    Runnable runnable = waitingShownAttentionMsgUsrs.get(integer);
                    if (runnable != null){
                        TaskExecutor.removeTask(runnable);
                    }
                }
                waitingShownAttentionMsgUsrs.clear();
            }
        }
    }

    /**
     * One manager per module instance. setAttentionMsg and release both reach its collections
     * directly.
     */
    private AttentionMsgManager attentionMsgManager = new AttentionMsgManager();

    /**
     * Set at the end of onEnterRoomSuccess. initIStageView reads it, so a stage view rebuilt after
     * entry (for example on a template switch) still gets its onEnterRoomSuccess call.
     */
    private boolean enterRoomSuccess = false;

    private boolean greetingObserved = false;

    /**
     * Package-private and takes the hosting RoomActivity. Presenters and views are not built here
     * but in initData and initView.
     */
    AudioRoomUserModule(RoomActivity activity) {
        super(activity);
    }

    /**
     * Becomes true on XygbSentEvent and false again when twoMinRunnable fires. AudioLinkDialog
     * reads it through isHasSentXygbInLastTwoMinutes in its interface.
     */
    private boolean hasSentXygbInLastTwoMinutes = false;

    public boolean isHasSentXygbInLastTwoMinutes() {
        return hasSentXygbInLastTwoMinutes;
    }

    /**
     * One fragment instance reused by onClickVideoOperateButton. onHandlerClickUser instead shows
     * a newly created MagicPreDialogFragment each time.
     */
    private MagicPreDialogFragment mMagicPreDialogFragment = new MagicPreDialogFragment();
    /**
     * Scheduled with a 120000 ms delay by the XygbSentEvent handler and removed first on each new
     * event, so only one reset is ever pending.
     */
    private Runnable twoMinRunnable = new Runnable() {
        @Override
        public void run() {
            hasSentXygbInLastTwoMinutes = false;
        }
    };

    /**
     * Undoes initData and initView. The stage view, template references, heartbeat reporting,
     * presenters, pending delayed tasks and the bus listener are released in turn.
     * roomUserPresenter and hostFestivalPresenter are dereferenced without a null check, so
     * initData must have run before this.
     */
    @Override
    protected void release() {
        super.release();
        if (stageView != null) {
            stageView.release();
        }
        mTemplateInfo = null;
        currentStageFragment = null;
        // Runs before roomUserPresenter.release because it passes that presenter to
        // stopReportHeartBeatTimed, matching the start call made in setHost.
        releaseHeartBeatTime();
        roomUserPresenter.release();
        hostFestivalPresenter.release();
        attentionMsgManager.release();
        if (twoMinRunnable != null){
            TaskExecutor.removeTask(twoMinRunnable);
        }
        // Nulling the listener lets the null check in initData register a new one after resetData.
        if (busEventListener != null) {
            EventBusHelper.unregister(busEventListener);
            busEventListener = null;
        }
        if (hotpresenter != null) {
            hotpresenter.detachView();
        }
    }

    /**
     * Uses the same arguments as startReportHeartBeatTimed in setHost. The host passes 0 and
     * everyone else passes the entertainment id from RoomIds, or 0 when RoomIds is missing, so the
     * stop pairs with the start. Outside a room nothing is sent.
     */
    public void releaseHeartBeatTime() {
        if (RoomData.isInRoom()) {
            RoomIds roomId = RoomData.getInstance().getRoomIds();
            int entId = roomId != null ? roomId.getEntId() : 0;
            MessageStatsReporter.stopReportHeartBeatTimed(RoomData.getInstance().isHost() ? 0 : entId, roomUserPresenter);
        }
    }

    public AudioRoomUserPresenter getRoomUserPresenter() {
        return roomUserPresenter;
    }

    /**
     * Binds the header views, builds the template and circle view models, and hooks the title area
     * to the announcement dialog. Findable views must already be inflated.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        // Routed to onViewClick, which handles only the audience-list row registered just below.
        clickListener = v -> onViewClick(v);
        userListRl = (RelativeLayout) findViewById(R.id.userList_rl);
        userListCountTv = (TextView) findViewById(R.id.userListCount_tv);
        userListRl.setOnClickListener(clickListener);
        roomName = (TextView) findViewById(R.id.tv_room_name);
        roomIdView = (TextView) findViewById(R.id.live_room_id_view);
        liveRoomClass = (TextView) findViewById(R.id.live_room_class_tv);
        topStageBg = (ImageView) findViewById(R.id.bg_top_stage);
        // Must run after topStageBg is bound, because the template background observer loads into
        // that view.
        initTemplateViewModel();
        mAudioRoomCircleViewModel = ViewModelProviders.of(activity).get(AudioRoomCircleViewModel.class);

        // throttleFirst lets the first tap through and drops further taps for 1000 ms. The error
        // consumer prints the stack trace, so a failing click handler ends the subscription
        // without crashing.
        com.zennelia.baseall.rxbinding.RxView.clicks(findViewById(R.id.rl_title))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ROOM_TITLE_CLICK,
                            new String[]{String.valueOf(RoomData.getInstance().getRoomSid())});
                    getGameModule().openTitleAnnouncementDialog();
                }, Throwable::printStackTrace);
    }

    public void initTemplateViewModel() {
        mViewModel = ViewModelProviders.of(activity).get(TemplateViewModel.class);
        // The room type is set before observe is called, so once the activity is active the
        // observer receives this initial value: 4 for video rooms and 2 otherwise. That value
        // builds the first stage fragment.
        if (RoomData.getInstance().isVideoRoom()) {
            mViewModel.getRoomType().setValue(4);
        } else {
            mViewModel.getRoomType().setValue(2);
        }
        // Every room-type value, including those computed by changeRoomType, goes through
        // initRoomTemplate, which swaps or keeps the stage fragment and rebuilds the stage view.
        mViewModel.getRoomType().observe(activity, type -> {
            initRoomTemplate(type);
        });
        mViewModel.getStepInfo().observe(activity, stepInfo -> {
            // The gift tip shows only in a type-21 room while the template step id is 4; every
            // other case hides it.
            if (isOpenSixCircle() && stepInfo.getStepID() == 4){
                findViewById(R.id.giftTip).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.giftTip).setVisibility(View.GONE);
            }
        });
        // Applies a template background at most once until initRoomTemplate resets isTemplateBg. A
        // null response or missing base config throws inside the try and is only logged.
        mViewModel.getMkTemplateInfo().observe(activity, mkTemplateInfo -> {
            //background
            try {
                String background = mkTemplateInfo.getBaseConfigINfo().getTemplateBackGround();
                if (!StringUtil.isEmpty(background) && !isTemplateBg) {
                    isTemplateBg = true;
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(background).into(topStageBg);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "模板背景加载失败");
            }
        });
        // Seat changes are forwarded to the gift module; a null list is ignored.
        mViewModel.getStageUser().observe(activity, stageUsers -> {
            if (stageUsers != null) {
                getGiftModule().notifyMicChanges(stageUsers);
            }
        });
        // Only a true value with a live presenter triggers the automatic mic opening; false or
        // null does nothing.
        mViewModel.getLiveSdkSuccess().observe(activity, success -> {
            if(success != null && success && roomUserPresenter != null){
                roomUserPresenter.onEnterRoomSuccessTryOpenMic();
            }
        });
    }

    /**
     * 按房间类型切换舞台
     */
    private void initRoomTemplate(int type) {
        // Stays true unless the fragment already has the class the new type needs. When false, no
        // fragment transaction runs and the existing fragment keeps its state.
        boolean needReplace = true;
        LogUtil.i(TAG, "房间类型:" + type);
        // Stored before the switch, so isOpenSixCircle and updateRoomCategoryUI already see the
        // new type.
        RoomData.getInstance().setRoomTemplateTypeNew(type);

        // For any type other than 21, the background flag is cleared and the category name and
        // background are refreshed. Type 21 keeps whatever background its template set, and
        // updateRoomCategoryUI would skip the category background in that case anyway.
        if (type != 21) {
            isTemplateBg = false;
            updateRoomCategoryUI();
        }
        // Running prop animations are released before the stage layout is replaced.
        if (getPropsModule() != null) {
            getPropsModule().releaseAnimRunnableMap();
        }
        // Video rooms use only type 4, which maps to VideoStageFragment. Any other value builds a
        // new EmptyStageFragment every time, even when one is already showing.
        if (RoomData.getInstance().isVideoRoom()) {
            LogUtil.i(TAG, "视频房间");
            switch (type) {
                case 4:
                    if (!(currentStageFragment instanceof VideoStageFragment)) {
                        currentStageFragment = new VideoStageFragment();
                    } else {
                        needReplace = false;
                    }
                    break;
                default:
                    currentStageFragment = new EmptyStageFragment();
                    break;
            }
        } else {
            LogUtil.i(TAG, "音频房间");
            // Audio mapping: 1 gives ThreeStageFragment, 2 gives SixStageNormalFragment, 21 gives
            // StageCircleFragment, 3 gives SingleStageFragment, and anything else gives
            // EmptyStageFragment. For example, changeRoomType with template type 2 and template id
            // 1 produces 21, which selects StageCircleFragment.
            switch (type) {
                case 1:
                    if (!(currentStageFragment instanceof ThreeStageFragment)) {
                        currentStageFragment = new ThreeStageFragment();
                    } else {
                        needReplace = false;
                    }
                    break;
                case 2:
                    if (!(currentStageFragment instanceof SixStageNormalFragment)) {
                        currentStageFragment = new SixStageNormalFragment();
                    } else {
                        needReplace = false;
                    }
                    break;
                case 21:
                    if (!(currentStageFragment instanceof StageCircleFragment)) {
                        currentStageFragment = new StageCircleFragment();
                    } else {
                        needReplace = false;
                    }
                    break;
                case 3:
                    if (!(currentStageFragment instanceof SingleStageFragment)) {
                        currentStageFragment = new SingleStageFragment();
                    } else {
                        needReplace = false;
                    }
                    break;
                default:
                    currentStageFragment = new EmptyStageFragment();
                    break;
            }
        }
        // Set on every call, including when the fragment is reused. The callbacks read the
        // stageViewInterface field at click time, so they reach the interface built by the
        // initIStageView call at the end of this method.
        currentStageFragment.setUserClickListener(new IStageFragment.OnUserClickListener() {
            @Override
            public void applyLinkMic() {
                if (stageViewInterface != null) {
                    stageViewInterface.applyLinkMic();
                }
            }

            @Override
            public void chooseLinkMicUser(boolean isChooseAudience, boolean isAudioLink, int index) {
                if (stageViewInterface != null) {
                    stageViewInterface.chooseLinkMicUser(isChooseAudience, isAudioLink, index);
                }
            }

            @Override
            public void onSendMessage(int uid) {
                // Each action checks the network first; checkNetworkConnection is passed true and
                // the action is skipped when the check fails.
                if (ContextUtil.checkNetworkConnection(true)) {
                    AudioRoomUserModule.this.onSendMessage(uid);
                }
            }

            @Override
            public void addAttention(@NotNull StageUser user) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    AudioRoomUserModule.this.addAttention(user.getUserId() , user.getNickname() ,"");
                }
            }

            @Override
            public void onUserClick(@NotNull StageUser user) {
                onHandlerClickUser(user);
            }

            @Override
            public void onHeartSelectClick(@NotNull List<? extends StageUser> stageUsers) {
                // Reported with the host uid and room sid before the dialog logic runs, so
                // repeated taps are each counted.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.HEARTBEAT_SELECT_CLICK,
                        new String[]{String.valueOf(RoomData.getInstance().getHostUid()), String.valueOf(RoomData.getInstance().getRoomSid())});
                List<StageUser> newStageUsers = new ArrayList<>();
                // The dialog gets its own list object. The StageUser elements themselves are
                // shared with the caller.
                newStageUsers.addAll(stageUsers);
                // The dialog is created lazily, and the clicked flags are reset only at creation.
                // dealTemplateInfo sets mHeartbeatDialog back to null for template id 0 or step 4,
                // so the next tap builds a fresh dialog with cleared flags.
                if (mHeartbeatDialog == null) {
                    for (StageUser stageUser : newStageUsers) {
                        stageUser.setClicked(false);
                    }
                    mHeartbeatDialog = new HeartbeatDialog(activity);
                    mHeartbeatDialog.setOnSelectStageUser(isSelect -> {
                        mViewModel.setHeardSelected(isSelect);
                    });
                }
                mHeartbeatDialog.setStageUsers(newStageUsers);
                // Dismissing first lets the show below reopen the dialog with the new seat list.
                if (mHeartbeatDialog.isShowing()) {
                    mHeartbeatDialog.dismiss();
                }
                // Once a selection has been made, the dialog is not shown again and a toast is
                // shown instead.
                if (mHeartbeatDialog.isSelected()) {
                    ToastUtil.showToast("你已经选择了心动对象，不能重复操作哦~");
                } else {
                    mHeartbeatDialog.show();
                }
            }

            @Override
            public void onLongClick(StageUser user) {
                onHandlerLongClickUser(user);
            }
        });
        if (needReplace) {
            // commitAllowingStateLoss lets the replace run even after the activity has saved its
            // state, which can happen because LiveData and bus callbacks trigger this method. The
            // value returned by commit is only logged.
            LogUtil.i(TAG, "type:" + type + ",result:" + activity.getSupportFragmentManager().beginTransaction().replace(R.id.stageFragmentContainer, currentStageFragment).commitAllowingStateLoss());
        } else {
            LogUtil.i(TAG, "not need to replace");
        }
        // Passes RoomData's getRoomTemplateType, the base value that changeRoomType multiplies by
        // 10, not the combined type just stored with setRoomTemplateTypeNew.
        initIStageView(RoomData.getInstance().getRoomTemplateType());
    }

    /**
     * A reset also releases everything, so initData must run again before presenter-backed methods
     * are used.
     */
    @Override
    protected void resetData() {
        super.resetData();
        release();
    }

    /**
     * Creates the presenter and festival presenter and registers the bus listener. The null check
     * keeps a second initData from registering a second listener while one is still active.
     */
    @Override
    public void initData() {
        super.initData();
        createRoomUserPresenter();
        hostFestivalPresenter = new HostFestivalPresenter();
        if (busEventListener == null) {
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }
        ViewModelProviders.of(activity).get(VideoViewModel.class)
                .getShowAutoMicTip()
                .observe(activity, aBoolean -> {
                    // Only true opens the invite tip on an existing stage view. The Boolean is
                    // unboxed here.
                    if(aBoolean){
                        if(stageView != null){
                            stageView.showInviteTip(2);
                        }
                    }
                });
    }

    @Override
    public void setHotlineDirectTypeData(@Nullable List<HotlineDirectType> list) {
        if (!FP.empty(list)) {
            updateRoomCategoryUI();
        }
    }

    @Override
    public void onLoadFinish() {
    }

    /**
     * Does nothing until initData has created the presenter.
     */
    public void getRoomVipInfoList() {
        if (roomUserPresenter != null) {
            roomUserPresenter.getRoomVipInfoList();
        }
    }

    /**
     * Runs once entry succeeds. It requests the template first, runs host-only tasks, schedules
     * the auto link, lets the presenter and stage view react, loads extra data, and then records
     * the entry.
     */
    public void onEnterRoomSuccess() {
        getTemplateInfo();
        if (RoomData.getInstance().isHost()) {
            // Host-only: starts the festival task and shows the push-permission prompt with type 2
            // (addAttention uses type 1).
            hostFestivalPresenter.startTask();
            showNoticeOpenPush(activity, 2);
        }
        // Delayed by DELAY_TO_OPEN_LINK_MIC, so autoLinkMicOperation sees any auto-mic setting
        // that arrived shortly after entry.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                autoLinkMicOperation();
            }
        }, DELAY_TO_OPEN_LINK_MIC);

        if (roomUserPresenter != null) {
            roomUserPresenter.onEnterRoomSuccess();
        }
        getRoomVipInfoList();
        if (stageView != null) {
            stageView.onEnterRoomSuccess();
        }
        // Only video rooms with a circle view model load the host's group info and group users.
        // The last argument is 1 when the local sex value is 0 and 0 otherwise.
        if (mAudioRoomCircleViewModel != null && RoomData.getInstance().isVideoRoom()) {
            mAudioRoomCircleViewModel.getGroupInfo(0, RoomData.getInstance().getHostUid());
            mAudioRoomCircleViewModel.getGroupUsers(0, RoomData.getInstance().getHostUid(), UserUtil.getMyUserIdInt(), UserUtil.getMySex() == 0 ? 1 : 0);
            // The greeting observer is added only once per module, so a room entry that is
            // repeated in the same activity posts the fan message once.
            if (!greetingObserved) {
                greetingObserved = true;
                mAudioRoomCircleViewModel.greeting.observe(getActivity(), nickName -> {
                    if (getAudioRoomMessageModule() != null) {
                        getAudioRoomMessageModule().sendMessage("我成为了" + nickName + "的粉丝", -100);
                    }
                });
            }
        }
        if (roomUserPresenter != null) {
            roomUserPresenter.getOnMikePayData();
        }
        enterRoomSuccess = true;
    }

    /**
     * Posts AudioRoomAutoLinkMicEvent only when all three conditions hold: auto-mic is on, the
     * entry came from the XYGB or SJDH source, and the local user is not the host. Nothing happens
     * otherwise.
     */
    private void autoLinkMicOperation() {
        LogUtil.d(TAG, "autoMicSettingStatus:" + autoMicSettingStatus);
        if (autoMicSettingStatus) {
            LogUtil.d(TAG, "autoLinkMicOperation enterRoomSource:" + RoomData.getInstance().getLiveEnterSrc());
            boolean isFromXYGB = RoomData.getInstance().isFromXYGB();
            boolean isFromSJDH = RoomData.getInstance().isFromSJDH();
            if ((isFromXYGB || isFromSJDH) && !RoomData.getInstance().isHost()) {
                EventBusHelper.post(new AudioRoomAutoLinkMicEvent());
            }
        }
    }

    /**
     * Returns the presenter model's own id set rather than a copy, or null before the presenter
     * and model exist. Callers must handle null.
     */
    public Set<Integer> getStageUID() {
        if (roomUserPresenter != null && roomUserPresenter.getAudioExpandModel() != null)
            return roomUserPresenter.getAudioExpandModel().stageUsersId;
        return null;
    }

    /**
     * Sets the flag directly and also passes 1 or 0 to audioUserView.setAutoMicSettingStatus,
     * which sets the same flag again. Exceptions are printed, not thrown.
     */
    private void updateAutoMicLink(boolean isAutoLink) {
        try {
            if (isAutoLink) {
                autoMicSettingStatus = true;
                if (audioUserView != null) {
                    audioUserView.setAutoMicSettingStatus(1);
                }
            } else {
                autoMicSettingStatus = false;
                if (audioUserView != null) {
                    audioUserView.setAutoMicSettingStatus(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private passthroughs that assume initData has created the presenter.
     */
    boolean isMeBeGagged() {
        return roomUserPresenter.isMeBeGagged();
    }

    String getGaggedMsg() {
        return roomUserPresenter.getGaggedMsg();
    }

    public RoleStatusWrapper getRoleStatusWrapper() {
        return roomUserPresenter.makeRoleStatusWrapper();
    }

    /**
     * Video rooms go through checkVideoBroscart first and do nothing if it fails; audio rooms
     * apply at once. No UI callback is passed.
     */
    public void applyLinkMic() {
        if (RoomData.getInstance().isVideoRoom()) {
            if (ContextUtil.checkVideoBroscart(activity)) {
                roomUserPresenter.applyLinkMic(null);
            }
        } else {
            roomUserPresenter.applyLinkMic(null);
        }
    }

    /**
     * Video-room path that also requires the preview permission before applying. The extra true
     * argument selects the presenter's direct variant.
     */
    public void applyLinkMicDirectForVideoRoom() {
        if (ContextUtil.checkVideoBroscart(activity)) {
            PermissionUtils.videoPreviewPermission(getActivity(), () -> roomUserPresenter.applyLinkMic(null, true));
        }
    }

    /**
     * After the device check and the preview permission, the preview view is built once and kept.
     * Each call restarts the camera preview, sets the blurred background and slides the panel in
     * from the bottom.
     */
    public void showAudienceOnMikePreviewUI() {
        if (ContextUtil.checkVideoBroscart(activity)) {
            PermissionUtils.videoPreviewPermission(getActivity(), () -> {
                if (videoPreviewView == null) {
                    videoPreviewView = new VideoPreviewView(activity, activity.getRootView(), new VideoPreviewViewInterface() {
                        @Override
                        public void closeVideoPreviewView() {
                            // Both slide animations are loaded on first use and reused afterwards.
                            if (slidBottomOut == null) {
                                slidBottomOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
                            }
                            findViewById(R.id.audience_video_pre).startAnimation(slidBottomOut);
                            findViewById(R.id.audience_video_pre).setVisibility(View.GONE);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.AUDIENCE_VIDEO_PREVIEW_CLICK, new String[]{"2", "2"});
                        }

                        @Override
                        public void applyLink() {
                            findViewById(R.id.audience_video_pre).setVisibility(View.GONE);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.AUDIENCE_VIDEO_PREVIEW_CLICK, new String[]{"2", "1"});
                            // On success a toast reports that the request was submitted; the
                            // failure callback shows nothing.
                            roomUserPresenter.applyLinkMic(new UIClickCallBack() {
                                @Override
                                public void onSuccess() {
                                    ToastUtil.showToast("上麦申请已提交，等待主播抱麦");
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                }
                            });
                        }
                    });
                }
                videoPreviewView.startPreviewVideo();
                videoPreviewView.setBlurBg();
                videoPreviewView.setNextPreviewVisible(false, "点击上麦");
                if (slidBottomIn == null) {
                    slidBottomIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                }
                findViewById(R.id.audience_video_pre).setVisibility(View.VISIBLE);
                findViewById(R.id.audience_video_pre).startAnimation(slidBottomIn);
            });
        }
    }

    /**
     * Single listener per module. It is registered in initData and unregistered and set to null in
     * release.
     */
    private BusEventListener busEventListener;

    /**
     * Each handler declares its own delivery thread. Only the MAIN-mode handlers touch views and
     * LiveData setValue.
     */
    public class BusEventListener { // public: the bus calls its handlers by reflection
        /**
         * Set by the StageRefreshEvent handler and cleared again at the end of
         * updatePluginPlaying.
         */
        private boolean micListReady;

        /**
         * Delivered on an async thread. The pending reset is cancelled and rescheduled, so the
         * flag stays true for two minutes after the latest event. With events at 0 s and 90 s, it
         * becomes false at 210 s.
         */
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void handleEvent(XygbSentEvent gameStartEvent) {
            TaskExecutor.removeTask(twoMinRunnable);
            hasSentXygbInLastTwoMinutes = true;
            TaskExecutor.execute(twoMinRunnable,TIME_OF_TWO_MINUTES);
        }

        /**
         * Delivered on a background thread, so updateAutoMicLink and the view's setter run off the
         * main thread.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void handleEvent(AutoLinkMicEvent autoLinkMicEvent) {
            LogUtil.d(TAG, "updateAutoMicSwitch :" + autoLinkMicEvent.isAutoLink());
            updateAutoMicLink(autoLinkMicEvent.isAutoLink());
        }

        /**
         * Applies room info pushes. A non-empty name is trimmed and shown. The room id is hidden
         * for the LOVERSROOM subtype. A bilinId of 0 keeps the previous id. The category list is
         * either fetched or applied.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(RoomInfoUpdateEvent iconClickEvent) {
            if (StringUtil.isNotEmpty(iconClickEvent.roomName)) {
                roomName.setText(iconClickEvent.roomName.trim());
                roomName.requestLayout();
            }
            if (RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM) {
                roomIdView.setVisibility(View.INVISIBLE);
                findViewById(R.id.live_room_ID_tv).setVisibility(View.INVISIBLE);
            } else {
                roomIdView.setVisibility(View.VISIBLE);
                findViewById(R.id.live_room_ID_tv).setVisibility(View.VISIBLE);
                if (iconClickEvent.bilinId != 0) {
                    roomIdView.setText(String.valueOf(iconClickEvent.bilinId));
                    RoomData.getInstance().setHostBilinID(String.valueOf(iconClickEvent.bilinId));
                }
            }
            List<HotlineDirectType> list = RoomData.getInstance().getDirectTypeList();
            // With no cached categories, any earlier presenter is detached and a new one requests
            // the list. Its result comes back through setHotlineDirectTypeData.
            if (list == null || list.size() <= 0) {
                if (hotpresenter != null) {
                    hotpresenter.detachView();
                }
                hotpresenter = new HotLineCategoryPresenter();
                hotpresenter.attachView(AudioRoomUserModule.this);
                hotpresenter.startLiveCategoryList(UserUtil.getMyUserIdInt(),
                        RoomData.getInstance().isVideoRoom());
            } else {
                updateRoomCategoryUI();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(RefreshAttentionViewEvent event) {
            refreshAttentionView();
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(PluginStageEvent event) {
            // Merges stage texts into the plugin's data by user id. With no stage yet, one is
            // built from the incoming list. Otherwise a matching user's text is replaced and a new
            // user is appended. Stored [(7,"a")] plus incoming [(7,"b"),(9,"c")] gives
            // [(7,"b"),(9,"c")].
            if (event.getStagePluginInfo() != null) {
                // getGamePlugin's result is dereferenced right away, so the event's plugin id is
                // expected to exist in the presenter's config.
                GamePluginConfigInfo.Data data = getAudioRoomUserModule()
                        .getGamePlugin(event.getStagePluginInfo().micPluginInfo.pluginId);
                if (data.pluginStage == null) {
                    GameRoomStatusData.PluginStatus plugin = new GameRoomStatusData.PluginStatus();
                    plugin.setPluginId(event.getStagePluginInfo().micPluginInfo.pluginId);
                    GameRoomStatusData.PluginStatus.PluginData data1 = new GameRoomStatusData.PluginStatus.PluginData();
                    List<GameRoomStatusData.PluginStatus.PluginData.StageText> list = new ArrayList<>();
                    for (StagePluginInfo.MicPluginInfo.DataList l : event.getStagePluginInfo().micPluginInfo.dataList) {
                        list.add(new GameRoomStatusData.PluginStatus.PluginData.StageText(l.userId, l.text));
                    }
                    data1.setStageData(list);
                    plugin.setData(data1);
                    data.pluginStage = plugin;
                } else {
                    for (StagePluginInfo.MicPluginInfo.DataList l : event.getStagePluginInfo().micPluginInfo.dataList) {
                        List<GameRoomStatusData.PluginStatus.PluginData.StageText> list = data.pluginStage.getData().getStageData();
                        boolean hasData = false;
                        for (GameRoomStatusData.PluginStatus.PluginData.StageText data2 : list) {
                            if (data2.getUserId() == l.userId) {
                                hasData = true;
                                data2.setText(l.text);
                                break;
                            }
                        }
                        if (!hasData) {
                            list.add(new GameRoomStatusData.PluginStatus.PluginData.StageText(l.userId, l.text));
                        }
                    }
                }
                // The merged data travels on the event itself, which becomes the new
                // stagePluginInfo value.
                event.setData(data);
                mViewModel.getStagePluginInfo().setValue(event);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(PluginStatusEvent event) {
            // Status 0 drops the plugin's stage data. Every status event also makes this plugin
            // RoomData.gamePluginConfig and republishes it.
            if (event != null) {
                GamePluginConfigInfo.Data data = getAudioRoomUserModule().getGamePlugin(event.getPluginId());
                data.status = event.getStatus();
                if (event.getStatus() == 0) {
                    data.pluginStage = null;
                }
                RoomData.getInstance().gamePluginConfig = data;
                mViewModel.getGamePluginInfo().setValue(data);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(PluginListEvent event) {
            // Each listed plugin gets its stage and status 1, and a PluginStatusEvent is posted
            // for it. Each of those passes through the status handler above, so
            // RoomData.gamePluginConfig ends up holding whichever was handled last. An empty or
            // null list changes nothing.
            if (event.getPluginList() != null && event.getPluginList().size() > 0) {
                for (GameRoomStatusData.PluginStatus data : event.getPluginList()) {
                    GamePluginConfigInfo.Data data1 = getAudioRoomUserModule().getGamePlugin(data.getPluginId());
                    data1.pluginStage = data;
                    data1.status = 1;
                    EventBusHelper.post(new PluginStatusEvent(data.getPluginId(), 1));
                }
                if (micListReady) {
                    updatePluginPlaying();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(StageRefreshEvent event) {
            micListReady = true;
            updatePluginPlaying();
        }

        /**
         * Calls setValue once per plugin. An observer that is inactive at that moment receives
         * only the last plugin when it becomes active.
         */
        private void updatePluginPlaying() {
            for (GamePluginConfigInfo.Data data : roomUserPresenter.getAudioExpandModel().gamePluginConfigInfo.data) {
                mViewModel.getGamePluginInfo().setValue(data);
            }
            micListReady = false;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMickBusinessInfoEvent(Push.MickBusinessInfo mickBusinessInfoEvent) {
            sMickBusinessInfo = mickBusinessInfoEvent;

            if (stageView != null) {
                List<StageUser> stageUserList = getAudioRoomUserModule().getStageUsers();
                List<Push.BusinessUserInfo> businessUserInfoList = mickBusinessInfoEvent.getBusinessUserInfoList();
                for (Push.BusinessUserInfo l : businessUserInfoList) {
                    for (StageUser user : stageUserList
                    ) {
                        final int memberType = l.getMemberType();
                        final long userid = l.getUserid();
                        if (user.getUserId() == userid) {
                            user.setMemberType(memberType);
                        }
                    }
                }
                RoleStatusWrapper statusWrapper = getRoomUserPresenter().makeRoleStatusWrapper();
                List<RoomUser> waitingStageUsersList = roomUserPresenter.getAudioExpandModel().waitingLinkMicUsers;
                stageView.setStageUsers(stageUserList, statusWrapper, waitingStageUsersList);
                mViewModel.getStageUser().setValue(stageUserList);
                if (mHeartbeatDialog != null) {
                    mHeartbeatDialog.updateRealTimeStageUsers(stageUserList);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(BigExpression event) {
            mViewModel.getBigExpressionEvent().setValue(event);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleRoomTemplateEvent(Push.RoomTemplate event) {
            dealTemplateInfo(event.getOptType(), event.getTemplateInfo(),event.getStepInfo(),event.getMakefriendResp());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleStepEvent(StepChangeEvent event) {
            if (event.getType() == 1) {
                //模板切换步骤
                MarsRoomClient.getInstance().setTemplateStep(event.getTemplateId(), event.getStepInfo().getStepID());
                if (roomUserPresenter != null) {
                    int stageUserCount = roomUserPresenter.getAudioExpandModel().stageUsersId.size();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TEMPLATE_SET_STEP, new String[]{event.getStepInfo().getStepID() + "", stageUserCount + "", RoomData.getInstance().getRoomSid() + ""});
                }
            } else if (event.getType() == 2) {
                //再来一次
                MarsRoomClient.getInstance().reStartTemplate(event.getTemplateId());
            } else if (event.getType() == 3) {
                //开启或者关闭浪漫满屋
                if (isOpenSixCircle()) {
                    DialogToast dialogToast = new DialogToast(activity, "", "确认关闭浪漫满屋玩法吗？", "确定", "取消", null, () -> {
                        MarsRoomClient.getInstance().stopTemplate(event.getTemplateId());
                    });
                    dialogToast.show();
                } else {
                    MarsRoomClient.getInstance().startTemplate(event.getTemplateId());
                }
            } else if (event.getType() == 4) {
                //+30s增加时间
                MarsRoomClient.getInstance().addTemplateStepTime(event.getTemplateId(), event.getStepInfo().getStepID(), 30);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNotifyAnchorInvite(Push.AnchorInviteNotify notify) {
            if (notify != null) {
                //当前如果已经有弹框弹出
                if (anchorInviteDialog != null && anchorInviteDialog.isShowing()) {
                    anchorInviteDialog.dismiss();
                }
                anchorInviteDialog = new AnchorInviteDialog(activity, notify, RoomData.getInstance().isVideoRoom());
                mAnchorInviteNotify = notify;
                anchorInviteDialog.setOnOkClickListener(new OnAnchorClickListener() {
                    @Override
                    public void onOk() {
                        // Only role 1 may accept; any other role gets a toast and nothing is sent.
                        if (getMyRole() != 1) {
                            ToastUtil.showToast("你已经在麦上了~");
                            return;
                        }
                        if (RoomData.getInstance().isVideoRoom()) {
                            //视频房间 校验机型
                            LogUtil.i(TAG, "视频房间，检查权限机型");
                            // Video rooms also require checkVideoBroscart to pass. If it fails,
                            // nothing is sent and the notify stays stored.
                            if (ContextUtil.checkVideoBroscart(AudioRoomUserModule.this.activity)) {
                                LogUtil.i(TAG, "机型大于6.0，可以上麦");
                                if (roomUserPresenter != null) {
                                    roomUserPresenter.acceptInvition(mAnchorInviteNotify.getMikeidx());
                                }
                                // Cleared once the acceptance has been sent.
                                mAnchorInviteNotify = null;
                            }
                        } else {
                            LogUtil.i(TAG, "不是视频房，直接上麦");
                            if (roomUserPresenter != null) {
                                roomUserPresenter.acceptInvition(mAnchorInviteNotify.getMikeidx());
                            }
                            mAnchorInviteNotify = null;
                        }
                    }
                });
                anchorInviteDialog.show();
            }
        }
    }

    /**
     * Rebuilds the stage view for the given template type, releasing the previous one first. If
     * the room was already entered, the new view receives onEnterRoomSuccess so it starts in the
     * entered state.
     */
    private void initIStageView(int type) {
        StageViewNewImpl.ConstructParameter parameter = new StageViewNewImpl.ConstructParameter();
        parameter.context = activity;
        parameter.rootView = activity.getRootView();
        parameter.roomTemplateType = type;
        // A new interface is built on every rebuild. Both the stage view and the fragment
        // listener, which reads the field, call through it.
        stageViewInterface = new IStageView.StageViewInterface() {
            @Override
            public void onClickUser(StageUser user) {
                onHandlerClickUser(user);
            }

            @Override
            public void cancelAttention(StageUser user) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    RelationPost.cancelAttentionTo(user.getUserId(), null, null);
                }
            }

            @Override
            public RoleStatusWrapper getMyRoleStatusWrapper() {
                return AudioRoomUserModule.this.roomUserPresenter.makeRoleStatusWrapper();
            }

            @Override
            public int getMyRole() {
                return AudioRoomUserModule.this.roomUserPresenter.getMyRole();
            }

            @Override
            public void applyLinkMic() {
                if (ContextUtil.checkNetworkConnection(true)) {
                    AudioRoomUserModule.this.applyLinkMic();
                }
            }

            @Override
            public void chooseLinkMicUser(boolean isChoiceAudio, boolean isAudioLink) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    // This overload uses seat index 0.
                    AudioRoomUserModule.this.chooseLinkMicUser(isChoiceAudio, 0, isAudioLink);
                }
            }

            @Override
            public void chooseLinkMicUser(boolean isChoiceAudio, boolean isAudioLink, int index) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    AudioRoomUserModule.this.chooseLinkMicUser(isChoiceAudio, index, isAudioLink);
                }
            }

            @Override
            public void hangupLinkedMic() {
                if (ContextUtil.checkNetworkConnection(true)) {
                    // In a type-21 room, leaving the mic needs confirmation. The dialog is built
                    // once with the game name and reused, and it is dismissed before being shown
                    // again.
                    if (isOpenSixCircle()) {
                        if (hangupLinkedMicDialog == null) {
                            hangupLinkedMicDialog = new DialogToast(activity, "", "你正在参加【" + activity.getString(R.string.game_lmmw) + "】玩法，确定要下麦吗？",
                                    "下麦", "取消", null,
                                    () -> {
                                        hangupLinkedMicImpl();
                                        hangupLinkedMicDialog.dismiss();
                                    }, v -> hangupLinkedMicDialog.dismiss());
                        }
                        if (hangupLinkedMicDialog.isShowing()) {
                            hangupLinkedMicDialog.dismiss();
                        }
                        hangupLinkedMicDialog.show();
                    } else {
                        hangupLinkedMicImpl();
                    }
                }
            }

            @Override
            public void onLongClickUser(StageUser user) {
                onHandlerLongClickUser(user);
            }

            @Override
            public void onClickDearList(StageUser user) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    // Opens a web page for the host's ranking list using the URL built from the
                    // host uid.
                    String url = DearListRankManager.getDearListRankUrl(RoomData.getInstance().getHostUid());
                    SingleWebPageActivity.skipWithUrl(AudioRoomUserModule.this.activity, url, getResources().getString(R.string.hot_room_familiarization));
                }
            }

            @Override
            public boolean hasEmptySeat() {
                return AudioRoomUserModule.this.hasEmptySeat();
            }
        };
        parameter.stageViewInterface = stageViewInterface;
        parameter.handler = handler;
        if (stageView != null) {
            stageView.release();
        }
        stageView = new StageViewNewImpl(parameter);
        if (enterRoomSuccess) {
            stageView.onEnterRoomSuccess();
        }
    }

    /**
     * Reads the presenter model's isEmptySeat flag; without a presenter the answer is false.
     */
    private boolean hasEmptySeat() {
        if (roomUserPresenter != null) {
            return roomUserPresenter.getAudioExpandModel().isEmptySeat;
        }
        return false;
    }

    /**
     * Sends the hangup and then reports it. The seat count is read right after the call, and an
     * empty or null set counts as 0. Template type 3 is reported as "1" and others as "2"; video
     * rooms as "2" and audio rooms as "1".
     */
    private void hangupLinkedMicImpl() {
        roomUserPresenter.hangupLinkedMic();
        Set stageUIDSet = getStageUID();

        int onMicCount = 0;
        if (stageUIDSet != null) {
            onMicCount = stageUIDSet.size();
        }
        String roomType = RoomData.getInstance().isVideoRoom() ? "2" : "1";
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.HANGUP_LINKED_MIC,
                new String[]{"" + RoomData.getInstance().getHostUid(), "" + onMicCount, RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", "" + RoomData.getInstance().getRoomSid(), roomType});
    }

    private void onHandlerLongClickUser(StageUser user) {
        // A null user or a failed network check does nothing. Otherwise the nickname is mentioned
        // in the input box.
        if (ContextUtil.checkNetworkConnection(true) && user != null) {
            onLongClickUser(user.getNickname());
        }
    }

    /**
     * An occupied seat (mikestatus 1, non-zero uid) opens the user menu with source 1. Tapping
     * one's own seat in a video room opens the magic preview instead. Any other seat opens the
     * empty-seat menu only when maixuswitch is 1. A seat with mikestatus 2 and maixuswitch 0
     * therefore does nothing.
     */
    private void onHandlerClickUser(StageUser user) {
        if (user.getMikestatus() == 1 && user.getUserId() != 0) {
            if (user.getUserId() == UserUtil.getMyUserIdInt()) {
                if (RoomData.getInstance().isVideoRoom()) {
                    new MagicPreDialogFragment().show(getActivity().getSupportFragmentManager(), "MagicPreDialogFragment");
                    return;
                }
            }
            if (ContextUtil.checkNetworkConnection(true)) {
                onClickUser(user, 1);
            }
        } else if (RoomData.getInstance().getMaixuswitch() == 1) {
            if (ContextUtil.checkNetworkConnection(true)) {
                onClickEmptySeat(user);
            }
        }
    }

    public View getAudioLinkV() {
        return stageView != null ? stageView.getLinkRL() : null;
    }

    /**
     * Order matters. The module and the views are given to the presenter before init, so callbacks
     * fired during init find them. A previous presenter is released first.
     */
    private void createRoomUserPresenter() {
        if (roomUserPresenter != null) {
            roomUserPresenter.release();
        }
        roomUserPresenter = new AudioRoomUserPresenter();
        roomUserPresenter.setAudioRoomUserModule(this);
        initUserView();
        roomUserPresenter.setUserView(roomUserView);
        roomUserPresenter.setAudioUserView(audioUserView);
        roomUserPresenter.init();
    }

    /**
     * Builds the two callback sinks the presenter writes into. The room view extends an empty
     * implementation and overrides only what this module handles.
     */
    private void initUserView() {
        roomUserView = new IRoomUserView.EmptyRoomUserView() {
            /**
             * 设置主播信息
             * @param host 主播信息
             */
            @Override
            public void setHost(RoomUser host) {
                // Stores the host, keeps the gift module's host id and the local-is-host flag
                // current, and starts heartbeat reporting with the arguments releaseHeartBeatTime
                // later stops with.
                RoomData.getInstance().setHost(host);
                GiftModule giftPresenter = getGiftModule();
                if (giftPresenter != null) {
                    giftPresenter.updateHostId(host.getUserId());
                    giftPresenter.setIsHostForOfficialWhenChangeCompere( host.getUserId() == UserUtil.getMyUserIdInt());
                }
                if (RoomData.isInRoom()) {
                    RoomIds roomId = RoomData.getInstance().getRoomIds();
                    int entId = roomId != null ? roomId.getEntId() : 0;
                    MessageStatsReporter.startReportHeartBeatTimed(RoomData.getInstance().isHost() ? 0 : entId, roomUserPresenter);
                }
            }

            @Override
            public void setCurrentAudienceCount(int count) {
                // Only a change updates the label and posts AudienceCountEvent. Because the field
                // starts at 0, a first count of 0 posts nothing.
                if (currentAudienceCount != count) {
                    userListCountTv.setText("" + count);
                    currentAudienceCount = count;
                    EventBusHelper.post(new AudienceCountEvent(count));
                }
            }


            @Override
            public void onAudiencesUpdated() {

            }

            @Override
            public void onQueryUserDetailResponse(RoomUserDetail roomUserDetail, List<UserMedalInfo> userMedals, List<RoomVipCardInfo> vipCardInfos, List<SuperPowerTag> superPowerTags) {
                // A detail arrives after showUserDialog queried it. The open card is updated only
                // while the activity is alive; a null detail shows a failure toast.
                if (roomUserDetail != null) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && userCardDialog != null) {
                        userCardDialog.updateView(roomUserDetail, vipCardInfos, superPowerTags);
                    }
                } else {
                    ToastUtil.showToast("获取用户信息失败");
                }
            }

            @Override
            public void onGagResult(int userId, int gagType, int result) {
                // Result 0 with an open card updates its gag state; otherwise a toast is chosen by
                // whether gagType is 1.
                if (result == 0 && userCardDialog != null) {
                    userCardDialog.onGagStatusChanged(userId, gagType);
                } else {
                    ToastUtil.showToast(gagType == 1 ? "公屏禁言失败!" : "取消公屏禁言失败");
                }
            }

            @Override
            public void onQueryUserPraiseCountResult(int userId, long praiseCount) {
                if (userCardDialog != null) {
                }
            }
        };
        audioUserView = new AudioUserView();
    }

    /**
     * Handles the buttons on the user card: report, manage, follow, wing, gift, mention, invite,
     * circle and message.
     */
    private RoomUserCardDialog.CardClickInterface cardClickInterface = new RoomUserCardDialog.CardClickInterface() {
        @Override
        public void onReport(int uid) {
            showReportDialog(uid);
        }

        @Override
        public void onManage(int uid) {
            showManageUserDialog(uid);
        }

        @Override
        public void onConcern(int uid, String nickName) {
            concernUser(uid, nickName);
        }

        @Override
        public void onSendFlower(int uid) {
        }

        @Override
        public void onSendGuardWing(int uid, String nickName) {
            sendGuardWing(uid, nickName);
        }

        @Override
        public void onSendGift(int uid) {
            AudioRoomMainModule module = getAudioRoomMainModule();
            if (module != null) {
                module.onClickGiftButton(true, uid);
            }
        }

        @Override
        public void onAite(String nickName) {
            AudioRoomUserModule.this.onLongClickUser(nickName);
        }

        @Override
        public void onInvite(final int uid, final UIClickCallBack callBack) {
            if (ContextUtil.checkNetworkConnection(true)) {
                // Invites the user at seat index 0 after a network check. The card's callback
                // receives the outcome.
                InviteModel.anchorInvite(uid, 0, callBack);
            }
        }

        @Override
        public void onEnterCircle(int userId) {

            CircleItemListActivity.skipCircleItemListActivity(activity, 1, userId);
        }


        @Override
        public void onSendMessage(int myUid, final int uid, String nickName) {
            // The host, and users with relation 1 to the target, go straight to chat. Everyone
            // else sees the greet dialog with the nickname set, reported with source "2".
            if (myUid == RoomData.getInstance().getHostUid()) {
                goGreet(uid);
            } else {
                if (FriendManager.getInstance().getRelation(uid) == 1) {
                    goGreet(uid);
                } else {
                    GreetDialog dialog = GreetDialog.newInstance(getActivity(), uid);
                    dialog.setNickname(nickName);
                    dialog.show();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.SHOW_GREET_DIALOG, new String[]{"2"});
                }
            }
        }
    };

    /**
     * Relation 5 or 1 takes the cancel path, and any other relation follows the user with the
     * "UserCard" source. After a successful cancel, the attention view is refreshed through the
     * main thread when the target is the host, or directly when the template type is 4 and the
     * target is on a seat.
     */
    private void concernUser(final int uid, String nickName) {
        int relation = FriendManager.getInstance().getRelation(uid);
        if (relation == 5 || relation == 1) {
            RelationPost.cancelAttentionTo(uid, new Runnable() {
                @Override
                public void run() {
                    if (uid == RoomData.getInstance().getHostUid()) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAttentionView();
                            }
                        });
                    } else if (RoomData.getInstance().getRoomTemplateType() == 4) {
                        if (roomUserPresenter.isInMic(uid)) {
                            refreshAttentionView();
                        }
                    }
                }
            }, null);
        } else {
            addAttention(uid, nickName, "UserCard");
        }
    }

    /**
     * The local user gets the own-profile screen. Anyone else gets a new card after any open card
     * is dismissed. The card is shown before the detail and praise queries, whose responses update
     * it. Source 1 reports "7", and sources 2 and 3 report "9".
     */
    private synchronized void showUserDialog(int userId, int from) {
        if (roomUserPresenter.getMyUid() == userId) {
            MyUserInfoActivity.skipTo(activity, null);
        } else {
            boolean isHost = RoomData.getInstance().isHost();
            boolean isTargetUserInMic = isUserInMic(userId);
            boolean isMySelfInMic = false;
            if (isTargetUserInMic) {
                isMySelfInMic = true;
            }

            if (userCardDialog != null && userCardDialog.isShowing()) {
                userCardDialog.dismiss();
            }
            userCardDialog = RoomUserCardDialog.newInstance(activity, userId, isHost,
                    2, isTargetUserInMic, isMySelfInMic, from);
            userCardDialog.setClickInterface(cardClickInterface);
            if (from == 2 || from == 3) {
                userCardDialog.setReportFromSource("9");
            } else if (from == 1) {//点击了麦序位用户
                userCardDialog.setReportFromSource("7");
            }
            userCardDialog.show();
            roomUserPresenter.queryUserDetail(userId);
            roomUserPresenter.queryUserPraiseCount(userId);
        }
    }

    /**
     * The host-side AudioLinkDialog opens when choosing audience; otherwise the guest's waiting
     * dialog opens. Any copy of the same dialog still showing is dismissed first. mikeindex is
     * captured for the choose and invite actions, so they target the tapped seat.
     */
    private void chooseLinkMicUser(boolean isChoiceAudience, int mikeindex, final boolean isAudioLink) {
        if (isChoiceAudience) {
            if (audioLinkDialog != null && audioLinkDialog.isShowing()) {
                audioLinkDialog.dismiss();
            }

            audioLinkDialog = new AudioLinkDialog(activity, RoomData.getInstance().getRoomTemplateType(),
                    RoomData.getInstance().getMaixuswitch(), autoMicSettingStatus, isOpenSixCircle(), RoomData.getInstance().isVideoRoom(),
                    new AudioLinkDialog.AudioLinkDialogInterface() {
                        @Override
                        public void onAutochecked(boolean isChecked) {
                            // The switch state travels as 1 or 0 in an AutoMicSettingEvent.
                            int isAutoSwitch = isChecked ? 1 : 0;
                            EventBusHelper.post(new AutoMicSettingEvent(isAutoSwitch));
                        }

                        @Override
                        public void onLinkChecked(boolean isOpen) {
                            if (isOpen) {
                                roomUserPresenter.enableLinkMic();
                                // The link switch is reported as "1" for on and "2" for off, with
                                // template type 3 as "1" and others as "2".
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.LINK_MIC_SWITCH,
                                        new String[]{"1", RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
                            } else {
                                roomUserPresenter.disableLinkMic();
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.LINK_MIC_SWITCH,
                                        new String[]{"2", RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
                            }
                        }

                        @Override
                        public void onRoomTypeChanged(int type) {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                // Changes the broadcast room type and reports the room sid, the
                                // seat count read after the call, and "1" when type is 1 or "2"
                                // otherwise.
                                roomUserPresenter.changeBroRoomType(type);
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHANGE_BRO_ROOM_TYPE,
                                        new String[]{"" + RoomData.getInstance().getRoomSid(), "" + roomUserPresenter.getAudioExpandModel().stageUsersId.size(), type == 1 ? "1" : "2"});
                            }
                        }

                        @Override
                        public void onClearLinked() {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                roomUserPresenter.clearRoomPreparedAudience();
                            }
                        }

                        @Override
                        public void onBatchInvited() {
                            new BatchInviteDialog(getActivity()).show();
                        }

                        @Override
                        public void onChooseBtnClick(RoomUser applyUser, UIClickCallBack callBack) {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                int uid = applyUser.getUserId();
                                int sex = applyUser.getSex();
                                roomUserPresenter.chooseLinkMicUser(uid, sex, mikeindex, callBack);
                                String h = "" + RoomData.getInstance().getHostUid();
                                String roomType = RoomData.getInstance().isVideoRoom() ? "2" : "1";
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHOOSE_LINK_MIC_USER,
                                        new String[]{String.valueOf(uid), h, "" + roomUserPresenter.getAudioExpandModel().stageUsersId.size(), RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid()), roomType});
                            }
                        }

                        @Override
                        public void onInviteBtnClick(Push.UserInfo audience, UIClickCallBack callBack) {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                InviteModel.anchorInvite(audience.getUserid(), mikeindex, callBack);
                            }
                        }

                        @Override
                        public RoleStatusWrapper getMyRoleStatusWrapper() {
                            return roomUserPresenter.makeRoleStatusWrapper();
                        }

                        @Override
                        public List<RoomUser> getWaitingLinkMicUsers() {
                            return roomUserPresenter.getAudioExpandModel().waitingLinkMicUsers;
                        }

                        @Override
                        public HashSet getStageUsersUid() {
                            // Collects the ids of occupied seats (mikestatus 1), leaving out seat
                            // index 0.
                            List<StageUser> tmp = roomUserPresenter.getAudioExpandModel().stageUsers;
                            HashSet ret = new HashSet();
                            for (StageUser u : tmp) {
                                if (u.getMikestatus() == 1
                                        && u.getMikeIndex() != 0) {
                                    ret.add(u.getUserId());
                                }
                            }
                            return ret;
                        }

                        @Override
                        public boolean isHasSentXygbInLastTwoMinutes() {
                            return hasSentXygbInLastTwoMinutes;
                        }
                    });

            audioLinkDialog.show();
        } else {
            if (guestWaitLinkDialog != null && guestWaitLinkDialog.isShowing()) {
                guestWaitLinkDialog.dismiss();
            }
            // Built with the current template type, the auto-mic flag, the type-21 check and
            // whether the link is audio-only.
            guestWaitLinkDialog = new GuestWaitLinkDialog(activity,
                    RoomData.getInstance().getRoomTemplateType(),
                    autoMicSettingStatus, isOpenSixCircle(), isAudioLink,
                    new GuestWaitLinkDialog.GuestWaitLinkDialogInterface() {
                        @Override
                        public void onCancelLinked() {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                // Cancelling is reported even when the network check fails and no
                                // request is sent.
                                roomUserPresenter.cancelApplyLinkMic();
                            }
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CANCEL_APPLY_LINK_MIC,
                                    new String[]{""+RoomData.getInstance().getHostUid(), ""+RoomData.getInstance().getRoomSid(), RoomData.getInstance().isVideoRoom() ? "2" : "1"});
                        }

                        @Override
                        public void applyLinkMic() {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                AudioRoomUserModule.this.applyLinkMic();
                            }
                        }

                        @Override
                        public void onRecycleBtnClick(RoomUser applyUser, UIClickCallBack callBack) {
                            // Takes the same choose path and the same report as onChooseBtnClick.
                            if (ContextUtil.checkNetworkConnection(true)) {
                                int uid = applyUser.getUserId();
                                int sex = applyUser.getSex();
                                roomUserPresenter.chooseLinkMicUser(uid, sex, mikeindex, callBack);
                                String h = "" + RoomData.getInstance().getHostUid();
                                String roomType = RoomData.getInstance().isVideoRoom() ? "2" : "1";
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.CHOOSE_LINK_MIC_USER,
                                        new String[]{String.valueOf(uid), h, "" + roomUserPresenter.getAudioExpandModel().stageUsersId.size(), RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid()), roomType});
                            }
                        }

                        @Override
                        public RoleStatusWrapper getMyRoleStatusWrapper() {
                            return roomUserPresenter.makeRoleStatusWrapper();
                        }

                        @Override
                        public List<RoomUser> getWaitingLinkMicUsers() {
                            return roomUserPresenter.getAudioExpandModel().waitingLinkMicUsers;
                        }

                        @Override
                        public HashSet getStageUsersUid() {
                            List<StageUser> tmp = roomUserPresenter.getAudioExpandModel().stageUsers;
                            HashSet ret = new HashSet();
                            for (StageUser u : tmp) {
                                if (u.getMikestatus() == 1 && u.getMikeIndex() != 0) {
                                    ret.add(u.getUserId());
                                }
                            }
                            return ret;
                        }
                    });
            guestWaitLinkDialog.show();
        }
    }

    private void showClickDialogCheckManager(int userId, int from) {
        // Managers in rooms whose audio-live type is 1 get a menu with the profile plus a
        // host-seat action. The click point is set by source: 1 for a guest seat, 2 for other and
        // 3 for a public-screen head. Everyone else goes straight to the profile.
        if (RoomData.getInstance().getRoomTypeOfAudioLive() == 1
                && RoomData.getInstance().isRoomManager()) {
            List<String> items = new ArrayList<>();
            List<Runnable> actions = new ArrayList<>();

            items.add("个人资料");
            actions.add(() -> showUserDialog(userId, from));
            String clickPoint = "0";
            if (from == 1) {
                clickPoint = NewWellatoSDKUtil.ManagerSetHostUpFrom.GUEST_SEAT.toString();
            } else if (from == 2) {
                clickPoint = NewWellatoSDKUtil.ManagerSetHostUpFrom.OTHER.toString();
            } else if (from == 3) {
                clickPoint = NewWellatoSDKUtil.ManagerSetHostUpFrom.PUBLIC_SCREEN_HEAD.toString();
            }
            addManagerSetAnchorMenuItem(items, actions, userId, clickPoint);
            new GuideMenuDialog(activity, items, actions);
        } else {
            showUserDialog(userId, from);
        }
    }

    /**
     * Menu for a guest on a seat: profile, the host-seat action for managers in audio-live type 1,
     * a gag toggle that depends on the current mic-gag state, and removal from the seat.
     */
    private void showClickGuestDialogCheckManager(int targetUid, int from) {

        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();

        items.add("个人资料");
        actions.add(() -> showUserDialog(targetUid, from));

        if (RoomData.getInstance().getRoomTypeOfAudioLive() == 1
                && RoomData.getInstance().isRoomManager()) {
            addManagerSetAnchorMenuItem(items, actions, targetUid, NewWellatoSDKUtil.ManagerSetHostUpFrom.GUEST_SEAT.toString());
        }
        if (roomUserPresenter.isMicGagged(targetUid)) {
            items.add("取消禁麦");
            actions.add(() -> {
                roomUserPresenter.allowSpeaking(targetUid);
            });
        } else {
            items.add("禁麦");
            actions.add(() -> {
                roomUserPresenter.gagSpeaking(targetUid);
            });
        }

        items.add("下麦");
        actions.add(new Runnable() {
            @Override
            public void run() {
                // The seat count in the report is read right after the kick request.
                roomUserPresenter.kickOutFromStage(targetUid);
                if (roomUserPresenter != null) {
                    String roomType = RoomData.getInstance().isVideoRoom() ? "2" : "1";
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.KICK_OUT_FROM_STAGE,
                            new String[]{"" + targetUid, "" + RoomData.getInstance().getRoomSid(), RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", "" + roomUserPresenter.getAudioExpandModel().stageUsersId.size(), roomType});
                }
            }
        });

        new GuideMenuDialog(activity, items, actions);
    }

    public void showClickEmptyHostSeatDialog(String clickPoint) {
        // Refuses when a host uid is set; otherwise offers the local user the host seat.
        if (RoomData.getInstance().getHostUid() != 0) {
            ToastUtil.showToast("主播位已有人");
            return;
        }

        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        addManagerSetAnchorMenuItem(items, actions, roomUserPresenter.getMyUid(), clickPoint);
        new GuideMenuDialog(activity, items, actions);
    }

    /**
     * If the target is the current host, the option is to take them off the host seat after a
     * confirm dialog, sent as managerSetAnchor(uid, 1). Otherwise the option puts the target on
     * the host seat, labelled for self or for someone else, sent as managerSetAnchor(uid, 2). That
     * report uses type 1 when any seat is occupied and 2 otherwise.
     */
    private void addManagerSetAnchorMenuItem(List<String> items, List<Runnable> actions, final int targetUid, final String clickPoint) {

        if (RoomData.getInstance().getHostUid() == targetUid) {

            items.add("抱Ta下主播位");
            actions.add(new Runnable() {
                @Override
                public void run() {
                    String tmp =
                            "主持人被抱下麦后本房间信息将不会展示在房间列表页和搜索结果页面，重新抱麦后恢复。"
                                    + "\n\n确定将 " + RoomData.getInstance().getHost().getNickname() + " 抱下麦？";
                    new DialogToast(activity, null, tmp,
                            activity.getString(R.string.ensure_dialog_ensure), activity.getString(R.string.ensure_dialog_cancel), null,
                            () -> {
                                if (ContextUtil.checkNetworkConnection(true)) {
                                    roomUserPresenter.managerSetAnchor(targetUid, 1);
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MANAGER_SET_ANCHOR_DOWN,
                                            new String[]{"" + targetUid, "" + RoomData.getInstance().getRoomSid(), RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2"});
                                }
                            }, null);
                }
            });

        } else {
            if (roomUserPresenter.getMyUid() == targetUid) {
                items.add("进入主播位并开始主持");
            } else {
                items.add("抱Ta上主播位");
            }

            actions.add(new Runnable() {
                @Override
                public void run() {
                    if (ContextUtil.checkNetworkConnection(true)) {
                        roomUserPresenter.managerSetAnchor(targetUid, 2);
                        Set<Integer> set = getStageUID();
                        int type = set != null && set.size() > 0 ? 1 : 2;
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MANAGER_SET_ANCHOR_UP,
                                new String[]{clickPoint, "" + targetUid, "" + RoomData.getInstance().getRoomSid(), "" + type, RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2"});
                    }
                }
            });
        }
    }

    /**
     * Offers a public-chat gag toggle unless the target's role is 3, a kick from the room only
     * when the local role is 3, and always a report submenu.
     */
    private void showManageUserDialog(int userID) {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();

        RoleWrapper roleOther = roomUserPresenter.getRoleWrapperByUserId(userID);
        RoleWrapper roleMe = roomUserPresenter.getRoleWrapperByUserId(roomUserPresenter.getMyUid());

        if (roleOther.getRole() != 3) {

            items.add(roomUserPresenter.isUserGagged(userID) ? "取消公屏禁言" : "公屏禁言");
            actions.add(new Runnable() {
                @Override
                public void run() {
                    roomUserPresenter.switchPublicMsgAuth(userID);
                }
            });
        }

        if (roleMe.getRole() == 3) {
            items.add("踢出现场");
            actions.add(new Runnable() {
                @Override
                public void run() {
                    roomUserPresenter.kickOutFromRoom(userID);
                }
            });
        }

        items.add("举报");
        actions.add(new Runnable() {
            @Override
            public void run() {
                new GuideMenuDialog(activity, getResources().getStringArray(R.array.report_form_user_page), which -> {
                    if (ContextUtil.checkNetworkConnection(true)) {
                        // The report id comes from the chosen entry's text. The presenter's
                        // parameter uses the tapped index against the id array.
                        int reportId = NewWellatoSDKUtil.getReportIdByContent(getResources().getStringArray(R.array.report_form_user_page)[which]);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.REPORT_USER, new String[]{"" + userID, "2", "" + reportId});
                        roomUserPresenter.reportUser(getReportUserParameter(userID, which));
                    }
                });
            }
        });
        new GuideMenuDialog(activity, items, actions);
    }


    public void onClickCoupleRoom() {
        // Fewer than 3 real users only shows a toast. Otherwise the candidates are the occupied
        // seats (non-zero status, uid and seat index) followed by the waiting users.
        int totalusersnumber = 0;
        if (roomUserPresenter != null) {
            totalusersnumber = roomUserPresenter.getRealtotalusersnumber();
        }
        if (totalusersnumber < 3) {
            ToastUtil.showToast(R.string.couple_room_member_not_enough);
        } else {
            new CoupleSelectDialog(activity, totalusersnumber, new CoupleSelectDialog.CoupleSelectDialogInterface() {
                @Override
                public List<RoomUser> getCoupleSelectUsers() {
                    List users = new LinkedList();
                    List<StageUser> stageUsers = getStageUsers();
                    if (!FP.empty(stageUsers)) {
                        for (int i = 0; i < stageUsers.size(); i++) {
                            StageUser stageUser = stageUsers.get(i);
                            if (stageUser != null && stageUser.getMikestatus() != 0 && stageUser.getUserId() != 0
                                    && stageUser.getMikeIndex() != 0) {
                                users.add(stageUser);
                            }
                        }
                    }
                    List<RoomUser> roomUsers = getWaitingLinkMicUsers();
                    if (!FP.empty(roomUsers)) {
                        users.addAll(roomUsers);
                    }
                    return users;
                }

                @Override
                public void createCpRoom(RoomUser user1, RoomUser user2) {
                    if (roomUserPresenter != null) {
                        roomUserPresenter.createCpRoom(user1, user2);
                    }
                }
            }).show();
        }
    }

    public void addInviteCpRoomMsg() {
        if (getAudioRoomMessageModule() != null) {
            getAudioRoomMessageModule().addInviteCpRoomMsg();
        }
    }

    /**
     * These passthroughs assume initData has created the presenter.
     */
    public void switchBroRoomType(int type) {
        roomUserPresenter.changeBroRoomType(type);
    }

    public void switchKaraoke(int onOff) {
        roomUserPresenter.changeKaraokeSwitch(onOff);
    }

    public void switchGamePlugin(int pluginId, int on) {
        roomUserPresenter.changeGamePlugin(pluginId, on);
    }

    public void setBountyMode(int type, UIClickCallBack uiClickCallBack) {
        roomUserPresenter.setBountyMode(type, uiClickCallBack);
    }

    public boolean isUserGagged(int uid) {
        return roomUserPresenter.isUserGagged(uid);
    }

    public boolean isUserInMic(int uid) {
        return roomUserPresenter.isInMic(uid);
    }

    public List<StageUser> getStageUsers() {
        return roomUserPresenter.getStageUsers();
    }

    public List<RoomUser> getWaitingLinkMicUsers() {
        return roomUserPresenter.getWaitingLinkMicUsers();
    }

    /**
     * 获取该用户的头像布局
     *
     * @param uid 用户的uid
     */
    @Nullable
    public Pair<RelativeLayout, AdornHeaderView> getStageUserHeadLayout(int uid) {
        return currentStageFragment.getStageUserHeadLayout(uid);
    }


    private View.OnClickListener clickListener;

    void onClickEmptySeat(StageUser stageUser) {
        // Managers in audio-live type 1 tapping an empty seat 0 get the host-seat dialog. Role 3
        // gets a seat menu. A free seat (status 0) offers choosing a listener for that index, plus
        // locking unless the template type is 4. A locked seat (status 2) offers unlocking.
        if (stageUser.getMikeIndex() == 0 && stageUser.getMikestatus() == 0
                && RoomData.getInstance().getRoomTypeOfAudioLive() == 1
                && RoomData.getInstance().isRoomManager()) {
            showClickEmptyHostSeatDialog(NewWellatoSDKUtil.ManagerSetHostUpFrom.EMPTY_HOST_SEAT.toString());
        } else if (getMyRole() == 3) {
            List<String> items = new ArrayList<>();
            List<Runnable> actions = new ArrayList<>();
            if (stageUser.getMikestatus() == 0) {
                items.add("选择听众");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        chooseLinkMicUser(true, stageUser.getMikeIndex(), false);
                    }
                });

                if (RoomData.getInstance().getRoomTemplateType() != 4) {
                    items.add("锁定麦位");
                    actions.add(new Runnable() {
                        @Override
                        public void run() {
                            roomUserPresenter.lockMike(stageUser.getMikeIndex());
                        }
                    });
                }
            } else if (stageUser.getMikestatus() == 2) {
                items.add("解除锁定");
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        roomUserPresenter.unLockMike(stageUser.getMikeIndex());
                    }
                });
            }
            new GuideMenuDialog(activity, items, actions);
        }
    }

    public void onClickVideoOperateButton() {
        // Reuses the single mMagicPreDialogFragment instance.
        mMagicPreDialogFragment.show(activity.getSupportFragmentManager(), "MagicPreDialogFragment");
    }

    void onClickUser(BaseUser user, int from) {
        // Reports the tap with the target's role. When the local role is 3 and the target's role
        // is 2 on a seat tap (source 1), the guest menu opens; every other case opens the general
        // menu.
        LogUtil.i(TAG, "onClickUser, userId:" + user.getUserId());
        int role = roomUserPresenter.getRoleByUserId(user.getUserId());
        MessageStatsReporter.reportActionWithTargetUser("20013469", RoomData.getInstance().getHostUid(), user.getUserId(), role);
        RoleWrapper roleTarget = roomUserPresenter.getRoleWrapperByUserId(user.getUserId());
        RoleWrapper roleMe = roomUserPresenter.getRoleWrapperByUserId(roomUserPresenter.getMyUid());
        if (roleMe.getRole() == 3) {
            if (roleTarget.getRole() == 2 && from == 1) {
                showClickGuestDialogCheckManager(user.getUserId(), from);
            } else {
                showClickDialogCheckManager(user.getUserId(), from);
            }
        } else {
            showClickDialogCheckManager(user.getUserId(), from);
        }
    }

    void onLongClickUser(String userNickName) {
        LogUtil.i(TAG, "onLongClickUser:" + userNickName);
        miTo(userNickName, false);
    }

    public void aiTaClickUser(String nickName){
        onLongClickUser(nickName);
    }

    /**
     * Relation 1, or being the host, goes straight to chat; otherwise the greet dialog opens and
     * is reported with source "1". Both paths end by refreshing the video attention view.
     */
    private void onSendMessage(int uid) {
        final int relation = FriendManager.getInstance().getRelation(uid);
        int roomHostUid = RoomData.getInstance().getHostUid();
        final int uidSelf = UserUtil.getMyUserIdInt();
        if (relation == 1 || uidSelf == roomHostUid) {
            goGreet(uid);
        } else {
            GreetDialog dialog = GreetDialog.newInstance(getActivity(), uid);
            dialog.show();
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.SHOW_GREET_DIALOG, new String[]{"1"});
        }

        refreshVideoAttentionView();
    }

    /**
     * Relations 4 and 2 show one blacklist toast and 3 shows the other. Any other relation opens
     * chat using the remark name, falling back to the nickname or the text "null". The value
     * passed as the signature is the user's small image URL.
     */
    private void goGreet(int uid) {
        int relation = FriendManager.getInstance().getRelation(uid);
        if (relation == 4 || relation == 2) {
            ToastUtil.showToast(R.string.hint_in_my_black_list);
        } else if (relation == 3) {
            ToastUtil.showToast(R.string.hint_in_target_black_list);
        } else {
            User user = UserManager.getInstance().getUserInfo(uid);
            String nickname = "null";
            String signature = "null";
            if (user != null) {
                nickname = user.getNickname();
            }
            String aliasname = FriendManager.getInstance().getFriendRemarkName(uid);
            if (aliasname == null || "".equals(aliasname)) {
                aliasname = nickname;
            }
            if (user != null) {
                signature = user.getSmallUrl();
            }
            ChatActivity.skipTo(activity, uid, signature, aliasname, false, false);
        }
    }

    /**
     * 关注用户
     *
     * @param uid
     */
    private void addAttention(final int uid, final String nickName,final String from) {
        // A single one-second window covers all users. Taps at 0 ms and 600 ms: the second returns
        // early and leaves preClickTimes at 0. A tap at 1200 ms then goes through.
        if (System.currentTimeMillis() - preClickTimes < 1000) {
            return;
        }
        preClickTimes = System.currentTimeMillis();
        int role = roomUserPresenter.getRoleByUserId(uid);
        MessageStatsReporter.reportActionWithTargetUser("20013471", RoomData.getInstance().getHostUid(), uid, role);
        int relation = FriendManager.getInstance().getRelation(uid);
        // Relation 3 shows a toast, while 5 and 1 return silently with no request sent.
        if (relation == 3) {
            ToastUtil.showToast(R.string.hint_in_target_black_list);
            return;
        }
        if (relation == 5 || relation == 1) {
            return;
        }

        // On success, and when a nickname is given, a fan message and a transient attention
        // message are sent. The attention view is refreshed, the push prompt (type 1) is shown,
        // and the follow is reported with source "12" for the user card in video rooms, "11" for
        // other video taps and "5" for audio rooms.
        RelationPost.payAttentionTo(uid, 4, true, new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isBlank(nickName)) {
                    String follow = new StringBuilder("我成为了 ").append(nickName).append(" 的粉丝").toString();
                    if (getAudioRoomMessageModule() != null) {
                        getAudioRoomMessageModule().sendMessage(follow, -100);
                        VideoAttentionMsg msg = new VideoAttentionMsg();
                        msg.uid = UserUtil.getMyUserIdInt();
                        msg.userHead = UserUtil.getMySmallUrl();
                        msg.followedUid = uid;
                        getAudioRoomMessageModule().sendMessageTrans(1, msg);
                    }
                }
                refreshAttentionView();
                showNoticeOpenPush(activity, 1);
                if (RoomData.getInstance().isVideoRoom()) {
                    if ("UserCard".equals(from)){
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ADD_ATTENTION, new String[]{"12",String.valueOf(uid)});
                    } else{
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ADD_ATTENTION, new String[]{"11",String.valueOf(uid)});
                    }
                } else {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ADD_ATTENTION, new String[]{"5",String.valueOf(uid)});
                }
            }
        }, null);
    }

    private void miTo(String userNickName, boolean isMiTa) {
        if (getBottomBarModule() != null) {
            getBottomBarModule().onEditTextLongClick("@" + userNickName + " ");
        }
        AudioRoomMainModule module = getAudioRoomMainModule();
        if (module != null) {
            module.onClickEditText();
        }
    }

    /**
     * The item list depends on whether the target is on a seat and on the room kind. After the
     * report id is taken from the text, a seated target's index is reduced by one. Tapping entry 3
     * passes index 2, and tapping entry 0 passes -1.
     */
    private void showReportDialog(final int uid) {
        boolean isTargetUserInMic = isUserInMic(uid);
        final boolean isVideoRoom = RoomData.getInstance().isVideoRoom();
        String[] items;
        if (isTargetUserInMic) {
            if (isVideoRoom) {
                items = getResources().getStringArray(R.array.report_form_video_room);
            } else {
                items = getResources().getStringArray(R.array.report_form_audio_room);
            }
        } else {
            if (isVideoRoom) {
                items = getResources().getStringArray(R.array.report_form_user_page_video);
            } else {
                items = getResources().getStringArray(R.array.report_form_user_page);
            }
        }
        final String[] s = items;
        new GuideMenuDialog(activity, items, which -> {
            if (ContextUtil.checkNetworkConnection(true)) {
                String reportStr = s[which];
                int reportId = NewWellatoSDKUtil.getReportIdByContent(reportStr);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.REPORT_USER, new String[]{"" + uid, "2", "" + reportId});
                if (isTargetUserInMic) {
                    --which;
                }

                // The video-content entry goes to the video report, with live role 1 for the host,
                // 2 on a seat and 3 otherwise.
                if ("画面违规".equals(reportStr)) {
                    int liveRole = uid != RoomData.getInstance().getHostUid() ? roomUserPresenter.isInMic(uid) ? 2 : 3 : 1;
                    roomUserPresenter.reportVideoLiveImpl(uid, reportStr, "VIDEO_LIVE", 9, ContextUtil.BLReportSource.BLReportSourceVideo.value(), liveRole);
                } else {
                    roomUserPresenter.reportUser(getReportUserParameter(uid, which));
                }
            }
        });
    }

    /**
     * Index -1 gives report index -1; otherwise the id array for the room kind is indexed. Live
     * role is 1 for the host, 2 on a seat and 3 otherwise. Seat ids [3, 5] become the scene string
     * "3, 5".
     */
    private ReportUserParameter getReportUserParameter(int uid, int which) {
        ReportUserParameter reportUserParameter = new ReportUserParameter();
        final boolean isVideoRoom = RoomData.getInstance().isVideoRoom();
        int reportIndex = which == -1 ? -1 : getResources().
                getIntArray(isVideoRoom ? R.array.report_id_for_user_page_video : R.array.report_id_for_user_page)[which];

        int liveRole = uid == RoomData.getInstance().getHostUid() ? 1 :
                (roomUserPresenter.isInMic(uid) ? 2 : 3);

        ReportUserParameter.ReportInfo reportInfo = new ReportUserParameter.ReportInfo(uid, reportIndex,
                ContextUtil.BLReportSource.BLReportSourceHotlineRoom.value(), liveRole);
        reportUserParameter.reportInfo = reportInfo;

        String ids = Arrays.toString(roomUserPresenter.getAudioExpandModel().stageUsersId.toArray()).replace("[", "");
        ids = ids.replace("]", "");
        ReportUserParameter.ReportScene reportScene = new ReportUserParameter.ReportScene(UserUtil.getMyUserIdInt(), uid,
                ids);
        reportUserParameter.reportScene = reportScene;
        return reportUserParameter;
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.userList_rl:
                try {
                    // The audience list opens only when the count is above 0; any exception is
                    // printed.
                    if (currentAudienceCount > 0) {
                        UiNavigator.toAudienceOnlineActivity(activity, currentAudienceCount);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The clicked flag is persisted and the tag tip hidden before the magic dialog opens.
     */
    public void onVideoOperateClick() {
        PreferenceUtil.getInstance().putBoolean(PreferenceUtil.KEY_VIDEO_OPERATE_CLICKED, true);
        findViewById(R.id.tagTip).setVisibility(View.GONE);
        onClickVideoOperateButton();
    }

    /**
     * Signals observers with setValue, so it has to be called on the main thread.
     */
    void refreshAttentionView() {
        mViewModel.getRefreshAttetionView().setValue(true);
    }

    /**
     * Sets the value only when the view model provides the live data.
     */
    void refreshVideoAttentionView() {
        if (mViewModel.getRefreshVideoAttentionView() != null) {
            mViewModel.getRefreshVideoAttentionView().setValue(true);
        }
    }

    public int getMyRole() {
        return roomUserPresenter.getMyRole();
    }

    public String getPrivileageUrl() {
        return roomUserPresenter.getPrivileageUrl();
    }

    public String getMedalImageUrl() {
        return roomUserPresenter.getMedalImageUrl();
    }

    public String getMedalText() {
        return roomUserPresenter.getMedalText();
    }

    public int getMedalHostId() {
        return roomUserPresenter.getMedalHostId();
    }

    /**
     * Forwarded only while the link dialog is showing.
     */
    public void onAutoMicResp(boolean isAutoMicReq, int result) {
        if (audioLinkDialog != null && audioLinkDialog.isShowing()) {
            audioLinkDialog.onAutoMicResp(isAutoMicReq, result);
        }
    }

    /**
     * Returns true only when the festival is running, the level is non-zero, and both the URL and
     * the view exist. The image is loaded at 55 by 55 with R.drawable.ic_crown as the default
     * image.
     */
    boolean setHostFestivalPendant(ImageView pendantImg) {
        int festivalATypeLv = hostFestivalPresenter.getHostFestivalLevel();
        if (hostFestivalPresenter.duringFestival() && festivalATypeLv != 0) {
            String festivalATypePendantBmpURL = hostFestivalPresenter.getHostPortraitPendantUrl(festivalATypeLv);
            if (pendantImg != null && festivalATypePendantBmpURL != null) {
                ImageLoader2.loadBitmapWithSubImageView(ImageLoader2.getTrueLoadUrl(festivalATypePendantBmpURL, 55.0F, 55.0F),
                        pendantImg, R.drawable.ic_crown);
                return true;
            }
        }
        return false;
    }
    /**
     * Does nothing when there is no props module.
     */
    private void sendGuardWing(int targetUid, String targetNickname) {
        PropsModule propModule = getPropsModule();
        if (propModule != null) {
            propModule.sendWing(targetUid, targetNickname);
        }
    }

    public boolean isAutoMicSettingStatus() {
        return autoMicSettingStatus;
    }

    /**
     * Host-only. Keeps the pending follow prompts in line with the seats that are occupied and not
     * index 0. Seated users who are not yet followed get a prompt two minutes later, unless they
     * leave first. User 42 seated at 0 s is prompted at 120 s if still seated and still not
     * followed.
     */
    private void setAttentionMsg(List<StageUser> mStageUsers) {
        if (!RoomData.getInstance().isHost() || attentionMsgManager == null || mStageUsers == null) {
            return;
        }

        List<StageUser> stageUsers = new LinkedList<>();
        for (StageUser u : mStageUsers) {
            if (u.getMikestatus() != 0 && u.getMikeIndex() != 0) {
                stageUsers.add(u);
            }
        }

        //清空麦位后，数据清理
        Iterator<Integer> ite = attentionMsgManager.waitingShownAttentionMsgUsrs.keySet().iterator();
        while (ite.hasNext()){
            int targetId = (int)ite.next();
            boolean isHas = false;
            for (StageUser u : stageUsers) {
                if (u.getUserId() == targetId){
                    isHas = true;
                }
            }
            if (!isHas){
                Runnable runnable = attentionMsgManager.waitingShownAttentionMsgUsrs.get(targetId);
                if (runnable != null){
                    TaskExecutor.removeTask(runnable);
                }
                ite.remove();
            }
        }



        // A user already waiting or already prompted is skipped, so repeated seat updates do not
        // start a second timer.
        for (final StageUser stageUser : stageUsers) {
            if (!attentionMsgManager.waitingShownAttentionMsgUsrs.containsKey(stageUser.getUserId())
                    && !attentionMsgManager.hasShownAttentionMsgUsrs.contains(stageUser.getUserId())) {
                int relation = FriendManager.getInstance().getRelation(stageUser.getUserId());
                if (relation != 5 && relation != 1) {
                    // Relation and host status are checked again when the timer fires. If either
                    // has changed, nothing is posted and the uid stays in the waiting map, so no
                    // new timer starts while that user stays seated. Exceptions are printed.
                    Runnable runnable = () -> {
                        try {
                            int r = FriendManager.getInstance().getRelation(stageUser.getUserId());
                            if (RoomData.getInstance().isHost()
                                    && r != 5
                                    && r != 1) {
                                attentionMsgManager.hasShownAttentionMsgUsrs.add(stageUser.getUserId());
                                attentionMsgManager.waitingShownAttentionMsgUsrs.remove(stageUser.getUserId());
                                getAudioRoomMessageModule().addAttentionMsg(getResources().getString(R.string.on_mike_attention_msg), stageUser);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    };
                    attentionMsgManager.waitingShownAttentionMsgUsrs.put(stageUser.getUserId(), runnable);
                    TaskExecutor.execute(runnable,TIME_OF_TWO_MINUTES);
                }
            }
        }
    }

    /**
     * Passes through to the presenter; the bus handlers dereference the result directly.
     */
    public GamePluginConfigInfo.Data getGamePlugin(int pluginId) {
        GamePluginConfigInfo.Data data = roomUserPresenter.getGamePlugin(pluginId);
        return data;
    }

    public GamePluginConfigInfo getGamePluginConfigInfo() {
        return roomUserPresenter.getAudioExpandModel().gamePluginConfigInfo;
    }

    /**
     * Uses the video or audio category id, sets the first matching category's name, and loads its
     * background only in non-type-21 audio rooms with a non-empty image. With no list or no match,
     * the UI is left as it was.
     */
    private void updateRoomCategoryUI() {
        List<HotlineDirectType> list = RoomData.getInstance().getDirectTypeList();
        if (list != null && list.size() > 0) {
            int directType = RoomData.getInstance().isVideoRoom() ?
                    RoomData.getInstance().getHotlineDirectTypeIdVideo() :
                    RoomData.getInstance().getHotlineDirectTypeId();

            for (HotlineDirectType obj : list) {
                if (obj.getTypeId() == directType) {
                    liveRoomClass.setText(obj.getTypeName());
                    if (!isOpenSixCircle() && StringUtil.isNotEmpty(obj.getBackgroundImage()) && !RoomData.getInstance().isVideoRoom()) {
                        com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(obj.getBackgroundImage()).into(topStageBg);
                    }
                    break;
                }
            }
        }
    }

    /**
     * True only when the combined room type stored by initRoomTemplate is 21.
     */
    public boolean isOpenSixCircle() {
        return RoomData.getInstance().getRoomTemplateTypeNew() == 21;
    }

    /**
     * The response arrives off the UI thread, so it is handed to runOnUiThread. It is applied as
     * SWITCH_TEMPLATE with no make-friend response; a failure is only logged.
     */
    public void getTemplateInfo() {
        LogUtil.i(TAG, "getTemplateInfo");
        MarsRoomClient.getInstance().getTemplateMsg(new IPbCallback<Roomtemplate.GetRoomTemplateResp>() {
            @Override
            public void onSuccess(Roomtemplate.GetRoomTemplateResp result) {
                LogUtil.i(TAG, "getTemplateInfo onSuccess");
                Templatecommon.StageStep stepInfo = result.getBaseTemplateInfo().getStepInfo();
                Templatecommon.TemplateInfo templateInfo = result.getBaseTemplateInfo().getTemplateInfo();
                activity.runOnUiThread(() -> dealTemplateInfo(Push.RoomTemplate.TEMPLATE_OPT_TYPE.SWITCH_TEMPLATE, templateInfo, stepInfo, null));
            }

            @Override
            public void onFail(int errCode, String msg) {
                LogUtil.e(TAG, "errCode:" + msg);
            }
        });
    }

    /**
     * Fetches the make-friend data for the given step and applies it as SWITCH_BUSINESS on the UI
     * thread.
     */
    private void getMKTemplateInfo(Templatecommon.TemplateInfo info, Templatecommon.StageStep stepInfo) {
        MarsRoomClient.getInstance().getMKTemplateInfo(stepInfo.getStepID(), new IPbCallback<Templatemakefriend.GetMKTemplateInfoResp>() {
            @Override
            public void onSuccess(Templatemakefriend.GetMKTemplateInfoResp result) {
                Templatemakefriend.MKTemplateInfoResp tempResp = result.getTemplateResp();
                activity.runOnUiThread(() -> dealTemplateInfo(Push.RoomTemplate.TEMPLATE_OPT_TYPE.SWITCH_BUSINESS, info, stepInfo, tempResp));
            }

            @Override
            public void onFail(int errCode, String msg) {
                LogUtil.e(TAG, "getMKTemplateInfo#errCode:" + msg);
            }
        });
    }

    /**
     * 房间顶部模板信息展示
     */
    private void dealTemplateInfo(Push.RoomTemplate.TEMPLATE_OPT_TYPE optType, Templatecommon.TemplateInfo info, Templatecommon.StageStep stepInfo, Templatemakefriend.MKTemplateInfoResp tempResp) {
        // Template id 0 resets the heartbeat state. SWITCH_TEMPLATE recomputes the room type
        // first; with the activity active, that runs initRoomTemplate at once. The type-21 check
        // that follows therefore sees the new type, and the make-friend data is fetched when none
        // came along. SWITCH_STEP publishes the step, and step 4 clears the heartbeat dialog.
        this.mTemplateInfo = info;
        LogUtil.i(TAG, "type:" + optType + " stepID:" + stepInfo.getStepID() + " templateID:" + info.getTemplateID());
        //模板ID == 0,重置心动选项玩法标记
        if (info.getTemplateID() == 0) {
            mHeartbeatDialog = null;
            mViewModel.setHeardSelected(false);
        }
        mViewModel.getMyRole().setValue(roomUserPresenter.getMyRole());
        switch (optType) {
            case SWITCH_TEMPLATE:
                //改变了模板，切换房间类型
                changeRoomType();
                mViewModel.getTemplateInfo().setValue(info);
                mViewModel.getStepInfo().setValue(stepInfo);
                if(tempResp == null && isOpenSixCircle()){
                    getMKTemplateInfo(info,stepInfo);
                } else {
                    mViewModel.getMkTemplateInfo().setValue(tempResp);
                }
                break;
            case SWITCH_STEP:
                mViewModel.getStepInfo().setValue(stepInfo);
                mViewModel.getMkTemplateInfo().setValue(tempResp);
                if (stepInfo.getStepID() == 4) {
                    //清除心动玩法标记
                    if (mHeartbeatDialog != null) {
                        mHeartbeatDialog.dismiss();
                    }
                    mHeartbeatDialog = null;
                    mViewModel.setHeardSelected(false);
                }
                break;
            case SWITCH_BUSINESS:
                mViewModel.getMkTemplateInfo().setValue(tempResp);
                break;
            default:
                break;
        }
    }


    /**
     * Combined type = base template type × 10 + template id; template id 0 keeps the base type.
     * Base 2 with id 1 gives 21, a circle stage; base 2 with no template stays 2.
     */
    public void changeRoomType() {

        long templateId = mTemplateInfo == null ? 0 : mTemplateInfo.getTemplateID();
        int roomType = RoomData.getInstance().getRoomTemplateType();
        if (templateId != 0) {
            //房间类型 = 房间模板类型 * 10 + 模板ID
            int typeBase = RoomData.getInstance().getRoomTemplateType() * 10;
            // intValue keeps only the low 32 bits of the template id.
            roomType = new Long(templateId).intValue() + typeBase;
        }
        mViewModel.getRoomType().setValue(roomType);

    }

    /**
     * Type 1 follows a new follow and type 2 follows a host's room entry.
     */
    public void showNoticeOpenPush(RxFragmentActivity activity, final int type) {
        PushPermissionManager.showNotificationPopDialog(activity, type);
    }

    /**
     * Created lazily by the stage's heart-select tap and set back to null by dealTemplateInfo.
     */
    private HeartbeatDialog mHeartbeatDialog;

    /**
     * Sink that the presenter writes seat, volume, waiting-list, mute and template changes into.
     */
    private class AudioUserView implements IAudioUserView {
        @Override
        public void setStageUsers(List<StageUser> stageUsers, RoleStatusWrapper statusWrapper) {
            if (stageView != null) {
                List<RoomUser> waitingStageUsersList = roomUserPresenter.getAudioExpandModel().waitingLinkMicUsers;
                stageView.setStageUsers(stageUsers, statusWrapper, waitingStageUsersList);
            }
            mViewModel.getMyRole().setValue(statusWrapper.getRoleWrapper().getRole());
            mViewModel.getStageUser().setValue(stageUsers);
            if (mHeartbeatDialog != null) {
                mHeartbeatDialog.updateRealTimeStageUsers(stageUsers);
            }
            if (audioLinkDialog != null && audioLinkDialog.isShowing()
                    && statusWrapper.getRoleWrapper().getRole() == 3) {
                audioLinkDialog.updateStageUser();
            }
            setAttentionMsg(stageUsers);
        }

        @Override
        public void setStageUserVolume(int uid, int volume) {
            volumeMap.clear();
            volumeMap.put(uid, volume);
            mViewModel.getStageUserVolume().setValue(volumeMap);
        }

        @Override
        public void setStageAttention(long attention) {
        }

        @Override
        public void setWaitingLinkMicUsers(List<RoomUser> users) {
            if (audioLinkDialog != null && audioLinkDialog.isShowing()) {
                audioLinkDialog.updateWaitingUser();
            }
            if (guestWaitLinkDialog != null && guestWaitLinkDialog.isShowing()) {
                guestWaitLinkDialog.updateWaitingUser();
            }
        }

        @Override
        public void setMuteStatus(boolean isMute) {
            if (getBottomBarModule() != null) {
                getBottomBarModule().setMuteStatus(isMute);
            }
        }

        @Override
        public void leaveRoom() {
            activity.finish();
        }

        @Override
        public void setErrorContent(String content) {
            ToastUtil.showToast(content);
        }

        @Override
        public void setAutoMicSettingStatus(int status) {
            if (status == 1) {
                autoMicSettingStatus = true;
            } else {
                autoMicSettingStatus = false;
            }
        }

        @Override
        public void changeRoomTemplateType(int type) {
            changeRoomType();
            if (audioLinkDialog != null && audioLinkDialog.isShowing()) {
                audioLinkDialog.dismiss();
            }
            if (guestWaitLinkDialog != null && guestWaitLinkDialog.isShowing()) {
                guestWaitLinkDialog.dismiss();
            }
        }
    }
}
