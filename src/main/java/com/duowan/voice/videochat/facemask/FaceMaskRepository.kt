/*
 * Sends the getMaskedGiftInfo RPC to velsanorLivePlay for a target uid on the IO dispatcher and
 * returns result.getOrNull(). On success it logs the value; on failure it logs the error code and
 * message and shows the message as a toast.
 */
package com.duowan.voice.videochat.facemask

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.log3.Logger2

class FaceMaskRepository {
    val tag = "FaceMaskRepository"

    suspend fun getMaskedGiftInfoReq(targetUid : Long) = withContext(Dispatchers.IO) {
        val request = ServiceRequest().apply {
            this.functionName = "getMaskedGiftInfo"
            this.serverName = "velsanorLivePlay"
            protoMessage = VelsanorLiveplay.GetMaskedGiftInfoReq().apply {
                this.targetUid = targetUid
            }
        }
        val result = RpcCoroutineSender.send(
                request,
                {
                    VelsanorLiveplay.GetMaskedGiftInfoResp()
                },
                codeGetter = { code },
                messageGetter = { message }
        )
        // If the coroutine was cancelled during the send, this throws CancellationException, so no
        // logging or toast follows.
        ensureActive()

        if (result is RpcResult.Success<*>) {
            Logger2.info(tag, "getMaskedGiftInfoReq succeed. target gift id = ${result.value}.")
        } else if (result is RpcResult.Failure) {
            ToastUtil.showToast(result.errorMessage)
            Logger2.info(tag, "getMaskedGiftInfoReq failed = ${result.errorMessage} code = ${result.errorCode}.")
        }

        result.getOrNull()
    }
}
