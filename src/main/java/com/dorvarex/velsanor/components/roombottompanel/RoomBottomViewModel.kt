/*
 * Clears a room's password through the channel API, which is reached via the blind-date service
 * looked up from Axis. It reports the outcome to an optional Boolean callback.
 */
package com.dorvarex.velsanor.components.roombottompanel

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.blinddate.IBlinddate
import tv.athena.core.axis.Axis
import tv.athena.live.api.channel.ChannelApi
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback

class RoomBottomViewModel : ViewModel() {

    /**
     * The calls are chained with safe-calls, so if either lookup yields null, no request is sent
     * and the callback is never invoked.
     */
    fun removeRoomPassword(sid: Long, callback: ((Boolean) -> Unit)?) {
        // Setting an empty password clears the room password
        Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(ChannelApi::class.java)?.editChannelPassword(sid, "", object : IDataCallback<LpfChannel.EditChannelPasswordResp> {
            override fun onDataLoaded(result: LpfChannel.EditChannelPasswordResp) {
                handleEditPasswordResult(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.invoke(false)
            }

            private fun handleEditPasswordResult(result: LpfChannel.EditChannelPasswordResp) {
                // Only a response code of 0 counts as success. Any other code reports false, as
                // does a failed request in onDataNotAvailable.
                if (result.code == 0)
                    callback?.invoke(true)
                else
                    callback?.invoke(false)
            }
        })
    }
}
