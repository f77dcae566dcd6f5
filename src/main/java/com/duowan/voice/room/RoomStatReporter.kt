/*
 * Collects voice room statistics. Each report method calls send, which builds a map of the action
 * plus the context fields fromType, sourceType, position, channelType and extra, adds the method's
 * own values and passes the map to the IWellato service under the voice_room content name.
 * reportRoomFrom, reportEntrance and reportType update that context, so later records carry it,
 * and reportStart with reportStop measure time in the room. All of this state lives in one shared
 * object, so every caller sees and changes the same context.
 */
package com.duowan.voice.room

import com.duowan.voice.videochat.api.RoomFrom
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

object RoomStatReporter {
    /**
     * Context sent with every record. It starts at "1" or empty and changes only through
     * reportRoomFrom, reportEntrance and reportType.
     */
    private var fromType: String = "1"
    private var sourceType: String = "1"
    private var position: String = ""
    /**
     * Start time in milliseconds. A value of 0 means no start is pending.
     */
    private var reportTimestamp: Long = 0

    private var channelType: String = "1"

    /**
     * Sent with every record. Only reportExit writes it, setting it back to empty.
     */
    private var extra: String = ""

    fun reportStart() {
        reportTimestamp = System.currentTimeMillis()
        send("start")
    }
    fun reportStop() {
        // The time spent in the room since reportStart; 0 when no start was reported.
        val duration = if (reportTimestamp > 0) System.currentTimeMillis() - reportTimestamp else 0L
        send("stop", "duration" to duration.toString())
        // Cleared so that a second stop without a new start reports 0.
        reportTimestamp = 0
    }

    fun reportLive(uid: Long, name: String?, title: String?) {
        send("live", "uid" to uid.toString(), "name" to (name ?: ""), "title" to (title ?: ""))
    }
    fun reportRoomFrom(
            from: RoomFrom, code: Int, position: String, seatType: Int?, sid: Long,
            shareFromUid: Long
    ) {
        // Kept for the reports that follow in the same room.
        fromType = from.value.toString()
        this.position = position
        // A null seatType keeps the previous channelType.
        if (seatType != null) {
            channelType = seatType.toString()
        }
        // code, sid and shareFromUid go only into this record and are not kept.
        send("roomFrom", "code" to code.toString(), "sid" to sid.toString(), "shareFromUid" to shareFromUid.toString())
    }
    fun reportName(name: String) {
        send("name", "name" to name)
    }
    fun reportAction(action: String) {
        send(action)
    }
    fun reportEntrance(entrance: String) {
        // Kept as sourceType for the records that follow.
        sourceType = entrance
        send("entrance")
    }
    fun reportResult(result: String) {
        send("result", "result" to result)
    }
    fun reportEvent(eventName: String, count: Int) {
        send(eventName, "count" to count.toString())
    }

    fun reportCount(name:String,count: Int) {
        send(name, "count" to count.toString())
    }

    fun reportClick() {
        send("click")
    }

    fun reportClick(type: String, count: Int) {
        send("click", "type" to type, "count" to count.toString())
    }

    /** A tap in the room, [type] naming what was tapped. */
    fun report(type: String = "") {
        send("report", "type" to type)
    }

    /** A tap on a user ([uid]) of the room, e.g. the follow button of a guide message. */
    fun report(uid: Long, type: String, source: String) {
        send("report", "uid" to uid.toString(), "type" to type, "source" to source)
    }

    fun reportApplyCount(count: Int) {
        send("applyCount", "count" to count.toString())
    }

    fun reportShareClick(role: String) {
        send("shareClick", "role" to role)
    }

    fun reportGift(giftId: String,count:Int,type: Int,tab:GiftDialogTab?) {
        send("gift", "giftId" to giftId, "count" to count.toString(), "type" to type.toString(), "tab" to (tab?.toString() ?: ""))
    }

    fun reportPermission(isopen: Boolean, source: String) {
        send("permission", "open" to (if (isopen) "1" else "0"), "source" to source)
    }

    fun reportMic(micId: String, uid: Long) {
        send("mic", "micId" to micId, "uid" to uid.toString())
    }
    fun reportSeat(seatIndex: Int) {
        send("seat", "seat" to seatIndex.toString())
    }
    fun reportType(type: Int) {
        // Kept for later records, then sent with this one.
        channelType = type.toString()
        send("type")
    }
    fun reportSeatType(seatType: Int?) {
        // A null seatType is sent as an empty string.
        send("seatType", "seatType" to (seatType?.toString() ?: ""))
    }

    fun reportExit() {
        send("exit")
        // Cleared after the exit record is sent, so that record still includes the old value.
        extra = ""
    }
    fun reportShare(from:String,to:String,type:String) {
        send("share", "from" to from, "to" to to, "type" to type)
    }

    /**
     * One statistic record of the voice room: the action, the room context kept above and the
     * action's own values.
     */
    private fun send(action: String, vararg values: Pair<String, String>) {
        val params = hashMapOf(
            "action" to action,
            "fromType" to fromType,
            "sourceType" to sourceType,
            "position" to position,
            "channelType" to channelType,
            "extra" to extra
        )
        // Action values are written after the context, so a value with a context key, for example
        // position, replaces it in this record only.
        values.forEach { params[it.first] = it.second }
        // Nothing is sent when no IWellato service is registered.
        Axis.getService(IWellato::class.java)?.reportStatisticContent(CONTENT_NAME, params)
    }

    private const val CONTENT_NAME = "voice_room"
}
