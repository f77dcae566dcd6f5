/*
 * Models the extra JSON attached to an IM message as a client part and a server part, and converts
 * it to and from text through JsonUtil. Callers either build a default string with
 * getDefaultAppExtra, or pass stored text to parse or getExtraType and then read the nested beans.
 * A parse failure comes back as null rather than as an exception. The server part holds optional
 * nested records for withdrawal, matchmaker toasts, paid video, text orders and free replies, and
 * any of them may be null when its key is absent. Keys on the client bean are pinned with
 * @SerializedName, so the JSON stays fixed even if a Java field is renamed.
 */
package com.dorvarex.velsanor.im.data.entity;

import androidx.room.ColumnInfo;

import com.dorvarex.velsanor.framework.util.DontProguardClass;
import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.im.ImBizType;
import com.google.gson.annotations.SerializedName;
import com.yy.spf.proto.nano.SpfImdock;

import java.io.Serializable;

import app.log3.Logger2;

@DontProguardClass
public class AppExtra {
    /**
     * Log tag used by parse when text fails to convert.
     */
    public static final String TAG = "AppExtra";

    /**
     * Produces JSON in which both parts are present but hold only field defaults, for example
     * clientMessageType 0, isOfficialSend "false" and previewHidden 0. Reading it back with
     * getExtraType therefore gives 0, not -1, because the client part exists.
     */
    public static String getDefaultAppExtra(){
        AppExtra appExtra = new AppExtra();
        appExtra.setClientExtendJson(new ClientExtendJsonBean());
        appExtra.setServerExtendJson(new ServerExtendJsonBean());
        return toJson(appExtra);
    }

    private ClientExtendJsonBean clientExtendJson;
    private ServerExtendJsonBean serverExtendJson;

    /**
     * Parses the whole string just to read one value, so calling it repeatedly on the same text
     * repeats the parse. It returns -1 when parse gives null or the client part is missing, which
     * lets callers tell an absent client part from a type of 0.
     */
    public static int getExtraType(String json){
        AppExtra appExtra = parse(json);
        if(appExtra != null && appExtra.clientExtendJson != null){
            return appExtra.clientExtendJson.clientMessageType;
        }
        return -1;
    }

    /**
     * Any exception from JsonUtil.parse is caught and logged together with the input text, and
     * null is returned instead, so every caller must null-check the result.
     */
    public static AppExtra parse(String json){
        try {
            return JsonUtil.parse(json, AppExtra.class);
        } catch (Exception e) {
            Logger2.error(AppExtra.TAG, "json" + json + "error:" + e.toString());
            return null;
        }
    }

    /**
     * Unlike parse, this method has no exception handling, so a failure in JsonUtil.toJson reaches
     * the caller.
     */
    public static String toJson(AppExtra appExtra){
        return JsonUtil.toJson(appExtra);
    }

    @DontProguardClass
    public static class ClientExtendJsonBean {
        /**
         * This is the value getExtraType returns. When the client part is present but the key is
         * missing, it stays at 0.
         */
        @SerializedName("clientMessageType")
        private int clientMessageType;//具体细化类型
        @SerializedName("pcid")
        private String pcid;//sdk内部roomid
        @SerializedName("imBizType")
        private int imBizType;
        @SerializedName("notPopUpForNoChatCard")
        private boolean notPopUpForNoChatCard = false;//true-不弹聊天卡片，飘屏也不要，false-不做处理
        @SerializedName("jumpSchemeList")
        private String jumpSchemeList;//用于告诉前端点击后的跳转路径

        @SerializedName("isFromTopic")
        private boolean isFromTopic;//是否是从公开话题推荐过来
        @SerializedName("userCallbackIcon")
        private String userCallbackIcon;//用于系统消息用户召回icon
        @SerializedName("userCallbackTitle")
        private String userCallbackTitle;//用于系统消息用户召回title
        @SerializedName("userCallbackContent")
        private String userCallbackContent;//用于系统消息用户召回
        @SerializedName("sourceType")
        private int sourceType;//向非对称关注用户发消息时，来源，用于客服差异化配置
        @SerializedName("SystemMsgTriggerType")
        private int systemMsgTriggerType;//用于系统消息用户召回btn点击事件
        @SerializedName("blockSend2StrangerMale")
        private boolean blockSend2StrangerMale;//端上只需要隐藏发送按钮
        /**
         * Kept as a String that defaults to the text "false" rather than as a boolean, so checks
         * must compare text. The same holds for isInterceptBySendTimes.
         */
        @SerializedName("isOfficialSend")
        private String isOfficialSend = "false";//是否是官方发送
        @SerializedName("isInterceptBySendTimes")
        private String isInterceptBySendTimes = "false";
        @SerializedName("isFreeMsgAddIntimateValue")
        private boolean isFreeMsgAddIntimateValue = false;
        @SerializedName("round")
        private Integer round;

        @SerializedName("isSpecialFate")
        private boolean isSpecialFate;//是否是特殊缘分pair

        @SerializedName("receiverNotReplyMsgNum")
        private int receiverNotReplyMsgNum;

        /**
         *   是否播放了
         */
        @SerializedName("hasPlay")
        private boolean hasPlay;

        @SerializedName("preTargetMsgHasIncome")
        private boolean preTargetMsgHasIncome = false;//上一条针对该目标消息有无回复，默认false
        @SerializedName("preTargetMsgType")
        private int preTargetMsgType = 0;//上一条针对该目标消息类型，默认0

        @SerializedName("chatRecordLastMsgTime")
        private long chatRecordLastMsgTime;

        @SerializedName("hmrTime")
        private long hmrTime = 0;

        public long getChatRecordLastMsgTime() {
            return chatRecordLastMsgTime;
        }

        public void setChatRecordLastMsgTime(long chatRecordLastMsgTime) {
            this.chatRecordLastMsgTime = chatRecordLastMsgTime;
        }

        public boolean isSpecialFate() {
            return isSpecialFate;
        }

        public void setSpecialFate(boolean specialFate) {
            isSpecialFate = specialFate;
        }

        /**
         * round is an Integer that stays null when the key is absent; this getter then returns
         * 0, like the other int fields.
         */
        public int getRound() {
            return round == null ? 0 : round;
        }

        public void setRound(Integer round) {
            this.round = round;
        }

        public String getIsOfficialSend() {
            return isOfficialSend;
        }

        public void setIsOfficialSend(String isOfficialSend) {
            this.isOfficialSend = isOfficialSend;
        }

        public String getIsInterceptBySendTimes() {
            return isInterceptBySendTimes;
        }

        public void setIsInterceptBySendTimes(String isInterceptBySendTimes) {
            this.isInterceptBySendTimes = isInterceptBySendTimes;
        }

        public boolean isBlockSend2StrangerMale() {
            return blockSend2StrangerMale;
        }

        public void setBlockSend2StrangerMale(boolean blockSend2StrangerMale) {
            this.blockSend2StrangerMale = blockSend2StrangerMale;
        }

        public int getSystemMsgTriggerType() {
            return systemMsgTriggerType;
        }

        public void setSystemMsgTriggerType(int systemMsgTriggerType) {
            this.systemMsgTriggerType = systemMsgTriggerType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getUserCallbackContent() {
            return userCallbackContent;
        }

        public void setUserCallbackContent(String userCallbackContent) {
            this.userCallbackContent = userCallbackContent;
        }

        public String getUserCallbackIcon() {
            return userCallbackIcon;
        }

        public void setUserCallbackIcon(String userCallbackIcon) {
            this.userCallbackIcon = userCallbackIcon;
        }

        public String getUserCallbackTitle() {
            return userCallbackTitle;
        }

        public void setUserCallbackTitle(String userCallbackTitle) {
            this.userCallbackTitle = userCallbackTitle;
        }

        public boolean isFromTopic() {
            return isFromTopic;
        }

        public void setFromTopic(boolean fromTopic) {
            isFromTopic = fromTopic;
        }

        public int getClientMessageType() {
            return clientMessageType;
        }

        public void setClientMessageType(int clientMessageType) {
            this.clientMessageType = clientMessageType;
        }

        public String getPcid() {
            return pcid;
        }

        public void setPcid(String pcid) {
            this.pcid = pcid;
        }

        public int getImBizType() {
            return imBizType;
        }

        public void setImBizType(int imBizType) {
            this.imBizType = imBizType;
        }

        public boolean isNotPopUpForNoChatCard() {
            return notPopUpForNoChatCard;
        }

        public void setNotPopUpForNoChatCard(boolean notPopUpForNoChatCard) {
            this.notPopUpForNoChatCard = notPopUpForNoChatCard;
        }

        public String getJumpSchemeList() {
            return jumpSchemeList;
        }

        public void setJumpSchemeList(String jumpSchemeList) {
            this.jumpSchemeList = jumpSchemeList;
        }

        public int getReceiverNotReplyMsgNum() {
            return receiverNotReplyMsgNum;
        }

        public void setReceiverNotReplyMsgNum(int receiverNotReplyMsgNum) {
            this.receiverNotReplyMsgNum = receiverNotReplyMsgNum;
        }

        public boolean isHasPlay() {
            return hasPlay;
        }

        public void setHasPlay(boolean hasPlay) {
            this.hasPlay = hasPlay;
        }

        public boolean isPreTargetMsgHasIncome() {
            return preTargetMsgHasIncome;
        }

        public void setPreTargetMsgHasIncome(boolean preTargetMsgHasIncome) {
            this.preTargetMsgHasIncome = preTargetMsgHasIncome;
        }

        public int getPreTargetMsgType() {
            return preTargetMsgType;
        }

        public void setPreTargetMsgType(int preTargetMsgType) {
            this.preTargetMsgType = preTargetMsgType;
        }

        public long getHmrTime() {
            return hmrTime;
        }

        public void setHmrTime(long hmrTime) {
            this.hmrTime = hmrTime;
        }
    }

    @DontProguardClass
    public static class ServerExtendJsonBean {
        public @ImBizType
        int imBizType;
        public WithdrawData withdrawData;
        public MatchMakerToastData matchMakerToastData;
        public PaidVideoRecordData paidVideoRecordData;
        public ImTextOrderData imTextOrderData;
        public FreeReplyForSales freeReplyForSales;

        // 默认为0进行预览，1为被屏蔽
        public int previewHidden = 0;

        public int getImBizType() {
            return imBizType;
        }

        public void setImBizType(int imBizType) {
            this.imBizType = imBizType;
        }

        public WithdrawData getWithdrawData() {
            return withdrawData;
        }

        public void setWithdrawData(WithdrawData withdrawData) {
            this.withdrawData = withdrawData;
        }

        public MatchMakerToastData getMatchMakerToastData() {
            return matchMakerToastData;
        }

        public void setMatchMakerToastData(MatchMakerToastData matchMakerToastData) {
            this.matchMakerToastData = matchMakerToastData;
        }

        public PaidVideoRecordData getPaidVideoRecordData() {
            return paidVideoRecordData;
        }

        public void setPaidVideoRecordData(PaidVideoRecordData paidVideoRecordData) {
            this.paidVideoRecordData = paidVideoRecordData;
        }

        public ImTextOrderData getImTextOrderData() {
            return imTextOrderData;
        }

        public void setImTextOrderData(ImTextOrderData imTextOrderData) {
            this.imTextOrderData = imTextOrderData;
        }

        public FreeReplyForSales getFreeReplyForSales() {
            return freeReplyForSales;
        }

        public void setFreeReplyForSales(FreeReplyForSales freeReplyForSales) {
            this.freeReplyForSales = freeReplyForSales;
        }

        public int getPreviewHidden() {
            return previewHidden;
        }

        public void setPreviewHidden(int previewHidden) {
            this.previewHidden = previewHidden;
        }
    }

    @DontProguardClass
    public static class WithdrawData implements Serializable {
        //是否是失效消息:1-失效消息，0-正常消息
        @ColumnInfo(name = "isWithdraw")
        public int isWithdraw;
        //消息撤回时或者撤回失败的提示文本内容
        @ColumnInfo(name = "withdrawTips")
        public String withdrawTips;

    }

    @DontProguardClass
    public static class MatchMakerToastData implements Serializable {
        //包含打赏的toast
        @ColumnInfo(name = "hasGiftToast")
        public String hasGiftToast;
        //无打赏
        @ColumnInfo(name = "noGiftToast")
        public String noGiftToast;

        @Override
        public String toString() {
            return "MatchMakerToastData{" +
                    "hasGiftToast='" + hasGiftToast + '\'' +
                    "noGiftToast='" + noGiftToast + '\'' +
                    '}';
        }
    }

    /**
     * videoMsgRecordId stays 0 until it is set, and needShowVideoPaidFlag starts out false.
     */
    @DontProguardClass
    public static class PaidVideoRecordData implements Serializable {
        //女生收到付费提醒消息才处理该字段，存储Toast
        @ColumnInfo(name = "videoPaidToast")
        public String videoPaidToast;
        //查看男生发来的视频计费消息时，需要对应该条消息
        @ColumnInfo(name = "needShowVideoPaidFlag")
        public boolean needShowVideoPaidFlag = false;
        //查看男生发来的视频计费消息时，需要对应该条消息ID
        @ColumnInfo(name = "videoMsgRecordId")
        public long videoMsgRecordId;

        @Override
        public String toString() {
            return "PaidVideoRecordData{" +
                    "videoPaidToast='" + videoPaidToast + '\'' +
                    ", needShowVideoPaidFlag=" + needShowVideoPaidFlag +
                    ", videoMsgRecordId=" + videoMsgRecordId +
                    '}';
        }
    }

    /**
     * C2C专属消息imTextOrderData
     */
    @DontProguardClass
    public static class ImTextOrderData implements Serializable {
        /**
         * These column names add a textOrder prefix that the field names lack, so recordId is
         * stored as textOrderRecordId. Because of this, renaming a field does not rename its Room
         * column.
         */
        @ColumnInfo(name = "textOrderRecordId")
        public long recordId;//新消息的RecordId
        @ColumnInfo(name = "textOrderInsertTime")
        public long insertTime;//消息落库时间或服务器兜底时间
        /**
         * For example, an insertTime of 1000 with a validity of 600 gives an expireTime of 1600.
         * Nothing in this class recomputes the value when insertTime changes.
         */
        @ColumnInfo(name = "textOrderExpireTime")
        public long expireTime;//insertTime + 导流有效时长
        @ColumnInfo(name = "textOrderCoinNum")
        public long coinNum;//消息中导流单对应的价格
        /**
         * Defaults to GiftType.TYPE_NO_NEED_RECIEVE (4), so a record whose status was never set
         * reads as not claimable rather than as TYPE_CAN_RECEIVE (0).
         */
        @ColumnInfo(name = "textOrderGiftStaus")
        public int giftStaus = GiftType.TYPE_NO_NEED_RECIEVE;//见类型 GiftType，默认不需要领取
        @ColumnInfo(name = "textOrderActualNum")
        public long actualCoinNum;//文本消息实收金额

        /**
         * Copies recordId, and insertTime under the new name recordTimestamp, into a new proto
         * message. This class does not store the sender id, so the caller must supply it.
         * expireTime, the coin amounts and the gift status are not carried over.
         */
        public SpfImdock.ImChatIncomeReceiveInfo convertImChatIncomeReceiveInfo(long sender) {
            SpfImdock.ImChatIncomeReceiveInfo info = new SpfImdock.ImChatIncomeReceiveInfo();
            info.recordId = recordId;
            info.sender = sender;
            info.recordTimestamp = insertTime;
            return info;
        }

        @Override
        public String toString() {
            return "ImTextOrderData{" +
                    "recordId=" + recordId +
                    ", insertTime=" + insertTime +
                    ", expireTime=" + expireTime +
                    ", coinNum=" + coinNum +
                    ", giftStaus=" + giftStaus +
                    ", actualCoinNum=" + actualCoinNum +
                    '}';
        }
    }

    @DontProguardClass
    public static class FreeReplyForSales implements Serializable {

        @ColumnInfo(name = "freeReply")
        public boolean freeReply;
        @ColumnInfo(name = "freeReplyMsgToastDescType")
        public int freeReplyMsgToastDescType;
        @ColumnInfo(name = "outerToastPreffix")
        public String outerToastPreffix;
    }

    /**
     * Its two fields mirror preTargetMsgHasIncome and preTargetMsgType on ClientExtendJsonBean.
     * Here they start at false and 0, which matches the defaults there.
     */
    @DontProguardClass
    public static class FemaleFirstSendData implements Serializable {

        //上一条针对该目标消息有无回复，默认false
        public boolean preTargetMsgHasIncome;
        //上一条针对该目标消息类型
        public int preTargetMsgType;

        @Override
        public String toString() {
            return "FemaleFirstSendData{" +
                    "preTargetMsgHasIncome=" + preTargetMsgHasIncome +
                    ", preTargetMsgType=" + preTargetMsgType +
                    '}';
        }
    }

    /**
     * Returns null when the parsed JSON lacked clientExtendJson. getDefaultAppExtra sets both
     * parts, so JSON built by it always has one.
     */
    public ClientExtendJsonBean getClientExtendJson() {
        return clientExtendJson;
    }

    public void setClientExtendJson(ClientExtendJsonBean clientExtendJson) {
        this.clientExtendJson = clientExtendJson;
    }

    /**
     * Returns null likewise when serverExtendJson was absent, and each nested record inside it may
     * also be null.
     */
    public ServerExtendJsonBean getServerExtendJson() {
        return serverExtendJson;
    }

    public void setServerExtendJson(ServerExtendJsonBean serverExtendJson) {
        this.serverExtendJson = serverExtendJson;
    }
}
