/*
 * Models a gift-use message for several receivers at once, with prop id, count, receiver count,
 * sender info and channel. newInstance follows the same steps as UsedMessage: reject empty text,
 * parse the message, then parse a non-empty expand string into an Expand and attach it with
 * setMExpand.
 */
package com.norvino.voicegroup.gift.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import tv.athena.util.ItemMessage;

public class UsedMultipleMessage extends BaseGiftData {
    /**
     * 道具id
     */
    @SerializedName("props_id")
    public long propsId;
    /**
     * 道具个数
     */
    @SerializedName("props_count")
    public long propsCount;
    /**
     * 版本号
     */
    @SerializedName("version")
    public short version;


    /**
     * 发送者用户信息 头像
     */
    @SerializedName("uri")
    public String uri;
    @SerializedName("recverCount")
    public long recverCount;
    /**
     * 业务类型
     */
    @SerializedName("business_type")
    public short businessType;
    /**
     * 基础信息
     */
    public UserInfoMessage senderUserInfo;
    /**
     * Both the key and the field are named usedChannel.
     */
    @SerializedName("usedChannel")
    public String usedChannel;

    /**
     * 解析自定消息体
     */
    public static UsedMultipleMessage newInstance(String strMessage) {
        // Null or empty input gives null, so callers must check before use.
        if (TextUtils.isEmpty(strMessage)) return null;
        UsedMultipleMessage usedMessage = ItemMessage.fromJson(strMessage, UsedMultipleMessage.class);
        // A null parse result skips the nested parse, and empty expand text leaves setMExpand
        // uncalled.
        if (usedMessage != null && !TextUtils.isEmpty(usedMessage.expand)) {
            usedMessage.setMExpand(ItemMessage.fromJson(usedMessage.expand, Expand.class));
        }
        return usedMessage;
    }

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copying is delegated to cloneData in BaseGiftData, just as in UsedMessage.
        return super.cloneData();
    }

    /**
     * Nested sender details. newInstance does not parse this inner expand string into an Expand.
     * yyno is a long here, while UsedMessage keeps its userYyNum as a String.
     */
    @Keep
    public static class UserInfoMessage {
        /**
         * 用户UID
         */
        @SerializedName("uid")
        public long uid;
        /**
         * YY号
         */
        @SerializedName("yyno")
        public long yyno;
        /**
         * 昵称
         */
        @SerializedName("nickName")
        public String nickName;
        /**
         * 扩展信息
         */
        @SerializedName("expand")
        public String expand;

    }
}
