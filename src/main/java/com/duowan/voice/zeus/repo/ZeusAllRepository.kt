/*
 * Wraps live SDK lookups for the last live publish, a room profile, a single channel, the user's
 * channel list and a payphone report. Most calls delegate to LiveSdk.liveSdkRepo or a
 * ServiceRequest, while getChannel builds its own RPC from LiveSdkRepo's headers, context and
 * rpcService. fetchLivePublish turns a callback into a suspending result. Results otherwise come
 * back through the caller's callback, except loadRoomByBzSid, which writes a successful profile
 * into ZeusRoom and drops errors.
 */
package com.duowan.voice.zeus.repo

import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.sendRequest
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import service.ProtoResponse
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.repo.LiveSdkRepo
import tv.athena.livesdk.repo.RpcResponseHelper
import kotlinx.coroutines.suspendCancellableCoroutine

object ZeusAllRepository {
    /**
     * These role ids are sent with every lookup that fetchLivePublish makes.
     */
    val defaultRoleIds = intArrayOf(
        20,
        21,
        23,
        24
    )

    /**
     * Suspends until getLastLiveInfo answers. Any failure resumes with null instead of throwing,
     * and the code and desc are discarded.
     */
    suspend fun fetchLivePublish() = suspendCancellableCoroutine<Lpfm2ClientLivepublish.LivePublishEnvelope?> { s ->
        LiveSdk.liveSdkRepo.getLastLiveInfo(
            defaultRoleIds,
            object : ILiveCallback<Lpfm2ClientLivepublish.LivePublishEnvelope> {
                override fun onDataLoaded(result: Lpfm2ClientLivepublish.LivePublishEnvelope) {
                    s.resume(result, null)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    s.resume(null, null)
                }
            }
        )
    }

    fun loadRoomByBzSid(bzSid: String) {
        // A bzSid that does not parse as a Long, such as "abc", is looked up as room id 0 rather
        // than throwing.
        LiveSdk.liveSdkRepo.getLiveRoomInfo(bzSid.toLongOrNull() ?: 0L,
            object : ILiveCallback<Lpfm2ClientLiveroom.RoomProfileReply> {
                override fun onDataLoaded(result: Lpfm2ClientLiveroom.RoomProfileReply) {
                    // Only a profile code of 0 updates ZeusRoom. Other codes and
                    // onDataNotAvailable leave the room state unchanged.
                    if (result.profile.code == 0) {
                        ZeusRoom.updateRoomInfo(result.detail)
                    }
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                }
            })
    }

    fun getChannel(sid: String, callback: ILiveCallback<Lpfm2ClientChannel.EnvelopeMessage>?) {
        val req = Lpfm2ClientChannel.GetChannelReq()
        req.text = sid
        val repo = LiveSdkRepo

        // Headers are built from the same sid that goes into the request text.
        val headers = repo.buildHeaders(sid)
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(repo.requestContext)
            .setFuncName("getChannel")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(req))
            .setRetryTimes(2)
            .setTimeout(30_000)
            .build()

        // startTime is the shared tag that ties the request log to its response, parse-failure and
        // failure logs.
        val startTime = System.currentTimeMillis()
        LiveSdk.log("LiveSdkRepo", "req lpfm2Channel getChannel $startTime $req")
        val service = repo.rpcService
        // When rpcService is null, nothing is sent and the callback is never called.
        service?.rpc(
            rpcParam,
            IRPCService.IRPCSuccess { requestId: Long, serviceId: ServiceId?, message: Message ->
                try {
                    val rsp = RpcResponseHelper.parseMessage(
                        Lpfm2ClientChannel.EnvelopeMessage(),
                        message
                    )
                    // prefer the user-facing message, and the detailed code when the generic code is 100
                    with(rsp.baseResp) {
                        // The order matters because the second rule overwrites name. For example,
                        // a non-blank showMessage first becomes the name, but code 100 with level
                        // 7 then yields code 7 and the tag as the name.
                        if (!this.showMessage.isBlank()) {
                            this.name = this.showMessage
                        }
                        if (this.code == 100 && this.level != 0) {
                            this.code = this.level
                            this.name = this.tag
                        }
                    }
                    LiveSdk.log(
                        "LiveSdkRepo",
                        "rsp lpfm2Channel getChannel $startTime $rsp"
                    )
                    callback?.onDataLoaded(rsp)
                } catch (t: Exception) {
                    LiveSdk.log(
                        "LiveSdkRepo",
                        "rsp parse fail lpfm2Channel getChannel $startTime $t"
                    )
                    callback?.onDataNotAvailable(-8888, "parse fai $t")
                }
            },

            IRPCService.IRPCFailed { requestId: Long, serviceId: ServiceId?, code: Code, message: Message? ->
                LiveSdk.log(
                    "LiveSdkRepo",
                    "rsp fail lpfm2Channel getChannel $startTime $code"
                )
                // Transport failures pass the Code's own value and desc through to the caller
                // unchanged.
                callback?.onDataNotAvailable(code.value, code.desc)
            }
        )
    }

    fun queryChannels(
        channelTypes: IntArray,
        roleIds: IntArray,
        businessType: IntArray,
        callback: ILiveCallback<Lpfm2ClientChannel.ChannelPayload>?
    ) {
        // A direct passthrough: the three filter arrays and the callback go to getMyChannelList as
        // given.
        LiveSdk.liveSdkRepo.getMyChannelList(
            channelTypes,
            roleIds,
            businessType,
            callback
        )
    }

    fun reportPayphone(
        connectId: Long,
        option: String,
        customReason: String,
        callback: IDataCallback<LpfExtbzPayphoneOperation.ReportPayphoneResp>?
    ) {
        val req = LpfExtbzPayphoneOperation.ReportPayphoneReq()
        req.connectId = connectId
        req.option = option
        req.customReason = customReason

        val request = ServiceRequest()
        request.functionName = "reportPayphone"
        request.serverName = "lpfExtbzPayphoneOperation"
        request.protoMessage = req
        request.sendRequest(
            LpfExtbzPayphoneOperation.ReportPayphoneResp(),
            { rsp: ProtoResponse<LpfExtbzPayphoneOperation.ReportPayphoneResp> ->
                if (rsp.message.code == 0) {
                    callback?.onDataLoaded(rsp.message)
                } else {
                    callback?.onDataNotAvailable(rsp.message.code, rsp.message.message)
                }
            },
            callback
        )
    }
}
