/*
 * Wraps the red packet server calls as suspend functions. Each method builds a protobuf request
 * that carries a base request for the current group, then sends it with sendProto to the
 * "spfRedPacket" service under a method name. It suspends until a callback handler resumes the
 * coroutine. Failures come back as null or as a message and are never thrown. Some failures also
 * show a toast, and a successful open posts a RedPacketChange event through Sly. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.norvino.voicegroup.redpacket

import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.redpacket.RedpacketEnums
import com.yy.spf.redpacket.client.ClientRedPacket
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * 红包相关接口统一封装
 */
object RedPacketRepository {

    /*
     * 获取生效的红包列表
     */
    suspend fun getValidRedPacketList(): ClientRedPacket.GetValidRedPacketListResp? {
        // The base request is built inside the block at call time, so it reflects the group that
        // is current when the caller suspends, not when the repository was first used.
        return suspendCancellableCoroutine { cont ->
            val request = ClientRedPacket.GetValidRedPacketListReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.GetValidRedPacketListResp::class.java).apply {
                setOnSuccess { cont.resume(it) }
                // The error code and message are dropped, so the caller sees a failed call and a
                // missing response the same way, as null.
                setOnError { _, _ -> cont.resume(null) }
            }
            // Only the callback handlers resume this continuation. If the coroutine is cancelled
            // first, a later resume is ignored by the cancellable continuation.
            sendProto(request, "spfRedPacket", "getValidRedPacketList", null, callback)
        }
    }

    /**
     * 抢红包
     * @return 红包信息及提示信息，无响应时均为null
     */
    suspend fun grabRedPacket(redPacketId: Long): Pair<ClientRedPacket.RedPacketInfo?, String?> {
        return suspendCancellableCoroutine<Pair<ClientRedPacket.RedPacketInfo?, String?>> { cont ->
            val request = ClientRedPacket.GrabRedPacketReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .setRedPacketId(redPacketId)
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.GrabRedPacketResp::class.java).apply {
                // A single response handler covers both outcomes here. Any non-null response is
                // turned into a pair, even if the server reported a business failure in baseResp.
                setOnResponse {
                    if (it == null) {
                        // A null response gives (null, null), so a null message means there was no
                        // answer, not an empty message.
                        cont.resume(Pair<ClientRedPacket.RedPacketInfo?, String?>(null, null))
                    } else {
                        // The user-facing showMessage is preferred, falling back to message when
                        // it is empty.
                        cont.resume(Pair<ClientRedPacket.RedPacketInfo?, String?>(it.redPacket, it.baseResp.showMessage.ifEmpty { it.baseResp.message }))
                    }
                }
            }
            sendProto(request, "spfRedPacket", "grabRedPacket", null, callback)
        }
    }

    /*
     * 获取单个红包单的抢红包列表
     */
    suspend fun getRedPacketOpenedDetail(redPacketId: Long): ClientRedPacket.GetRedPacketOpenedDetailResp? {
        // Uses the same success-or-null pattern as getValidRedPacketList, keyed by redPacketId.
        return suspendCancellableCoroutine { cont ->
            val request = ClientRedPacket.GetRedPacketOpenedDetailReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .setRedPacketId(redPacketId)
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.GetRedPacketOpenedDetailResp::class.java).apply {
                setOnSuccess { cont.resume(it) }
                setOnError { _, _ -> cont.resume(null) }
            }
            sendProto(request, "spfRedPacket", "getRedPacketOpenedDetail", null, callback)
        }
    }

    /*
     * 获取红包配置，失败时提示错误信息
     */
    suspend fun getRedPacketConfig(): ClientRedPacket.GetRedPacketConfigResp? {
        return suspendCancellableCoroutine { cont ->
            val request = ClientRedPacket.GetRedPacketConfigReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.GetRedPacketConfigResp::class.java).apply {
                setOnSuccess { cont.resume(it) }
                // Only a non-null error message is toasted, but the coroutine resumes with null
                // either way. The user has already seen the reason by the time the caller gets
                // null.
                setOnError { _, msg ->
                    if (msg != null) {
                        ToastUtil.showToast(msg)
                    }
                    cont.resume(null)
                }
            }
            sendProto(request, "spfRedPacket", "getRedPacketConfig", null, callback)
        }
    }

    /*
     * 开启红包，成功返回null，失败返回错误信息
     */
    suspend fun openRedPacket(redPacketId: Long): String? {
        return suspendCancellableCoroutine { cont ->
            val request = ClientRedPacket.OpenRedPacketReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .setRedPacketId(redPacketId)
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.OpenRedPacketResp::class.java).apply {
                setOnSuccess {
                    // The result is inverted compared with the other methods: null means success,
                    // and any string is the failure text.
                    cont.resume(null)
                    // Sly listeners get RedPacketChange only after a successful open, never on
                    // failure.
                    Sly.post(RedPacketChange())
                }
                // A null error message is replaced with a fixed fallback. Otherwise a failure
                // would return null and read as success.
                setOnError { _, msg -> cont.resume(msg ?: "未知错误") }
            }
            sendProto(request, "spfRedPacket", "openRedPacket", null, callback)
        }
    }

    /*
     * 发送红包
     * @param amount 总金额
     * @param quantity 红包个数
     * @param remark 红包文案
     */
    suspend fun sendRedPacket(amount: Long, quantity: Int, remark: String): ClientRedPacket.SendRedPacketResp? {
        // Every packet sent here uses the RANDOM_AMOUNT type. The amount, quantity and remark go
        // to the server as given, with no local checks.
        return suspendCancellableCoroutine { cont ->
            val request = ClientRedPacket.SendRedPacketReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .setAmountType(RedpacketEnums.AmountType.RANDOM_AMOUNT)
                .setQuantity(quantity)
                .setRemark(remark)
                .setAmount(amount)
                .build()
            val callback = ProtoResponseCallback(ClientRedPacket.SendRedPacketResp::class.java).apply {
                setOnSuccess { cont.resume(it) }
                // Uses the same toast-then-null handling as getRedPacketConfig.
                setOnError { _, msg ->
                    if (msg != null) {
                        ToastUtil.showToast(msg)
                    }
                    cont.resume(null)
                }
            }
            sendProto(request, "spfRedPacket", "sendRedPacket", null, callback)
        }
    }
}
