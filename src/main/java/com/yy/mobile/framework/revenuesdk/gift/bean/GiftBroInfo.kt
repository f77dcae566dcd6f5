/*
 * Holds the fields of one gift event as a plain mutable bean: the sender, a single receiver and a
 * separate multi-receiver pair, the gift id and count, a business type, an extra string, and
 * optional GiftInfo and GiftComboInfo objects. The nickname getters turn null into an empty
 * string.
 */
package com.yy.mobile.framework.revenuesdk.gift.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.gift.bean.GiftInfo

@DontProguardClass
class GiftBroInfo {

    var propsId: Int = 0
    var count: Int = 0
    var senderuid: Long = 0
    var sendernickname: String? = ""
        get() { return field ?: "" }
    var recveruid: Long = 0  // 单个收礼人
    var recvernickname: String? = ""
        get() { return field ?: "" }
    var realRecveruid : Long = 0 // 多人收礼人的uid
    var realRecvernickname : String? = ""
        get() { return field ?: "" }
    var business_type: Int = 0
    /**
     * Reads of a null or empty value return the string {} instead, so assigning "" and then
     * reading gives {}.
     */
    var expend: String? = ""
        get() { return if (field.isNullOrEmpty()) "{}" else field }
    var usedChannel = 0
    var props_currency_amount: Long = 0
    var used_time: Long = 0
    var giftInfo: GiftInfo? = null
    var giftComboInfo: GiftComboInfo? = null

    /**
     * Only some fields are printed: usedChannel, used_time, the real-receiver pair and both nested
     * objects are left out. Strings are read through their getters, so a null nickname prints as
     * empty and a null expend prints as {}.
     */
    override fun toString(): String {
        return "GiftBroInfo{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", senderuid=" + senderuid +
                ", sendernickname='" + sendernickname + '\''.toString() +
                ", recveruid=" + recveruid +
                ", recvernickname='" + recvernickname + '\''.toString() +
                ", business_type=" + business_type +
                ", expand='" + expend + '\''.toString() +
                ", props_currency_amount=" + props_currency_amount +
                '}'.toString()
    }
}
