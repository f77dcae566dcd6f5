package com.duowan.voice.room

import com.duowan.voice.videochat.api.RoomFrom
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab

/**
 * One process-wide instance, so every field below is shared by all rooms and all callers.
 */
object RoomStatReporter {
    private var fromType: String = "1"
    private var sourceType: String = "1"
    private var position: String = ""
    private var reportTimestamp: Long = 0

    private var channelType: String = "1"

    private var extra: String = ""

    external fun reportStart()
    external fun reportStop()

    external fun reportLive(uid: Long, name: String?, title: String?)
    /**
     * seatType is nullable here and in reportSeatType, so callers without a seat pass null.
     */
    external fun reportRoomFrom(
            from: RoomFrom, code: Int, position: String, seatType: Int?, sid: Long,
            shareFromUid: Long
    )
    external fun reportName(name: String)
    external fun reportAction(action: String)
    external fun reportEntrance(entrance: String)
    external fun reportResult(result: String)
    external fun reportEvent(eventName: String, count: Int)

    external fun reportCount(name:String,count: Int)

    external fun reportClick()

    external fun reportGift(giftId: String,count:Int,type: Int,tab:GiftDialogTab?)

    external fun reportPermission(isopen: Boolean, source: String)

    external fun reportMic(micId: String, uid: Long)
    external fun reportSeat(seatIndex: Int)
    external fun reportType(type: Int)
    external fun reportSeatType(seatType: Int?)

    external fun reportExit()
    external fun reportShare(from:String,to:String,type:String)
}
