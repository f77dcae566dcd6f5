/*
 * Queue entry pairing a level with a gift broadcast, ordered so that higher levels come first.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

class StreamLightQueueItem(var level:Int, giftBroInfoArg: GiftBroInfo):Comparable<StreamLightQueueItem> {
    var animationTimes:Int = 1
    var giftBroInfo: GiftBroInfo = giftBroInfoArg

    override fun compareTo(other: StreamLightQueueItem): Int {
        // Reversed comparison: level 3 against level 1 gives 1 - 3 = -2, so the level-3 item sorts
        // ahead.
        return other.level - level
    }

    val key: String
        get() {
        // Sender uid, props id and count joined by underscores, for example "42_7_10".
        return "${giftBroInfo.senderuid}_${giftBroInfo.propsId}_${giftBroInfo.count}"
    }

    override fun toString(): String {
        return "StreamLightQueueItem(level=$level, animationTimes=$animationTimes, giftBroInfo=$giftBroInfo)"
    }

}
