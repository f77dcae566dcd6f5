/*
 * Drives the stage's mic controls on a room screen. The constructor binds views from a supplied
 * root and uses the room template type to choose which control group is visible. setStageUsers is
 * the entry point: it re-renders the controls from the stage list, the caller's role/status
 * wrapper and the waiting queue, then posts a StageRefreshEvent. Each render rebinds click
 * listeners that forward to StageViewInterface. onEnterRoomSuccess schedules an invite tip and a
 * welcome message on the shared Handler, and video renders schedule a mic-queue countdown check on
 * the main thread. release clears the Handler, sets the released flag that this check reads, and
 * calls onReset to drop the waiting-user adapter, invite countdowns and screenshot manager.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import bilin.roomrevenue.Roomrevenue;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.event.StageRefreshEvent;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.view.IStageView;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.FemaleWelcomeTextManager;
import com.zennorix.huijiao.manager.MaleWelcomeTextManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.maintabs.video.VideoInviteManager;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.VideoShotConfigUtils;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.support.AdornHeaderView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StageViewNewImpl implements IStageView {
    private static final String TAG = "StageViewImpl";
    /**
     * Used for resources and for casts: showWelcome casts it to BaseActivity, and the welcome
     * runnable casts it to AudioRoomActivity, so it must be an activity of those types when those
     * paths run.
     */
    private Context context;
    /**
     * Carries the invite-tip and auto-welcome runnables. release calls
     * removeCallbacksAndMessages(null) on it, which drops everything queued on this Handler,
     * including posts made by other code sharing it.
     */
    private Handler handler;
    private StageViewInterface stageViewInterface;
    /**
     * Selects the render branch: 1 and 2 use setLinkViewStatus, 3 uses the long-mic slot plus
     * setRadioRoomLinkViewStatus, and 4 uses the video operate bar. Any other value leaves the
     * views as inflated, and setStageUsers then only posts the refresh event.
     */
    private int roomTemplateType;
    private ViewGroup rootView;
    private RelativeLayout linkLongRl;//长麦位置
    private RelativeLayout linkRl;// 排队位置

    private ConstraintLayout clVideoMikeOperate;//视频房麦位操作
    private TextView videoMikeOperate;//视频房麦位操作文案
    private TextView videoMikeOperatePayContent;//视频房麦位操作文案付费内容
    private ImageView ivIcoMicOperate;//麦位操作按钮前的icon
    private RecyclerView mWaitingUserView;//麦位操作用户头像列表
    private Space mWaitingUserSpace;//麦位操作占位View
    private WaitingUserAdapter mWaitingUserAdapter;//待上麦用户头像列表适配器
    /**
     * Posted by onEnterRoomSuccess after AutoLinkManager.inviteTipDelay seconds. Trigger 1 makes
     * showInviteTip apply its empty-seat and queue-length checks.
     */
    private Runnable showAutoInvite = new Runnable() {//延时显示tip
        @Override
        public void run() {
            showInviteTip(1);
        }
    };
    /**
     * Posted by setVideoMikeOperateStatus 1800 ms after each video render; it reads
     * mRoleStatusWrapper, which that method assigns first. It is queued through TaskExecutor
     * rather than handler, so release does not remove it; the released check turns a late run into
     * a no-op.
     */
    private Runnable runnableInviteDialog = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            LogUtil.d(TAG, "getAudienceStatus = " + mRoleStatusWrapper.getAudienceStatus());
            int role = mRoleStatusWrapper.getRoleWrapper().getRole();
            // lastStatus starts the mic countdown only on a NORMAL to LOADING transition. Several
            // renders while still queued each post this runnable, but only the first run starts
            // it. Example: two renders at LOADING give one startCountDown.
            if (role == 1 && mRoleStatusWrapper.getAudienceStatus() == AudienceStatus.LOADING) {
                LogUtil.d(TAG, "lastStatus = " + lastStatus);
                if (lastStatus == AudienceStatus.NORMAL) {
                    VideoInviteManager.instance.startCountDown(VideoInviteManager.Condition.conditionMic);
                    lastStatus = AudienceStatus.LOADING;
                    LogUtil.d(TAG, "startCountDown , set status loading");
                }
            } else {
                // Any other role or status stops the mic countdown and re-arms the transition, so
                // a later LOADING starts it again.
                VideoInviteManager.instance.stopCountDown(VideoInviteManager.Condition.conditionMic);
                lastStatus = AudienceStatus.NORMAL;
                LogUtil.d(TAG, "stopCountDown , set status normal");
            }
            // Roles 2 and 3 additionally call stopAllCountDown, beyond the mic condition stopped
            // just above.
            if (role == 2 || role == 3) {
                VideoInviteManager.instance.stopAllCountDown();
            }
        }
    };
    /**
     * NORMAL until the first queued run is observed; reset to NORMAL whenever the runnable sees a
     * non-queued state.
     */
    private AudienceStatus lastStatus = AudienceStatus.NORMAL;
    /**
     * Set by release and cleared again by every setVideoMikeOperateStatus call, just before that
     * call posts the countdown runnable.
     */
    private boolean released;
    /**
     * Created in the constructor. takeVideoShot drives it only while the video-shot config is
     * open, and onReset releases it.
     */
    private VideoScreenShotManager videoScreenShotManager;
    /**
     * Latest wrapper from a video render. The countdown runnable and the waiting-list click
     * handler read it later, so they act on the most recent role rather than the role at posting
     * time.
     */
    private RoleStatusWrapper mRoleStatusWrapper;

    // 自动塞入 欢迎

    private Runnable showAutoWelcome = new Runnable() {
        @Override
        public void run() {
            if (stageViewInterface != null && UserManager.getInstance().getCurrentLoginUser() != null) {
                int role;
                AudienceStatus status;
                RoleStatusWrapper wrapper = stageViewInterface.getMyRoleStatusWrapper();
                role = wrapper.getRoleWrapper().getRole();
                status = wrapper.getAudienceStatus();
                LogUtil.d(TAG, "runable showAutoWelcome,role is " + role + ",getAudienceStatus " + status);
                // Sends only for role 1, not in LOADING, in a video room. The cast below requires
                // context to be an AudioRoomActivity.
                if (role == 1 && status != AudienceStatus.LOADING && RoomData.getInstance().isVideoRoom()) {
                    AudioRoomMessageModule audioRoomMessageModule = ((AudioRoomActivity) context).getMessageModule();
                    if (audioRoomMessageModule != null) {
                        LogUtil.i(TAG, "showWelcome");
                        audioRoomMessageModule.sendAutoWelcomeMsg(RoomData.getInstance().getHost().getNickname(), RoomData.getInstance().getHost().getSmallHeadUrl(), UserManager.getInstance().getCurrentLoginUser().getNickname(), welcomeTipsText);
                    }
                }
            }
        }
    };
    /**
     * Chosen in dealWelcomeText; the fixed default sentence is used when the text source delivers
     * null or an empty array.
     */
    private String welcomeTipsText;
    private TextView operateMikeTip;
    private ConstraintLayout autoWelcomeRL;

    /**
     * All views are looked up once from parameter.rootView, so the layout must contain every id
     * used here. The waiting list gets a horizontal, non-reversed layout manager before any
     * adapter is attached.
     */
    public StageViewNewImpl(ConstructParameter parameter) {
        context = parameter.context;
        handler = parameter.handler;
        rootView = parameter.rootView;
        linkLongRl = (RelativeLayout) rootView.findViewById(R.id.link_long_rl);
        linkRl = (RelativeLayout) rootView.findViewById(R.id.link_rl);
        videoMikeOperate = (TextView) rootView.findViewById(R.id.video_mike_operate);
        videoMikeOperatePayContent = (TextView) rootView.findViewById(R.id.video_mike_operate_pay_content);
        clVideoMikeOperate = (ConstraintLayout) rootView.findViewById(R.id.cl_video_mike_operate);
        ivIcoMicOperate = (ImageView) rootView.findViewById(R.id.iv_ico_video_mike_operate);
        mWaitingUserView = (RecyclerView) rootView.findViewById(R.id.waiting_user);
        mWaitingUserSpace = (Space) rootView.findViewById(R.id.waiting_user_space);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        mWaitingUserView.setLayoutManager(layoutManager);
        // Both listeners read the StageUser that setStageUsers stores as the view's tag, so taps
        // before that tag is set do nothing.
        linkLongRl.setOnClickListener(new OnClickListener());
        linkLongRl.setOnLongClickListener(new OnLongClickListener());
        // Stays hidden until setStageUsers finds an occupied long-mic seat in template 3.
        linkLongRl.setVisibility(View.GONE);

        stageViewInterface = parameter.stageViewInterface;
        roomTemplateType = parameter.roomTemplateType;
        // Templates 1 to 3 show the queue slot and hide the video bar; template 4 does the
        // reverse.
        if (roomTemplateType == 1 || roomTemplateType == 2 || roomTemplateType == 3) {
            linkRl.setVisibility(View.VISIBLE);
            clVideoMikeOperate.setVisibility(View.GONE);
        } else if (roomTemplateType == 4) {
            linkRl.setVisibility(View.GONE);
            clVideoMikeOperate.setVisibility(View.VISIBLE);
        }
        autoWelcomeRL = (ConstraintLayout) rootView.findViewById(R.id.cl_room_tips_auto_welcome);
        videoScreenShotManager = new VideoScreenShotManager(context);
        LogUtil.d(TAG, "constructor " + this);
    }

    /**
     * Delegates to the interface; returns false when no interface was supplied, which blocks the
     * trigger-1 tip.
     */
    private boolean hasEmptySeat() {
        boolean result = false;
        if (stageViewInterface != null) {
            result = stageViewInterface.hasEmptySeat();
        }
        return result;
    }

    /**
     * True only when the caller is role 1, not already queued (LOADING), and the wrapper's count
     * is below num. Example: role 1, NORMAL, count 2, num 3 gives true; count 3 gives false; any
     * other role gives false.
     */
    private boolean isWaitMikeUsersLessNum(int num) {
        boolean result = false;
        if (stageViewInterface != null) {
            RoleStatusWrapper wrapper = stageViewInterface.getMyRoleStatusWrapper();
            int role = wrapper.getRoleWrapper().getRole();
            AudienceStatus status = wrapper.getAudienceStatus();
            if (role == 1 && status != AudienceStatus.LOADING) {
                if (wrapper.getCount() < num) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Defaults to true and becomes false only in template 3 when the wrapper reports the link
     * closed, so other templates never block the tip here.
     */
    private boolean isOpenLink() {
        boolean result = true;
        if (stageViewInterface != null) {
            RoleStatusWrapper wrapper = stageViewInterface.getMyRoleStatusWrapper();
            if (roomTemplateType == 3 && !wrapper.isOpen()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Adds the mic-tip attention message attributed to the host, only when context is an
     * AudioRoomActivity with a message module. realShowInviteTip calls it for non-video rooms.
     */
    private void addPublicMessage() {
        if (context instanceof AudioRoomActivity) {
            AudioRoomMessageModule audioRoomMessageModule = ((AudioRoomActivity) context).getMessageModule();
            if (audioRoomMessageModule != null) {
                audioRoomMessageModule.addAttentionMsg(context.getString(R.string.audio_room_mic_tip), RoomData.getInstance().getHost());
            }
        }
    }


    //设置麦位显示状态，并发送刷新事件
    @Override
    public void setStageUsers(List<StageUser> list, RoleStatusWrapper wrapper, List<RoomUser> mWaitingLinkMicUsers) {
        // Templates 1 and 2 render from the wrapper alone; the stage list and the waiting list are
        // ignored.
        if (roomTemplateType == 1 || roomTemplateType == 2) {
            setLinkViewStatus(wrapper);
        } else if (roomTemplateType == 3) {
            // Template 3 needs at least two entries. With fewer, it logs and returns before
            // posting StageRefreshEvent.
            if (list.size() < 2) {
                LogUtil.e(TAG, "setStageUsers ROOMTYPE_RADIO is error,size=" + list.size());
                return;
            }
            //长麦位置
            for (int i = 0; i < list.size(); i++) {
                StageUser stageUser = list.get(i);
                // Only the entry with mikeIndex 1 drives the long-mic slot and the queue slot. If
                // several entries share index 1, the last one wins.
                if (stageUser.getMikeIndex() == 1) {
                    int role = wrapper.getRoleWrapper().getRole();
                    // The slot shows only for a real user (id not 0) with mikestatus 1, and it is
                    // hidden when the caller is role 2.
                    if (stageUser.getUserId() != 0 && stageUser.getMikestatus() == 1 &&
                            role != 2) {
                        linkLongRl.setVisibility(View.VISIBLE);
                        // OnClickListener and OnLongClickListener forward this tag to the
                        // interface.
                        linkLongRl.setTag(stageUser);
                        RoundedImageView linkImg = (RoundedImageView) linkLongRl.findViewById(R.id.link_usr_img);
                        setImageViewImg(linkImg, null, stageUser);
                        if (stageUser.isGag()) {
                            // Muted users get a half-transparent avatar (alpha 128 of 255) plus
                            // the banned icon. The else branch restores both, because the same
                            // views are reused across renders.
                            linkImg.setAlpha(128);
                            linkLongRl.findViewById(R.id.bannedImg).setVisibility(View.VISIBLE);
                        } else {
                            linkImg.setAlpha(255);
                            linkLongRl.findViewById(R.id.bannedImg).setVisibility(View.GONE);
                        }
                    } else {
                        linkLongRl.setVisibility(View.GONE);
                    }
                    // Role 1 sees the queue slot only while the wrapper is open; other roles
                    // always see it.
                    if (wrapper.isOpen() || wrapper.getRoleWrapper().getRole() != 1) {
                        linkRl.setVisibility(View.VISIBLE);
                        setRadioRoomLinkViewStatus(wrapper);
                    } else {
                        linkRl.setVisibility(View.GONE);
                    }
                }
            }
        }else if (roomTemplateType == 4){
                setVideoMikeOperateStatus(wrapper,mWaitingLinkMicUsers);
        }
        // Reached on every branch except the template-3 early return, including unknown template
        // types.
        EventBusHelper.post(new StageRefreshEvent());
    }

    public View getLinkRL(){
        return linkRl;
    }

    /**
     * Trigger 1 (the delayed invite runnable) checks the room kind. Video needs an empty seat and
     * fewer than 3 waiting; other rooms also need the link open and allow fewer than 4. Trigger 2
     * only checks for fewer than 3 waiting, and other trigger values do nothing. Example: an open
     * audio room with an empty seat and 3 waiting passes trigger 1 but fails trigger 2.
     */
    public void showInviteTip(int trigger) {
        boolean isVideo = RoomData.getInstance().isVideoRoom();
        if (trigger == 1) {
            if (isVideo && hasEmptySeat() && isWaitMikeUsersLessNum(3)) {
                realShowInviteTip(isVideo);
            } else if (!isVideo && isOpenLink() && hasEmptySeat() && isWaitMikeUsersLessNum(4)) {
                realShowInviteTip(isVideo);
            }
        } else if (trigger == 2) {

            if (isWaitMikeUsersLessNum(3)) {
                realShowInviteTip(isVideo);
            }
        }
    }

    /**
     * AutoLinkManager.needToShowTip decides whether anything happens. When it does, a times event
     * is reported with the host uid and the room sid. The code starts as the video code and is
     * switched for non-video rooms, which also get the public mic-tip message.
     */
    private void realShowInviteTip(boolean isVideo) {
        LogUtil.d(TAG, "realShowInviteTip " + isVideo);
        if (AutoLinkManager.needToShowTip(isVideo)) {
            String eventCode = NewWellatoSDKUtil.code10320016;
            if (isVideo) {
                eventCode = NewWellatoSDKUtil.code10320016;
            } else {
                eventCode = NewWellatoSDKUtil.code10080032;
                addPublicMessage();
            }
            NewWellatoSDKUtil.reportTimesEvent(eventCode, new String[]{String.valueOf(RoomData.getInstance().getHostUid()), String.valueOf(RoomData.getInstance().getRoomSid())});
        }
    }

    /**
     * Everything is skipped when no handler was supplied, including the stay countdown.
     * inviteTipDelay is in seconds, so a value of 5 posts the tip check after 5000 ms.
     */
    public void onEnterRoomSuccess() {
        LogUtil.d(TAG, "onEnterRoomSuccess " + this);
        if (handler != null) {
            handler.postDelayed(showAutoInvite, AutoLinkManager.inviteTipDelay * 1000);
            showWelcome();
            VideoInviteManager.instance.startCountDown(VideoInviteManager.Condition.conditionStay);
        }
    }

    /**
     * Clearing the handler cancels pending invite-tip and welcome runs. The released flag covers
     * the countdown runnable queued through TaskExecutor, and onReset then clears the list and the
     * managers.
     */
    public void release() {
        LogUtil.d(TAG, "StageViewNewImpl,release");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        released = true;
        onReset();
    }

    /**
     * Attached to the long-mic slot. It forwards only when the tag is a StageUser, and it needs
     * stageViewInterface to be set at that point.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            LogUtil.i(TAG, "onClick:" + v.getTag());
            if (v.getTag() instanceof StageUser) {
                stageViewInterface.onClickUser((StageUser) v.getTag());
            }
        }
    }

    class OnLongClickListener implements View.OnLongClickListener {

        /**
         * Returns true even when no StageUser tag is present, so the long press is consumed and no
         * regular click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            LogUtil.i(TAG, "onLongClick:" + v.getTag());
            if (v.getTag() instanceof StageUser) {
                stageViewInterface.onLongClickUser((StageUser) v.getTag());
            }
            return true;
        }
    }


    //限时陪伴房麦位操作按钮状态
    private void setLinkViewStatus(RoleStatusWrapper wrapper) {
        // Views are looked up on every call rather than cached. Each branch sets the visibility of
        // the sofa image, big label and people group, so state left by an earlier role is
        // overwritten.
        int role = wrapper.getRoleWrapper().getRole();
        int size = wrapper.getCount();
        ImageView mTvLinkShort = (ImageView) rootView.findViewById(R.id.link_short_iv);
        ImageView mIvLinkBg = (ImageView) rootView.findViewById(R.id.link_sofa_iv);
        TextView mTvLinkBig = (TextView) rootView.findViewById(R.id.link_big_tv);
        RelativeLayout mRlLinkPeople = (RelativeLayout) rootView.findViewById(R.id.link_people_rl);
        TextView mTvLinkSmall = (TextView) rootView.findViewById(R.id.link_small_tv);
        TextView mTvLinkPerson = (TextView) rootView.findViewById(R.id.link_person_tv);

        // Role 3 sees a sofa image when nobody is waiting and a waiting count otherwise. A tap
        // opens the chooser with its first flag set to true.
        if (role == 3) {
            if (size == 0) {
                //显示沙发
                mIvLinkBg.setVisibility(View.VISIBLE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.GONE);
            } else {
                //显示等候
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.VISIBLE);
                mTvLinkSmall.setText("等候");
                mTvLinkPerson.setText(size + "人");
            }
            // setOnClickListener replaces the previous listener, so only the handler for the
            // latest role stays active.
            mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageViewInterface.chooseLinkMicUser(true, false);
                }
            });
        } else if (role == 2) {
            //显示下麦
            mIvLinkBg.setVisibility(View.GONE);
            mTvLinkBig.setVisibility(View.VISIBLE);
            mTvLinkBig.setText("下麦");
            mRlLinkPeople.setVisibility(View.GONE);
            mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving the mic asks for confirmation first, and the fast-double-click guard
                    // keeps repeated taps from stacking dialogs.
                    if (!ClickUtil.isFastDoubleClick()) {// 防止快速点击出现多个弹框
                        new DialogToast(context, "提示", "确认要下麦吗？", "确定", "取消", null, () -> stageViewInterface.hangupLinkedMic());
                    }
                }
            });
        } else if (role == 1) {
            // Role 1 with a count of 0 shows the apply label, and a tap applies directly, guarded
            // against double taps.
            if (size == 0) {
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.VISIBLE);
                mTvLinkBig.setText("上麦");
                //显示上麦
                mRlLinkPeople.setVisibility(View.GONE);
                mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            stageViewInterface.applyLinkMic();
                        }
                    }
                });
            } else {
                //显示排队中
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.VISIBLE);
                // While the caller is queued (LOADING), a tap opens the chooser instead of
                // applying again; otherwise it applies.
                if (wrapper.getAudienceStatus() == AudienceStatus.LOADING) {
                    mTvLinkSmall.setText("排队");

                    mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stageViewInterface.chooseLinkMicUser(false, false);
                        }
                    });
                } else {
                    mTvLinkSmall.setText("上麦");

                    mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastDoubleClick()) {
                                stageViewInterface.applyLinkMic();
                            }
                        }
                    });
                }
                // The count text is shared by the queued and not-queued states; for example, count
                // 4 gives "4人".
                mTvLinkPerson.setText(size + "人");
            }
        }
    }

    //模式二麦位操作按钮状态
    private void setRadioRoomLinkViewStatus(RoleStatusWrapper wrapper) {
        // Has the same layout and branches as setLinkViewStatus, with three differences: it tests
        // the count with <= 0, it uses different labels, and role 2 hangs up at once without a
        // confirmation dialog.
        int role = wrapper.getRoleWrapper().getRole();
        int size = wrapper.getCount();
        ImageView mTvLinkShort = (ImageView) rootView.findViewById(R.id.link_short_iv);
        ImageView mIvLinkBg = (ImageView) rootView.findViewById(R.id.link_sofa_iv);
        TextView mTvLinkBig = (TextView) rootView.findViewById(R.id.link_big_tv);
        RelativeLayout mRlLinkPeople = (RelativeLayout) rootView.findViewById(R.id.link_people_rl);
        TextView mTvLinkSmall = (TextView) rootView.findViewById(R.id.link_small_tv);
        TextView mTvLinkPerson = (TextView) rootView.findViewById(R.id.link_person_tv);
        if (role == 3) {
            if (size <= 0) {
                //显示沙发
                mIvLinkBg.setVisibility(View.VISIBLE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.GONE);
            } else {
                //显示等候
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.VISIBLE);
                mTvLinkSmall.setText("等候");
                mTvLinkPerson.setText(size + "人");
            }
            mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageViewInterface.chooseLinkMicUser(true, false);
                }
            });
        } else if (role == 2) {
            //显示挂断
            mIvLinkBg.setVisibility(View.GONE);
            mTvLinkBig.setVisibility(View.VISIBLE);
            mTvLinkBig.setText("挂断");
            mRlLinkPeople.setVisibility(View.GONE);
            mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastDoubleClick()) {
                        stageViewInterface.hangupLinkedMic();
                    }
                }
            });
        } else if (role == 1) {
            if (size <= 0) {
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.VISIBLE);
                mTvLinkBig.setText("连线");
                //显示连线
                mRlLinkPeople.setVisibility(View.GONE);
                mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            stageViewInterface.applyLinkMic();
                        }
                    }
                });
            } else {
                //显示排队中
                mIvLinkBg.setVisibility(View.GONE);
                mTvLinkBig.setVisibility(View.GONE);
                mRlLinkPeople.setVisibility(View.VISIBLE);
                if (wrapper.getAudienceStatus() == AudienceStatus.LOADING) {
                    mTvLinkSmall.setText("排队");

                    mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stageViewInterface.chooseLinkMicUser(false, false);
                        }
                    });
                } else {
                    mTvLinkSmall.setText("连线");

                    mTvLinkShort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastDoubleClick()) {
                                stageViewInterface.applyLinkMic();
                            }
                        }
                    });
                }
                mTvLinkPerson.setText(size + "人");
            }
        }
    }

    /**
     * 截屏开关打开时截屏或重置截屏
     */
    private void takeVideoShot(boolean need) {
        // Does nothing while the video-shot config is closed. Otherwise, need true takes a shot
        // and false resets the manager. Roles 2 and 3 pass true on every render; role 1 passes
        // false.
        if (VideoShotConfigUtils.getVideoShotConfig().isOpen() && videoScreenShotManager != null) {
            if (need) {
                videoScreenShotManager.takeShot();
            } else {
                videoScreenShotManager.reset();
            }
        }
    }


    /**
     * 设置  视频房麦位操作按钮状态
     *
     * @param wrapper
     * @param mWaitingLinkMicUsers
     */
    private void setVideoMikeOperateStatus(RoleStatusWrapper wrapper, List<RoomUser> mWaitingLinkMicUsers) {
        // Stored before anything else so that the waiting-list click handler and the delayed
        // countdown runnable see this wrapper.
        mRoleStatusWrapper=wrapper;
        handlerWaitingLinkMicUsers(mWaitingLinkMicUsers);
        int role = wrapper.getRoleWrapper().getRole();
        int size = wrapper.getCount();
        // The pay text starts hidden on each render. It is shown again only for a role 1 caller
        // who is not queued, with paid mic enabled.
        videoMikeOperatePayContent.setVisibility(View.INVISIBLE);
        if (role == 3) {//主播
            ivIcoMicOperate.setVisibility(View.VISIBLE);
            // Example: role 3 with count 2 shows "等候 2人"; count 0 shows the invite label.
            if (size == 0) {
                videoMikeOperate.setText("邀请上麦");
            } else {
                videoMikeOperate.setText("等候 " + size + "人");
            }
            clVideoMikeOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageViewInterface.chooseLinkMicUser(true, false);
                }
            });
            takeVideoShot(true);
        } else if (role == 2) {//嘉宾
            videoMikeOperate.setText("下麦");
            ivIcoMicOperate.setVisibility(View.GONE);
            clVideoMikeOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastDoubleClick()) {
                        new DialogToast(context, "提示", "确认要下麦吗？", "确定", "取消", null, () -> stageViewInterface.hangupLinkedMic());
                    }
                }
            });
            takeVideoShot(true);
        } else if (role == 1) {
            takeVideoShot(false);
            ivIcoMicOperate.setVisibility(View.GONE);
            // A queued caller sees the count and can open the chooser; the apply path below is for
            // role 1 callers who are not queued.
            if (wrapper.getAudienceStatus() == AudienceStatus.LOADING) {
                videoMikeOperate.setText(size + "人排队中");
                clVideoMikeOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stageViewInterface.chooseLinkMicUser(false, false);
                    }
                });
            } else
            //显示上麦
            {
                if (size == 0) {
                    videoMikeOperate.setText("上麦交友");
                } else {
                    // A count above 0 is appended in parentheses; for example, count 3 gives
                    // "上麦(3)".
                    videoMikeOperate.setText("上麦" + "(" + size + ")");
                }
                Roomrevenue.OnMikePayData onMikePayData = RoomData.getInstance().getOnMikePayData();
                // Pay tips content takes precedence over the Android pay content; if both are
                // empty, the pay text stays hidden.
                if (null != onMikePayData && onMikePayData.getIsOpenPay()) {
                    if (StringUtil.isNotEmpty(onMikePayData.getPayTipsContent())) {
                        videoMikeOperatePayContent.setVisibility(View.VISIBLE);
                        videoMikeOperatePayContent.setText(onMikePayData.getPayTipsContent());
                    } else if (StringUtil.isNotEmpty(onMikePayData.getAndroidPayContent())) {
                        videoMikeOperatePayContent.setVisibility(View.VISIBLE);
                        videoMikeOperatePayContent.setText(onMikePayData.getAndroidPayContent());
                    }
                }
                clVideoMikeOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies only when the tap is not a fast double click and
                        // ContextUtil.checkVideoBroscart(context) returns true.
                        if (!ClickUtil.isFastDoubleClick() && ContextUtil.checkVideoBroscart(context)) {
                            stageViewInterface.applyLinkMic();
                        }
                    }
                });
            }
        }
        // Re-arms the runnable, then schedules it 1500 + 300 = 1800 ms later; every render posts
        // one more run.
        released = false;
        TaskExecutor.postToMainThread(runnableInviteDialog, 1500 + 300);
    }
    //刷新待上麦用户头像列表
    private void handlerWaitingLinkMicUsers(List<RoomUser> mWaitingLinkMicUsers) {
        // Runs only in video rooms. A null list hides both the list and the spacer. A non-null
        // list makes the list visible when it is non-empty, but leaves the spacer's visibility as
        // it was.
        if (RoomData.getInstance().isVideoRoom()) {
            if (mWaitingLinkMicUsers == null) {
                mWaitingUserView.setVisibility(View.GONE);
                mWaitingUserSpace.setVisibility(View.GONE);
            } else {
                mWaitingUserView.setVisibility(mWaitingLinkMicUsers.size() > 0 ? View.VISIBLE : View.GONE);
                List<RoomUser> roomUsers = new ArrayList<>();
                // Copies at most the first three users in order; for example, five waiting users
                // yield the first three.
                for (int i = 0; i < mWaitingLinkMicUsers.size(); i++) {
                    // 取前三个上麦用户显示
                    if (i < 3) {
                        roomUsers.add(mWaitingLinkMicUsers.get(i));
                    }
                }
                // The adapter and its click listener are created once and then reused through
                // setNewData. onReset nulls the adapter, so the next call builds and attaches a
                // new one.
                if (mWaitingUserAdapter == null) {
                    mWaitingUserAdapter = new WaitingUserAdapter(roomUsers);
                    mWaitingUserAdapter.setWaitUserAdapterListener((holder,  mRoomUser, pos) -> {
                        //点击 排队麦位

                        if(mRoleStatusWrapper!=null){
                            String type = "";
                            int role = mRoleStatusWrapper.getRoleWrapper().getRole();
                            stageViewInterface.getMyRole();
                            // Maps roles 3, 2 and 1 to report types "1", "2" and "3". Any other
                            // role reports an empty type and opens nothing.
                            if (role == 3) {
                                type = "1";
                            } else if (role == 2) {
                                type = "2";
                            } else if (role == 1) {
                                type = "3";
                            }
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320018, new String[]{type});
                            if (role == 3) {
                                stageViewInterface.chooseLinkMicUser(true, false);
                            } else if (role == 2) {
                                stageViewInterface.chooseLinkMicUser(false, false);
                            } else if (role == 1) {
                                // isEnter is true only when the caller's id is not among the shown
                                // waiting users; a shown list containing my id gives false. The
                                // adapter holds only the first three queued users, so a caller
                                // further back also gets true.
                                boolean isOwn = true;
                                List<RoomUser> userList = mWaitingUserAdapter.getData();
                                for (RoomUser roomUser : userList) {
                                    if (roomUser.getUserId() == UserUtil.getMyUserIdInt()) {  //排队中去掉自己
                                        isOwn = false;
                                        break;
                                    }
                                }

                                boolean isEnter = isOwn;
                                stageViewInterface.chooseLinkMicUser(false, isEnter);
                            }
                        }
                    });
                    mWaitingUserView.setAdapter(mWaitingUserAdapter);

                } else {
                    mWaitingUserAdapter.setNewData(roomUsers);
                }
            }
        }
    }



    /**
     * 房主麦位不一样
     * @param imageView
     *
     * @param   stageUser
     */
    private void setImageViewImg(ImageView imageView, AdornHeaderView adornHeaderView, StageUser stageUser) {
        // Seat 0 uses the host seat drawable and other seats use the normal one. The avatar URL is
        // requested at 55x55, and nothing loads when it is blank. With an AdornHeaderView, the
        // URL, frame URL and level icon go to that view. Without one, as in setStageUsers, the
        // drawable goes to ImageLoader2 with the plain ImageView, and the level icon is not used.
        String userheader=stageUser.getSmallHeadUrl();
        int mikeIndex = stageUser.getMikeIndex();
        String mLevelIconUrl = stageUser.getLevelIconUrl();
        String headerUrl = stageUser.getHeaderUrl();
        int roundingLevelIcon = R.drawable.seat_bg;
        if (mikeIndex == 0) {
            roundingLevelIcon = R.drawable.host_seat_bg;
        }
        String url = ImageLoader2.getTrueLoadUrl(userheader, 55, 55);
        if (StringUtil.isNotBlank(url)) {
            if(adornHeaderView!=null){
                adornHeaderView.setHeaderUrl(url, headerUrl, roundingLevelIcon, false);
            }else {
                ImageLoader2.loadBitmapWithSubImageView(url, imageView, roundingLevelIcon);
            }

        }
        if(adornHeaderView!=null){
            adornHeaderView.setLevelIconUrl(mLevelIconUrl);
        }
    }

    public void onReset() {
        // Clears the adapter's data and its mic animation before dropping it, so the list shows
        // nothing and the next refresh builds a fresh adapter. It also resets VideoInviteManager
        // and releases the screenshot manager; release calls this after clearing the handler.
        mWaitingUserView.setVisibility(View.GONE);
        mWaitingUserSpace.setVisibility(View.GONE);
        if (mWaitingUserAdapter != null) {
            mWaitingUserAdapter.setNewData(new ArrayList<>());
            mWaitingUserAdapter.cancelMicAnimation();
            mWaitingUserAdapter = null;
        }
        VideoInviteManager.instance.reset();
        if (videoScreenShotManager != null) {
            videoScreenShotManager.release();
        }
    }

    /**
     * Plain holder that the constructor reads once. Context and rootView must be set. A null
     * handler disables the entry-time invite tip, welcome and stay countdown. A null
     * stageViewInterface makes hasEmptySeat, isWaitMikeUsersLessNum and isOpenLink return their
     * defaults.
     */
    public static class ConstructParameter {
        public Context context;
        public Handler handler;
        public ViewGroup rootView;
        public StageViewInterface stageViewInterface;
        public int roomTemplateType;
    }

    private void showWelcome() {
        // Gender 0 reads the female text source and any other value the male one. After the first
        // value, the observer removes that source's observers for the activity, so one entry
        // yields at most one dealWelcomeText and one scheduled welcome. Context must be a
        // BaseActivity, which serves as the lifecycle owner.
        int gender = UserUtil.getMySex();
        if (gender == 0) {
            FemaleWelcomeTextManager.getInstance().observe((BaseActivity) context, new Observer<String[]>() {
                @Override
                public void onChanged(@Nullable String[] strings) {
                    dealWelcomeText(strings);
                    FemaleWelcomeTextManager.getInstance().removeObservers((BaseActivity) context);
                }
            });
        } else {
            MaleWelcomeTextManager.getInstance().observe((BaseActivity) context, new Observer<String[]>() {
                @Override
                public void onChanged(@Nullable String[] strings) {
                    dealWelcomeText(strings);
                    MaleWelcomeTextManager.getInstance().removeObservers((BaseActivity) context);
                }
            });
        }
    }

    private void dealWelcomeText(String[] strings) {
        // Picks a random text from the delivered array, or keeps this default sentence when the
        // array is null or empty, and then schedules showAutoWelcome.
        welcomeTipsText = "我想要带你去浪漫的土耳其，一起上麦聊聊吧～";
        if (strings != null && strings.length > 0) {
            Random random = new Random();
            int index = random.nextInt(strings.length);
            if (index >= strings.length) {
                index = strings.length - 1;
            }
            welcomeTipsText = strings[index];
        }
        // nextInt(10) gives 0 to 9, so the delay runs from 11 000 to 20 000 ms; for example, 4
        // gives (4 + 11) * 1000 = 15 000 ms.
        int delaytime = (new Random().nextInt(10) + 11) * 1000; //11-20S
        LogUtil.d(TAG, "welcome text =" + welcomeTipsText + " ,delaytime = " + delaytime);
        handler.postDelayed(showAutoWelcome, delaytime);
    }
}
