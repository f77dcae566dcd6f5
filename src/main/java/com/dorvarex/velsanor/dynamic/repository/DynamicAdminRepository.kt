/*
 * Wraps admin operations on a remote dynamic service as suspend calls that each return the
 * sender's RpcResult. Every method fills a request message, wraps it in a ServiceRequest naming
 * serviceName and one function name, and sends it through RpcCoroutineSender. The sender gets a
 * factory for an empty response plus getters for that response's resCode and message. Each method
 * logs the result and returns it unchanged. Only queryIsAdmin changes shared state, by caching the
 * admin flag in adminState; the other calls never read that flag.
 */
package com.dorvarex.velsanor.dynamic.repository

import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.axis.Axis
import app.log3.Logger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The server and function strings are sent as-is in each ServiceRequest, so they must match the
 * names the remote service exposes.
 */
object DynamicAdminRepository {
    val TAG = "DynamicAdminRepository"
    val serviceName = "SpfAsyncDynamic"
    val isAdminMethod = "isAdmin"
    val deleteDynamicMethod = "deleteDynamicByAdmin"
    val deleteCommentMethod = "deleteCommentByAdmin"
    val topDynamicMethod = "topDynamicByAdmin"
    val cancelTopDynamicMethod = "cancelTopDynamicByAdmin"

    /**
     * Starts false and is written only by queryIsAdmin, so readers see false until that call has
     * finished at least once; AtomicBoolean lets other threads read it without locking.
     */
    val adminState = AtomicBoolean(false)

    suspend fun queryIsAdmin() : RpcResult<SpfAsyncdynamic.IsAdminResp> {
        val req = SpfAsyncdynamic.IsAdminReq()
        val request = ServiceRequest().apply {
            functionName = isAdminMethod
            this.serverName = DynamicAdminRepository.serviceName
            protoMessage = req
        }
        // respFactory supplies the empty message the reply is decoded into, and the two receiver
        // lambdas hand the sender that message's resCode and message fields.
        val result = RpcCoroutineSender.send(
            request = request,
            respFactory = { SpfAsyncdynamic.IsAdminResp() },
            codeGetter = { resCode },
            messageGetter = { message }
        )
        Logger2.info(TAG, "queryIsAdmin result = ${result.getOrNull()}")
        // The flag is overwritten on every call, failed ones included; on failure getOrNull()
        // gives null, so the stored value is whatever isTrueValue yields for null.
        adminState.set(result.getOrNull()?.isAdmin.isTrueValue())
        // The uid is looked up through Axis with safe calls, so the log shows null instead of
        // throwing when no user service or user info is present.
        Logger2.info(TAG, "user ${Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.uid} is admin ${adminState.get()}.")
        return result
    }

    /**
     * reason is nullable and defaults to an empty string; whatever is passed, null included, is
     * copied straight onto the request.
     */
    suspend fun deleteCommentByAdmin(dynamicId: Long, commentId: Long, reason: String? = "") : RpcResult<SpfAsyncdynamic.DeleteCommentByAdminResp> {
        val req = SpfAsyncdynamic.DeleteCommentByAdminReq().apply {
            this.dynamicId = dynamicId
            this.commentId = commentId
            this.reason = reason
        }
        val request = ServiceRequest().apply {
            functionName = DynamicAdminRepository.deleteCommentMethod
            this.serverName = DynamicAdminRepository.serviceName
            protoMessage = req
        }
        val result = RpcCoroutineSender.send(
            request = request,
            respFactory = { SpfAsyncdynamic.DeleteCommentByAdminResp() },
            codeGetter = { resCode },
            messageGetter = { message }
        )
        Logger2.info(TAG, "deleteCommentByAdmin result = $result")
        return result
    }

    suspend fun cancelTopDynamicByAdmin(dynamicId: Long, reason: String? = "") : RpcResult<SpfAsyncdynamic.CancelTopDynamicByAdminResp> {
        val req = SpfAsyncdynamic.CancelTopDynamicByAdminReq().apply {
            this.dynamicId = dynamicId
            this.reason = reason
        }
        val request = ServiceRequest().apply {
            functionName = DynamicAdminRepository.cancelTopDynamicMethod
            this.serverName = DynamicAdminRepository.serviceName
            protoMessage = req
        }
        val result = RpcCoroutineSender.send(
            request = request,
            respFactory = { SpfAsyncdynamic.CancelTopDynamicByAdminResp() },
            codeGetter = { resCode },
            messageGetter = { message }
        )
        Logger2.info(TAG, "cancelTopDynamicByAdmin result = $result")
        return result
    }

    /**
     * topDuration defaults to 0 and is forwarded unchanged as the request's duration, while
     * topIndex is always 100 for every admin pin.
     */
    suspend fun topDynamicByAdmin(dynamicId: Long, reason: String? = "", topDuration: Int = 0) : RpcResult<SpfAsyncdynamic.TopDynamicByAdminResp> {
        Logger2.info(TAG, "topDynamicByAdmin topDuration = $topDuration")
        val req = SpfAsyncdynamic.TopDynamicByAdminReq().apply {
            this.dynamicId = dynamicId
            // fixed top index used for admin-pinned dynamics
            this.topIndex = 100
            this.reason = reason
            this.duration = topDuration
        }
        val request = ServiceRequest().apply {
            functionName = DynamicAdminRepository.topDynamicMethod
            this.serverName = DynamicAdminRepository.serviceName
            protoMessage = req
        }
        val result = RpcCoroutineSender.send(
            request = request,
            respFactory = { SpfAsyncdynamic.TopDynamicByAdminResp() },
            codeGetter = { resCode },
            messageGetter = { message }
        )
        Logger2.info(TAG, "topDynamicByAdmin result = $result")
        return result
    }

    /**
     * Targets the whole dynamic by id alone, unlike deleteCommentByAdmin, which also needs the
     * commentId inside it.
     */
    suspend fun deleteDynamicByAdmin(dynamicId: Long, reason: String? = "") : RpcResult<SpfAsyncdynamic.DeleteDynamicByAdminResp> {
        val req = SpfAsyncdynamic.DeleteDynamicByAdminReq().apply {
            this.dynamicId = dynamicId
            this.reason = reason
        }
        val request = ServiceRequest().apply {
            functionName = DynamicAdminRepository.deleteDynamicMethod
            this.serverName = DynamicAdminRepository.serviceName
            protoMessage = req
        }
        val result = RpcCoroutineSender.send(
            request = request,
            respFactory = { SpfAsyncdynamic.DeleteDynamicByAdminResp() },
            codeGetter = { resCode },
            messageGetter = { message }
        )
        // The whole RpcResult is logged, not just its payload, so failures show up in the log as
        // well.
        Logger2.info(TAG, "deleteDynamicByAdmin result = $result")
        return result
    }
}
