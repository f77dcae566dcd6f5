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
