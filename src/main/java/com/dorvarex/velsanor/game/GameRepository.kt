/*
 * Wraps two RPC calls to the game backend. Each builds a proto request, puts it in a
 * ServiceRequest that names the remote function and server, and passes it to
 * VelsaNorRpcService.sendMsg with a callback. The detail query is a suspend function that turns
 * that callback into a coroutine result, and it resumes with an empty list on any failure. The
 * dice/mora send stays callback-based and reduces the outcome to a Boolean.
 */
package com.dorvarex.velsanor.game

import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object GameRepository {
    //游戏模块
    private val tag = "GameRepository"

    /**
     * Created on first use and runs on the main dispatcher. SupervisorJob keeps one failed launch
     * from cancelling the others in this scope.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * 查询游戏详情
     * @param operateType 操作类型
     */
    suspend fun queryGameplayAndActivityDetails(operateType: Int) = suspendCancellableCoroutine<List<VelsanorLiveplay.GameplayAndActivityDetail>> { continuation ->
        scope.launch {
            // Runs inside the launch, so the request is built and sent on the main dispatcher. The
            // outer coroutine stays suspended until one of the callback methods below resumes the
            // continuation.
            val req = VelsanorLiveplay.QueryGameplayAndActivityDetailReq()
            req.operateType = operateType
            val request = ServiceRequest().apply {
                functionName = "queryGameplayAndActivityDetails"
                serverName = "velsanorLivePlay"
                reqParam = req
            }
            // Exactly one of onMessageFail or onMessageSuccess is expected to resume the
            // continuation.
            VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.error(tag, "queryGameplayAndActivityDetails .onMessageFail", e)
                    // A transport failure is not passed on to the caller, who gets an empty list.
                    // The caller cannot tell this apart from a server that returned no details.
                    continuation.resume(emptyList(), null)
                }

                override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
                    val resp = response.message
                    // A code of 0 means success. Any other code is logged with the server message
                    // and also yields an empty list.
                    if (resp.code == 0) {
                        continuation.resume(response.message.details.toList(), null)
                    } else {
                        Logger2.warn(tag, "queryGameplayAndActivityDetails fail,errorcode:${resp.code}, message:${resp.message}")
                        continuation.resume(emptyList(), null)
                    }
                }

                // Supplies a new, empty response instance of the type this callback expects.
                override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp {
                    return VelsanorLiveplay.QueryGameplayAndActivityDetailResp()
                }
            })
        }
    }

    /**
     * 发送骰子/猜拳游戏内容
     * @param gameContent 游戏内容
     * @param gameType 游戏类型
     * @param entrance 游戏入口
     * @param recvUid 接收游戏结果用户ID
     * @param callback 结果回调
     */
    fun sendDiceGameContent(
        sendUid: Long,
        recvUid: Long,
        entrance: GameEntrance,
        gameContent: String,
        gameType: Int,
        callback: (Boolean) -> Unit
    ) {
        // The caller supplies the game content and type; no validation is done here.
        val req = RenleRaYrpcNotice.SendDiceAndMoraGameContentReq().apply {
            this.sendUid = sendUid
            this.recvUid = recvUid
            this.gameType = gameType
            // Sends the ordinal, so IM_ENTRANCE is 0, ROOM_1v1 is 1 and ROOM is 2. GameService
            // compares incoming unicasts against the same ordinal encoding.
            this.gameEntrance = entrance.ordinal
            this.gameContent = gameContent
        }
        val request = ServiceRequest().apply {
            functionName = "sendDiceAndMoraGameContent"
            serverName = "renleRaYrpcNotice"
            reqParam = req
        }
        Logger2.info(tag, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")
        // The callback is only ever given true or false, never an exception.
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<RenleRaYrpcNotice.SendDiceAndMoraGameContentResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(tag, "sendDiceGameReq errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                callback(false)
            }

            override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.SendDiceAndMoraGameContentResp>) {
                Logger2.info(tag, "sendDiceGameReq ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                // Only code 0 reports true. Both a transport failure and a non-zero server code
                // report false.
                if (response.message.code == 0) {
                    callback(true)
                } else {
                    callback(false)
                }
            }

            override fun get(): RenleRaYrpcNotice.SendDiceAndMoraGameContentResp {
                return RenleRaYrpcNotice.SendDiceAndMoraGameContentResp()
            }
        })
    }
}
