package com.duowan.voice.room.roomrevenue

import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import log.LogUtil2

/**
 * Only logs the pay-switch response, null included; no LiveData is touched.
 */
internal class InterconnectPaySwitchCallback(
    private val source: RoomRevenueDataSource
) : Function1<LpfExtbzPayphone.GetInterconnectPaySwitchResp?, Unit> {

    override fun invoke(resp: LpfExtbzPayphone.GetInterconnectPaySwitchResp?) {
        LogUtil2.info(
            source.TAG,
            "GetInterconnectPaySwitchResp $resp"
        )
    }
}
