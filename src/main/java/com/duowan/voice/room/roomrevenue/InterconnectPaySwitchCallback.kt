/*
 * Handles a GetInterconnectPaySwitchResp result by logging the response, null included, under the
 * data source's TAG; it changes no state.
 */
package com.duowan.voice.room.roomrevenue

import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import app.log3.Logger2

internal class InterconnectPaySwitchCallback(
    private val source: RoomRevenueDataSource
) : Function1<LpfExtbzPayphone.GetInterconnectPaySwitchResp?, Unit> {

    override fun invoke(resp: LpfExtbzPayphone.GetInterconnectPaySwitchResp?) {
        Logger2.info(
            source.TAG,
            "GetInterconnectPaySwitchResp $resp"
        )
    }
}
