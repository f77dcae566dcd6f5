/*
 * Entry point for apply-to-link unicasts: it runs ApplyLiveInterConnectAction under TryCatchUtils,
 * with ApplyLiveInterConnectError as the failure handler.
 */
package com.duowan.voice.room.operate

import crash.trycatch.TryCatchUtils
import message.ServiceUnicastEvent

class EventApplyLiveInterConnect {


    fun onApplyLiveInterConnect(event: ServiceUnicastEvent) {
        TryCatchUtils.tryCatch(ApplyLiveInterConnectAction(event), ApplyLiveInterConnectError)
    }
}
