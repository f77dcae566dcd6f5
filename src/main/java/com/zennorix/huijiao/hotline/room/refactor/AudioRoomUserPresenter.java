/*
 * Keeps the client-side picture of an audio or video room's seats, waiting queue and own
 * microphone state, and sends seat, queue and mute commands to the room server through
 * MarsRoomClient. Server pushes arrive as EventBus events on the inner AudioEventListener, which
 * the constructor registers and release() unregisters. Each handler updates the one shared
 * AudioExpandModel, opens or closes the audio SDK mic when the user's own seat changes, and then
 * pushes a fresh RoleStatusWrapper to IAudioUserView and to other EventBus subscribers.
 * setAudioRoomUserModule must be called before any apply or accept method, since those read its
 * activity for permission prompts and page jumps. onEnterRoomSuccess starts a one-minute reporting
 * timer that reads speaking counts gathered by the volume handler.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.support.annotation.NonNull;
import android.util.SparseIntArray;

import bilin.Push;
import bilin.roomrevenue.Roomrevenue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.hotline.eventbus.AutoMicRespEvent;
import com.zennorix.huijiao.hotline.eventbus.AutoMicSettingEvent;
import com.zennorix.huijiao.hotline.eventbus.KickOutFromLinkQueueEvent;
import com.zennorix.huijiao.hotline.eventbus.ApplyLineNumEvent;
import com.zennorix.huijiao.hotline.eventbus.ApplyLineUserListEvent;
import com.zennorix.huijiao.hotline.eventbus.ManagerCmdEvent;
import com.zennorix.huijiao.hotline.eventbus.LinkLineStateChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.PrivilegeChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.PrivilegeUrlChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.RoomTemplateChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.SpeakersListEvent;
import com.zennorix.huijiao.hotline.eventbus.StageUserVolumeEvent;
import com.zennorix.huijiao.hotline.eventbus.ToneQualityChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.official.event.OnChangeCompereInOfficialEvent;
import com.zennorix.huijiao.hotline.official.event.OnGetAutoMicStatusAgainForOfficialEvent;
import com.zennorix.huijiao.hotline.official.event.OnCompereChangedEvent;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoleWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.bean.vip.RoomVipInfo;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.hotline.videoroom.event.VideoRoomRoleStatusEvent;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.RoomUserPresenter;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.mars.model.MarsPayHelper;
import com.zennorix.huijiao.newlogin.activity.AutoApplyMicHelper;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioRoomUserPresenter extends RoomUserPresenter {
    private static final String TAG = "AudioRoomUserPresenter";
    /**
     * Single mutable model shared by the presenter methods and every listener handler; it is
     * created with the presenter, so callers never see null.
     */
    private AudioExpandModel audioExpandModel = new AudioExpandModel();
    private IAudioUserView audioUserView;
    private AudioRoomUserModule audioRoomUserModule;
    private SimpleTimer simpleTimer;
    /**
     * Counts, per room sid, the volume events above MIN_VOLUME since the last timer tick; the
     * volume handler increments it and the timer clears it after reporting.
     */
    private SparseIntArray sparseArray = new SparseIntArray();
    /**
     * Reused across timer ticks and created lazily on the first host tick, so each report builds
     * its id string without a new builder.
     */
    private StringBuilder stringBuilder;
    /**
     * Wall-clock millis of the latest volume event above MIN_VOLUME; the timer turns it into the
     * "during" seconds field of its report.
     */
    private long lastTime;
    protected AudioEventListener audioEventListener ;
    /**
     * Bound to the room sid read at construction; it receives the set of seated ids minus the
     * seat-0 user on each speaker update, and an empty set on release.
     */
    private SamePeriodGuestReporter samePeriodGuestReporter;


    public AudioExpandModel getAudioExpandModel() {
        return audioExpandModel;
    }

    /**
     * The listener is registered before any view is attached, so handlers may run while
     * audioUserView is still null; each handler checks for that.
     */
    public AudioRoomUserPresenter() {
        audioEventListener = new AudioEventListener();
        EventBusHelper.register(audioEventListener);
        LogUtil.d("default_link_mic","regist AudioRoomUserPresenter.");
        // A cached game-plugin JSON from preferences, if any, is parsed up front; when the
        // preference is empty the config stays null and getGamePlugin returns null for every type.
        String pluginInfo = PreferenceUtil.getInstance().getString("AUDIO_ROOM_GAME_PLUGIN_CONFIG");
        if (!StringUtil.isEmpty(pluginInfo)) {
            audioExpandModel.gamePluginConfigInfo = JsonUtil.toObject(pluginInfo, GamePluginConfigInfo.class);
        }

        samePeriodGuestReporter = new SamePeriodGuestReporter(RoomData.getInstance().getRoomSid());
    }

    public void setAudioRoomUserModule(AudioRoomUserModule audioRoomUserModule) {
        this.audioRoomUserModule = audioRoomUserModule;
    }

    /**
     * Teardown order: stop the timer, send the reporter an empty list, drop the view, run the
     * parent release, and only then stop receiving events.
     */
    @Override
    public void release() {
        if (simpleTimer != null) {
            simpleTimer.stop();
        }
        // Skipped for audio-live type 1, the same condition that skips the reporter in the
        // speaker-list handler, so the reporter only gets the final empty list if it got updates.
        if(RoomData.getInstance().getRoomTypeOfAudioLive() != 1) {
            samePeriodGuestReporter.updateSpeakList(false, new HashSet<>());
        }
        // Clearing the view makes late HTTP and pay callbacks skip their UI refresh, since each of
        // them checks audioUserView for null.
        audioUserView = null;
        RoomData.getInstance().gamePluginConfig = null;
        super.release();
        EventBusHelper.unregister(audioEventListener);
        LogUtil.d("default_link_mic","unregist AudioRoomUserPresenter.");
    }

    public void setAudioUserView(IAudioUserView audioUserView) {
        this.audioUserView = audioUserView;
    }

    /**
     * Resets only the mute flag and its view; callers close the SDK mic themselves afterwards, so
     * the next open starts unmuted.
     */
    private void resetMic() {
        audioExpandModel.mute = false;
        if (audioUserView != null) {
            audioUserView.setMuteStatus(audioExpandModel.mute);
        }
    }

    public void onEnterRoomSuccess() {
        startCountTime();
    }

    /**
     * Builds the timer once and starts it on every call; the first argument, 60 * 1000L, is one
     * minute in milliseconds, and the callback returns true after each tick, even when it reported
     * nothing.
     */
    public void startCountTime() {
        if (simpleTimer == null) {
            simpleTimer = new SimpleTimer(60 * 1000L, -1, () -> {
                try {
                    // Only the host reports; for audience the counts keep growing in sparseArray
                    // until the user becomes host or the presenter is released.
                    if (sparseArray != null && RoomData.getInstance().isHost()) {
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        }
                        stringBuilder.setLength(0);
                        // Joins seated ids with underscores in HashSet iteration order, for
                        // example {12, 34} gives "12_", "12_34_", then the trailing underscore is
                        // removed to give "12_34"; an empty set gives "".
                        for (int tmep : audioExpandModel.stageUsersId) {
                            stringBuilder.append(tmep + "_");
                        }
                        if (stringBuilder.toString().endsWith("_")) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        int roomId = RoomData.getInstance().getRoomSid();
                        long during = (System.currentTimeMillis() - lastTime) / 1000;
                        // SparseIntArray.get returns 0 for a room with no counted events, so a
                        // quiet minute reports "0".
                        int speakingCount = sparseArray.get(roomId);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080018, new String[]{roomId + "", stringBuilder.toString(), speakingCount + "", during + ""});
                        // Clearing after each report makes every report cover only the events
                        // since the previous tick.
                        sparseArray.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            simpleTimer.runInUIThread(true);
        }
        simpleTimer.start();
    }

    /**
     * Called after entering the room; the mic is opened only when the user's own id is already
     * among seated ids, and openMicIfIsMute then picks the normal or muted open from the mute and
     * forbid flags.
     */
    public void onEnterRoomSuccessTryOpenMic() {
        LogUtil.d(TAG, "onEnterRoomSuccessTryOpenMic");
        if(isInMic(UserUtil.getMyUserIdInt())){
            openMicIfIsMute();
        }
    }

    /**
     * Returns the live list, not a copy; speaker updates clear and refill it in place, so a held
     * reference stays current.
     */
    @NonNull
    public List<StageUser> getStageUsers() {
        return audioExpandModel.stageUsers;
    }

    /**
     * The speaker queue list is replaced by reference on each ApplyLineUserListEvent, so a held
     * reference goes stale, and it can become null if an event carries null.
     */
    public List<RoomUser> getWaitingLinkMicUsers() {
        return audioExpandModel.waitingLinkMicUsers;
    }

    /**
     * Membership in the seated-id set, which includes whoever sits in seat 0 when that seat has a
     * non-zero mikestatus.
     */
    public boolean isInMic(int userId) {
        return audioExpandModel.stageUsersId.contains(userId);
    }

    public boolean isMicGagged(int userId) {
        return audioExpandModel.micGagedUsers.contains(userId);
    }

    public String getPrivileageUrl() {
        return audioExpandModel.privileageUrl;
    }

    public String getMedalImageUrl() {
        return audioExpandModel.medalImageUrl;
    }

    public String getMedalText() {
        return audioExpandModel.medalText;
    }

    public int getMedalHostId() {
        return audioExpandModel.medalHostId;
    }

    // 禁麦
    public void gagSpeaking(int userId) {
        LogUtil.i(TAG, "gag speaking: " + userId);
        // Uses code 1 to gag and allowSpeaking below uses 0 for the same user call.
        MarsRoomClient.getInstance().muteUser(userId, 1);
    }
    // 解除禁麦
    public void allowSpeaking(int userId) {
        LogUtil.i(TAG, "allow speaking: " + userId);
        MarsRoomClient.getInstance().muteUser(userId, 0);
    }
    //把用户从麦位上踢下来
    public void kickOutFromStage(int userId) {
        // Shares mikeOperation with realChooseLinkMicUser (code 1), lockMike (3) and unLockMike
        // (4); this call passes code 0, seat index -1 and no callback.
        MarsRoomClient.getInstance().mikeOperation(userId, 0, -1, null);
    }
    // 把用户踢出房间
    public void kickOutFromRoom(int userId) {
        MarsRoomClient.getInstance().kickUser(userId);
    }
    // 打开排麦
    public void enableLinkMic() {
        MarsRoomClient.getInstance().changeBroRoomLinkStatus(1);
    }
    // 打开或关闭自动上麦
    public void enableLinkMicAuto(boolean open) {
        // Maps the boolean onto the two AUTOLINK constants of the room protocol.
        if (open) {
            MarsRoomClient.getInstance().changeBroRoomAutoToMikeStatus(Push.BaseRoomInfo.AUTOLINK.OPENAUTOTOMIKE);
        } else {
            MarsRoomClient.getInstance().changeBroRoomAutoToMikeStatus(Push.BaseRoomInfo.AUTOLINK.CLOSEAUTOTOMIKE);
        }
    }
    // 关闭排麦
    public void disableLinkMic() {
        MarsRoomClient.getInstance().changeBroRoomLinkStatus(0);
    }

    // 申请上麦
    public void applyLinkMic(UIClickCallBack callback) {
        applyLinkMic(callback, false);
    }

    // 申请上麦
    public void applyLinkMic(UIClickCallBack callback, boolean autoLink) {
        // Only a video room with on-mic payment open needs the pay check; it passes false with the
        // user's own id and sex, and on success continues through the video path, which asks for
        // preview permission rather than audio permission.
        if (isNeedCheckPayOnMike()) {
            MarsPayHelper.checkPayOnMike(false, UserUtil.getMyUserIdInt(), UserUtil.getMySex(), new IPbCallback() {
                @Override
                public void onSuccess(Object o) {
                    realApplyLinkMicInVideoRoom(callback, autoLink);
                }

                @Override
                public void onFail(int i, String s) {
                    // Failure code 620000 jumps to a page on the main thread and reports outcome
                    // 2; every other failure reports 3; in neither case is the caller's callback
                    // invoked.
                    if (i == 620000) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the activity from audioRoomUserModule, so the module must
                                // have been set before applying.
                                DispatchPage.turnPage(audioRoomUserModule.getActivity(), "mevoice://live/recrge");
                            }
                        });
                        reportMicAccept(2);
                    } else {
                        reportMicAccept(3);
                    }
                }
            });
        } else {
            realApplyLinkMicInAudioRoom(callback, autoLink);
        }
    }

    private void realApplyLinkMicInVideoRoom(UIClickCallBack callback, boolean isAutoLink) {
        // The auto-apply flag is cleared before the permission request, so it is cleared whether
        // or not the link request is sent.
        AutoApplyMicHelper.setAutoApplyMic(false);
        PermissionUtils.videoPreviewPermission(audioRoomUserModule.getActivity(), ()-> {
            // Code 0 with seat -1 applies for a seat; cancelApplyLinkMic sends the same call with
            // code 1.
            MarsRoomClient.getInstance().audienceLinkOperation(0, -1, isAutoLink, callback);
            //上报申请上麦
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180017, new String[]{RoomData.getInstance().getHostUid() + "", RoomData.getInstance().getRoomTemplateType() == 3? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
        });
    }

    private void realApplyLinkMicInAudioRoom(UIClickCallBack callback, boolean isAutoLink) {
        AutoApplyMicHelper.setAutoApplyMic(false);
        PermissionUtils.audioPermission(audioRoomUserModule.getActivity(), ()-> {
            MarsRoomClient.getInstance().audienceLinkOperation(0, -1, isAutoLink, callback);
            //上报申请上麦
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180017, new String[]{RoomData.getInstance().getHostUid() + "", RoomData.getInstance().getRoomTemplateType() == 3? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
        });
    }

    // 取消申请上麦
    public void cancelApplyLinkMic() {
        MarsRoomClient.getInstance().audienceLinkOperation(1, -1, false, null);
    }

    // 清空排麦列表
    public void clearRoomPreparedAudience() {
        MarsRoomClient.getInstance().clearRoomPreparedAudience();
    }

    // 挂断
    public void hangupLinkedMic() {
        // Cancels the pending application first, then in a video room stops live video and
        // preview, then resets mute before closing the mic so the next open starts unmuted, and
        // finally marks audio as not published.
        cancelApplyLinkMic();

        if (RoomData.getInstance().isVideoRoom()) {
            AudioEffectHelper.getVideoSDKInstance().startVideoLive(false);
            AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo();
        }
        resetMic();
        AudioEffectHelper.getAudioSDKInstance().closeMic();
        RoomData.getInstance().setEnablePublishAudio(false);
    }

    // 接受邀请上麦
    public void acceptInvition(int mikeIndex) {
        // Same pay gate as applyLinkMic, but outcomes are reported under code10320033 as "1"
        // followed by "1" for accepted, "2" for the 620000 failure and "3" for other failures.
        if (isNeedCheckPayOnMike()) {
            MarsPayHelper.checkPayOnMike(false, UserUtil.getMyUserIdInt(), UserUtil.getMySex(), new IPbCallback() {
                @Override
                public void onSuccess(Object o) {
                    // In the paid path, video preview permission is requested and the report is
                    // sent before the reply.
                    PermissionUtils.videoPreviewPermission(audioRoomUserModule.getActivity(), ()-> {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320033, new String[]{"1", "1"});
                        InviteModel.replyInvition(0, mikeIndex);
                    });
                }

                @Override
                public void onFail(int i, String s) {
                    if (i == 620000) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                DispatchPage.turnPage(audioRoomUserModule.getActivity(), "mevoice://live/recrge");
                            }
                        });
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320033, new String[]{"1", "2"});
                    } else {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320033, new String[]{"1", "3"});
                    }
                }
            });
        } else {
            // Without a pay check, only audio permission is requested, and the reply is sent
            // before the report.
            PermissionUtils.audioPermission(audioRoomUserModule.getActivity(), ()-> {
                InviteModel.replyInvition(0, mikeIndex);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320033, new String[]{"1", "3"});
            });
        }
    }

    /**
     * All three must hold; when the pay data fetch failed it is null, so no check is made and the
     * apply goes straight to the audio path.
     */
    private boolean isNeedCheckPayOnMike() {
        return RoomData.getInstance().isVideoRoom() && RoomData.getInstance().getOnMikePayData() != null && RoomData.getInstance().getOnMikePayData().getIsOpenPay();
    }

    // 请求排麦列表
    private void queryUsersOfWaitingLinkMic() {
        // Only sends the request; nothing in this method handles a reply.
        MarsRoomClient.getInstance().getBroRoomPreparedAudience();
    }

    // 选择上麦用户
    public void chooseLinkMicUser(final int uid, int sex, final int mikeIndex, final UIClickCallBack callBack) {
        // If the pay check fails, nothing is sent and callBack receives the failure.
        if (isNeedCheckPayOnMike()) {
            // Unlike the self-apply path, this checks payment for the chosen user, passing true
            // with that user's uid and sex.
            MarsPayHelper.checkPayOnMike(true, uid, sex, new IPbCallback() {
                @Override
                public void onSuccess(Object o) {
                    realChooseLinkMicUser(uid, mikeIndex, callBack);
                }

                @Override
                public void onFail(int i, String s) {
                    if (callBack != null) {
                        callBack.onFail(i, s);
                    }
                }
            });
        } else {
            realChooseLinkMicUser(uid, mikeIndex, callBack);
        }
    }

    /**
     * Wraps the caller's callback so a null callBack is allowed on both the success and failure
     * paths.
     */
    private void realChooseLinkMicUser(int uid, int mikeIndex, final UIClickCallBack callBack) {
        MarsRoomClient.getInstance().mikeOperation(uid, 1, mikeIndex, new UIClickCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int pbCode, String resultDesc) {
                if (callBack != null) {
                    callBack.onFail(pbCode, resultDesc);
                }
            }
        });
    }

    // 禁用麦位
    public void lockMike(int mikeIndex) {
        // Seat lock and unlock pass user id 0L since they act on a seat index rather than a user.
        MarsRoomClient.getInstance().mikeOperation(0L, 3, mikeIndex, null);
    }

    // 启用被禁用的麦位
    public void unLockMike(int mikeIndex) {
        MarsRoomClient.getInstance().mikeOperation(0L, 4, mikeIndex, null);
    }

    // 设置模板
    public void changeBroRoomType(int type) {
        MarsRoomClient.getInstance().changeBroRoomType(type);
    }

    // 设置ＭＫ
    public void changeKaraokeSwitch(int type) {
        MarsRoomClient.getInstance().karaokeOperation(type);
    }

    // 设置小游戏
    public void changeGamePlugin(int pluginId, int isOpen) {
        // isOpen is passed through unchanged with pluginId; no local state changes until a later
        // event reports the result.
        MarsRoomClient.getInstance().gamePluginOperation(pluginId, isOpen);
    }

    //设置悬赏模式
    public void setBountyMode(int type, UIClickCallBack callBack) {
        MarsRoomClient.getInstance().setBountyMode(type, callBack);
    }

    // 管理员设置主播
    public void managerSetAnchor(int toUid, int push) {
        MarsRoomClient.getInstance().managerSetAnchor(toUid, push);
    }

    public RoleWrapper getRoleWrapperByUserId(int userId) {
        int role = getRoleByUserId(userId);
        // Builds a new wrapper on every call from the numeric role below.
        RoleWrapper roleWrapper = new RoleWrapper(role);
        return roleWrapper;
    }

    // 3：主播，2：麦上用户，1：观众
    @Override
    public int getRoleByUserId(int userId) {
        // The host check wins over seat membership, e.g. with host uid 100 and seated ids {100,
        // 200}: 100 gives 3, 200 gives 2, 300 gives 1.
        int role;
        if (RoomData.getInstance().getHostUid() == userId) {
            role = 3;
        } else {
            role = audioExpandModel.stageUsersId.contains(userId) ? 2 : 1;
        }
        return role;
    }

    public int getMyRole() {
        int role = getRoleByUserId(getMyUid());
        return role;
    }

    // 静音，关闭和开启麦克风。
    public void setMuteStatus() {
        audioExpandModel.mute = !audioExpandModel.mute;

        LogUtil.i(TAG, "setMuteStatus is " + audioExpandModel.mute);
        if (audioUserView != null) {
            audioUserView.setMuteStatus(audioExpandModel.mute);
        }
        if(getMyRole() != 1) {
            // While the server forbids the mic, the toggle is kept but not applied; the
            // SpeakingAuthChangedEvent handler applies it once the mic is allowed.
            if (audioExpandModel.forbidMic) {
                return;
            }
            openMicIfIsMute();
        }
    }

    private void openMicIfIsMute() {
        // Both branches call openMic; when muted or forbidden it uses the two-argument form with 1
        // and marks audio as not published, otherwise the one-argument form with publishing on.
        if(!audioExpandModel.mute && !audioExpandModel.forbidMic) {
            AudioEffectHelper.getAudioSDKInstance().openMic(null);
            RoomData.getInstance().setEnablePublishAudio(true);
        } else {
            AudioEffectHelper.getAudioSDKInstance().openMic(null, 1);
            RoomData.getInstance().setEnablePublishAudio(false);
        }
    }

    public RoleStatusWrapper makeRoleStatusWrapper() {
        // Built fresh from the model each time, so every view refresh reflects the role,
        // link-enabled flag, queue status and queue count at that moment.
        RoleStatusWrapper roleStatusWrapper = new RoleStatusWrapper(getRoleWrapperByUserId(getMyUid()), audioExpandModel.canLinkMic,
                audioExpandModel.audienceStatus, audioExpandModel.countOfApplyLinkMic);
        return roleStatusWrapper;
    }


    private void autoLinkMicOperation() {
        // Applies only while linking is enabled, with no callback and the autoLink flag set so the
        // server sees it as automatic.
        if (audioExpandModel.canLinkMic) {
            applyLinkMic(null, true);
        }
    }

    public void createCpRoom(RoomUser selectAsHost, RoomUser selectAsMember) {
        // Does nothing when either selected user is null.
        if(selectAsHost == null || selectAsMember == null) return;
        String url = ContextUtil.makeUrlAfterLogin("createCpRoom.do");
        // Posts the current room and host as inviter plus the two chosen users; a failure shows
        // the server's message as a toast.
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("inviteRoomId", String.valueOf(RoomData.getInstance().getRoomSid()))
                .addHttpParam("inviteNickName", RoomData.getInstance().getHost().getNickname())
                .addHttpParam("inviteUserId", String.valueOf(RoomData.getInstance().getHostUid()))
                .addHttpParam("hostUserId", String.valueOf(selectAsHost.getUserId()))
                .addHttpParam("hostNickName", selectAsHost.getNickname())
                .addHttpParam("memberUserId", String.valueOf(selectAsMember.getUserId()))
                .addHttpParam("memberNickName", selectAsMember.getNickname())

                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        ToastUtil.showToast(message);
                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject object) {
                        // The returned roomId goes into the report next to the current room sid
                        // and both chosen user ids, and then the module adds the invite message.
                        String roomId = object.getString("roomId");

                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180036, new String[]
                                {
                                        String.valueOf(RoomData.getInstance().getRoomSid()),
                                        String.valueOf(selectAsHost.getUserId()),
                                        String.valueOf(selectAsMember.getUserId()),
                                        roomId
                                });
                        audioRoomUserModule.addInviteCpRoomMsg();


                    }
                });

    }


    /**
     * Linear scan for the first entry whose pluginId matches type; null when no config was cached
     * or no entry matches.
     */
    public GamePluginConfigInfo.Data getGamePlugin(int type) {
        if (audioExpandModel.gamePluginConfigInfo == null) {
            return null;
        }
        for (GamePluginConfigInfo.Data data : audioExpandModel.gamePluginConfigInfo.data) {
            if (type == data.pluginId) {
                return data;
            }
        }
        return null;
    }

    void getRoomVipInfoList() {
        // Builds the id list from Arrays.toString with the brackets stripped, e.g. [12, 34]
        // becomes "12, 34" with a comma and space, and an empty set gives "".
        Object[] toList = getAudioExpandModel().stageUsersId.toArray();
        final String url = ContextUtil.makeUrlAfterLogin("getRoomVipInfoList.do");
        String userIds = Arrays.toString(toList).replace("[", "").replace("]", "");
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("userIds", userIds)
                .addHttpParam("roomId", String.valueOf(RoomData.getInstance().getRoomSid()))
                .addHttpParam("REQUEST_TYPE", "GET")
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        LogUtil.i("response = " + code + message);
                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject response) {
                        JSONArray roomVipInfoList = response.getJSONArray("roomVipInfoList");
                        final JSONArray memberList = response.getJSONArray("memberList");
                        JSON.parseArray(roomVipInfoList.toJSONString(), RoomVipInfo.class);

                        List<StageUser> stageUsers = audioExpandModel.stageUsers;
                        //填充各个用户会员类型
                        if (memberList != null) {
                            for (int i = 0; i < stageUsers.size(); i++) {
                                StageUser member = stageUsers.get(i);
                                for (int j = 0; j < memberList.size(); j++) {
                                    JSONObject jsonObject = memberList.getJSONObject(j);
                                    if (member.getUserId() == jsonObject.getIntValue("userId")) {
                                        member.setMemberType(jsonObject.getIntValue("memberType"));
                                    }
                                }
                            }
                        }


                        // After filling member types, the whole seat list is pushed to the view
                        // again with a fresh role status.
                        RoleStatusWrapper roleStatusWrapper = makeRoleStatusWrapper();

                        if (audioUserView != null) {
                            audioUserView.setStageUsers(audioExpandModel.stageUsers, roleStatusWrapper);
                        }

                    }
                });

    }


    public void getOnMikePayData() {
        // Only video rooms have on-mic payment; in audio rooms the stored pay data is left
        // untouched.
        if (!RoomData.getInstance().isVideoRoom()) {
            return;
        }

        MarsPayHelper.getOnMikePayData(new IPbCallback<Roomrevenue.OnMikePayData>() {
            @Override
            public void onSuccess(Roomrevenue.OnMikePayData onMikePayData) {
                LogUtil.d(TAG, "OnMikePayData:isOpenPay " + onMikePayData.getIsOpenPay() + " content " + onMikePayData.getAndroidPayContent()
                        + " payTips " + onMikePayData.getPayTipsContent());
                // The data is stored right away, but the view refresh is posted to the main thread
                // because it touches the view.
                RoomData.getInstance().setOnMikePayData(onMikePayData);
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RoleStatusWrapper roleStatusWrapper = makeRoleStatusWrapper();

                        if (audioUserView != null) {
                            audioUserView.setStageUsers(audioExpandModel.stageUsers, roleStatusWrapper);
                        }
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                // A failed fetch clears the stored data, which turns off the pay check in
                // isNeedCheckPayOnMike.
                RoomData.getInstance().setOnMikePayData(null);
            }
        });
    }

    /**
     * Runs only when the speaker list flips onMic; any server mic ban is dropped first because a
     * seat change starts a fresh mic state.
     */
    void onMikeChanged() {
        LogUtil.i(TAG, "AcceptLinkMicEvent");
        audioExpandModel.forbidMic = false;
        if (audioExpandModel.onMic) {
            // Going up: announce acceptance, open the mic per the mute flag, report outcome 1, and
            // record the start time in seconds.
            EventBusHelper.post(new AcceptLinkMicEvent(1, 0, 0));
            openMicIfIsMute();
            reportMicAccept(1);
            audioExpandModel.startOnMikeTime = System.currentTimeMillis() / 1000;
        } else {
            EventBusHelper.post(new AcceptLinkMicEvent(0, 0, 0));
            resetMic();
            AudioEffectHelper.getAudioSDKInstance().closeMic();
            RoomData.getInstance().setEnablePublishAudio(false);

            // Going down reports seconds on stage, e.g. start 1000 and now 1180 gives "180"; onMic
            // only turns false after a true transition, so startOnMikeTime is already set.
            long now = System.currentTimeMillis() / 1000;
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080031, new String[]{(now - audioExpandModel.startOnMikeTime) + "", RoomData.getInstance().getHostBilinID(), RoomData.getInstance().getRoomSid() + "", RoomData.getInstance().isHost() ? "1" : "2"});
        }
    }

    /**
     * Sends nothing when the module is unset; in audio rooms the outcome is forced to 3, and the
     * second field is "2" when the module's auto-mic setting is on, else "1".
     */
    private void reportMicAccept(int micErrorCode){
        if(audioRoomUserModule != null){
            String isVideo = RoomData.getInstance().isVideoRoom() ? "2" : "1";

            if(!RoomData.getInstance().isVideoRoom()){
                micErrorCode = 3;
            }
            if(audioRoomUserModule.isAutoMicSettingStatus()){
                LogUtil.d("test_shang_mai_push","auto");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080007, new String[]{RoomData.getInstance().getHostUid() + "", "2", getAudioExpandModel().stageUsersId.size() + "", RoomData.getInstance().getRoomTemplateType() == 3? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid()), isVideo, micErrorCode + ""});
            }else{
                LogUtil.d("test_shang_mai_push","handy");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080007, new String[]{RoomData.getInstance().getHostUid() + "", "1", getAudioExpandModel().stageUsersId.size() + "", RoomData.getInstance().getRoomTemplateType() == 3? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid()), isVideo, micErrorCode + ""});
            }
        }
    }

    /**
     * Inner class so its handlers can read and change the presenter's model and view; all handlers
     * use ThreadMode.MAIN, so greenrobot EventBus runs them one after another on the main thread.
     */
    public class AudioEventListener {
        private static final String TAG = "AudioEventListener";

        /**
         * 麦位用户列表更新。
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUpdateSpeakersList(SpeakersListEvent event) {
            LogUtil.i(TAG, "HLUpdateSpeakersEvent");
            // Speaker lists that arrive before the room is ready are dropped, not queued.
            if (!RoomData.getInstance().isReadyEnterRoom()) {
                return;
            }
            onUpdateSpeakerListForAudio(event);

            // A stored business-info object is re-posted once after the first accepted speaker
            // update and then cleared, so it is delivered only once.
            if (AudioRoomUserModule.sMickBusinessInfo != null) {
                EventBus.getDefault().post(AudioRoomUserModule.sMickBusinessInfo);
                AudioRoomUserModule.sMickBusinessInfo = null;
            }

        }

        private void onUpdateSpeakerListForAudio(SpeakersListEvent event) {
            //更新会员信息：把原有列表的会员信息转到新列表中
            if(audioExpandModel.stageUsers.size() >= event.stageUsers.size()) {
                for (StageUser lastStageUser : audioExpandModel.stageUsers) {
                    for (StageUser nextStageUser : event.stageUsers) {
                        if(lastStageUser.getUserId() != 0 && lastStageUser.getUserId() == nextStageUser.getUserId()) {
                            nextStageUser.setMemberType(lastStageUser.getMemberType());
                        }
                    }
                }
            } else {
                for (StageUser nextStageUser : event.stageUsers) {
                    for (StageUser lastStageUser : audioExpandModel.stageUsers) {
                        if(lastStageUser.getUserId() != 0 && nextStageUser.getUserId() == lastStageUser.getUserId()) {
                            nextStageUser.setMemberType(lastStageUser.getMemberType());
                        }
                    }
                }
            }

            // Filled in place so references returned by getStageUsers stay valid.
            audioExpandModel.stageUsers.clear();
            audioExpandModel.stageUsers.addAll(event.stageUsers);

            audioExpandModel.stageUsersId.clear();
            audioExpandModel.micGagedUsers.clear();
            audioExpandModel.isEmptySeat = false;
            // Only seats with non-zero mikestatus and user id count as seated, and gagged users
            // are taken from those alone; any seat with mikestatus 0 marks an empty seat.
            for (StageUser stageUser : event.stageUsers) {
                if (stageUser.getMikestatus() != 0 && stageUser.getUserId() != 0) {
                    audioExpandModel.stageUsersId.add(stageUser.getUserId());
                    if (stageUser.isGag()) {
                        audioExpandModel.micGagedUsers.add(stageUser.getUserId());
                    }
                }
                if (stageUser.getMikestatus() == 0) {
                    audioExpandModel.isEmptySeat = true;
                }
            }

            // onMikeChanged runs only when the user's own seated state flips, not on every update.
            if (audioExpandModel.onMic) {
                if (!audioExpandModel.stageUsersId.contains(UserUtil.getMyUserIdInt())) {
                    audioExpandModel.onMic = false;
                    onMikeChanged();
                }
            } else {
                if (audioExpandModel.stageUsersId.contains(UserUtil.getMyUserIdInt())) {
                    audioExpandModel.onMic = true;
                    onMikeChanged();
                }
            }

            // Being seated ends any LOADING queue status.
            if(audioExpandModel.stageUsersId.contains(getMyUid())) {
                audioExpandModel.audienceStatus = AudienceStatus.NORMAL;
            }

            // Runs after the model is rebuilt so the role status it posts reflects the new seats.
            updateHostForOfficialChannelWhenChangeCompere(event);
            LogUtil.d("test_link_bug", "HLUpdateSpeakersEvent");
            updateRoleStatusView();

            // 第一个麦位为主播，其余麦上用户单独记录
            Integer hostId = 0;
            // With an empty list hostId stays 0 and setHost is skipped; removing 0 then changes
            // nothing because id 0 is never added to the seated set.
            if(event.stageUsers.size() > 0) {
                hostId = event.stageUsers.get(0).getUserId();
                userView.setHost(event.stageUsers.get(0));
            }
            audioExpandModel.stageUserIdWithoutHost.clear();
            audioExpandModel.stageUserIdWithoutHost.addAll(audioExpandModel.stageUsersId);
            audioExpandModel.stageUserIdWithoutHost.remove(hostId);
            // The reporter is told whether the user holds a non-host seat (role 2) and which
            // non-host ids are seated.
            if(RoomData.getInstance().getRoomTypeOfAudioLive() != 1) {
                samePeriodGuestReporter.updateSpeakList(getMyRole() == 2, audioExpandModel.stageUserIdWithoutHost);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updatePrivilegeEvent(PrivilegeChangedEvent privilegeChangedEvent) {
            if(privilegeChangedEvent != null) {
                // The sentinel "PRIVILEGE_NO_NEED_CHANGE" keeps the previous URL; the medal fields
                // below are overwritten on every event.
                if(!privilegeChangedEvent.getPrivileageUrl().equals("PRIVILEGE_NO_NEED_CHANGE")) {
                    audioExpandModel.privileageUrl = privilegeChangedEvent.getPrivileageUrl();
                }
                audioExpandModel.medalImageUrl = privilegeChangedEvent.getMedalImageUrl();
                audioExpandModel.medalText = privilegeChangedEvent.getMedalText();
                audioExpandModel.medalHostId = privilegeChangedEvent.getMedalHostId();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updatePrivilegeUrlEvent(PrivilegeUrlChangedEvent privilegeChangedEvent) {
            if(privilegeChangedEvent != null) {
                if(!privilegeChangedEvent.getPrivileageUrl().equals("PRIVILEGE_NO_NEED_CHANGE")) {
                    audioExpandModel.privileageUrl = privilegeChangedEvent.getPrivileageUrl();
                }
            }
        }

        /**
         * Id of the seat-0 user last announced; it starts at 0, so the first list whose seat 0
         * holds a non-zero id triggers OnCompereChangedEvent.
         */
        private int lastUpdateHostId = 0;

        private void updateHostForOfficialChannelWhenChangeCompere(SpeakersListEvent event) {
            // Posts both role-status events for every non-empty list, while the compere event
            // fires only when the seat-0 user changes.
            if (null != event && null != event.stageUsers && event.stageUsers.size() > 0) {
                final RoleStatusWrapper roleStatusWrapper = makeRoleStatusWrapper();

                LogUtil.d("testing_official", "send OnChangeCompereInOfficialEvent.");
                EventBusHelper.post(new OnChangeCompereInOfficialEvent(roleStatusWrapper));
                EventBusHelper.post(new VideoRoomRoleStatusEvent(roleStatusWrapper));

                if (lastUpdateHostId != event.stageUsers.get(0).getUserId()) {
                    final StageUser stageUser = event.stageUsers.get(0);
                    EventBusHelper.post(new OnCompereChangedEvent(stageUser));
                    lastUpdateHostId = stageUser.getUserId();
                }

                // When beforeHostId is non-zero and differs from the current host uid in RoomData,
                // other subscribers are asked to fetch the auto-mic status again.
                if (beforeHostId != 0 && beforeHostId != RoomData.getInstance().getHostUid()) { //有Host切换了
                    LogUtil.d("testing_official", "send OnGetAutoMicStatusAgainForOfficial.");
                    EventBusHelper.post(new OnGetAutoMicStatusAgainForOfficialEvent(roleStatusWrapper));
                }
            } else {
                LogUtil.d("testing_official", "event null");
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(LinkLineStateChangedEvent event) {
            LogUtil.i(TAG, "HLLinkLineStateChangedEvent ");
            LogUtil.d("default_link_mic", "hlLinkLineStateChangedEvent:" + event.toString());
            // When linking is turned off, a queued user is returned to NORMAL with a toast and the
            // queue count drops to 0.
            audioExpandModel.canLinkMic = event.canLinkMic;
            if (!event.canLinkMic) {
                if (audioExpandModel.audienceStatus == AudienceStatus.LOADING) {
                    audioExpandModel.audienceStatus = AudienceStatus.NORMAL;
                    ToastUtil.showToast("主播关闭连线功能！");
                }
                audioExpandModel.countOfApplyLinkMic = 0;
            }
            LogUtil.d("test_link_bug", "HLLinkLineStateChangedEvent");
            updateRoleStatusView();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ApplyLineNumEvent numEvent) {
            LogUtil.i(TAG, "HLUpdateApplyLineNumEvent");
            // Stores only the count; no view refresh happens here, so the number appears with the
            // next role-status rebuild.
            audioExpandModel.countOfApplyLinkMic = numEvent.lineNum;
            LogUtil.d(TAG, "HLUpdateApplyLineNumEvent");
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ApplyLineUserListEvent listEvent) {
            LogUtil.i(TAG, "HLUpdateApplyLineUserListEvent");
            // Status is reset to NORMAL and set to LOADING only when the user's own id is in the
            // new queue; a null list leaves the count at its previous value.
            audioExpandModel.waitingLinkMicUsers = listEvent.users;

            audioExpandModel.audienceStatus = AudienceStatus.NORMAL;
            if (audioExpandModel.waitingLinkMicUsers != null) {
                audioExpandModel.countOfApplyLinkMic = audioExpandModel.waitingLinkMicUsers.size();
                for (RoomUser user : audioExpandModel.waitingLinkMicUsers) {
                    if (user != null && user.getUserId() == UserUtil.getMyUserIdInt()) {
                        audioExpandModel.audienceStatus = AudienceStatus.LOADING;
                        break;
                    }
                }
            }
            updateRoleStatusView();

            if (audioUserView != null) {
                audioUserView.setWaitingLinkMicUsers(audioExpandModel.waitingLinkMicUsers);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(SpeakingAuthChangedEvent event) {
            // Operation 1 means forbidden; muteResult always echoes the operation, and the SDK mic
            // changes only when the user has not muted themselves.
            audioExpandModel.forbidMic = event.operation == 1;
            LogUtil.i(TAG, "SpeakingAuthChangedEvent " + (audioExpandModel.forbidMic ? "forbid mic" : "allow mic"));

            if (audioExpandModel.mute) {
                MarsRoomClient.getInstance().muteResult(event.operation);
            } else if (audioExpandModel.forbidMic) {
                AudioEffectHelper.getAudioSDKInstance().openMic(null, 1);
                MarsRoomClient.getInstance().muteResult(event.operation);
                RoomData.getInstance().setEnablePublishAudio(false);
            } else {
                AudioEffectHelper.getAudioSDKInstance().openMic(null);
                MarsRoomClient.getInstance().muteResult(event.operation);
                RoomData.getInstance().setEnablePublishAudio(true);
            }
        }

        /**
         * Volumes above this count as speaking for the report, e.g. 18 counts and 17 does not;
         * lower volumes with a positive uid are still shown.
         */
        public static final int MIN_VOLUME = 17;
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(StageUserVolumeEvent volumeEvent) {
            if (volumeEvent != null && volumeEvent.uid > 0 && volumeEvent.volume > MIN_VOLUME && audioUserView != null) {
                audioUserView.setStageUserVolume(volumeEvent.uid, volumeEvent.volume);
                // Counts under the current room sid and stamps lastTime, which the minute timer
                // reads.
                if(sparseArray != null) {
                    lastTime = System.currentTimeMillis();
                    int mCurrentRoomId = RoomData.getInstance() .getRoomSid();
                    int speakingCount = sparseArray.get(mCurrentRoomId, 0);
                    speakingCount++;
                    sparseArray.put(mCurrentRoomId, speakingCount);
                }
            } else {
                if(volumeEvent != null && volumeEvent.uid > 0 && audioUserView != null) {
                    audioUserView.setStageUserVolume(volumeEvent.uid, volumeEvent.volume);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AudioRoomAutoLinkMicEvent autoLinkMicEvent) {
            LogUtil.i(TAG, "AudioRoomAutoLinkMicEvent");
            autoLinkMicOperation();
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ManagerCmdEvent event) {
            LogUtil.i(TAG, "HLCmdFromManagerEvent " + event);
            if (event.code == 200) {
                onError("被踢出房间");
                if(audioUserView != null) {
                    audioUserView.leaveRoom();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AutoMicSettingEvent event) {
            LogUtil.d("default_link_mic","event:"+event.toString());
            LogUtil.d("default_link_mic","audioUserView:"+(audioUserView != null));
            if (event != null) {
                if (event.type == 1) {
                    enableLinkMicAuto(true);
                    audioExpandModel.isAutoMic = true;
                } else if (event.type == 0) {
                    enableLinkMicAuto(false);
                    audioExpandModel.isAutoMic = false;
                }

            }
            if (event != null && audioUserView != null) {
                audioUserView.setAutoMicSettingStatus(event.type);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AutoMicRespEvent event) {
            // Forwarded only when the module is set; otherwise the response is dropped.
            if (event != null && audioRoomUserModule != null) {
                audioRoomUserModule.onAutoMicResp(event.result, event.reason);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevToneQualityEvent(ToneQualityChangedEvent event) {
            AudioEffectHelper.getAudioSDKInstance().changeToneQualityConfig(event.isHifi());
        }

         @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(bilin.roomrevenue.Roomrevenue.NotifyOnMikePayData event) {
            // Pushed pay data is ignored when empty or outside video rooms; this handler already
            // runs on the main thread, so unlike getOnMikePayData it refreshes the view directly.
            if(event == null || event.getData() == null) {
                return;
            }

            if (!RoomData.getInstance().isVideoRoom()) {
                return;
            }

             bilin.roomrevenue.Roomrevenue.OnMikePayData onMikePayData = event.getData();
             LogUtil.d(TAG, "OnMikePayData:isOpenPay " + onMikePayData.getIsOpenPay() + " content " + onMikePayData.getAndroidPayContent()
                     + " payTips " + onMikePayData.getPayTipsContent());
             RoomData.getInstance().setOnMikePayData(onMikePayData);

             RoleStatusWrapper roleStatusWrapper = makeRoleStatusWrapper();
             if (audioUserView != null) {
                 audioUserView.setStageUsers(audioExpandModel.stageUsers, roleStatusWrapper);
             }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(RoomTemplateChangedEvent event) {
            // Template 0 is treated as 1; an event with the same template and video flag as
            // RoomData changes nothing, e.g. 0 when RoomData already holds 1.
            int templateType = event.templateType;
            if(templateType == 0) {
                templateType = 1;
            }
            if(templateType == RoomData.getInstance().getRoomTemplateType() && event.isVideoRoom == RoomData.getInstance().isVideoRoom()) {
                return;
            }
            RoomData.getInstance().setRoomTemplateType(templateType);
            RoomData.getInstance().setVideoRoom(event.isVideoRoom);

            // The queue status is reset only when a view is attached; a LOADING user is told to
            // queue again.
            if (audioUserView != null) {
                audioUserView.changeRoomTemplateType(templateType);
                                if (audioExpandModel.audienceStatus == AudienceStatus.LOADING) {
                                    ToastUtil.showToast("模板切换，需重新排麦！");
                                }
                                audioExpandModel.audienceStatus = AudienceStatus.NORMAL;
                            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(KickOutFromLinkQueueEvent event) {
            // Resets status without a view refresh, so the change shows on the next role-status
            // rebuild.
            audioExpandModel.audienceStatus = AudienceStatus.NORMAL;
            ToastUtil.showToast("你已被踢出排麦列表");
        }

        /**
         * Refreshes the seat view when attached and always posts the role status, so other
         * subscribers are updated even without a view.
         */
        private void updateRoleStatusView() {
            final RoleStatusWrapper roleStatusWrapper = makeRoleStatusWrapper();

            if(audioUserView != null) {
                audioUserView.setStageUsers(audioExpandModel.stageUsers, roleStatusWrapper);
            }

            EventBusHelper.post(new VideoRoomRoleStatusEvent(roleStatusWrapper));
        }

        private void onError(String error) {
            if (audioUserView != null) {
                audioUserView.setErrorContent(error);
            }

        }
    }

    /**
     * Inner class whose fields the presenter and listener set directly; the private fields are
     * still reachable from the enclosing class because Java grants nested access.
     */
    public class AudioExpandModel {
        /**
         * Seats in server order; index 0 is treated as the host seat by the speaker-list handler.
         */
        public List<StageUser> stageUsers = new LinkedList<>();
        /**
         * Ids of occupied seats, rebuilt on each speaker update; micGagedUsers is always a subset
         * of it.
         */
        public Set<Integer> stageUsersId = new HashSet<>();
        private Set<Integer> stageUserIdWithoutHost = new HashSet<>();
        public Set<Integer> micGagedUsers = new HashSet<>();

        public String privileageUrl;
        public List<RoomUser> waitingLinkMicUsers = new ArrayList<>();
        /**
         * LOADING while the user's own id is in the waiting queue, NORMAL otherwise.
         */
        public AudienceStatus audienceStatus = AudienceStatus.NORMAL;
        public boolean canLinkMic = false;
        public boolean isAutoMic = false;
        /**
         * Starts true and is recomputed on every speaker update.
         */
        public boolean isEmptySeat = true;
        public int countOfApplyLinkMic = 0;
        /**
         * mute is the user's own toggle, forbidMic the server ban and onMic whether the user's id
         * is seated; openMicIfIsMute combines mute and forbidMic.
         */
        public boolean mute = false;
        public boolean onMic = false;

        /**
         * Seconds since the epoch when the user last took a seat, used for the stage-duration
         * report.
         */
        public long startOnMikeTime = 0;
        public boolean forbidMic = false;

        public String medalImageUrl = "";
        public String medalText = "";
        private int medalHostId;

        public GamePluginConfigInfo gamePluginConfigInfo;
    }

}
