/*
 * Holds one gift event with the same sender, receiver, gift, business-type and extra-string fields
 * as GiftBroInfo, but without the real-receiver, amount and time fields, plus optional
 * GiftComboInfo and GiftInfo objects.
 */
package com.yy.mobile.framework.revenuesdk.gift.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.gift.bean.GiftInfo

@DontProguardClass
class GiftComboFinishInfo {

    var propsId: Int = 0
    var count: Int = 0
    var usedChannel: Int = 0
    var senderuid: Long = 0
    var sendernickname: String? = ""
        get() { return field ?: "" }
    var recveruid: Long = 0
    var recvernickname: String? = ""
        get() { return field ?: "" }
    var business_type: Int = 0
    /**
     * A null or empty value reads back as {}, so this getter never returns an empty string.
     */
    var expend: String? = ""
        get() { return if (field.isNullOrEmpty()) "{}" else field }

    var giftComboInfo: GiftComboInfo? = null
    var giftInfo: GiftInfo? = null
    /**
     * Unlike GiftBroInfo.toString, this prints usedChannel and both nested objects through their
     * own toString. A nested object that is unset prints as null.
     */
    override fun toString(): String {
        return "GiftComboFinishInfo{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", usedChannel=" + usedChannel +
                ", senderuid=" + senderuid +
                ", sendernickname='" + sendernickname + '\''.toString() +
                ", recveruid=" + recveruid +
                ", recvernickname='" + recvernickname + '\''.toString() +
                ", business_type=" + business_type +
                ", expend='" + expend + '\''.toString() +
                ", giftComboInfo=" + giftComboInfo +
                ", giftInfo=" + giftInfo +
                '}'.toString()
    }
}
