package tv.athena.live.utils

import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2

/**
 * Extension properties have no backing field, so the value is kept by the getter and setter helper
 * pair.
 */
var LpfLiveroomtemplateV2.LiveRoomInfoV2.extendTimeStamp: Long
    get() = getExtendTimeStamp(this)

    set(value){
        setExtendTimeStamp(this, value)
    }

/**
 * Extra timestamps kept beside the room info messages; held weakly, so they go with the message.
 */
private val extendTimeStamps = java.util.WeakHashMap<LpfLiveroomtemplateV2.LiveRoomInfoV2, Long>()

@JvmName("readExtendTimeStamp")
private fun getExtendTimeStamp(info: LpfLiveroomtemplateV2.LiveRoomInfoV2): Long =
    synchronized(extendTimeStamps) { extendTimeStamps[info] ?: 0L }

@JvmName("writeExtendTimeStamp")
private fun setExtendTimeStamp(info: LpfLiveroomtemplateV2.LiveRoomInfoV2, value: Long) {
    synchronized(extendTimeStamps) { extendTimeStamps[info] = value }
}
