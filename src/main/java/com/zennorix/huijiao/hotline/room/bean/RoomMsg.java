/*
 * Models one room chat or broadcast message: the sender's identity comes from the inherited
 * BaseUser fields, and this class adds the message type, text, medal, VIP, image and display
 * fields as plain mutable state. The type drives getPriority, the value the message reports as a
 * PriorityDiscardQueue item. A per-instance seq taken from a shared static counter records
 * creation order. extraFlag decides whether the message goes to other rooms; it is read through
 * willSendCrossSignal and changed through setSendCrossSignal or setExtraFlag. newRoomMsg builds a
 * new plain RoomMsg by copying a chosen set of fields from another message.
 */
package com.zennorix.huijiao.hotline.room.bean;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.hotline.room.bean.vip.VipMsgInfo;
import com.zennorix.huijiao.hotline.videoroom.message.PriorityDiscardQueue;
import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Most string fields start as empty strings, so their getters return "" rather than null until a
 * setter stores another value; imageId, sendImgUrl, expand and appType start as null.
 */
public class RoomMsg extends BaseUser implements PriorityDiscardQueue.QueueItem {
    public static final String COME = "来了";

    /**
     * Holds a RoomMsgType code; the default 0 equals CHAT_MESSAGE, so a message whose type was
     * never set reads as chat.
     */
    private int type;

    private String content = "";

    private int role;

    private String enterContent = "";

    private String privilegeUrl = "";

    private int viplevel;

    private String msgIconUrl = "";

    private String medalImageUrl = "";
    private String medalText = "";
    private int medalHostId;

    private String honorMedalImageUrl = "";

    private String honorMedalLevel = "";

    private String backgroundUrl = "";

    private boolean isNewUser = false;

    private int hotlineId;
    private String honorMedalListJsonStr = "";

    private ChatBroadcastInfo chatBroadcastInfo;

    private VipMsgInfo vipMsgInfo;
    private String vipBackgroundUrl = "";
    private RoomImageMsgInfo mImageMsgInfo;

    private String imageId;
    private String sendImgUrl;

    private boolean isCommingChat = false;

    /**
     * getTags returns this list itself, not a copy, so a caller's changes show up in the message;
     * setTags can replace it with any list, including null.
     */
    private List<SuperPowerTag> tags = new ArrayList<>();

    private boolean isShowMentoringBtn;

    //主播，副主播，嘉宾。。。
    private int memberType;

    /**
     * 消息扩展属性
     */
    private String expand;

    /**
     * app跳转类型
     * */
    private String appType;

    /**
     * 默认不外卖消息发送到其他房间
     * 0为默认值，支持外卖；1为不支持外卖
     */
    private int extraFlag = 0;

    /**
     * Assigned at construction from sSeq. The static counter already exists then because static
     * initialization runs before any constructor. AtomicLong gives each instance a distinct,
     * increasing value even when messages are built on several threads.
     */
    public final long seq = sSeq.getAndIncrement();
    private static final AtomicLong sSeq = new AtomicLong(0L);

    /**
     * Maps five types to 1 through 5 and every other type to 0; for example, a SHARE_VIDEO_LIVE
     * message (type 4) gets 2, and a chat message (type 0) gets 0.
     */
    @Override
    public int getPriority() {
        switch (type) {
            case RoomMsgType.SEND_GIFT_MESSAGE:
                return 1;
            case RoomMsgType.SHARE_VIDEO_LIVE:
                return 2;
            case RoomMsgType.CONCERN_MESSAGE:
                return 3;
            case RoomMsgType.ENTER_ROOM_MESSAGE:
                return 4;
            case RoomMsgType.ROBOT_ENTER_ROOM_MESSAGE:
                return 5;
            default:
                return 0;
        }

    }

    public RoomMsg() {
    }

    /**
     * Sets only chatBroadcastInfo; type stays 0 and every other field keeps its default.
     */
    public RoomMsg(ChatBroadcastInfo chatBroadcastInfo) {
        this.chatBroadcastInfo = chatBroadcastInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnterContent() {
        return enterContent;
    }

    public void setEnterContent(String enterContent) {
        this.enterContent = enterContent;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHotlineId() {
        return hotlineId;
    }

    public void setHotlineId(int hotlineId) {
        this.hotlineId = hotlineId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    /**
     * True only when extraFlag is exactly 0; any other value, not just 1, reads as false.
     */
    public boolean willSendCrossSignal() {
        return extraFlag == 0;
    }

    /**
     * Acts only while extraFlag is 0: false sets it to 1, and true keeps it at 0. Once extraFlag
     * is nonzero this call changes nothing, so only setExtraFlag(0) turns it back on.
     */
    public void setSendCrossSignal(boolean sendCrossSignal) {
        if (extraFlag == 0) {
            extraFlag = sendCrossSignal ? 0 : 1;
        }
    }

    /**
     * Compares the sender id inherited from BaseUser with the current user's id from UserUtil,
     * both read at call time.
     */
    public boolean isMyselfMsg() {
        return getUserId() == UserUtil.getMyUserIdInt();
    }

    public boolean needDisplay() {
        return true;
    }

    public String getVipBackgroundUrl() {
        return vipBackgroundUrl;
    }

    public void setVipBackgroundUrl(String vipBackgroundUrl) {
        this.vipBackgroundUrl = vipBackgroundUrl;
    }

    /**
     * Serializes the whole object with fastjson, so the text is JSON that includes inherited
     * properties, and each call pays for a full serialization.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public void setPrivilegeUrl(String url) {
        privilegeUrl = url;
    }

    public String getMedalImageUrl() {
        return medalImageUrl;
    }

    public void setMedalImageUrl(String url) {
        medalImageUrl = url;
    }

    public String getMedalText() {
        return medalText;
    }

    public void setMedalText(String medalText) {
        this.medalText = medalText;
    }

    public int getMedalHostId() {
        return medalHostId;
    }

    public void setMedalHostId(int medalHostId) {
        this.medalHostId = medalHostId;
    }

    public void setHonorMedalImageUrl(String honorMedalImageUrl) {
        this.honorMedalImageUrl = honorMedalImageUrl;
    }

    public String getHonorMedalImageUrl() {
        return honorMedalImageUrl;
    }

    public void setHonorMedalLevel(String honorMedalLevel) {
        this.honorMedalLevel = honorMedalLevel;
    }

    public String getHonorMedalLevel() {
        return honorMedalLevel;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getHonorMedalListJsonStr() {
        return honorMedalListJsonStr;
    }

    public void setHonorMedalListJsonStr(String honorMedalListJsonStr) {
        this.honorMedalListJsonStr = honorMedalListJsonStr;
    }

    public ChatBroadcastInfo getChatBroadcastInfo() {
        return chatBroadcastInfo;
    }

    public void setChatBroadcastInfo(ChatBroadcastInfo chatBroadcastInfo) {
        this.chatBroadcastInfo = chatBroadcastInfo;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getMsgIconUrl() {
        return msgIconUrl;
    }

    public void setMsgIconUrl(String msgIconUrl) {
        this.msgIconUrl = msgIconUrl;
    }

    public VipMsgInfo getVipMsgInfo() {
        return vipMsgInfo;
    }

    public void setVipMsgInfo(VipMsgInfo vipMsgInfo) {
        this.vipMsgInfo = vipMsgInfo;
    }

    public RoomImageMsgInfo getImageMsgInfo() {
        return mImageMsgInfo;
    }

    public void setImageMsgInfo(RoomImageMsgInfo imageMsgInfo) {
        this.mImageMsgInfo = imageMsgInfo;
    }

    public String getSendImgUrl() {
        return sendImgUrl;
    }

    public void setSendImgUrl(String sendImgUrl) {
        this.sendImgUrl = sendImgUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public int getMemberType() {
        return memberType;
    }

    @Override
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean getIsCommingChat() {
        return isCommingChat;
    }

    public void setCommingChat(boolean commingChat) {
        isCommingChat = commingChat;
    }

    public List<SuperPowerTag> getTags() {
        return tags;
    }

    public void setTags(List<SuperPowerTag> tags) {
        this.tags = tags;
    }

    public boolean isShowMentoringBtn() {
        return isShowMentoringBtn;
    }

    public void setShowMentoringBtn(boolean showMentoringBtn) {
        isShowMentoringBtn = showMentoringBtn;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Returns a new plain RoomMsg even when roomMsg is a subclass such as OneKeyInviteMessage, so
     * subclass fields are dropped; a null argument throws NullPointerException at the first
     * getter. hotlineId, msgIconUrl, chatBroadcastInfo, vipMsgInfo, mImageMsgInfo, tags,
     * isShowMentoringBtn and appType are not copied and keep the new instance's defaults. The copy
     * also draws its own new seq.
     */
    public static RoomMsg newRoomMsg(RoomMsg roomMsg) {
        RoomMsg msg = new RoomMsg();
        msg.setUserId(roomMsg.getUserId());
        msg.setNickname(roomMsg.getNickname());
        msg.setCityname(roomMsg.getCityname());
        msg.setSmallHeadUrl(roomMsg.getSmallHeadUrl());
        msg.setType(roomMsg.getType());
        msg.setRole(roomMsg.getRole());
        msg.setContent(roomMsg.getContent());
        msg.setEnterContent(roomMsg.getEnterContent());
        // On the fresh copy extraFlag is 0, so this sets 0 or 1 from the source; setExtraFlag two
        // lines below then overwrites it with the source's raw value, so a source flag of 2 stays
        // 2.
        msg.setSendCrossSignal(roomMsg.willSendCrossSignal());
        msg.setBackgroundUrl(roomMsg.getBackgroundUrl());
        msg.setExtraFlag(roomMsg.extraFlag);
        msg.setPrivilegeUrl(roomMsg.getPrivilegeUrl());
        msg.setMedalImageUrl(roomMsg.getMedalImageUrl());
        msg.setMedalText(roomMsg.getMedalText());
        msg.setMedalHostId(roomMsg.getMedalHostId());
        msg.setHonorMedalLevel(roomMsg.getHonorMedalLevel());
        msg.setHonorMedalImageUrl(roomMsg.getHonorMedalImageUrl());
        msg.setIsNewUser(roomMsg.getIsNewUser());
        msg.setHonorMedalListJsonStr(roomMsg.getHonorMedalListJsonStr());
        msg.setVipBackgroundUrl(roomMsg.getVipBackgroundUrl());
        msg.setViplevel(roomMsg.getViplevel());
        msg.setMemberType(roomMsg.getMemberType());
        msg.setCommingChat(roomMsg.getIsCommingChat());
        msg.setSendImgUrl(roomMsg.getSendImgUrl());
        msg.setImageId(roomMsg.getImageId());
        msg.setExpand(roomMsg.getExpand());
        return msg;
    }
}
