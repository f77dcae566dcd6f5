/*
 * Drives the room header's intimacy-ranking widget and the horizontal rank-config list. initView
 * builds two animator sets that cross-fade the value text and the rank text back and forth, and
 * each set's end posts the other on the shared Handler, so the loop runs until onDestroy cancels
 * both sets and clears pending callbacks. Relation data arrives through the bus listener that
 * initData registers: the first update starts the loop, and a non-zero gap pauses it to show a tip
 * before restarting it. onEnterRoomSuccess requests relation info, schedules the roomConfig
 * request that fills the adapter and the bottom bar, and loads the video-room guard list. release
 * unregisters the listener and pauses the animations while keeping them, so the module can be set
 * up again.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.RoomConfigBean;
import com.zennorix.huijiao.hotline.room.bean.UserRelationInfo;
import com.zennorix.huijiao.hotline.room.view.adapter.ConfigRankAdapter;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioRoomRankModule extends RoomModule {
    private static final String TAG = "AudioRoomRankModule";

    private View.OnClickListener clickListener;

    private TextView mGiftRank;     // 礼物榜
    private TextView mRankingGap;       // 排名跳动
    private TextView mIntimateRank;      // 排名
    private TextView mIntimateList;      // 数字
    private RelativeLayout dearListRl;

    private RecyclerView configRankRecyclerView;
    private ConfigRankAdapter configRankAdapter;

    private BusEventListener busEventListener;

    /**
     * 1 while the "gap to the previous rank" tip is on screen, 0 otherwise; it is sent as the
     * third field of the dear-list click report.
     */
    private int isShowRankingGap = 0;

    private VideoRoomHeartGuardManager videoRoomHeartGuardManager;

    /**
     * Makes the first relation update start the loop. onDestroy(true), a null update and release()
     * clear it.
     */
    private boolean isStartRankGapAnim = false;

    private boolean isShowRankGap = true;

    /**
     * Shared by the animation loop, the gap-tip timer and the delayed config request, so
     * removeCallbacksAndMessages(null) in onDestroy drops all of them together.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts empty, so a failed first config request hands the adapter an empty list; a successful
     * response replaces the whole list.
     */
    private List<RoomConfigBean> mRankConfigBeanList = new ArrayList<>();

    private List<RoomConfigBean> operationalConfigList = new ArrayList<>();

    public AudioRoomRankModule(@NonNull RoomActivity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        super.initView();
        // Only the gift-rank view is routed through this listener; the dear-list row has its own
        // inline listener.
        clickListener = (v) -> onViewClick(v);
        mGiftRank = findViewById(R.id.gift_rank);
        mGiftRank.setOnClickListener(clickListener);

        mIntimateRank = findViewById(R.id.intimate_rank);
        mIntimateList = findViewById(R.id.intimate_list);
        mRankingGap = findViewById(R.id.ranking_gap);
        dearListRl = findViewById(R.id.dearList_rl);
        dearListRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens and the click is reported only when the connectivity check
                // passes.
                if (ContextUtil.checkNetworkConnection(true)) {
                    // The URL carries the host uid, the room id and the current time; see
                    // DearListRankManager.getDearListRankUrl.
                    String url = DearListRankManager.getDearListRankUrl(RoomData.getInstance().getHostUid());
                    SingleWebPageActivity.skipWithUrl(activity, url, getResources().getString(R.string.hot_room_familiarization));

                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180021, new String[]{String.valueOf(RoomData.getInstance().getRoomSid()),
                            String.valueOf(RoomData.getInstance().getHostUid()), String.valueOf(isShowRankingGap)});
                }
            }
        });

        // Starting state is value shown and rank hidden, which rankingGapAnimator expects because
        // it fades the value out first and then fades the rank in.
        mIntimateRank.setAlpha(0f);
        mIntimateList.setAlpha(1f);

        videoRoomHeartGuardManager = new VideoRoomHeartGuardManager();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIntimateList, "alpha", 1f, 0f);
        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator2.setDuration(250);

        ObjectAnimator objectAnimator122 = ObjectAnimator.ofFloat(mIntimateRank, "alpha", 0f, 1f);
        objectAnimator122.setInterpolator(new LinearInterpolator());
        objectAnimator122.setDuration(250);

        ObjectAnimator objectAnimator23 = ObjectAnimator.ofFloat(mIntimateRank, "alpha", 1f, 0f);
        objectAnimator23.setInterpolator(new LinearInterpolator());
        objectAnimator23.setDuration(250);

        ObjectAnimator objectAnimator33 = ObjectAnimator.ofFloat(mIntimateList, "alpha", 0f, 1f);
        objectAnimator33.setInterpolator(new LinearInterpolator());
        objectAnimator33.setDuration(250);

        // Forward set: wait 1000 ms, fade the value out over 250 ms, then fade the rank in over
        // 250 ms. rankSet below runs the reverse.
        rankingGapAnimator = new AnimatorSet();
        rankingGapAnimator.playSequentially(objectAnimator2, objectAnimator122);
        rankingGapAnimator.setStartDelay(1000);

        rankSet = new AnimatorSet();
        rankSet.playSequentially(objectAnimator23, objectAnimator33);
        rankSet.setStartDelay(1000);

        // Each set's end posts the other set. With the default timings one cycle takes 1000+500 ms
        // forward, then 2000 ms rankShowTime, then 1000+500 ms reverse, then 10000 ms
        // rankSwitchTime, which is 15000 ms in all.
        rankingGapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rankSet.start();
                    }
                }, DearListRankManager.getRankShowTime());

            }
        });

        rankSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rankingGapAnimator.start();
                    }
                }, DearListRankManager.getRankSwitchTime());

            }
        });


        // Initial visibility comes from the cached config and the current host;
        // ShowHostDealListEvent corrects it later with the event's host id.
        setShowDearList(DearListRankManager.isShownDearList(), RoomData.getInstance().getHostUid());
        initRecyclerView();

    }


    @Override
    public void initData() {
        super.initData();

        // The gift-rank entry is shown only in non-video rooms.
        if (RoomData.getInstance().isVideoRoom()) {
            mGiftRank.setVisibility(View.GONE);
        } else {
            mGiftRank.setVisibility(View.VISIBLE);
        }

        // The null check stops a repeated initData from registering a second listener; release
        // nulls the field so the next initData registers again.
        if (busEventListener == null) {
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
    }

    @Override
    protected void release() {
        super.release();
        if (busEventListener != null) {
            EventBusHelper.unregister(busEventListener);
            busEventListener = null;
        }
        videoRoomHeartGuardManager.release();
        // onDestroy(false) keeps the animators and the Handler, so the loop can restart without
        // another initView; clearing the flag lets the next relation update start it.
        onDestroy(false);
        isStartRankGapAnim = false;
    }

    private void initRecyclerView() {

        configRankRecyclerView = findViewById(R.id.rv_config_rank);
        LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        configRankRecyclerView.setLayoutManager(linearLayoutManager);
        configRankAdapter = new ConfigRankAdapter(getActivity());
        configRankRecyclerView.setAdapter(configRankAdapter);
    }


    /**
     * The relation result returns through the event bus to updateRankingGap. roomConfig is fetched
     * 1000 ms later through mHandler, so an onDestroy within that second also cancels the request.
     */
    public void onEnterRoomSuccess() {
        DearListRankManager.getUserRelationInfo(RoomData.getInstance().getHostUid());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRoomConfig();
            }
        },1000);
        if (RoomData.getInstance().isVideoRoom()){
            videoRoomHeartGuardManager.initHeartGuardList();
        }
    }

    private void getRoomConfig() {
        String url = ContextUtil.makeUrlAfterLogin("roomConfig.do");
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("roomId", String.valueOf(RoomData.getInstance().getRoomSid()))
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        // On failure the adapter and bottom bar receive whatever lists are
                        // current: empty on the first call, or the last successful result after
                        // that.
                        configRankAdapter.setData(mRankConfigBeanList);
                        updateOperationalConfigUI();
                        LogUtil.i(TAG, "getRoomRankLists fail: " + errCode + errMsg);
                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject object) {
                        // The two keys are parsed in order, so a parse failure on rankList leaves
                        // both lists at their earlier values. The UI is still refreshed below.
                        try {
                            LogUtil.i(TAG, "getRoomRankLists success: " + object);
                            String rankList = object.getString("rankList");
                            mRankConfigBeanList = JsonUtil.toArray(rankList, RoomConfigBean.class);
                            String operationConfigStr = object.getString("operationalConfig");
                            operationalConfigList = JsonUtil.toArray(operationConfigStr, RoomConfigBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        configRankAdapter.setData(mRankConfigBeanList);
                        updateOperationalConfigUI();
                    }
                });
    }

    private void updateOperationalConfigUI() {
        // With no bottom-bar module, the operational entries are only logged.
        if (getBottomBarModule() != null) {
            getBottomBarModule().setUpNetworkItemBtnConfig(operationalConfigList);
        } else {
            LogUtil.e(TAG, "updateOperationalConfigUI error!!!!");
        }
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.gift_rank:
                String giftRank = Constant.channelVipsUrl.toString();
                SingleWebPageActivity.skipWithUrl(activity, giftRank, "", true);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180045, new String[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Shown only when the config switch is on and the host uid is positive; for example, hostId 0
     * hides both the row and the rank text.
     */
    public void setShowDearList(boolean isShow, int hostId) {
        LogUtil.i(TAG, "isShow = " + isShow + "  hostId = " + hostId);
        if (isShow && hostId > 0) {
            isShowRankGap = true;
            dearListRl.setVisibility(View.VISIBLE);
            mIntimateRank.setVisibility(View.VISIBLE);
        } else {
            isShowRankGap = false;
            dearListRl.setVisibility(View.GONE);
            mIntimateRank.setVisibility(View.GONE);
        }
    }

    private AnimatorSet rankingGapAnimator;
    private AnimatorSet rankSet;

    private void startRankAnim() {
        if (!rankingGapAnimator.isStarted() || !rankingGapAnimator.isRunning()) {
            rankingGapAnimator.start();
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateRankingGap(UserRelationInfo userRelationInfo) {
        // A null update stops the loop and clears the flag, so the next non-null update starts it
        // again.
        if (userRelationInfo == null) {
            onDestroy(false);
            isStartRankGapAnim = false;
        } else {
            if (!isStartRankGapAnim) {
                startRankAnim();
                isStartRankGapAnim = true;
            }
            long levelUpTipsTime = DearListRankManager.getLevelUpTipsTime();
            String intimateString = String.valueOf(userRelationInfo.getRelationVal());
            // Values above 10000 are shown in units of ten thousand, so 25000 becomes
            // formatFloat(2.5) plus the unit suffix. Exactly 10000 stays "10000" because the test
            // is strict.
            if (userRelationInfo.getRelationVal() > 10000) {
                intimateString = StringUtil.formatFloat(userRelationInfo.getRelationVal() / 10000f) + "万";
            }
            if (intimateString.endsWith(".0")) {
                intimateString = intimateString.replace(".0", "");
            }
            isShowRankingGap = 0;
            mIntimateRank.setText("排名" + userRelationInfo.getRankTxt());
            mIntimateList.setText(TextUtils.isEmpty(intimateString) ? "暂无" : intimateString);
            // A non-zero gap pauses the loop, shows the rank text with the tip for levelUpTipsTime
            // (5000 ms by default), and then the posted runnable hides the tip, restores
            // value-shown state and restarts the forward set.
            if (userRelationInfo.getRelationValDiffer() != 0) {
                isShowRankingGap = 1;
                mRankingGap.setText("距离上一名还差" + userRelationInfo.getRelationValDiffer());
                mRankingGap.setVisibility(View.VISIBLE);
                // Clearing the shared Handler here also drops an earlier update's tip timer, so
                // only the latest tip's timer restarts the loop.
                onDestroy(false);
                mIntimateRank.setAlpha(1f);
                mIntimateList.setAlpha(0f);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowRankingGap = 0;
                        mRankingGap.setVisibility(View.GONE);
                        mIntimateRank.setAlpha(0f);
                        mIntimateList.setAlpha(1f);
                        rankingGapAnimator.start();
                    }
                }, levelUpTipsTime);
            }
        }
    }

    /**
     * false pauses: both sets are cancelled and every Handler callback is removed, but the objects
     * are kept. true also nulls the sets and the Handler and clears the start flag.
     */
    public void onDestroy(boolean isCloseAll) {
        if (null != rankingGapAnimator) {
            rankingGapAnimator.cancel();
            rankingGapAnimator.clone();
            if (isCloseAll) {
                rankingGapAnimator = null;
            }
        }
        if (null != rankSet) {
            rankSet.cancel();
            rankSet.clone();
            if (isCloseAll) {
                rankSet = null;
            }
        }
        // Callbacks are cleared after both cancels because cancelling a running set calls its end
        // listener, which posts the other set. Clearing last removes that post as well.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            if (isCloseAll) {
                mHandler = null;
            }
        }
        if (isCloseAll) {
            isStartRankGapAnim = false;
        }
    }


    public class BusEventListener { // public: the bus calls its handlers by reflection

        /**
         * MAIN delivery runs these view updates on the UI thread, whichever thread posted the
         * event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(ShowHostDealListEvent event) {
            setShowDearList(DearListRankManager.isShownDearList(), event.getHostId());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserRelationInfoEvent(UserRelationInfo userRelationInfo) {
            updateRankingGap(userRelationInfo);
        }

    }

}
