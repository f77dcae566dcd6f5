/*
 * Builds a QueryOpenLiveEntranceResp whose code is the failure's errorCode and passes it to the
 * callback. invoke must only run when thisApply is an RpcResult.Failure, or the cast throws.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult

/**
 * 操作失败时，生成一个失败result，并回调
 */
internal class OpenLiveEntranceResultHandler(
    // 回调handler
    private val callback:  (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit,
    // 接口调用操作的result
    private val thisApply: RpcResult<VelsanorLiveplay.QueryOpenLiveEntranceResp>
) {
    fun invoke() {
        val resp = VelsanorLiveplay.QueryOpenLiveEntranceResp()
        resp.apply {
            code = (thisApply as RpcResult.Failure).errorCode
        }
        callback.invoke(resp)
    }
}
