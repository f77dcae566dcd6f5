/*
 * Holds one shared default link setting pair, which starts as 0L and 3.
 */
package com.duowan.voice.room.operate

object RoomPairHolder {
    var defaultLinkSetting : Pair<Long, Int> = Pair(0L, 3)

    fun clearLinkSetting() {}

    fun reloadLinkSetting() {}
}
