/*
 * Models one gift-use message decoded from JSON, carrying the sender's uid, avatar, nickname and
 * number, the receiver's numbers, and the prop id, count and currency amount. newInstance parses
 * the text, then parses the inherited expand string as an Expand and attaches it through
 * setMExpand, so one call yields both levels. toString combines these own fields with BaseGiftData
 * getters for the receiver, bz and sender-side values.
 */
package com.norvino.voicegroup.gift.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import tv.athena.util.ItemMessage;

public class UsedMessage extends BaseGiftData {
    /**
     * "用户UID"
     */
    @SerializedName("uid")
    public long uid;
    /**
     * "头像"
     */
    @SerializedName("uri")
    public String uri;
    /**
     * "用户YY号"
     */
    @SerializedName("user_yy_num")
    public String userYyNum;
    /**
     * "用户昵称"
     */
    @SerializedName("user_nick_name")
    public String userNickName;
    /**
     * Only the number is stored here; the matching uid and nickname come from getRealRecvUid and
     * getRealRecvNickName, as toString shows.
     */
    @SerializedName("real_recv_yy_num")
    public String realRecvYyNum;

    /**
     * "接收者YY号"
     */
    @SerializedName("recv_yy_num")
    public String recvYyNum;
    /**
     * 业务类型
     */
    @SerializedName("business_type")
    public short businessType;
    /**
     * "道具id"
     */
    @SerializedName("props_id")
    public long propsId;
    /**
     * "道具个数"
     */
    @SerializedName("props_count")
    public long propsCount;
    /**
     * "版本号"
     */
    @SerializedName("version")
    public short version;
    @SerializedName("props_currency_amount")
    public long propsCurrencyAmount;
    /**
     * The Java name differs from its JSON key micUrl, so renaming the field is safe only while the
     * annotation is kept.
     */
    @SerializedName("micUrl")
    public String interactSvgaUrl;

    /**
     * 解析自定消息体
     */
    public static UsedMessage newInstance(String strMessage) {
        // Null or empty input returns null before any parsing, so callers must check the result.
        if (TextUtils.isEmpty(strMessage)) return null;
        UsedMessage usedMessage = ItemMessage.fromJson(strMessage, UsedMessage.class);
        // The null check guards against a failed parse. The nested Expand is parsed only when
        // expand text is present, otherwise setMExpand is never called for this message.
        if (usedMessage != null && !TextUtils.isEmpty(usedMessage.expand)) {
            usedMessage.setMExpand(ItemMessage.fromJson(usedMessage.expand, Expand.class));
        }
        return usedMessage;
    }

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copying is delegated to cloneData in BaseGiftData, and @NotNull declares that the result
        // is never null.
        return super.cloneData();
    }

    @Override
    public String toString() {
        return "UsedMessage{" +
                "uid=" + uid +
                ", uri='" + uri + '\'' +
                ", userYyNum='" + userYyNum + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", recvUid=" + getRecvUid() +
                ", recvYyNum='" + recvYyNum + '\'' +
                ", recvNickName='" + getRecvNickName() + '\'' +
                ", businessType=" + businessType +
                ", propsId=" + propsId +
                ", propsCount=" + propsCount +
                ", version=" + version +
                ", expand='" + expand + '\'' +
                ", propsCurrencyAmount=" + propsCurrencyAmount +
                ", realRecvUid=" + getRealRecvUid() +
                ", realRecvYyNum='" + realRecvYyNum + '\'' +
                ", realRecvNickName='" + getRealRecvNickName() + '\'' +
                ", bzPropName='" + getBzPropName() + '\'' +
                ", bzPropIcon='" + getBzPropIcon() + '\'' +
                ", bzFullscreen='" + getBzFullscreen() + '\'' +
                ", bzHalfScreenVideoUrl='" + getBzHalfScreenVideoUrl() + '\'' +
                ", bzFullScreenVideoUrl='" + getBzFullScreenVideoUrl() + '\'' +
                ", isSendFromMe='" + isSendFromMe() + '\'' +
                '}';
    }
}
