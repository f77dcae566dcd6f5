/*
 * Turns two newcomer-related requests to the family_biz_play service into suspend calls that
 * return a Boolean. Each call builds its request with VoiceGroupManager.buildBaseReq() and
 * serializes it to bytes. It passes those bytes to VoiceGroupService.sendRequest with a
 * ProtoResponseCallback typed to the matching response class. The callback's success or error
 * handler then resumes the suspended coroutine. Errors never reach the caller as exceptions: they
 * are logged and mapped to a fixed fallback value.
 */
package com.norvino.voicegroup.service.business

import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcPlayNewcomer
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.VoiceGroupService
import kotlinx.coroutines.suspendCancellableCoroutine

object NewComerRpcManager {

    /**
     * 获取新人支持状态
     */
    suspend fun getNewcomerStatus(): Boolean {
        // The coroutine stays suspended until one of the handlers below runs; the null second
        // argument to resume installs no cleanup for a result that arrives after cancellation.
        return suspendCancellableCoroutine { emitter ->
            VoiceGroupService.sendRequest("family_biz_play", "getNewcomerStatus", FamilySvcPlayNewcomer.GetNewcomerStatusReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .build().toByteArray(), null, ProtoResponseCallback(FamilySvcPlayNewcomer.GetNewcomerStatusResp::class.java).apply {
                setOnSuccess {
                    emitter.resume(it.newcomer, null)
                }
                setOnError { errCode, errString ->
                    Logger2.info("NewComerRpcManager", "getNewcomerStatus errCode$errCode, errString=$errString")
                    // A failed lookup reports false, so callers cannot tell a non-newcomer from a
                    // request that failed.
                    emitter.resume(false, null)
                }
            })
        }
    }
    /**
     * 获取首次发言状态，失败时按已发言处理
     */
    suspend fun getFirstSpeakStatus(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            VoiceGroupService.sendRequest("family_biz_play", "getFirstSpeakStatus", FamilySvcPlayNewcomer.GetFirstSpeakStatusReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .build().toByteArray(), null, ProtoResponseCallback(
                FamilySvcPlayNewcomer.GetFirstSpeakStatusResp::class.java).apply {
                setOnSuccess {
                    //true，不是第一次进行发言
                    //false，是第一次进行发言
                    continuation.resume(it.speak, null)
                }
                setOnError { errCode, errString ->
                    Logger2.info("NewComerRpcManager", "getFirstSpeakStatus errCode$errCode, errString=$errString")
                    continuation.resume(true, null)
                }
            })

        }
    }
}
