/*
 * Fetches the box icon response through a suspending call and also publishes it to a shared state
 * flow. linkConfig builds a request carrying the base request, sends it, and turns the callback
 * into the coroutine's result. Success resumes with the server response. Error resumes with an
 * empty response instead of throwing. Both paths also emit the same value into boxIconState.
 */
package com.norvino.voicegroup

import com.duowan.voice.family.protocol.svc.FamilySvcPlayBox
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import app.log3.Logger2

object LinkerManager {
    /**
     * The callbacks are not suspend contexts, so emits are launched here; SupervisorJob keeps one
     * failed launch from cancelling the rest.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * Starts with an empty response, so collectors get a value before any fetch finishes.
     */
    val boxIconState = MutableStateFlow(FamilySvcPlayBox.GetBoxIconResp.newBuilder().build())

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun linkConfig(
    ): FamilySvcPlayBox.GetBoxIconResp = suspendCancellableCoroutine { cro ->
        var req = FamilySvcPlayBox.GetBoxIconReq.newBuilder().run {
            baseReq = VoiceGroupManager.buildBaseReq()
            build()
        }

        val callback = ProtoResponseCallback(FamilySvcPlayBox.GetBoxIconResp::class.java).apply {
            setOnSuccess {
                Logger2.info("LinkerManager", "linkConfig success icon:${it.iconURL}, ${it.popupURL}")
                // The caller is resumed before the emit is launched, so the returned value can
                // arrive before boxIconState changes.
                cro.resume(it, null)
                scope.launch {
                    boxIconState.emit(it)
                }
            }
            setOnError { code, msg ->
                Logger2.info("LinkerManager", "linkConfig onFail $code $msg")
                cro.resume(FamilySvcPlayBox.GetBoxIconResp.newBuilder().build(), null)
                // On failure the icon state is reset to an empty response
                scope.launch {
                    boxIconState.emit(FamilySvcPlayBox.GetBoxIconResp.newBuilder().build())
                }
            }
        }
        sendProto(req, "family_biz_play", "getBoxIcon", null, callback)
    }
}
