/*
 * On kick-out, sets the KTV service's account state to false if that service exists, then on the
 * main thread stops the live for the current uid; any exception is only logged.
 */
package com.duowan.voice.room.roomlink

/**
 * 被踢出房间
 */
internal suspend fun RoomLinkDataSource.onKickOut() {
    tv.athena.core.axis.Axis.getService(com.dorvarex.velsanor.ktv.IKtvService::class.java)?.accountState(false)
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        com.dorvarex.velsanor.framework.crash.CrashGuard.guard({
            this@onKickOut.stopLive(tv.athena.auth.api.AuthApi.getUid(), true)
            tv.athena.klog.api.KLog.i("LinkDataSource", "stopLive onKickOut:" + tv.athena.auth.api.AuthApi.getUid())
        }, {
            tv.athena.klog.api.KLog.e("LinkDataSource", "stopLive exception")
            it.printStackTrace()
        })
    }
}
