/*
 * Holds one gift record aimed at a list of target users. Alongside the sender, gift id, count and
 * extra-string fields, it keeps a sequence string, a result code and message, and a confirm URL.
 */
package com.yy.mobile.framework.revenuesdk.gift.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2
import java.util.ArrayList

@DontProguardClass
class MultiGiftInfo {
    var seq: String? = ""
        get() { return field ?: "" }
    var uid: Long = 0
    var usedChannel = 0
    var result = 0
    var message: String? = ""
        get() { return field ?: "" }
    var propsId = 0
    var count = 0
    var appId = 0
    var senderUid: Long = 0
    /**
     * This property has no null-coalescing getter, unlike seq, message and confirmUrl, so reads
     * can return null.
     */
    var sendernickname: String? = ""
    var giftInfo: GiftInfo? = null
    var giftComboInfo: GiftComboInfo? = null
    /**
     * A null or empty value reads back as {}.
     */
    var expend: String? = ""
        get() { return if (field.isNullOrEmpty()) "{}" else field }
    var confirmUrl: String? = ""
        get() { return field ?: "" }
    /**
     * The default is an empty ArrayList, so the property is not null unless it is reassigned.
     * Because the declared type is the read-only List, changing the targets through this property
     * means assigning a new list.
     */
    var targetUsers: List<SendGiftParamV2.TargetUser> = ArrayList<SendGiftParamV2.TargetUser>()

    /**
     * Every field is printed. giftInfo and giftComboInfo are wrapped in quotes, so an unset one
     * shows as 'null', while a null sendernickname prints as null.
     */
    override fun toString(): String {
        return "MultiGiftInfo{" +
                "seq='" + seq + '\''.toString() +
                ", uid=" + uid +
                ", usedChannel=" + usedChannel +
                ", result=" + result +
                ", message='" + message + '\''.toString() +
                ", propsId=" + propsId +
                ", count=" + count +
                ", appId=" + appId +
                ", senderUid=" + senderUid +
                ", sendernickname='" + sendernickname + '\''.toString() +
                ", expend='" + expend + '\''.toString() +
                ", giftInfo='" + giftInfo + '\''.toString() +
                ", giftComboInfo='" + giftComboInfo + '\''.toString() +
                ", confirmUrl='" + confirmUrl + '\''.toString() +
                ", targetUsers=" + targetUsers +
                '}'.toString()
    }
}
