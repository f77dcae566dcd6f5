/*
 * Wraps the backend calls behind linking and one-to-one video chat: each method fills a request
 * proto, puts it in a ServiceRequest with a server and function name, logs it and sends it.
 * Callback methods go through VelsaNorRpcService and report through a nullable lambda or an
 * IDataCallback, while suspend methods go through RpcCoroutineSender and hand back an RpcResult.
 * In the callback methods a response counts as good only when its code is 0, except
 * getFlippedChatConfig, which passes on whatever response arrives. No request state is kept
 * between calls, so methods may be called in any order; the only shared members are the log tag
 * and a main-thread Handler that one balance query posts its results through.
 */
package com.duowan.voice.videochat.link

import android.os.Handler
import android.os.Looper
import app.log3.Logger2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.RenleRaPrivilege.GetFlippedChatConfigReq
import com.velsanor.proto.nano.RenleRaPrivilege.GetFlippedChatConfigResp
import com.velsanor.proto.nano.VelsanorLiveplay.ApplyLiveInterConnectReq
import com.velsanor.proto.nano.VelsanorLiveplay.ApplyLiveInterConnectResp
import com.velsanor.proto.nano.VelsanorLiveplay.CancelApplyLiveInterConnectReq
import com.velsanor.proto.nano.VelsanorLiveplay.CancelApplyLiveInterConnectResp
import com.velsanor.proto.nano.VelsanorLiveplay.InviteEnterRoomReq
import com.velsanor.proto.nano.VelsanorLiveplay.InviteEnterRoomResp
import com.velsanor.proto.nano.VelsanorLiveplay.QueryApplyAndOtherUserListReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryApplyAndOtherUserListResp
import com.velsanor.proto.nano.VelsanorLiveplay.QueryMicroInfoReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryMicroInfoResp
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOne2oneUserAccountBalanceReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOneToOneRecommendUsersReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOneToOneRecommendUsersResp
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOpenLiveEntranceResp
import com.velsanor.proto.nano.VelsanorLiveplay.SendOffLineInviteReq
import com.velsanor.proto.nano.VelsanorLiveplay.SendOffLineInviteResp
import com.velsanor.proto.payRelation.nano.PayRelationClient.QueryPayRelationReq
import com.velsanor.proto.payRelation.nano.PayRelationClient.QueryPayRelationResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.CostStandard
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetCostStandardReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetCostStandardResp
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetDualPayLiveDataReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetDualPayLiveDataResp
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetEmptyRoomReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetEmptyRoomResp
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetInterconnectPaySwitchReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetInterconnectPaySwitchResp
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.SaveInterconnectPaySwitchReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.SaveInterconnectPaySwitchResp
import tv.athena.core.axis.Axis
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * Singleton with no per-call fields, so concurrent calls share nothing but TAG and mainHandler.
 */
object LinkRepository {
    /**
     * Single tag used for every log line in this object, whatever method writes it.
     */
    val TAG = "LinkRepository1"

    /**
     * Bound to the main looper; only queryOne2oneUserAccountBalance posts through it, so every
     * other callback here runs on whatever thread the RPC layer calls back on.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Gives the lambda the whole response when its code is 0 and null for a non-zero code or a
     * transport failure, so the caller cannot tell those two failures apart; the lambda runs
     * directly inside the RPC callback.
     */
    fun queryMicroInfo(sid: Long,
                       liveBzType: Int,
                       callback: (QueryMicroInfoResp?) -> Unit) {
        val req = QueryMicroInfoReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            // Copies liveBzType after it has been set, so both fields carry the caller's value;
            // putting this line above the previous one would copy the proto's default instead.
            this.interconnectBzType = this.liveBzType
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryMicroInfo"
            protoMessage = req
        }
		Logger2.info(TAG, "queryApplyLinkConfig mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService.sendMsg(request, object: VelsaNorRpcService.CallBack<QueryMicroInfoResp> {
            override fun onMessageSuccess(response: ProtoResponse<QueryMicroInfoResp>) {
                Logger2.info(TAG, "queryApplyLinkConfig response: " + response.message)
                // Code and reason are read only for the failure log below; the branch itself
                // re-reads the code.
                val code = response.message.code
                val reason = response.message.message
                if(response.message.code == 0){
                    callback(response.message)
                } else {
                    Logger2.info(TAG, "queryApplyLinkConfig failed.  code " + code + ", reason = " + reason)
                    callback(null)
                }
            }

            // Supplies an empty response instance of the expected type to VelsaNorRpcService;
            // every callback object in this file does the same with its own response type.
            override fun get(): QueryMicroInfoResp {
                return QueryMicroInfoResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "queryApplyLinkConfig errorCode: " + errorCode + ", ex: " + ex?.message)
                callback(null)
            }
        })
    }

    /**
     * On code 0 passes the sid from the response to onDataLoaded; a non-zero server code and a
     * transport failure both go to onDataNotAvailable. With a null callback the request is still
     * sent and its outcome is only logged.
     */
    fun getEmptyRoomSid(liveBzType: Int,
                        interconnectBzType: Int,
                        callback: IDataCallback<Long?>?) {
        val req = GetEmptyRoomReq().apply {
            this.liveBzType = liveBzType
            this.interconnectBzType = interconnectBzType
            this.channelType = 0
        }
        val request = ServiceRequest().apply {
            serverName = "lpfExtbzPayphone"
            functionName = "getEmptyRoom"
            protoMessage = req
        }
		Logger2.info(TAG, "getEmptyRoomSid() mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService.sendMsg(request, object: VelsaNorRpcService.CallBack<GetEmptyRoomResp> {
            override fun onMessageSuccess(response: ProtoResponse<GetEmptyRoomResp>) {
                Logger2.info(TAG, "getEmptyRoomSid() response: " + response.message)
                // Only the code is checked, not the sid, so whatever sid the response holds on
                // code 0 is delivered as loaded.
                if(response.message.code == 0){
                    callback?.onDataLoaded(response.message.sid)
                } else {
                    callback?.onDataNotAvailable(response.message.code, response.message.message)
                }
            }

            override fun get(): GetEmptyRoomResp {
                return GetEmptyRoomResp()
            }

            // Transport failures reach the same onDataNotAvailable as server errors, carrying the
            // ServiceFailResult's resultCode and description in place of the server code and
            // message.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "getEmptyRoomSid() errorCode: " + errorCode + ", ex: " + ex?.message)
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }
        })
    }

    /**
     * Sends an empty balance request, with no targetUid set unlike getOne2oneUserAccountBalance,
     * and is the only method here that delivers every outcome through mainHandler, so the lambda
     * may touch views; it receives the response for code 0 and null otherwise.
     */
    fun queryOne2oneUserAccountBalance(callback: (QueryOne2oneUserAccountBalanceResp?) -> Unit) {
        val req = QueryOne2oneUserAccountBalanceReq().apply {
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryOne2oneUserAccountBalanceInfo"
            protoMessage = req
        }
        Logger2.info(TAG,
                     "QueryOne2oneUserAccountBalanceReq() mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object: VelsaNorRpcService.CallBack<QueryOne2oneUserAccountBalanceResp> {
                override fun onMessageSuccess(response: ProtoResponse<QueryOne2oneUserAccountBalanceResp>) {
                    Logger2.info(TAG, "QueryOne2oneUserAccountBalanceReq() response: " + response.message)
                    // Code and reason are captured before posting and only used by the failure log
                    // inside the posted block.
                    val code = response.message.code
                    val reason = response.message.message
                    // The callback is delivered on the main thread.
                    mainHandler.post {
                        // The code check runs inside the posted block, so both outcomes reach the
                        // lambda on the main thread.
                        if (response.message.code == 0) {
                            callback(response.message)
                        } else {
                            Logger2.info(TAG,
                                         "get balance failed.  code " + code + ", reason = " + reason)
                            callback(null)
                        }
                    }
                }

                override fun get(): QueryOne2oneUserAccountBalanceResp {
                    return QueryOne2oneUserAccountBalanceResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG,
                                 "QueryOne2oneUserAccountBalanceReq() errorCode: " + errorCode + ", ex: " + ex?.message)
                    // Transport failures are posted as well, so the lambda runs on the main thread
                    // on every path.
                    mainHandler.post {
                        callback(null)
                    }
                }
            })
    }

    /**
     * Suspends until RpcCoroutineSender finishes and returns its RpcResult unchanged after logging
     * it; there is no callback and no main-thread posting.
     */
    suspend fun queryInviteEnterRoomReq(inviteeUid: Long,
                                 sid: Long): RpcResult<InviteEnterRoomResp> {
        val req = InviteEnterRoomReq().apply {
            this.inviteeUid = inviteeUid
            this.sid = sid
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "inviteEnterRoom"
            protoMessage = req
        }
        // The first lambda builds the empty response to read into; the other two point the sender
        // at that response's code and message fields.
        val result = RpcCoroutineSender.send(request,
                                                     { InviteEnterRoomResp() },
                                                     { code },
                                                     { message })
        Logger2.info(TAG, "queryInviteEnterRoomReq result = $result")
        return result
    }

    /**
     * A null sid is sent as 0L; on code 0 the whole response goes to onDataLoaded, otherwise
     * onDataNotAvailable gets the server or transport code and text.
     */
    fun queryApplyAndOtherUserList(sid: Long?,
                                   position: Int,
                                   callback: IDataCallback<QueryApplyAndOtherUserListResp?>?) {
        val req = QueryApplyAndOtherUserListReq().apply {
            this.sid = sid ?: 0L
            this.position = position
            // Always asks for a single page starting at offset 0 with a count of 100, so this
            // method never requests entries beyond that first page.
            this.offset = 0
            this.count = 100
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryApplyAndOtherUserList"
            protoMessage = req
        }
		Logger2.info(TAG, "mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<QueryApplyAndOtherUserListResp> {
                override fun onMessageSuccess(response: ProtoResponse<QueryApplyAndOtherUserListResp>) {
                    Logger2.info(TAG, "queryApplyAndOtherUserList " + (if (response.message.code == 0) "Success " else "onError") + "code : " + response.message.code + " -  " + response.message.message + "]")
                    if (response.message.code == 0) {
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun get(): QueryApplyAndOtherUserListResp {
                    return QueryApplyAndOtherUserListResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "queryApplyAndOtherUserList onError [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + ex)
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            })
    }

    /**
     * Gives the lambda the response on code 0 and null on a non-zero code or a transport failure,
     * calling it directly from the RPC callback.
     */
    fun getInterconnectPaySwitch(
        uid: Long,
        sid: Long,
        liveBzType: Int,
        callback: (GetInterconnectPaySwitchResp?) -> Unit
    ) {
        val req = GetInterconnectPaySwitchReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            // Same mirroring as in queryMicroInfo: it must follow the liveBzType assignment to
            // copy the caller's value.
            this.interconnectBzType = this.liveBzType
        }
        val request = ServiceRequest().apply {
            serverName = "lpfExtbzPayphone"
            functionName = "getInterconnectPaySwitch"
            protoMessage = req
        }
		Logger2.info(TAG, "getInterconnectPaySwitch mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<GetInterconnectPaySwitchResp> {
            override fun onMessageSuccess(response: ProtoResponse<GetInterconnectPaySwitchResp>) {
                Logger2.info(TAG, "getInterconnectPaySwitch response: " + response.message)
                // Only the code decides between the response and null.
                if (response.message.code == 0) {
                    callback(response.message)
                } else {
                    callback(null)
                }
            }

            override fun get(): GetInterconnectPaySwitchResp {
                return GetInterconnectPaySwitchResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "getInterconnectPaySwitch errorCode: " + errorCode + ", ex: " + ex?.message)
                callback(null)
            }
        })
    }

    /**
     * Returns the sender's RpcResult unchanged after logging it; nothing is posted to the main
     * thread.
     */
    suspend fun queryOpenLiveEntrance(): RpcResult<QueryOpenLiveEntranceResp> {

        // The request carries an empty response message as its parameter.
        val req = QueryOpenLiveEntranceResp().apply {

        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryOpenLiveEntrance"
            protoMessage = req
        }

        // Same sender call as queryInviteEnterRoomReq, with an empty QueryOpenLiveEntranceResp as
        // the response to read into.
        val result = RpcCoroutineSender.send(request,
                                                     { QueryOpenLiveEntranceResp() },
                                                     { code },
                                                     { message })
        Logger2.info(TAG, "queryOpenLiveEntranceReq result = $result")
        return result
    }

    /**
     * Nullable sid and applyPosition fall back to 0, and free is turned into a plain Boolean
     * through isTrueValue before sending. On success onDataLoaded gets the response code, which is
     * always 0 on that path, so callers learn only that the apply went through; failures carry the
     * server code and message or the transport resultCode and description.
     */
    fun applyLiveInterConnect(sid: Long?,
                              liveBzType: Int,
                              applyPosition: Int?,
                              channelType: Int?,
                              free: Boolean?,
                              callback: IDataCallback<Int?>?) {
        val req = ApplyLiveInterConnectReq().apply {
            this.sid = sid ?: 0L
            this.position = applyPosition ?: 0
            this.liveBzType = liveBzType
            this.free = free.isTrueValue()
            // Placed after liveBzType is set so the mirrored value is the caller's, not the proto
            // default.
            this.interconnectBzType = this.liveBzType
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "applyLiveInterConnect"
            protoMessage = req
        }
		Logger2.info(TAG, "mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService.sendMsg(request, object: VelsaNorRpcService.CallBack<ApplyLiveInterConnectResp> {
            override fun onMessageSuccess(response: ProtoResponse<ApplyLiveInterConnectResp>) {
                Logger2.info(TAG, "applyLiveInterConnect " + (if (response.message.code == 0) "Success " else "onError") + "code : " + response.message.code + " -  " + response.message.message + "]")
                if(response.message.code == 0){
                    callback?.onDataLoaded(response.message.code)
                } else {
                    callback?.onDataNotAvailable(response.message.code, response.message.message)
                }
            }

            override fun get(): ApplyLiveInterConnectResp {
                return ApplyLiveInterConnectResp()
            }

            // Transport failures use the ServiceFailResult's code and description, so callers see
            // one onDataNotAvailable shape for both kinds of failure.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "applyLiveInterConnect onError [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + ex)
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }
        })
    }

    /**
     * Same reporting as applyLiveInterConnect: a null sid is sent as 0L, success hands code 0 to
     * onDataLoaded, and every failure goes to onDataNotAvailable.
     */
    fun cancelApplyLiveInterConnect(
        sid: Long?,
        callback: IDataCallback<Int?>?
    ) {
        val req = CancelApplyLiveInterConnectReq().apply {
            this.sid = sid ?: 0L
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "cancelApplyLiveInterConnect"
            protoMessage = req
        }
		Logger2.info(TAG, "mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<CancelApplyLiveInterConnectResp> {
                override fun onMessageSuccess(response: ProtoResponse<CancelApplyLiveInterConnectResp>) {
                    Logger2.info(TAG, "cancelApplyLiveInterConnect " + (if (response.message.code == 0) "Success " else "onError") + "code : " + response.message.code + " -  " + response.message.message + "]")
                    if (response.message.code == 0) {
                        callback?.onDataLoaded(response.message.code)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun get(): CancelApplyLiveInterConnectResp {
                    return CancelApplyLiveInterConnectResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "cancelApplyLiveInterConnect onError [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + ex)
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            })
    }

    /**
     * Invites a user who is not online into room sid; the callback gets the code on success.
     */
    fun sendOffLineInvite(sid: Long, inviteeUid: Long, callback: IDataCallback<Int>?) {
        val req = SendOffLineInviteReq().apply {
            this.sid = sid
            this.inviteeUid = inviteeUid
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "sendOffLineInvite"
            protoMessage = req
        }
        Logger2.info(TAG, "mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<SendOffLineInviteResp> {
            override fun onMessageSuccess(response: ProtoResponse<SendOffLineInviteResp>) {
                Logger2.info(TAG, "sendOffLineInvite code: " + response.message.code + " " + response.message.message)
                if (response.message.code == 0) {
                    // On this branch the code is always 0, so the value given to onDataLoaded
                    // carries nothing beyond the fact of success.
                    callback?.onDataLoaded(response.message.code)
                } else {
                    callback?.onDataNotAvailable(response.message.code, response.message.message)
                }
            }

            override fun get(): SendOffLineInviteResp {
                return SendOffLineInviteResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "sendOffLineInvite onError " + errorCode.resultCode + " - " + errorCode.description)
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }
        })
    }

    /**
     * Unlike the other callback methods it neither logs the request nor checks the response code:
     * any response that arrives, even with a non-zero code, is passed to function. With a null
     * function the call only logs.
     */
    fun getFlippedChatConfig(targetUid: Long, function: ((GetFlippedChatConfigResp) -> Unit)?) {
        val req = GetFlippedChatConfigReq().apply {
            this.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            serverName = "renleRaPrivilege"
            functionName = "getFlippedChatConfig"
            protoMessage = req
        }
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<GetFlippedChatConfigResp> {
                override fun onMessageSuccess(response: ProtoResponse<GetFlippedChatConfigResp>) {
                    val result = response.message
                    Logger2.info(TAG, "getFlippedChatConfig onMessageSuccess,result = $result")
                    function?.invoke(result)

                }

                override fun get(): GetFlippedChatConfigResp {
                    return GetFlippedChatConfigResp()
                }

                // On transport failure only an error is logged and function is not invoked, so a
                // caller waiting on it hears nothing for this case.
                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.error(TAG, "getFlippedChatConfig fail,errorCode = $errorCode,ex = $ex")
                }
            })
    }

    /**
     * Unlike queryOne2oneUserAccountBalance it sets targetUid and suspends instead of taking a
     * lambda; on success it also pushes a free-time flag into IVideoChatService before returning
     * the same RpcResult, and on failure it only logs.
     */
    suspend fun getOne2oneUserAccountBalance(targetUid: Long): RpcResult<QueryOne2oneUserAccountBalanceResp> {
        val req = QueryOne2oneUserAccountBalanceReq().apply {
            this.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryOne2oneUserAccountBalanceInfo"
            protoMessage = req
        }
        val resp = RpcCoroutineSender.send(request,
                                                     { QueryOne2oneUserAccountBalanceResp() },
                                                     { code },
                                                     { message })
        Logger2.info(TAG, "getOne2oneUserAccountBalance result = $resp")
        // The when exists only for its side effects; resp is returned unchanged whichever branch
        // runs.
        when(resp) {
            is RpcResult.Success -> {
                // Free video time exists when either the balance duration or the first-charge duration is positive.
                val hasFreeVideoTime = (resp.value?.duration ?: 0L) > 0L || (resp.value?.firstChargeDuration ?: 0L) > 0L
                Logger2.info(TAG, "getOne2oneUserAccountBalance hasFreeVideoTime = $hasFreeVideoTime resp = $resp.")
                // For example, duration 0 with firstChargeDuration 30 gives true, while a null
                // value makes both fall back to 0 and gives false; if IVideoChatService is not
                // found the safe call skips the update.
                Axis.getService(IVideoChatService::class.java)?.updateHasFreeVideoTime(hasFreeVideoTime)


            }
            is RpcResult.Failure -> {
                Logger2.info(TAG, "getOne2oneUserAccountBalance fail")
            }
        }
        return resp
    }

    /**
     * Gives onDataLoaded the whole response on code 0 and onDataNotAvailable the server or
     * transport code and text otherwise.
     */
    fun queryPayRelationForClient(targetUid: Long, callback: IDataCallback<QueryPayRelationResp?>?) {
        val req = QueryPayRelationReq().apply {
            this.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            serverName = "payRelationClient"
            functionName = "queryPayRelationForClient"
            protoMessage = req
        }
        Logger2.info(TAG, "queryPayRelationForClient() mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<QueryPayRelationResp> {
                override fun onMessageSuccess(response: ProtoResponse<QueryPayRelationResp>) {
                    Logger2.info(TAG, "QueryPayRelationResp() response: " + response.message)
                    if (response.message.code == 0) {
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun get(): QueryPayRelationResp {
                    return QueryPayRelationResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "QueryPayRelationResp() errorCode: " + errorCode + ", ex: " + ex?.message)
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            })
    }
    /**
     * Checks its inputs before any network traffic: if the user service, the current user info or
     * its gender is missing, or targetUid is 0, it returns an RpcResult.Failure without sending
     * anything.
     */
    suspend fun getChatEndRecommendUserList(targetUid: Long): RpcResult<QueryOneToOneRecommendUsersResp> {
        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender

        if(gender == null ) {
            return RpcResult.Failure()
        }

        // A targetUid of 0 is refused the same way as a missing gender, so the caller gets a
        // Failure with no server code or message.
        if(targetUid == 0L) {
            return RpcResult.Failure()
        }

        val req = QueryOneToOneRecommendUsersReq().apply {
            this.gender = gender
            this.targetUid = targetUid
        }

        Logger2.info(TAG, "${req.gender}  ${req.targetUid}" )

        val request = ServiceRequest().apply {
            serverName = "velsanorLivePlay"
            functionName = "queryOneToOneRecommendUserList"
            protoMessage = req
        }

        // Returns the sender's RpcResult as is; the recommended users, when present, are read by
        // the caller from the Success value.
        val result = RpcCoroutineSender.send(request, { QueryOneToOneRecommendUsersResp() }, { code }, { message })
        Logger2.info(TAG, "getChatEndRecommendUserList result = $result")
        return result
    }

    /**
     * Sends the one BusinessType value as both liveBzType and interconnectBzType, and on code 0
     * hands only the nested costStandard to onDataLoaded rather than the whole response.
     */
    fun getCostStandard(uid: Long, type: BusinessType, callback: IDataCallback<CostStandard>?) {
        val req = GetCostStandardReq().apply {
            this.uid = uid
            this.liveBzType = type.value
            this.interconnectBzType = type.value
        }
        val request = ServiceRequest().apply {
            serverName = "lpfExtbzPayphone"
            functionName = "getCostStandard"
            protoMessage = req
        }
        Logger2.info(TAG, "getCostStandard() mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<GetCostStandardResp> {
                override fun onMessageSuccess(response: ProtoResponse<GetCostStandardResp>) {
                    Logger2.info(TAG, "getCostStandard() response: " + response.message)
                    if (response.message.code == 0) {
                        callback?.onDataLoaded(response.message.costStandard)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun get(): GetCostStandardResp {
                    return GetCostStandardResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "getCostStandard() errorCode: " + errorCode + ", ex: " + ex?.message)
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            })
    }

    /**
     * Reports only a Boolean: true for code 0, false for a server error or a transport failure. A
     * server error also shows a toast built from the response code, while a transport failure is
     * only logged, so no toast appears in that case.
     */
    fun saveInterconnectPaySwitch(sid: Long, liveBzType: Int, needPay: Boolean,
                                  function: ((Boolean) -> Unit)?) {
        val req = SaveInterconnectPaySwitchReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.interconnectBzType = this.liveBzType
            this.needPay = needPay
        }
        val request = ServiceRequest().apply {
            serverName = "lpfExtbzPayphone"
            functionName = "saveInterconnectPaySwitch"
            protoMessage = req
        }
		Logger2.info(TAG, "saveInterconnectPaySwitch mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<SaveInterconnectPaySwitchResp> {
                override fun onMessageSuccess(response: ProtoResponse<SaveInterconnectPaySwitchResp>) {
                    Logger2.info(TAG, "saveInterconnectPaySwitch response: " + response.message)
                    if (response.message.code == 0) {
                        function?.invoke(true)
                    } else {
                        function?.invoke(false)
                        // Runs after function has been invoked with false, so the caller's
                        // handling happens before the toast is requested.
                        ToastUtil.showToastResId(response.message.code)
                    }
                }

                override fun get(): SaveInterconnectPaySwitchResp {
                    return SaveInterconnectPaySwitchResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "saveInterconnectPaySwitch errorCode: " + errorCode + ", ex: " + ex?.message)
                    function?.invoke(false)
                }
            })
    }

    /**
     * Unlike the methods that mirror liveBzType, this one sends liveBzType and interconnectBzType
     * exactly as given, along with connectId; on code 0 the whole response goes to onDataLoaded.
     */
    fun getDualPayLiveData(sid: Long, liveBzType: Int, interconnectBzType: Int,
                           connectId: Long,
                           callback: IDataCallback<GetDualPayLiveDataResp?>?) {
        val req = GetDualPayLiveDataReq().apply {
            this.sid = sid
            this.liveBzType = liveBzType
            this.interconnectBzType = interconnectBzType
            this.connectId = connectId
        }
        val request = ServiceRequest().apply {
            serverName = "lpfExtbzPayphone"
            functionName = "getDualPayLiveData"
            protoMessage = req
        }
        Logger2.info(TAG, "getDualPayLiveData() mFunctionName: " + request.functionName + " mServerName: " + request.serverName + " mReqParam: " + request.protoMessage)
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<GetDualPayLiveDataResp> {
                override fun onMessageSuccess(response: ProtoResponse<GetDualPayLiveDataResp>) {
                    Logger2.info(TAG, "getDualPayLiveData() response: " + response.message)
                    if (response.message.code == 0) {
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun get(): GetDualPayLiveDataResp {
                    return GetDualPayLiveDataResp()
                }

                // As in the other IDataCallback methods, a transport failure is reported with the
                // ServiceFailResult's resultCode and description.
                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.info(TAG, "getDualPayLiveData() errorCode: " + errorCode + ", ex: " + ex?.message)
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            })
    }
}
