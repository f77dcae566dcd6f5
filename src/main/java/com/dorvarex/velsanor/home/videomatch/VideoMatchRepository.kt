/*
 * Sends three parameterless RPC requests through VelsaNorRpcService and hands each response to a
 * caller-supplied callback on the main thread. Each method builds a ServiceRequest from a function
 * name, a server name and an empty request message, logs it, and registers an anonymous CallBack.
 * A response code of 0 passes the response through. Any other code delivers null and shows the
 * server's message as a toast, and a transport failure delivers null with no toast. The object
 * keeps no state between calls, so the methods need no particular order.
 */
package com.dorvarex.velsanor.home.videomatch

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object VideoMatchRepository {
    private val TAG = "VideoMatchRepository"

    /**
     * Callers get null in two cases, a nonzero server code or a transport failure, and cannot tell
     * them apart except that only the first shows a toast.
     */
    fun fetchInviteMatchPop(callback: (VideoMatch.GetInviteMatchPopResp?) -> Unit) {
        val req = VideoMatch.GetInviteMatchPopReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getInviteMatchPop"
            serverName = "renleraLivePlay"
            protoMessage = req
        }.also {
            Logger2.info(TAG,
                "getInviteMatchPopReq() mFunctionName: ${it.functionName} mServerName: ${it.serverName} mReqParam: ${it.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<VideoMatch.GetInviteMatchPopResp> {
            // Returns a new, empty response message on every call; the callback only ever receives
            // Response.message from onMessageSuccess.
            override fun get(): VideoMatch.GetInviteMatchPopResp = VideoMatch.GetInviteMatchPopResp()

            // Logging happens here on whatever thread the RPC layer uses; only the callback and
            // the toast are moved to the main thread.
            override fun onMessageSuccess(Response: ProtoResponse<VideoMatch.GetInviteMatchPopResp>) {
                Logger2.info(TAG, "getInviteMatchPopReq() response: ${Response.message}")
                MainThreadExecutor.execute {
                    val response = Response.message
                    // For example, code 0 calls callback(response); code 3 calls callback(null)
                    // first and then toasts response.message, so the callback runs before the
                    // toast appears.
                    if (response.code == 0) {
                       callback(response)
                    } else {
                        callback(null)
                        ToastUtil.showToast(response.message)
                    }
                }
            }

            // ex may be null, so only its message is logged through a safe call; the callback
            // still receives null, on the main thread.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "getInviteMatchPopReq() errorCode: $errorCode, ex: ${ex?.message}")
                MainThreadExecutor.execute {
                    callback(null)
                }
            }
        })
    }

    /**
     * Unlike the other two calls, this one targets the velsanorLivePlay server. Its log lines use
     * the prefix tryMatchUser().
     */
    fun tryMatchUser2(callback: (VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp?) -> Unit) {
        val req = VelsanorLiveplay.QueryOne2oneVideoMatchInfoReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "queryOne2oneVideoMatchInfo"
            serverName = "velsanorLivePlay"
            protoMessage = req
        }.also { Logger2.info(TAG, "tryMatchUser() mFunctionName: ${it.functionName} mServerName: ${it.serverName} mReqParam: ${it.protoMessage}") },
            object : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp> {
                override fun get(): VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp = VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp()
                override fun onMessageSuccess(Response: ProtoResponse<VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp>) {
                    Logger2.info(TAG, "tryMatchUser() response: ${Response.message}")
                    MainThreadExecutor.execute {
                        val response = Response.message
                        // Same rule as the other two calls: only code 0 counts as success, and any
                        // other code yields null plus a toast.
                        if (response.code == 0) {
                            callback(response)
                        } else {
                            callback(null)
                            ToastUtil.showToast(response.message)
                        }
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "tryMatchUser() errorCode: $errorCode, ex: ${ex?.message}")
                    MainThreadExecutor.execute {
                        callback(null)
                    }
                }
            })
    }

    /**
     * The log lines for this call use the prefix getFreeQuickVideoPop() rather than the function
     * name getFreePop, so search the logs by that prefix.
     */
    fun fetchFreePop(callback: (VideoMatch.GetFreePopResp?) -> Unit) {
        val req = VideoMatch.GetFreePopReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getFreePop"
            serverName = "renleraLivePlay"
            protoMessage = req
        }.also {
            Logger2.info(TAG,
                "getFreeQuickVideoPop() mFunctionName: ${it.functionName} mServerName: ${it.serverName} mReqParam: ${it.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<VideoMatch.GetFreePopResp> {
            override fun get(): VideoMatch.GetFreePopResp = VideoMatch.GetFreePopResp()

            override fun onMessageSuccess(Response: ProtoResponse<VideoMatch.GetFreePopResp>) {
                Logger2.info(TAG, "getFreeQuickVideoPop() response: ${Response.message}")
                MainThreadExecutor.execute {
                    val response = Response.message
                    if (response.code == 0) {
                        callback(response)
                    } else {
                        callback(null)
                        ToastUtil.showToast(response.message)
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "getFreeQuickVideoPop() errorCode: $errorCode, ex: ${ex?.message}")
                MainThreadExecutor.execute {
                    callback(null)
                }
            }
        })
    }
}
