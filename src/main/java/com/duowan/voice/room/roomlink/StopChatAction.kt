/*
 * Ends a link-mic chat: it reports the stop, resets the link status, asks the server to close the
 * interconnect and marks the status END. Then an IO coroutine stops the broadcast, and the main
 * thread leaves the room, clears the sid, destroys the data source and passes 0 to the callback.
 * The callback therefore fires after invoke returns, never during it.
 */
package com.duowan.voice.room.roomlink

import com.duowan.voice.room.RoomReporter
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.RoomLeaveTracker
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.auth.api.AuthApi
import app.log3.Logger2

/**
 * [RoomLinkDataSource.stopChat]
 */
class StopChatAction(
    private val source: RoomLinkDataSource,
    private val callback: IDataCallback<Int>?
) : () -> Unit {
    override fun invoke() {
        Logger2.i("LinkDataSource", "stopChat removeVideo sid:" + source.sid + " targetUid:" + source.targetUid)
        // The second field is "2" while linkingLiveData is true and "3" otherwise, including when
        // it is null.
        RoomReporter.report("1", if (BooleanUtils.isTrue(source.linkingLiveData.value)) "2" else "3", "1")
        source.resetLinkStatus(false)
        val currentUid = AuthApi.getUid()
        source.linkMicApi?.closeLiveInterconnectReq(currentUid,
                source.autoInviteTask.value,
                object : tv.athena.live.api.IDataCallback<LpfLiveinterconnect.CloseLiveInterconnectResp> {
                    override fun onDataLoaded(result: LpfLiveinterconnect.CloseLiveInterconnectResp) {
                        logCloseResult(result)
                    }

                    private fun logCloseResult(result: LpfLiveinterconnect.CloseLiveInterconnectResp) {
                        Logger2.i("LinkDataSource", "closeLiveInterconnectReq onDataLoaded $result")
                    }


                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i("LinkDataSource", "closeLiveInterconnectReq errorCode $errorCode desc $desc")
                    }

                })

        //结束连麦的时候也同步走一下stopLive的时候
        if (source.linkStatusLiveData.value != LinkStatus.END) {
            source.linkStatusLiveData.value = LinkStatus.END
        }
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.i("LinkDataSource", "leaveCurrentRoom in launch")

            // A stopLive failure is only logged, so leaving the room and the callback still run.
            CrashGuard.guard({
                source.broadcastApi?.stopLive()
            }, {
                Logger2.e("LinkDataSource", "stopLive exception")
                it.printStackTrace()
            })
            withContext(Dispatchers.Main) {
                // A zero uid or a logged-out state falls back to the anonymous uid.
                if (AuthApi.getUid() != 0L && AuthApi.isLogin()) {
                    source.componentManager?.leaveRoom(AuthApi.getUid(), source.sid)
                } else {
                    source.componentManager?.leaveRoom(AuthApi.getAnonymousUid(), source.sid)
                }
                source.componentManager?.commonViewModel?.setSid(0)
                Logger2.i("LinkDataSource", "leaveCurrentRoom leaveRoom complete")
                // The data source is destroyed before the callback fires, so the callback must not
                // rely on its state.
                source.destroyDataSource()
                callback?.onDataLoaded(0)
                RoomLeaveTracker.track()
            }
        }
    }
}
