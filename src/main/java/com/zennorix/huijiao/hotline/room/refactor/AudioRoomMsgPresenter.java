/*
 * Runs the chat feed of a voice room: it builds outgoing chat messages, takes in room pushes and
 * bus events, and keeps the list of messages on screen. Outgoing text becomes a RoomMsg stamped
 * with the user's role, medals, honor medal and VIP data, may go to RoomMessageSender, and is then
 * handed to addMessage like every incoming message. realAddMessage stores a message in MsgModel
 * and tells IAudioRoomMsgView. Signal pushes from the room server are decoded and re-posted on the
 * event bus, where EventListener handles chat JSON, notices, broadcasts and bubble settings. The
 * constructor registers the listener and the push handler and creates the disposable set; release
 * undoes all of these.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import bilin.Push;
import bilin.bcserver.Bcserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.JsonFormatUtil;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.eventbus.BubbleBackgroundEvent;
import com.zennorix.huijiao.hotline.eventbus.RoomJsonEvent;
import com.zennorix.huijiao.hotline.eventbus.RoomNoticeEvent;
import com.zennorix.huijiao.hotline.festival.RoomMsgBackgroundConfig;
import com.zennorix.huijiao.hotline.room.event.ChatBroadcastEvent;
import com.zennorix.huijiao.hotline.room.event.SendRoomMsgEvent;
import com.zennorix.huijiao.hotline.room.bean.ChatBroadcastInfo;
import com.zennorix.huijiao.hotline.room.bean.CoupleRoomPushAccept;
import com.zennorix.huijiao.hotline.room.bean.CoupleRoomPushInfo;
import com.zennorix.huijiao.hotline.room.bean.RoomMsg;
import com.zennorix.huijiao.hotline.room.bean.RoomTransMsg;
import com.zennorix.huijiao.hotline.room.bean.vip.RoomVipInfo;
import com.zennorix.huijiao.hotline.room.bean.vip.VipMsgInfo;
import com.zennorix.huijiao.hotline.room.expression.ExpressionInfoManager;
import com.zennorix.huijiao.hotline.roomenter.bilin.RoomMessageSender;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.mars.model.RoomPushMessage;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.RedPacketMessageFactory;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.stats.MessageStatsReporter;
import com.zennorix.huijiao.utils.MessageContentDecoder;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.zennorix.network.signal.SignalClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import tv.athena.core.sly.SlyBridge;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Des:声音房间聊天消息
 */

public class AudioRoomMsgPresenter {
    private AudioRoomMessageModule mRoomMessageModule;
    private MsgModel msgModel;
    private RoomActivity activity;
    /**
     * Counts messages that pass through the send paths, including ones only shown locally when
     * onlySend is true and ones from sendMessageOnly; pass-through messages and messages added
     * from the bus are not counted. reportMessageCount hands this total on.
     */
    private int sendMessageCount = 0;
    private EventListener eventListener;
    private static final String TAG = "AudioRoomMsgPresenter";
    /**
     * Exclusive upper bound on content length when a limit is requested: a 139-character text
     * passes, and a 140-character text is rejected with an error to the view.
     */
    private static final int MSG_MAX_LENGTH = 140;
    private IAudioRoomMsgView audioRoomMsgView;
    private UserInfoRepository mUserInfoRepository;
    /**
     * Receives every message meant for display through addMessage; it is constructed with this
     * presenter so it can hand messages back to it.
     */
    private AudioRoomMsgQueueManager msgQueueManager;
    /**
     * Holds the Rx subscriptions from network lookups so release can cancel them together;
     * getVipInfo and the expression lookup in EventListener are not added here.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Reports the running send count together with the given card value; the counter is not reset
     * afterwards.
     */
    public void reportMessageCount(int card) {
        MessageStatsReporter.reportMessageCount(card, sendMessageCount);
    }

    /**
     * Undoes everything the constructor set up. clear rather than dispose leaves the composite
     * usable, so a subscription added to it later would still run. The bus listener and the push
     * handler stop receiving after this.
     */
    public void release() {
        mCompositeDisposable.clear();
        msgQueueManager.release();
        EventBusHelper.unregister(eventListener);
        SlyBridge.INSTANCE.unregister(roomPushes);
    }

    /**
     * Exposes the shared composite so other code can tie its subscriptions to this presenter's
     * release.
     */
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Callbacks to the screen that shows the room chat. onRoomMsgListChanged gets the trim flag
     * from MsgModel as needScrollToBottom. filterUser is called from the background bus thread and
     * returns true to hide a sender's message. onEventMsg receives message types above 100 in
     * place of a list entry.
     */
    public interface IAudioRoomMsgView {
        void onAgreeEnterCpRoom(CoupleRoomPushInfo coupleRoomPushInfo);

        void onError(String s);

        void onRoomMsgListChanged(boolean needScrollToBottom, RoomMsg roomMsg);

        void onEventMsg(int type);

        void setBubbleBackground(String bubbleUrl, String color);

        boolean filterUser(int userId);

        void setRoomNotice(int type, String notice);

        void onRoomVipInfoSuccess(RoomVipInfo roomVipInfo);
    }

    /**
     * Registration with the bus and the signal bridge happens here, so each instance must be
     * paired with release or its handlers keep receiving room traffic.
     */
    public AudioRoomMsgPresenter(RoomActivity activity, AudioRoomMessageModule mRoomMessageModule, @NonNull IAudioRoomMsgView audioRoomMsgView) {
        this.activity = activity;
        this.audioRoomMsgView = audioRoomMsgView;
        this.mRoomMessageModule = mRoomMessageModule;
        msgQueueManager = new AudioRoomMsgQueueManager(this);
        msgModel = new MsgModel();
        mUserInfoRepository = new UserInfoRepository();
        mCompositeDisposable = new CompositeDisposable();
        eventListener = new EventListener();
        EventBusHelper.register(eventListener);
        SlyBridge.INSTANCE.register(roomPushes);
    }

    /**
     * The room's pushes: a chat message another user sent (the room servant's SendRoomMsg, as he sent it) goes on as
     * RoomJsonEvent; the room's stage (its pass-through message SendRoomTransMsg of type TYPE_STAGE) as SpeakersListEvent,
     * its mic queue (TYPE_LINK_QUEUE) as ApplyLineUserListEvent, a mute order to him (TYPE_SPEAKING_AUTH) as
     * SpeakingAuthChangedEvent; the host's invitation to the stage (AnchorInviteNotify) as it came.
     */
    private final SlyBridge.IMessageHandler roomPushes = SignalClient.unicasts(push -> {
        // Pushes are matched by server and function name, and any other pair is ignored. Only
        // protobuf decoding failures are caught; those are logged and the push is dropped.
        if ("bilin.bcserver2.BCServantObj".equals(push.getServerName()) && "SendRoomMsg".equals(push.getFuncName())) {
            try {
                EventBusHelper.post(new RoomJsonEvent(Bcserver.SendRoomMsgReq.parseFrom(push.getMessage()).getMsgJson()));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                LogUtil.i(TAG, "room message push unreadable: " + e.getMessage());
            }
        } else if ("bilin.bcserver2.BCServantObj".equals(push.getServerName()) && "SendRoomTransMsg".equals(push.getFuncName())) {
            try {
                Bcserver.SendRoomTransMsgReq trans = Bcserver.SendRoomTransMsgReq.parseFrom(push.getMessage());
                // Pass-through messages whose type is none of the three handled values are
                // dropped.
                if (trans.getType() == com.zennorix.huijiao.hotline.room.bean.RoomTransMsgType.TYPE_STAGE) {
                    EventBusHelper.post(new com.zennorix.huijiao.hotline.eventbus.SpeakersListEvent(com.alibaba.fastjson.JSON.parseArray(
                            trans.getContent(), com.zennorix.huijiao.hotline.room.bean.StageUser.class), false));
                } else if (trans.getType() == com.zennorix.huijiao.hotline.room.bean.RoomTransMsgType.TYPE_LINK_QUEUE) {
                    EventBusHelper.post(new com.zennorix.huijiao.hotline.eventbus.ApplyLineUserListEvent(com.alibaba.fastjson.JSON.parseArray(
                            trans.getContent(), com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser.class)));
                } else if (trans.getType() == com.zennorix.huijiao.hotline.room.bean.RoomTransMsgType.TYPE_SPEAKING_AUTH) {
                    // The content is parsed as an integer and paired with the local user's id and
                    // the room template type.
                    EventBusHelper.post(new SpeakingAuthChangedEvent(Integer.parseInt(trans.getContent()),
                            UserUtil.getMyUserIdInt(), RoomData.getInstance().getRoomTemplateType()));
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                LogUtil.i(TAG, "room pass-through push unreadable: " + e.getMessage());
            }
        } else if ("bilin.bcserver2.BCServantObj".equals(push.getServerName()) && "AnchorInviteNotify".equals(push.getFuncName())) {
            try {
                EventBusHelper.post(Push.AnchorInviteNotify.parseFrom(push.getMessage()));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                LogUtil.i(TAG, "room invite push unreadable: " + e.getMessage());
            }
        }
    });

    /**
     * Holds the displayed messages in arrival order and caps how many are kept.
     */
    public class MsgModel {

        /**
         * The field is reassigned when the list is trimmed, so a reference taken through
         * getRoomMsgList before a trim no longer sees later messages.
         */
        public List<RoomMsg> roomMsgList = new LinkedList<>();
        public static final int ROOM_USER_MAX_MSG = 1000;
        private static final int ROOM_USER_MSG_EVERY_DELETE_COUNT = 200;

        public MsgModel() {
        }

        //添加一条消息，如果超出最大上限，删除指定数量的消息
        public boolean addRoomMsg(RoomMsg msg) {
            LogUtil.d("AudioRoomMessageModule", "addRoomMsg");
            roomMsgList.add(msg);
            boolean isMax = false;
            if (roomMsgList.size() > ROOM_USER_MAX_MSG) {
                roomMsgList = new LinkedList<>(roomMsgList.subList(ROOM_USER_MSG_EVERY_DELETE_COUNT, roomMsgList.size()));
                isMax = true;
            }
            return isMax;
        }
    }

    /**
     * Returns the live list, not a copy; after a trim, a new list object is returned.
     */
    public List<RoomMsg> getRoomMsgList() {
        return msgModel.roomMsgList;
    }

    //发送文本消息
    public void sendMessageByRoomMsg(AudioRoomUserModule audioRoomUserModule, RoomMsg roomMsg, String roomPrivilegeUrl, int roomPrivilegeLevel, boolean isRedPacket, boolean onlySend, boolean isSendContentNeedLimit) {
        // When no limit is asked for, text of any length goes through. The check reads the content
        // of the incoming message, so that content must not be null.
        if (isSendContentNeedLimit) {
            if (roomMsg.getContent().length() < MSG_MAX_LENGTH) {
                sendMessageByRoomMsgImpl(audioRoomUserModule, roomMsg, roomPrivilegeUrl, roomPrivilegeLevel, isRedPacket, onlySend);
            } else {
                audioRoomMsgView.onError("消息长度超过上限，请分多条发送");
            }
        } else {
            sendMessageByRoomMsgImpl(audioRoomUserModule, roomMsg, roomPrivilegeUrl, roomPrivilegeLevel, isRedPacket, onlySend);
        }
    }

    /**
     * Builds a fresh message from the factory using only the given message's content, type and
     * expand; no other field of roomMsg is carried over. A type of -100 keeps whatever type the
     * factory set. If the factory returns null, nothing is sent, shown or counted, and the caller
     * gets no error.
     */
    private void sendMessageByRoomMsgImpl(AudioRoomUserModule audioRoomUserModule, RoomMsg roomMsg, String roomPrivilegeUrl, int roomPrivilegeLevel, boolean isRedPacket, boolean onlySend) {
        int curRole = audioRoomUserModule.getMyRole();
        String myPrivileageUrl = audioRoomUserModule.getPrivileageUrl();
        String medalImageUrl = audioRoomUserModule.getMedalImageUrl();
        String medalText = audioRoomUserModule.getMedalText();
        int matchID = audioRoomUserModule.getMedalHostId();
        RoomMsg roomMsg1 = RedPacketMessageFactory.getInstance().createAudioRoomMessage(roomMsg.getContent(), curRole, RoomMsgBackgroundConfig.getInstance().getRoommsgBackgound());
        if (roomMsg1 != null) {
            if (roomMsg.getType() != -100) {
                roomMsg1.setType(roomMsg.getType());
            }
            // An empty privilege URL, medal image or medal text leaves the factory's value in
            // place, while the medal host, honor medal and VIP fields are always overwritten.
            if (!StringUtil.isEmpty(myPrivileageUrl)) {
                roomMsg1.setPrivilegeUrl(myPrivileageUrl);
            }
            if (!StringUtil.isEmpty(medalImageUrl)) {
                roomMsg1.setMedalImageUrl(medalImageUrl);
            }
            if (!StringUtil.isEmpty(medalText)) {
                roomMsg1.setMedalText(medalText);
            }
            roomMsg1.setMedalHostId(matchID);
            roomMsg1.setHonorMedalImageUrl(HonorMedalAndNewUserMarkManager.mineHonorMedalUrl);
            roomMsg1.setHonorMedalLevel(HonorMedalAndNewUserMarkManager.mineHonorMedalLevel);
            roomMsg1.setIsNewUser(HonorMedalAndNewUserMarkManager.isNewUser);
            roomMsg1.setHonorMedalListJsonStr(HonorMedalAndNewUserMarkManager.sUserMedalJson);
            roomMsg1.setVipBackgroundUrl(roomPrivilegeUrl);
            roomMsg1.setViplevel(roomPrivilegeLevel);
            roomMsg1.setCommingChat(isRedPacket);
            roomMsg1.setMemberType(UserUtil.getVipUserGrade());
            roomMsg1.setExpand(roomMsg.getExpand());
            // With onlySend true the network send is skipped, but the message is still shown and
            // counted.
            if (!onlySend) {
                RoomMessageSender.sendMessage(roomMsg1);
            }
            addMessage(roomMsg1);
            sendMessageCount++;
        }
    }

    /**
     * Same construction as sendMessageByRoomMsg but from plain text, with the type passed in
     * directly and no expand data. Returns false when the text is too long or the factory yields
     * null, and true once the message has been queued.
     */
    public boolean sendMessage(@NonNull String content, AudioRoomUserModule audioRoomUserModule, String roomPrivilegeUrl, int roomPrivilegeLevel, int type, boolean isRedPacket, boolean onlySend, boolean isSendContentNeedLimit) {
        int curRole = audioRoomUserModule.getMyRole();
        String myPrivileageUrl = audioRoomUserModule.getPrivileageUrl();
        String medalImageUrl = audioRoomUserModule.getMedalImageUrl();
        String medalText = audioRoomUserModule.getMedalText();
        int matchID = audioRoomUserModule.getMedalHostId();
        if (isSendContentNeedLimit) {
            if (content.length() < MSG_MAX_LENGTH) {
                return realSendMessage(content, roomPrivilegeUrl, roomPrivilegeLevel, type, isRedPacket, onlySend, curRole, myPrivileageUrl, medalImageUrl, medalText, matchID);
            } else {
                audioRoomMsgView.onError("消息长度超过上限，请分多条发送");
                return false;
            }
        } else {
            return realSendMessage(content, roomPrivilegeUrl, roomPrivilegeLevel, type, isRedPacket, onlySend, curRole, myPrivileageUrl, medalImageUrl, medalText, matchID);
        }
    }

    /**
     * Returns false with no side effects when the factory gives no message.
     */
    private boolean realSendMessage(@NonNull String content, String roomPrivilegeUrl, int roomPrivilegeLevel, int type, boolean isRedPacket, boolean onlySend, int curRole, String myPrivileageUrl, String medalImageUrl, String medalText, int matchId) {
        RoomMsg roomMsg = RedPacketMessageFactory.getInstance().createAudioRoomMessage(content, curRole, RoomMsgBackgroundConfig.getInstance().getRoommsgBackgound());
        if (roomMsg == null) {
            return false;
        }
        if (type != -100) {
            roomMsg.setType(type);
        }
        if (!StringUtil.isEmpty(myPrivileageUrl)) {
            roomMsg.setPrivilegeUrl(myPrivileageUrl);
        }
        if (!StringUtil.isEmpty(medalImageUrl)) {
            roomMsg.setMedalImageUrl(medalImageUrl);
        }
        if (!StringUtil.isEmpty(medalText)) {
            roomMsg.setMedalText(medalText);
        }
        roomMsg.setMedalHostId(matchId);
        roomMsg.setHonorMedalImageUrl(HonorMedalAndNewUserMarkManager.mineHonorMedalUrl);
        roomMsg.setHonorMedalLevel(HonorMedalAndNewUserMarkManager.mineHonorMedalLevel);
        roomMsg.setIsNewUser(HonorMedalAndNewUserMarkManager.isNewUser);
        roomMsg.setHonorMedalListJsonStr(HonorMedalAndNewUserMarkManager.sUserMedalJson);
        roomMsg.setVipBackgroundUrl(roomPrivilegeUrl);
        roomMsg.setViplevel(roomPrivilegeLevel);
        roomMsg.setCommingChat(isRedPacket);
        roomMsg.setMemberType(UserUtil.getVipUserGrade());
        if (!onlySend) {
            RoomMessageSender.sendMessage(roomMsg);
        }
        addMessage(roomMsg);
        sendMessageCount++;
        return true;
    }

    //按用户ID拉取资料和勋章后发送消息
    @SuppressLint("CheckResult")
    public void sendMessageByUserId(String content, int type, int userId, boolean onlySend) {
        RoomMsg roomMsg = new RoomMsg();
        // roomMsg is created up front and filled across two chained requests: user info first,
        // then honor medals for the same id. If either request fails, the error is only printed
        // and nothing is sent, shown or counted.
        Disposable disposable = mUserInfoRepository.requestUserInfo(false, userId).flatMap(userRsp -> {
            roomMsg.setContent(content);
            User user = userRsp.user;
            roomMsg.setUserId(user.getUserId());
            roomMsg.setSmallHeadUrl(user.getSmallUrl());
            roomMsg.setNickname(user.getNickname());
            roomMsg.setCityname(user.getCity());
            roomMsg.setType(type);
            roomMsg.setIsNewUser(user.isNewUser());
            roomMsg.setCommingChat(false);
            roomMsg.setMemberType(user.getMemberType());
            return mUserInfoRepository.requestUserHonorMedal(userId);
        }).map(userMedalRsp -> {
            roomMsg.setHonorMedalImageUrl(userMedalRsp.imageUrl);
            roomMsg.setHonorMedalLevel(userMedalRsp.medalLevel);
            roomMsg.setHonorMedalListJsonStr(userMedalRsp.userMedalJson);
            return roomMsg;
        }).compose(RxSchedulers.rxSchedulerObservable()).subscribe(roomMsg2 -> {
            if (!onlySend) {
                RoomMessageSender.sendMessage(roomMsg2);
            }
            addMessage(roomMsg2);
            sendMessageCount++;
        }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    //发送信息
    public void sendMessage(RoomMsg roomMsg) {
        // Always sends, unlike the onlySend variants. The message is queued for display as given,
        // with no medal or VIP data added.
        RoomMessageSender.sendMessage(roomMsg);
        addMessage(roomMsg);
        sendMessageCount++;
    }

    //只发送消息，不加入消息列表
    public void sendMessageOnly(RoomMsg roomMsg) {
        // Uses sendMessageOnOrigin rather than sendMessage, and still raises the send count.
        RoomMessageSender.sendMessageOnOrigin(roomMsg);
        sendMessageCount++;
    }

    /**
     * 只发送透传消息
     */
    public void sendMessageTransOnly(RoomTransMsg roomTransMsg) {
        // Not counted in sendMessageCount.
        RoomMessageSender.sendMessageTransOnOrign(roomTransMsg);
    }

    /**
     * Single entry point for display: every path in this presenter hands messages to the queue
     * manager here instead of touching MsgModel directly.
     */
    void addMessage(RoomMsg roomMsg) {
        msgQueueManager.addMessage(roomMsg);
    }

    /**
     * Stores one message and passes the trim flag to the view. Type 17 messages first get tags and
     * a mentoring-button flag. For the local user's own message, tags come from TagManager and the
     * button is hidden; for anyone else, they come from a user-info request.
     */
    @SuppressLint("CheckResult")
    protected void realAddMessage(RoomMsg roomMsg) {
        if (roomMsg.getType() == 17) {
            boolean isSelfMsg = UserUtil.getMyUserIdInt() == roomMsg.getUserId();
            LogUtil.i("isSelfMsg = " + isSelfMsg);
            if (isSelfMsg) {
                List<SuperPowerTag> tagList = TagManager.getInstance().getUserTagsByUserId(UserUtil.getMyUserIdInt());
                roomMsg.setShowMentoringBtn(false);
                roomMsg.setTags(tagList);
                audioRoomMsgView.onRoomMsgListChanged(msgModel.addRoomMsg(roomMsg), roomMsg);
            } else {//局外人
                // Another user's message is added only when this request returns, so it can land
                // after messages that were added later. On failure it is still added, without tags
                // and with the button flag left as it was.
                Disposable disposable = mUserInfoRepository.requestUserInfo(false, roomMsg.getUserId())
                        .compose(RxSchedulers.rxSchedulerObservable())
                        .subscribe(userRsp -> {
                            roomMsg.setShowMentoringBtn(!userRsp.user.hasMaster());
                            roomMsg.setTags(userRsp.tags);
                            audioRoomMsgView.onRoomMsgListChanged(msgModel.addRoomMsg(roomMsg), roomMsg);
                        }, throwable -> {
                            audioRoomMsgView.onRoomMsgListChanged(msgModel.addRoomMsg(roomMsg), roomMsg);
                            throwable.printStackTrace();
                            LogUtil.i("Throwable = " + throwable.getMessage());
                        });
                mCompositeDisposable.add(disposable);
            }
        } else {
            audioRoomMsgView.onRoomMsgListChanged(msgModel.addRoomMsg(roomMsg), roomMsg);
        }
    }

    /**
     * Reports the local user's answer to a couple-room invite. nickName falls back to an empty
     * string when no user is logged in. A failed request is only printed, and the view is not
     * told.
     */
    @SuppressLint("CheckResult")
    void handleCpRoomInvite(int actionType, String roomId, CoupleRoomPushInfo info) {
        String url = ContextUtil.makeUrlAfterLogin("handleCpRoomInvite.do");
        User user = UserManager.getInstance().getCurrentLoginUser();
        Disposable disposable = HttpApi.rxExecute(url, JSONObject.class,
                "actionType", String.valueOf(actionType),
                "userId", UserUtil.getMyUserId(),
                "roomId", roomId,
                "nickName", user != null ? user.getNickname() : "")
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(o -> {
                    // Only actionType 1 leads to the view callback; other values stop here after a
                    // successful request.
                    if (actionType == 1) {//1: 同意进房
                        audioRoomMsgView.onAgreeEnterCpRoom(info);
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Shows a local confirmation of type 102 with a fixed text and icon name; nothing is sent.
     */
    void addInviteCpRoomMsg() {
        addMessage(RedPacketMessageFactory.getInstance().createInviteCpRoomMsg(102,
                "情侣房邀请已成功发出，等待成员回应",
                "cp_room_msg_icon"));
    }

    /**
     * Shows the answer to a couple-room invite only when it concerns this room. The room sid is
     * turned into text (sid 12345 becomes "12345") and compared with both the room id and the
     * inviting room id. Pushes without accept data are ignored.
     */
    void addAcceptCpRoomMsg(RoomPushMessage pushInfo) {
        CoupleRoomPushAccept accept = pushInfo.getCoupleRoomPushAccept();
        if (accept != null) {
            String currRoomId = "" + RoomData.getInstance().getRoomSid();
            if (currRoomId.equals(accept.getRoomId()) || currRoomId.equals(accept.getInviteRoomId())) {
                int type;
                // Any actionType other than 1 gives type 104.
                if (accept.getActionType() == 1) {//同意
                    type = 103;

                } else {//拒绝
                    type = 104;
                }
                addMessage(RedPacketMessageFactory.getInstance().createInviteCpRoomMsg(type, pushInfo.getContent(), pushInfo.getImageUrl()));
            }
        }
    }

    /**
     * Wraps a server push as a local message of type 0 with the push's text and image.
     */
    void addCommonRoomMsg(RoomPushMessage pushMessage) {
        addMessage(RedPacketMessageFactory.getInstance().createCommonRoomMsg(0, pushMessage.getContent(), pushMessage.getImageUrl()));
    }

    /**
     * Pushes without VIP data are dropped; otherwise a type 105 message carries the VIP details.
     */
    void addVipMsg(RoomPushMessage pushMessage) {
        VipMsgInfo vipMsg = pushMessage.getVipMsgInfo();
        if (vipMsg != null) {
            addMessage(RedPacketMessageFactory.getInstance().createVipMsg(105, pushMessage.getContent(), pushMessage.getImageUrl(), vipMsg));
        }
    }

    /**
     * Fetches VIP data for the local user in the current room and passes it to the view. The call
     * goes through an EasyApi callback rather than Rx, so it is not in the composite and release
     * does not cancel it. On failure the view gets nothing.
     */
    void getVipInfo() {
        String url = ContextUtil.makeUrlAfterLogin("getVipInfo.do");
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("userId", UserUtil.getMyUserId())
                .addHttpParam("roomId", String.valueOf(RoomData.getInstance().getRoomSid()))
                .enqueue(new HttpCallback<RoomVipInfo>(RoomVipInfo.class) {
                    @Override
                    protected void onFail(int s, @Nullable String message) {
                    }

                    @Override
                    protected void onSuccess(@NotNull RoomVipInfo roomVipInfo) {
                        audioRoomMsgView.onRoomVipInfoSuccess(roomVipInfo);
                    }
                });
    }

    /**
     * 设置公屏公告
     */
    @SuppressLint("CheckResult")
    public void requestPublicScreenAnnouncement() {
        // Asks the room server over RPC for the public-screen notice. A non-empty notice becomes a
        // type 16 message, the same type the ScreenNoticeMessage handler uses. The common return
        // info is reported even when the notice is empty. A parse failure thrown in the success
        // lambda reaches the error branch and is logged.
        Disposable disposable = NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj", "GetScreenNotice", Bcserver.GetScreenNoticeReq.newBuilder()
                .setHeader(CommonRetReporter.getHead()).build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(bytesP -> {
                    if (bytesP != null) {
                        Bcserver.GetScreenNoticeResp respondObject = Bcserver.GetScreenNoticeResp.parseFrom(bytesP);
                        String noticeContent = respondObject.getNotice();
                        if (!TextUtils.isEmpty(noticeContent)) {
                            RoomMsg roomMsg = RedPacketMessageFactory.getInstance().createAnnouncementMsg(16, noticeContent);
                            addMessage(roomMsg);
                        }
                        CommonRetReporter.onCommonRetInfoResp(respondObject.getCommonret(), "GetScreenNotice", null);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtil.i("requestPublicScreenAnnouncement#Error=" + throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Bus subscriber kept separate from the presenter so it can be registered and unregistered as
     * one object.
     */
    public class EventListener { // public: the bus calls its handlers by reflection
        /**
         * Runs on a background thread: parsing and filtering happen there, and display is then
         * posted to the main thread. The exception is expression messages, which are added from
         * the expression lookup's callback.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        @SuppressLint("CheckResult")
        public void onHandleEvent(RoomJsonEvent event) {
            try {
                JSONObject jsonObject = JSON.parseObject(event.json);
                // Turns a boolean robot flag into 1 or 0 before mapping, so {"robot":true} becomes
                // {"robot":1} and RoomMsg receives a number.
                if (jsonObject.get("robot") != null && jsonObject.getBoolean("robot") != null) {
                    jsonObject.put("robot", jsonObject.getBoolean("robot") ? 1 : 0);
                }
                final RoomMsg roomMsg = JsonUtil.toObject(jsonObject.toString(), RoomMsg.class);
                // JSON that cannot be mapped, and messages that isMyselfMsg marks as the user's
                // own, are dropped here.
                if (roomMsg == null || roomMsg.isMyselfMsg()) {
                    return;
                }
                // A payload with city but no cityname has city copied into cityname.
                if (roomMsg.getCity() != null && roomMsg.getCityname() == null) {
                    roomMsg.setCityname(roomMsg.getCity());
                }
                LogUtil.iSnapShot(TAG, roomMsg.toString());
                LogUtil.i(JsonFormatUtil.formatJson(roomMsg.toString()));
                // Types above 100 are handled as events: the view gets the type on the main
                // thread, and nothing enters the list.
                if (roomMsg.getType() > 100) {
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            audioRoomMsgView.onEventMsg(roomMsg.getType());
                        }
                    });
                } else if (roomMsg.needDisplay() && !audioRoomMsgView.filterUser(roomMsg.getUserId())) {
                    // Only displayable messages from users the view does not filter reach this
                    // point. Their content and enter text are decoded before display.
                    roomMsg.setContent(MessageContentDecoder.decode(roomMsg.getContent()));
                    roomMsg.setEnterContent(MessageContentDecoder.decode(roomMsg.getEnterContent()));
                    // Type 21 carries an expression id in imageId. The message is shown only if
                    // the lookup finds that expression, and the expression's local file path
                    // becomes the image. A non-numeric id throws and is caught by the outer catch.
                    if (roomMsg.getType() == 21) {
                        int imageId = Integer.parseInt(roomMsg.getImageId());
                        ExpressionInfoManager.getInstance().filterExpressionInfoById(imageId)
                                .subscribe(expressionInfo -> {
                                    if (expressionInfo != null) {
                                        roomMsg.setSendImgUrl(expressionInfo.getImageFilePath());
                                        addMessage(roomMsg);
                                    }
                                }, Throwable::printStackTrace);
                    } else {
                        TaskExecutor.postToMainThread(() -> addMessage(roomMsg));
                    }
                }
            } catch (Exception e) {
                // Any synchronous failure while handling the event is printed, and the message is
                // lost.
                e.printStackTrace();
            }
        }

        /**
         * Passes notice changes straight to the view; nothing is added to the list.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(RoomNoticeEvent event) {
            audioRoomMsgView.setRoomNotice(event.type, event.notice);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(BubbleBackgroundEvent event) {
            LogUtil.d("bubblebg", "handle:" + event.url + " , " + event.color);
            audioRoomMsgView.setBubbleBackground(event.url, event.color);
        }

        /**
         * Turns a chat broadcast into a list entry. Broadcast type 0 maps to message type 12 and
         * type 1 maps to 13; any other value keeps the type the RoomMsg constructor set. The add
         * is posted with the event's delay, so broadcasts can be staggered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ChatBroadcastEvent event) {
            ChatBroadcastInfo chatBroadcastInfo = event.getChatBroadcastInfo();
            LogUtil.d("chatbroadcast", "handle:" + event.toString());
            RoomMsg msg = new RoomMsg(chatBroadcastInfo);
            if (chatBroadcastInfo != null && chatBroadcastInfo.getType() == 0) {
                msg.setType(12);
            }
            if (chatBroadcastInfo != null && chatBroadcastInfo.getType() == 1) {
                msg.setType(13);
            }
            TaskExecutor.postToMainThread(() -> addMessage(msg), event.getDelayTime());
        }
        /**
         * Adds a message built elsewhere; it is neither sent nor counted.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSendMessageEvent(SendRoomMsgEvent event) {
            addMessage(event.getRoomMsg());
        }
        /**
         * 公告消息事件：注意和房间消息区分开来
         * */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScreenNoticeInfoEvent(Push.ScreenNoticeMessage event) {
            String notice = event.getNotice();
            if (!TextUtils.isEmpty(notice)) {
                LogUtil.d(TAG, "notice = " + notice);
                RoomMsg msg = RedPacketMessageFactory.getInstance().createAnnouncementMsg(16, notice);
                addMessage(msg);
            }
        }

    }
}
