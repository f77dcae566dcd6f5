/*
 * A stateless singleton handler for a QueryMicroInfoResp result; its invoke ignores the response,
 * whether or not it is null.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.VelsanorLiveplay

internal object QuerySelfApplyPayConfigCallback : Function1<VelsanorLiveplay.QueryMicroInfoResp?, Unit> {

    override fun invoke(resp: VelsanorLiveplay.QueryMicroInfoResp?) {
    }
}
