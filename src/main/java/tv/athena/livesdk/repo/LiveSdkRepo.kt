/*
 * Builds protobuf requests for the live room, stream, live publishing, channel and interconnect
 * services, and sends them through a swappable IRPCService. Replies come back either through
 * ILiveCallback objects or as Result2 values. Most request methods follow the same path: fill a
 * nano message, build headers and a context string from the shared suppliers, wrap them in an
 * RPCParam with 2 retries and a 30000 timeout, log the request with its start time, then hand a
 * paired success and failure object to rpcService.rpc. The suspend methods wait on
 * suspendCancellableCoroutine for a (body, code) pair and map it to Result2, starting or stopping
 * HeartBeatRepo heartbeats as they go. The three mutable suppliers are shared by every call and
 * are read when each request is built.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.RPCParam
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.Result2

/**
 * Every call here skips the request without error when rpcService is null. The log line is still
 * written first. For the suspend functions, the continuation is resumed at once with no body and
 * no code in that case, so the caller gets a failure result.
 */
object LiveSdkRepo {
    @JvmField
    val instance: LiveSdkRepo = this

    /**
     * Nothing in this object assigns the service; it is set from outside. Each method reads it
     * only at send time, after the payload, headers and log line are done, so whatever service is
     * set at that moment carries the request.
     */
    var rpcService: IRPCService? = null
    /**
     * Read through requestContext, so it runs once for each request built. Its string becomes the
     * RPCParam context; when it is unset, the current time in milliseconds is used instead.
     */
    var contextSupplier: (() -> String)? = null
    /**
     * Its map is the base header set for every request. buildHeaders adds lpf_topSid straight into
     * the map this returns and does not copy it here, so a supplier that hands back the same map
     * each time will keep the last topSid written.
     */
    var headersSupplier: (() -> MutableMap<String, String>)? = null


    /**
     * Callback-style call: it returns at once, and the reply goes to the success or failure object
     * built below. With a null callback, the request is still sent and logged.
     */
    fun getLiveRoomInfo(
        req: Long,
        callback: ILiveCallback<Lpfm2ClientLiveroom.RoomProfileReply>?
    ) {
        // The room id travels as decimal text, so 1234L becomes "1234" in RoomTextRequest.text,
        // and the same id goes into the lpf_topSid header.
        val param = Lpfm2ClientLiveroom.RoomTextRequest().also {
            it.text = req.toString()
        }
        val headers = buildHeadersForSid(req)
        // Read once into a local so that the supplier runs a single time for this request.
        val ctx = requestContext
        // The service name and setFuncName together pick the server method. The payload is the
        // serialized nano message. Every request in this object uses the same retry count and
        // timeout, so changing one of them means changing every builder chain.
        val rpcParam = RPCParam.Builder("lpfm2LiveRoom")
            .setContext(ctx)
            .setFuncName("getLiveRoomInfo")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        // Taken after the RPCParam is built and before the log line. The same value is printed in
        // the log and passed to both callback objects.
        val startTime = System.currentTimeMillis()

        // The full param is printed through its toString. enterChannel is the one method that logs
        // only the sid instead, because its payload carries a password and a token.
        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LiveRoom getLiveRoomInfo $startTime $param")
        // Both objects get the same tag, service and function strings plus the caller's callback.
        // Which of the two runs is up to rpcService.rpc.
        rpcService?.rpc(
            rpcParam,
            GetLiveRoomInfoSuccessCallback("LiveSdkRepo", "lpfm2LiveRoom", "getLiveRoomInfo", startTime, callback),
            GetLiveRoomInfoFailureCallback("LiveSdkRepo", "lpfm2LiveRoom", "getLiveRoomInfo", startTime, callback)
        )
    }

    /**
     * Suspends until one of the two handlers resumes the continuation with a (body, code) pair, or
     * returns at once with a (null, null) pair when no service is set. No invokeOnCancellation is
     * registered, so cancelling the caller does not stop the RPC itself.
     */
    suspend fun getStreamConfig(
        sid: Long,
        liveBzType: Int
    ): Result2<Lpfm2ClientStreammanageSimply.InstallState> =
        suspendCancellableCoroutine<Pair<Lpfm2ClientStreammanageSimply.InstallState?, Code?>> { cont ->

            val param = Lpfm2ClientStreammanageSimply.Badge().also {
                // sid is sent as decimal text and liveBzType rides in the count field of the Badge
                // message.
                it.text = sid.toString()
                it.count = liveBzType
            }
            // The Long overload: for sid 5566 this yields lpf_topSid = "5566" on top of the
            // supplier's headers.
            val headers = buildHeadersForSid(sid)
            val ctx = requestContext
            val rpcParam = RPCParam.Builder("lpfm2StreamManageSimply")
                .setContext(ctx)
                .setFuncName("getStreamConfig")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2)
                .setTimeout(30000)
                .build()


            val startTime = System.currentTimeMillis()

            // After this log line, the success object gets a null callback and the continuation in
            // two argument slots, and the failure object gets the continuation too. Only one of
            // them may resume it, because resuming a continuation a second time throws
            // IllegalStateException.
            LiveSdk.instance.log(
                "LiveSdkRepo",
                "req lpfm2StreamManageSimply getStreamConfig $startTime $param"
            )
            (rpcService ?: return@suspendCancellableCoroutine cont.resume(null to null)).rpc(
                rpcParam,
                GetStreamConfigSuccessCallback(
                    "LiveSdkRepo",
                    "lpfm2StreamManageSimply",
                    "getStreamConfig",
                    startTime,
                    null,
                    cont,
                    cont
                ),
                ContinuationFailureRetryHandler(
                    "LiveSdkRepo",
                    "lpfm2StreamManageSimply",
                    "getStreamConfig",
                    startTime,
                    null,
                    cont
                )
            )
        }.let { pair ->
            val (body, code) = pair
            // Receives the raw body, its info field (null whenever the body is null), the
            // transport code, and a provider built from the same pair. The shape of the Result2 is
            // decided inside that helper.
            RpcResponseHelper.resolveResult(
                body,
                body?.info,
                code,
                StreamConfigResultProvider(pair as Pair<Lpfm2ClientStreammanageSimply.InstallState, Code?>)
            )
        }


    /**
     * Ends the live session for the room in req. Nothing here touches a heartbeat; the reply goes
     * only to the two callback objects.
     */
    fun endLive(
        req: Long,
        endReason: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.NamedLongInfo>?
    ) {
        // The room id goes into timestamp and the free-text reason into text.
        val param = Lpfm2ClientLivepublish.LongStringPair().also {
            it.timestamp = req
            it.text = endReason
        }
        // The header carries the room id, so endLive(1234L, ...) sends lpf_topSid = "1234".
        val headers = buildHeadersForSid(req)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("endLive")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish endLive $startTime $param")
        // If rpcService is null, the endLive request is logged but never sent, and neither
        // callback object runs.
        rpcService?.rpc(
            rpcParam,
            EndLiveSuccessCallback("LiveSdkRepo", "lpfm2LivePublish", "endLive", startTime, callback),
            EndLiveFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "endLive", startTime, callback)
        )
    }


    /**
     * Example: with a supplier that returns {a=1}, buildHeaders("77") returns {a=1,
     * lpf_topSid=77}, and buildHeaders() returns {a=1}.
     */
    fun buildHeaders(topSid: String? = null): Map<String, String> =
        (headersSupplier?.invoke() ?: mutableMapOf()).apply {
            // Both null and "" skip the header, which is why the no-argument calls below send no
            // lpf_topSid at all.
            if (!topSid.isNullOrEmpty()) {
                this["lpf_topSid"] = topSid
            }
        }

    /**
     * The topSid string is used unchanged as both the payload text and the lpf_topSid header; no
     * conversion happens here.
     */
    fun getTextDisabledUserInfoList(
        topSid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.InfoListMessage>?
    ) {
        val param = Lpfm2ClientChannel.TextMessage3().also {
            it.text = topSid
        }
        // buildChannelHeaders just forwards to buildHeaders, so an empty topSid sends no
        // lpf_topSid header.
        val headers = buildChannelHeaders(topSid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("getTextDisabledUserInfoList")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Channel getTextDisabledUserInfoList $startTime $param"
        )
        // The success object here is InfoListMessageSuccess, and its failure partner is
        // GetTextDisabledUserInfoListFailureCallback. Both get the caller's callback.
        rpcService?.rpc(
            rpcParam,
            InfoListMessageSuccess(
                "LiveSdkRepo",
                "lpfm2Channel",
                "getTextDisabledUserInfoList",
                startTime,
                callback
            ),
            GetTextDisabledUserInfoListFailureCallback(
                "LiveSdkRepo",
                "lpfm2Channel",
                "getTextDisabledUserInfoList",
                startTime,
                callback
            )
        )
    }

    /**
     * Goes through Long.toString, so 98765L gives lpf_topSid = "98765".
     */
    fun buildHeadersForSid(sid: Long?): Map<String, String> = buildHeaders(sid.toString())


    /**
     * A getter, not a stored value: each read calls contextSupplier again or takes a new
     * timestamp. The request methods read it once into ctx so that one request sees one value.
     */
    val requestContext: String
        get() = contextSupplier?.invoke() ?: System.currentTimeMillis().toString()


    /**
     * 发起/取消互动邀请
     *
     * @param sid 房间号
     * @param inviteUid 邀请的uid
     * @param inviteSid 邀请的房间号
     * @param position 互动位置
     * @param businessType 直播类型
     * @param mediaType 流类型
     * @param isCancelInvite 是否取消邀请
     * @param extend 扩展字段
     */
    suspend fun inviteInterconnect(
        sid: Long,
        inviteUid: Long,
        inviteSid: Long,
        position: IntArray,
        businessType: Int,
        mediaType: Int,
        isCancelInvite: Boolean,
        extend: String?
    ): Result2<Lpfm2ClientInterconnect.ClientInfo> =
        suspendCancellableCoroutine<Pair<Lpfm2ClientInterconnect.ClientInfo?, Code?>> { cont ->

            val param = Lpfm2ClientInterconnect.AdvancedRecord().also {
                // Argument-to-field mapping: sid→timestamp, inviteUid→startTime,
                // inviteSid→endTime, isCancelInvite→active, businessType→level, mediaType→mode,
                // position→ids, extend→label. inviteInterconnectAsync uses the same mapping, so
                // change both together.
                it.timestamp = sid
                it.startTime = inviteUid
                it.endTime = inviteSid
                it.active = isCancelInvite
                it.level = businessType
                it.mode = mediaType
                it.ids = position
                it.label = extend
            }
            // No topSid is passed here, so this request carries only the supplier's headers.
            // inviteInterconnectAsync sends the same payload with buildHeadersForSid(sid).
            val headers = buildHeaders()
            val ctx = requestContext
            val rpcParam = RPCParam.Builder("lpfm2Interconnect")
                .setContext(ctx)
                .setFuncName("inviteInterconnect")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2)
                .setTimeout(30000)
                .build()
            val startTime = System.currentTimeMillis()

            LiveSdk.instance.log(
                "LiveSdkRepo",
                "req lpfm2Interconnect inviteInterconnect $startTime $param"
            )
            (rpcService ?: return@suspendCancellableCoroutine cont.resume(null to null)).rpc(
                rpcParam,
                InviteInterconnectSuccessCallback(
                    "LiveSdkRepo",
                    "lpfm2Interconnect",
                    "inviteInterconnect",
                    startTime,
                    null,
                    cont,
                    cont
                ),
                ContinuationFailHandler(
                    "LiveSdkRepo",
                    "lpfm2Interconnect",
                    "inviteInterconnect",
                    startTime,
                    null,
                    cont
                )
            )
        }.let { (body, code) ->
            body?.let {
                // The reply's stats holds the business result. Only code 0 counts as success; any
                // other value goes to failureFromBase.
                val base = it.stats
                if (base.code == 0) {
                    // Heartbeats change only on code 0. A cancel stops the interconnect heartbeat;
                    // an invite with sid 1234 and businessType 3 calls
                    // startInterconnectHeartbeat("1234", 3, 0). A non-zero code leaves the
                    // heartbeat as it was.
                    if (isCancelInvite) {
                        HeartBeatRepo.stopInterconnectHeartbeat()
                    } else {
                        HeartBeatRepo.startInterconnectHeartbeat(
                            sid.toString(),
                            businessType,
                            0
                        )
                    }
                    Result2.Success(body)
                } else {
                    // Failure built from the reply's own base block. A null body instead falls
                    // through to failureFromCode with the transport code, which is null on the
                    // no-service path.
                    RpcResponseHelper.failureFromBase(base)
                }
            } ?: RpcResponseHelper.failureFromCode(code)
        }


    /**
     * 关闭互动连麦
     *
     * @param sid 房间号
     * @param callback 回调
     */
    fun closeInterconnect(
        sid: Long,
        booking: Long,
        mediaType: Int,
        kickUpMicByCode: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsQuery>?
    ) {
        // Mapping: sid→timestamp, mediaType→kind, booking→createTime, kickUpMicByCode→name. The
        // last one may be null and is passed through as is.
        val param = Lpfm2ClientInterconnect.NameRecord().also {
            it.timestamp = sid
            it.kind = mediaType
            it.createTime = booking
            it.name = kickUpMicByCode
        }
        // The header carries the room id, as in the other sid-based interconnect calls.
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("closeInterconnect")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect closeInterconnect $startTime $param"
        )
        // The failure side is the general LiveSdkFailedCallback, which getMyChannelList also uses,
        // not a class for this call alone.
        rpcService?.rpc(
            rpcParam,
            CloseInterconnectSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "closeInterconnect",
                startTime,
                callback
            ),
            LiveSdkFailedCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "closeInterconnect",
                startTime,
                callback
            )
        )
    }

    /**
     * 退出频道
     *
     * @param lastTopChannelSid 需要退出的topChannelSid
     * @param channelSid 子频道号
     * @param callback 回调
     */
    fun exitChannel(
        lastTopChannelSid: String,
        channelSid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.TargetTextMessage>?
    ) {
        // The channel heartbeat is stopped before anything else, so it stops even when rpcService
        // is null or the exit request later fails.
        HeartBeatRepo.stopChannelHeartbeat()
        // lastTopChannelSid goes into keyName and channelSid into valueText. Only
        // lastTopChannelSid is used for the lpf_topSid header.
        val param = Lpfm2ClientChannel.KeyValueMessage3().also {
            it.keyName = lastTopChannelSid
            it.valueText = channelSid
        }
        val headers = buildChannelHeaders(lastTopChannelSid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("exitChannel")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel exitChannel $startTime $param")
        // When a service is set, the reply goes to ExitChannelSuccessCallback or
        // ExitChannelFailureCallback; the heartbeat has already been stopped above whichever way
        // it turns out.
        rpcService?.rpc(
            rpcParam,
            ExitChannelSuccessCallback("LiveSdkRepo", "lpfm2Channel", "exitChannel", startTime, callback),
            ExitChannelFailureCallback("LiveSdkRepo", "lpfm2Channel", "exitChannel", startTime, callback)
        )
    }

    /**
     * A named entry point for channel calls; at present it adds nothing beyond buildHeaders.
     */
    fun buildChannelHeaders(topSid: String?): Map<String, String> {
        return buildHeaders(topSid)
    }

    /**
     * Query parameters pass straight into ChunkInfo under fields of the same names. This call
     * sends no lpf_topSid header.
     */
    fun getInviteInterconnect(
        endOffset: Long,
        offsets: IntArray,
        startOffset: Long,
        callback: ILiveCallback<Lpfm2ClientInterconnect.ExtendedInfo>?
    ) {
        // endOffset, offsets and startOffset are copied in unchecked; offsets is the caller's own
        // array and is not copied here.
        val param = Lpfm2ClientInterconnect.ChunkInfo().also {
            it.endOffset = endOffset
            it.offsets = offsets
            it.startOffset = startOffset
        }
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("getInviteInterconnect")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect getInviteInterconnect $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            GetInviteInterconnectSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "getInviteInterconnect",
                startTime,
                callback
            ),
            GetInviteInterconnectFailureCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "getInviteInterconnect",
                startTime,
                callback
            )
        )
    }

    /**
     * Sends the Int request in EnumMessage.kind. No room is known here, so only the base headers
     * go out.
     */
    fun checkLivePermission(
        req: Int,
        callback: ILiveCallback<Lpfm2ClientLivepublish.BoolInfoMessage>?
    ) {
        val param = Lpfm2ClientLivepublish.EnumMessage().also {
            it.kind = req
        }
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("checkLivePermission")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2LivePublish checkLivePermission $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            CheckLivePermissionSuccessCallback(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "checkLivePermission",
                startTime,
                callback
            ),
            CheckLivePermissionFailureCallback(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "checkLivePermission",
                startTime,
                callback
            )
        )
    }

    /**
     * Sends the new text as one channel entry, so only that entry is in the update.
     */
    fun updateChannel(
        sid: Long,
        notice: String,
        callback: ILiveCallback<Lpfm2ClientChannel.ItemWrapper>?
    ) {
        val entry = Lpfm2ClientChannel.Entry().apply {
            // The entry kind is the fixed value 25, and the notice text travels in its label.
            kind = 25
            label = notice
        }
        val param = Lpfm2ClientChannel.ItemListMessage().also {
            // The room id goes in as decimal text, as in the other channel calls.
            it.name = sid.toString()
            // A one-element array, so each call updates exactly this single entry.
            it.entries = arrayOf(entry)
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("updateChannel")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel updateChannel $startTime $param")
        rpcService?.rpc(
            rpcParam,
            ItemWrapperSuccess("LiveSdkRepo", "lpfm2Channel", "updateChannel", startTime, callback),
            UpdateChannelFailureCallback("LiveSdkRepo", "lpfm2Channel", "updateChannel", startTime, callback)
        )
    }


    /**
     * 开始直播
     *
     * @param sid 房间号
     * @param title 直播标题
     * @param uploadCoverUrl 直播封面
     * @param liveBzType 直播类型
     * @param mediaType 流类型
     * @param interconnectPosition 互动位置
     * @param liveMode 直播模式
     * @param channelType 频道类型
     * @param extend 扩展字段
     */
    suspend fun startLive(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        liveBzType: Int,
        mediaType: Int,
        interconnectPosition: IntArray?,
        liveMode: Int,
        channelType: Int,
        extend: String
    ): Result2<Lpfm2ClientLivepublish.FullMessage> =
        suspendCancellableCoroutine<Pair<Lpfm2ClientLivepublish.FullMessage?, Code?>> { cont ->

            val param = Lpfm2ClientLivepublish.ComplexMessage().also {
                it.timestamp = sid
                it.subtitle = title
                it.title = uploadCoverUrl
                it.flag = liveBzType
                it.mode = mediaType
                it.tags = interconnectPosition
                it.level = liveMode
                it.priority = channelType
                it.footer = extend
            }
            val headers = buildHeadersForSid(sid)
            val ctx = requestContext
            val rpcParam = RPCParam.Builder("lpfm2LivePublish")
                .setContext(ctx)
                .setFuncName("startLive")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2)
                .setTimeout(30000)
                .build()
            val startTime = System.currentTimeMillis()

            LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish startLive $startTime $param")
            (rpcService ?: return@suspendCancellableCoroutine cont.resume(null to null)).rpc(
                rpcParam,
                StartLiveSuccessCallback(
                    "LiveSdkRepo",
                    "lpfm2LivePublish",
                    "startLive",
                    startTime,
                    null,
                    cont,
                    cont
                ),
                ContinuationFailHandler(
                    "LiveSdkRepo",
                    "lpfm2LivePublish",
                    "startLive",
                    startTime,
                    null,
                    cont
                )
            )
        }.let { (body, code) ->
            if (body != null) {
                val base = body.header
                if (base.code == 0) {
                    HeartBeatRepo.startInterconnectHeartbeat(
                        body.body.sid.toString(),
                        body.body.businessType,
                        0
                    )
                    Result2.Success(body)
                } else {
                    RpcResponseHelper.failureFromBase(base)
                }
            } else {
                HeartBeatRepo.stopInterconnectHeartbeat()
                RpcResponseHelper.failureFromCode(code)
            }
        }


    /**
     * Sends the room id in LongValueMessage.value and sets lpf_topSid from the same id.
     */
    fun getNotice(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientLivepublish.InfoTextCode>?
    ) {
        val param = Lpfm2ClientLivepublish.LongValueMessage().also {
            it.value = sid
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("getNotice")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish getNotice $startTime $param")
        rpcService?.rpc(
            rpcParam,
            GetNoticeSuccessCallback("LiveSdkRepo", "lpfm2LivePublish", "getNotice", startTime, callback),
            GetNoticeFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "getNotice", startTime, callback)
        )
    }

    /**
     * Takes no input: the payload is an EmptyMessage and the headers are the supplier's base set
     * only.
     */
    fun getPublicScreenNotice(callback: ILiveCallback<Lpfm2ClientLivepublish.StringWithInfo>?) {
        val param = Lpfm2ClientLivepublish.EmptyMessage()
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("getPublicScreenNotice")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2LivePublish getPublicScreenNotice $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            GetPublicScreenNoticeSuccessCallback(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "getPublicScreenNotice",
                startTime,
                callback
            ),
            GetPublicScreenNoticeFailureCallback(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "getPublicScreenNotice",
                startTime,
                callback
            )
        )
    }

    /**
     * Sends the room id as timestamp and the new mode value as kind; the lpf_topSid header is
     * taken from the same id.
     */
    fun switchLiveMode(
        sid: Long,
        kind: Int,
        callback: ILiveCallback<Lpfm2ClientLivepublish.InfoPayload>?
    ) {
        val param = Lpfm2ClientLivepublish.EnumLongMessage().also {
            it.timestamp = sid
            it.kind = kind
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("switchLiveMode")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish switchLiveMode $startTime $param")
        rpcService?.rpc(
            rpcParam,
            SwitchLiveModeSuccessCallback("LiveSdkRepo", "lpfm2LivePublish", "switchLiveMode", startTime, callback),
            SwitchLiveModeFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "switchLiveMode", startTime, callback)
        )
    }


    /**
     * Mapping: sid→time, uid→value, kind→kind. The header still takes the room id, not the uid.
     */
    fun updateAudioStatus(
        sid: Long,
        uid: Long,
        kind: Int,
        callback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsHolder>?
    ) {
        val param = Lpfm2ClientInterconnect.MetricSample().also {
            it.time = sid
            it.value = uid
            it.kind = kind
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("updateAudioStatus")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect updateAudioStatus $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            UpdateAudioStatusSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "updateAudioStatus",
                startTime,
                callback
            ),
            UpdateAudioStatusFailureCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "updateAudioStatus",
                startTime,
                callback
            )
        )
    }

    /**
     * The room id goes in as text, lpfm2TimeOut as score and lpfm2MaxRows as rank. Both ints pass
     * unchecked, so zero or negative values reach the server as given.
     */
    fun getOnlineUserList(
        sid: Long,
        lpfm2TimeOut: Int,
        lpfm2MaxRows: Int,
        callback: ILiveCallback<Lpfm2ClientChannel.MessageWithItems>?
    ) {
        val param = Lpfm2ClientChannel.OnlineUserRequest().also {
            it.name = sid.toString()
            it.score = lpfm2TimeOut
            it.rank = lpfm2MaxRows
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("getOnlineUserList")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel getOnlineUserList $startTime $param")
        rpcService?.rpc(
            rpcParam,
            GetOnlineUserListSuccessCallback("LiveSdkRepo", "lpfm2Channel", "getOnlineUserList", startTime, callback),
            GetOnlineUserListFailureCallback("LiveSdkRepo", "lpfm2Channel", "getOnlineUserList", startTime, callback)
        )
    }

    /**
     * Asks for the users that hold any of a fixed set of roles in the room given by sid.
     */
    fun getChannelUserByRole(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.RoleUserList>?
    ) {
        // Text form of the room id, as in the other channel requests.
        val param = Lpfm2ClientChannel.RoleUserRequest().also {
            it.name = sid.toString()
            // 要查询的角色
            it.roles = intArrayOf(150, 200, 255)
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("getChannelUserByRole")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel getChannelUserByRole $startTime $param")
        rpcService?.rpc(
            rpcParam,
            GetChannelUserByRoleSuccessCallback("LiveSdkRepo", "lpfm2Channel", "getChannelUserByRole", startTime, callback),
            GetChannelUserByRoleFailureCallback("LiveSdkRepo", "lpfm2Channel", "getChannelUserByRole", startTime, callback)
        )
    }

    /**
     * The room's managers: the same role query as getChannelUserByRole, with the reply read as the
     * list of their records (DetailList).
     */
    fun fetchAdminList(
        sid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.DetailList>?
    ) {
        // The payload, service, function name and headers are the same as in getChannelUserByRole.
        // Only the success object differs, and it reads the reply as a DetailList.
        val param = Lpfm2ClientChannel.RoleUserRequest().also {
            it.name = sid.toString()
            it.roles = intArrayOf(150, 200, 255)
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("getChannelUserByRole")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()

        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel getChannelUserByRole $startTime $param")
        // The log line and the failure class are the same as in getChannelUserByRole, so the log
        // cannot tell the two calls apart.
        rpcService?.rpc(
            rpcParam,
            DetailListSuccess("LiveSdkRepo", "lpfm2Channel", "getChannelUserByRole", startTime, callback),
            GetChannelUserByRoleFailureCallback("LiveSdkRepo", "lpfm2Channel", "getChannelUserByRole", startTime, callback)
        )
    }

    /**
     * The caller's TypedText array becomes the request items without being copied here, and sid
     * goes into seq.
     */
    fun updateLiveInfo(
        sid: Long,
        updateInfo: Array<Lpfm2ClientLivepublish.TypedText>,
        callback: ILiveCallback<Lpfm2ClientLivepublish.InfoHolder>?
    ) {
        val param = Lpfm2ClientLivepublish.ListMessage().also {
            it.seq = sid
            it.items = updateInfo
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("updateLiveInfo")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish updateLiveInfo $startTime $param")
        rpcService?.rpc(
            rpcParam,
            InfoHolderSuccess("LiveSdkRepo", "lpfm2LivePublish", "updateLiveInfo", startTime, callback),
            UpdateLiveInfoFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "updateLiveInfo", startTime, callback)
        )
    }

    /**
     * Mapping: sid→timestamp, sliveBizId→status, sbusinessTypeName→level, sbizDesc→source,
     * algReserved→mode, algReservedVal→name.
     */
    fun changeLiveRoomType(
        sid: Long,
        sliveBizId: Int,
        sbusinessTypeName: Int,
        sbizDesc: Int,
        algReserved: Int,
        algReservedVal: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.NamedInfo>?
    ) {
        val param = Lpfm2ClientLivepublish.ExtendedClientInfo().also {
            it.timestamp = sid
            it.status = sliveBizId
            it.level = sbusinessTypeName
            it.source = sbizDesc
            it.mode = algReserved
            it.name = algReservedVal
        }
        // The header carries the room id, like the other sid-based publish calls.
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("changeLiveRoomType")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2LivePublish changeLiveRoomType $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            NamedInfoSuccess(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "changeLiveRoomType",
                startTime,
                callback
            ),
            ChangeLiveRoomTypeFailureCallback(
                "LiveSdkRepo",
                "lpfm2LivePublish",
                "changeLiveRoomType",
                startTime,
                callback
            )
        )
    }

    /**
     * Sends no RPC itself; it forwards to disableUserText or enableUserText through
     * LiveSdk.instance.liveSdkRepo.
     */
    fun setUserTextMuted(
        topSid: String,
        targetUid: Long,
        enable: Boolean,
        callback: LiveCallback?
    ) {
        val uid = targetUid
        // Makes a one-element array, so the loop runs once: for targetUid 42 the array is [42].
        val uids = LongArray(1)
        for (i in uids.indices) {
            uids[i] = uid
        }
        // enable = true means the user gets muted, so disableUserText is called with time 0.
        // enable = false calls enableUserText. Each branch passes its own fixed ext text.
        if (enable) {
            // The plain LiveCallback is wrapped in DisableUserTextLiveCallback because
            // disableUserText takes an ILiveCallback<PayloadIdList>.
            LiveSdk.instance.liveSdkRepo.disableUserText(
                topSid,
                uids,
                0,
                "禁言",
                DisableUserTextLiveCallback(callback)
            )
        } else {
            // The same wrapping idea for the unmute path, this time with
            // EnableUserTextLiveCallback.
            LiveSdk.instance.liveSdkRepo.enableUserText(
                topSid,
                uids,
                0,
                "解除",
                EnableUserTextLiveCallback(callback)
            )
        }
    }

    fun setNotice(
        sid: Long,
        notice: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.InfoWrapper>?
    ) {
        // The room id goes into timestamp and the notice text into name.
        val param = Lpfm2ClientLivepublish.LongStringMessage().also {
            it.timestamp = sid
            it.name = notice
        }
        // Unlike getNotice, this call sends only the base headers, with no lpf_topSid for the
        // room.
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("setNotice")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish setNotice $startTime $param")
        rpcService?.rpc(
            rpcParam,
            SetNoticeSuccessCallback("LiveSdkRepo", "lpfm2LivePublish", "setNotice", startTime, callback),
            SetNoticeFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "setNotice", startTime, callback)
        )
    }

    /**
     * 设置/取消管理员
     *
     * @param sid 房间号
     * @param uid 用户uid
     * @param isAdmin true:将uid设置成管理员，false:将uid取消管理员权限
     * @param callback 回调
     */
    fun updateUserRole(
        sid: Long,
        uid: Long,
        isAdmin: Boolean,
        callback: ILiveCallback<Lpfm2ClientChannel.PayloadWrapper>?
    ) {
        // uid goes into count and the room id in as text; the two role arrays below depend only on
        // isAdmin.
        val param = Lpfm2ClientChannel.IntArrayMessage().also {
            it.name = sid.toString()
            it.count = uid
            // The two branches swap the same pair of values: isAdmin true sends values [150] and
            // extraValues [100], and false sends values [100] and extraValues [150].
            when (isAdmin) {
                true -> {
                    it.values = intArrayOf(150)
                    it.extraValues = intArrayOf(100)
                }

                else -> {
                    it.values = intArrayOf(100)
                    it.extraValues = intArrayOf(150)
                }
            }
        }
        // The header carries the room id taken from sid.
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("updateUserRole")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel updateUserRole $startTime $param")
        rpcService?.rpc(
            rpcParam,
            UpdateUserRoleSuccessCallback("LiveSdkRepo", "lpfm2Channel", "updateUserRole", startTime, callback),
            UpdateUserRoleFailureCallback("LiveSdkRepo", "lpfm2Channel", "updateUserRole", startTime, callback)
        )
    }

    /**
     * 获取我的频道列表
     *
     * @param status 频道状态
     * @param reportType 频道类型
     * @param tagType 标签列表
     * @param callback 回调
     */
    fun getMyChannelList(
        status: IntArray,
        reportType: IntArray,
        tagType: IntArray,
        callback: ILiveCallback<Lpfm2ClientChannel.ChannelPayload>?
    ) {
        // The three arrays map in order to list1, list2 and list3. They are passed by reference
        // and may be empty.
        val param = Lpfm2ClientChannel.IntListsMessage().also {
            it.list1 = status
            it.list2 = reportType
            it.list3 = tagType
        }
        // A per-user query, so no lpf_topSid header is added.
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("getMyChannelList")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel getMyChannelList $startTime $param")
        // Failures go to the shared LiveSdkFailedCallback, as in closeInterconnect.
        rpcService?.rpc(
            rpcParam,
            GetMyChannelListSuccessCallback("LiveSdkRepo", "lpfm2Channel", "getMyChannelList", startTime, callback),
            LiveSdkFailedCallback("LiveSdkRepo", "lpfm2Channel", "getMyChannelList", startTime, callback)
        )
    }

    /**
     * Callback version of replyInviteInterconnect. The defaults let a caller pass only sid, agree,
     * inviteUser and businessType. ext defaults to "" but may still be passed as null.
     */
    fun replyInviteInterconnectAsync(
        sid: Long,
        agree: Boolean,
        inviteUser: Lpfm2ClientInterconnect.ItemData,
        businessType: Int,
        userPosition: IntArray = intArrayOf(),
        mediaType: Int = 0,
        isAutoReject: Boolean = false,
        ext: String? = "",
        callback: ILiveCallback<Lpfm2ClientInterconnect.ContentPacket>? = null
    ) {
        // Same ExtendedRecord mapping as the suspend replyInviteInterconnect: agree→active,
        // isAutoReject→visible, userPosition→ids, mediaType→mode, ext→label.
        val param = Lpfm2ClientInterconnect.ExtendedRecord().also {
            it.timestamp = sid
            it.active = agree
            it.item = inviteUser
            it.level = businessType
            it.visible = isAutoReject
            it.ids = userPosition
            it.mode = mediaType
            it.label = ext
        }
        // Only the base headers are sent; sid travels only inside the payload.
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("replyInviteInterconnect")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()
        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect replyInviteInterconnect $startTime $param"
        )
        // Besides the callback, the success object gets agree, sid and businessType: the values
        // the suspend version uses to decide whether to start a heartbeat.
        rpcService?.rpc(
            rpcParam,
            ReplyInviteInterconnectAsyncSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "replyInviteInterconnect",
                startTime,
                callback,
                agree,
                sid,
                businessType
            ), ReplyInviteInterconnectAsyncFailureCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "replyInviteInterconnect",
                startTime,
                callback
            )
        )
    }

    /**
     * Suspend version of the reply. It resumes once with (body, code), or with (null, null) when
     * no service is set, and then maps the pair to Result2.
     */
    suspend fun replyInviteInterconnect(
        sid: Long,
        isAccept: Boolean,
        replyInviteUserInfo: Lpfm2ClientInterconnect.ItemData,
        businessType: Int,
        position: IntArray,
        mediaType: Int,
        isAutoReject: Boolean,
        extend: String?
    ): Result2<Lpfm2ClientInterconnect.ContentPacket> =
        suspendCancellableCoroutine<Pair<Lpfm2ClientInterconnect.ContentPacket?, Code?>> { cont ->

            val param = Lpfm2ClientInterconnect.ExtendedRecord().also {
                // This mapping must stay the same as in replyInviteInterconnectAsync, since both
                // send the same ExtendedRecord shape to the same function.
                it.timestamp = sid
                it.active = isAccept
                it.item = replyInviteUserInfo
                it.level = businessType
                it.visible = isAutoReject
                it.ids = position
                it.mode = mediaType
                it.label = extend
            }
            val headers = buildHeaders()
            val ctx = requestContext
            val rpcParam = RPCParam.Builder("lpfm2Interconnect")
                .setContext(ctx)
                .setFuncName("replyInviteInterconnect")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2)
                .setTimeout(30000)
                .build()
            val startTime = System.currentTimeMillis()

            LiveSdk.instance.log(
                "LiveSdkRepo",
                "req lpfm2Interconnect replyInviteInterconnect $startTime $param"
            )
            (rpcService ?: return@suspendCancellableCoroutine cont.resume(null to null)).rpc(
                rpcParam,
                ReplyInviteInterconnectSuccessCallback(
                    "LiveSdkRepo",
                    "lpfm2Interconnect",
                    "replyInviteInterconnect",
                    startTime,
                    null,
                    cont,
                    cont
                ),
                CancellableFailureCallback(
                    "LiveSdkRepo",
                    "lpfm2Interconnect",
                    "replyInviteInterconnect",
                    startTime,
                    null,
                    cont
                )
            )
        }.let { (body, code) ->
            body?.let {
                // Code 0 in stats is success; any other code becomes failureFromBase(base) with no
                // heartbeat change.
                val base = it.stats
                if (base.code == 0) {
                    // Only an accepted reply starts the heartbeat; for sid 1234 it calls
                    // startInterconnectHeartbeat("1234", businessType, 0). A reject with code 0
                    // returns Success and leaves the heartbeat as it is.
                    if (isAccept) {
                        HeartBeatRepo.startInterconnectHeartbeat(
                            sid.toString(),
                            businessType,
                            0
                        )
                    }
                    Result2.Success(body)
                } else {
                    RpcResponseHelper.failureFromBase(base)
                }
            } ?: RpcResponseHelper.failureFromCode(code)
        }

    /**
     * 进入频道
     *
     * @param sid 频道号
     * @param password 频道密码
     * @param token token
     * @param forceExitLastChannel 是否强制退出上一个频道
     * @param extend 扩展字段
     */
    suspend fun enterChannel(
        sid: String,
        password: String,
        token: String,
        forceExitLastChannel: Boolean,
        extend: String
    ): Result2<Lpfm2ClientChannel.ChannelRequest> =
        suspendCancellableCoroutine<Pair<Lpfm2ClientChannel.ChannelRequest?, Code?>> { cont ->

            val param = Lpfm2ClientChannel.ChannelStatus2().also {
                // Mapping: sid→key, password→value, token→source, forceExitLastChannel→enabled,
                // extend→extra.
                it.key = sid
                it.value = password
                it.source = token
                it.enabled = forceExitLastChannel
                it.extra = extend
            }
            // The string sid becomes lpf_topSid directly; an empty sid sends no such header.
            val headers = buildChannelHeaders(sid)
            val ctx = requestContext
            val rpcParam = RPCParam.Builder("lpfm2Channel")
                .setContext(ctx)
                .setFuncName("enterChannel")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(param))
                .setRetryTimes(2)
                .setTimeout(30000)
                .build()


            // Taken before the sid-only log line, and passed to both the success and failure
            // objects.
            val startTime = System.currentTimeMillis()

            // 请求中含密码和token，日志里只记录sid
            LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel enterChannel $startTime sid=$sid")
            (rpcService ?: return@suspendCancellableCoroutine cont.resume(null to null)).rpc(
                rpcParam,
                ChannelRequestSuccess(
                    "LiveSdkRepo",
                    "lpfm2Channel",
                    "enterChannel",
                    startTime,
                    null,
                    cont,
                    cont
                ),
                ContinuationFailureHandler(
                    "LiveSdkRepo",
                    "lpfm2Channel",
                    "enterChannel",
                    startTime,
                    null,
                    cont
                )
            )
        }.let { (body, code) ->
            if (body != null) {
                // The heartbeat starts with the sid from the reply's channelInfo, not the
                // requested sid. A non-zero base code stops the heartbeat instead.
                if (body.base.code == 0) {
                    HeartBeatRepo.startChannelHeartbeat(body.channelInfo.sid)
                } else {
                    HeartBeatRepo.stopChannelHeartbeat()
                }
                // Success is returned whether the base code is 0 or not, so a caller must check
                // body.base.code to know whether the channel was actually entered.
                Result2.Success(body)
            } else {
                // No body, from a transport failure or no service, also stops the channel
                // heartbeat before returning failureFromCode(code).
                HeartBeatRepo.stopChannelHeartbeat()
                RpcResponseHelper.failureFromCode(code)
            }
        }


    /**
     * 禁言用户
     *
     * @param sid topSid
     * @param uids uid数组
     * @param time 时间
     * @param ext 扩展字段
     * @param callback 回调
     */
    fun disableUserText(
        sid: String,
        uids: LongArray,
        time: Int,
        ext: String,
        callback: ILiveCallback<Lpfm2ClientChannel.PayloadIdList>?
    ) {
        // Mapping: sid→name, uids→ids, time→count, ext→label. setUserTextMuted reaches this with a
        // one-element uid array and time 0.
        val param = Lpfm2ClientChannel.NamedIdListRecord().also {
            it.name = sid
            it.ids = uids
            it.count = time
            it.label = ext
        }
        // The topSid string sets lpf_topSid, the same as in the other moderation calls.
        val headers = buildChannelHeaders(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("disableUserText")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel disableUserText $startTime $param")
        rpcService?.rpc(
            rpcParam,
            DisableUserTextSuccessCallback("LiveSdkRepo", "lpfm2Channel", "disableUserText", startTime, callback),
            DisableUserTextFailureCallback("LiveSdkRepo", "lpfm2Channel", "disableUserText", startTime, callback)
        )
    }

    /**
     * 开始互动直播
     *
     * @param sid 房间号
     * @param ids 互动位置
     * @param mediaType 流类型
     * @param leaveMessage 直播留言
     */
    fun startInterconnect(
        sid: Long,
        type: Int,
        ids: IntArray,
        mediaType: Int,
        leaveMessage: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.ItemEnvelope>?
    ) {
        // Mapping: sid→timestamp, type→type, ids→codes, mediaType→state, leaveMessage→message;
        // leaveMessage may be null.
        val param = Lpfm2ClientInterconnect.StatusReport().also {
            it.timestamp = sid
            it.type = type
            it.codes = ids
            it.state = mediaType
            it.message = leaveMessage
        }
        // The header carries the room id. No heartbeat is started here, unlike startLive and
        // inviteInterconnect.
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("startInterconnect")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect startInterconnect $startTime $param"
        )
        rpcService?.rpc(
            rpcParam,
            StartInterconnectSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "startInterconnect",
                startTime,
                callback
            ),
            StartInterconnectFailureCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "startInterconnect",
                startTime,
                callback
            )
        )
    }

    /**
     * 查询用户是否被禁言
     *
     * @param ticket topSid
     * @param sn 用户uid
     * @param callback 回调
     */
    fun isUserTextDisabled(
        ticket: String,
        sn: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.FlaggedInfoMessage>?
    ) {
        // ticket goes into token and also sets lpf_topSid; sn goes into sequence.
        val param = Lpfm2ClientChannel.TokenSequence().apply {
            this.token = ticket
            this.sequence = sn
        }
        val headers = buildChannelHeaders(ticket)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("isUserTextDisabled")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel isUserTextDisabled $startTime $param")
        rpcService?.rpc(
            rpcParam,
            IsUserTextDisabledSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Channel",
                "isUserTextDisabled",
                startTime,
                callback
            ),
            IsUserTextDisabledFailureCallback(
                "LiveSdkRepo",
                "lpfm2Channel",
                "isUserTextDisabled",
                startTime,
                callback
            )
        )
    }

    /**
     * Mapping: sid→used, the Int uid→kind, inviteUid→limit.
     */
    fun updateMediaType(
        sid: Long,
        uid: Int,
        inviteUid: Long,
        callback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsRequest>?
    ) {
        val param = Lpfm2ClientInterconnect.QuotaInfo().apply {
            used = sid
            kind = uid
            limit = inviteUid
        }
        // The header carries the room id in sid.
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("updateMediaType")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Interconnect updateMediaType $startTime $param")
        rpcService?.rpc(
            rpcParam,
            UpdateMediaTypeSuccessCallback("LiveSdkRepo", "lpfm2Interconnect", "updateMediaType", startTime, callback),
            UpdateMediaTypeFailureCallback("LiveSdkRepo", "lpfm2Interconnect", "updateMediaType", startTime, callback)
        )
    }

    /**
     * 获取上次直播信息
     *
     * @param fields Int数组，要获取的字段
     * @param callback 回调
     */
    fun getLastLiveInfo(
        fields: IntArray,
        callback: ILiveCallback<Lpfm2ClientLivepublish.LivePublishEnvelope>?
    ) {
        // The requested field ids go in as they are; an empty array is sent as given.
        val param = Lpfm2ClientLivepublish.IntArrayMessage().apply {
            values = fields
        }
        // Only the base headers; no room is named in this call.
        val headers = buildHeaders()
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2LivePublish")
            .setContext(ctx)
            .setFuncName("getLastLiveInfo")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2LivePublish getLastLiveInfo $startTime $param")
        rpcService?.rpc(
            rpcParam,
            GetLastLiveInfoSuccessCallback("LiveSdkRepo", "lpfm2LivePublish", "getLastLiveInfo", startTime, callback),
            GetLastLiveInfoFailureCallback("LiveSdkRepo", "lpfm2LivePublish", "getLastLiveInfo", startTime, callback)
        )
    }

    fun enableUserText(
        sid: String,
        uids: LongArray,
        time: Int,
        ext: String,
        callback: ILiveCallback<Lpfm2ClientChannel.DetailWrapper>?
    ) {
        // Mapping: sid→title, uids→codes, ext→summary.
        val param = Lpfm2ClientChannel.CodesSummaryMessage().also {
            it.title = sid
            it.codes = uids
            it.summary = ext
        }
        // The topSid string sets the header, matching disableUserText so both calls reach the same
        // channel.
        val headers = buildChannelHeaders(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("enableUserText")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel enableUserText $startTime $param")
        rpcService?.rpc(
            rpcParam,
            EnableUserTextSuccessCallback("LiveSdkRepo", "lpfm2Channel", "enableUserText", startTime, callback),
            EnableUserTextFailureCallback("LiveSdkRepo", "lpfm2Channel", "enableUserText", startTime, callback)
        )
    }

    /**
     * 踢出用户
     *
     * @param sid topSid
     * @param uids uid数组
     * @param time 时间
     * @param ext 扩展字段
     * @param callback 回调
     */
    fun kickUser(
        sid: String,
        uids: LongArray,
        time: Int,
        ext: String,
        callback: ILiveCallback<Lpfm2ClientChannel.OptionalItemMessage>?
    ) {
        // Mapping: sid→name, uids→ids, time→rank, ext→label.
        val param = Lpfm2ClientChannel.TaggedIdList().also {
            it.name = sid
            it.ids = uids
            it.rank = time
            it.label = ext
        }
        // The header comes from the topSid string, like the other moderation calls.
        val headers = buildChannelHeaders(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Channel")
            .setContext(ctx)
            .setFuncName("kickUser")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log("LiveSdkRepo", "req lpfm2Channel kickUser $startTime $param")
        rpcService?.rpc(
            rpcParam,
            KickUserSuccessCallback("LiveSdkRepo", "lpfm2Channel", "kickUser", startTime, callback),
            KickUserFailureCallback("LiveSdkRepo", "lpfm2Channel", "kickUser", startTime, callback)
        )
    }

    /**
     * Callback version of inviteInterconnect. It builds the same AdvancedRecord, but adds
     * lpf_topSid from sid, and it does no heartbeat work here itself.
     */
    fun inviteInterconnectAsync(
        sid: Long,
        inviteUid: Long,
        inviteSid: Long,
        position: IntArray,
        businessType: Int,
        mediaType: Int,
        isCancelInvite: Boolean,
        extend: String?,
        result: ILiveCallback<Lpfm2ClientInterconnect.ClientInfo>?
    ) {
        // Keep this mapping the same as in the suspend inviteInterconnect; both send to the same
        // function.
        val param = Lpfm2ClientInterconnect.AdvancedRecord().also {
            it.timestamp = sid
            it.startTime = inviteUid
            it.endTime = inviteSid
            it.active = isCancelInvite
            it.level = businessType
            it.mode = mediaType
            it.ids = position
            it.label = extend
        }
        val headers = buildHeadersForSid(sid)
        val ctx = requestContext
        val rpcParam = RPCParam.Builder("lpfm2Interconnect")
            .setContext(ctx)
            .setFuncName("inviteInterconnect")
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(param))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()


        val startTime = System.currentTimeMillis()

        LiveSdk.instance.log(
            "LiveSdkRepo",
            "req lpfm2Interconnect inviteInterconnect $startTime $param"
        )
        // The success object gets isCancelInvite, sid and businessType along with the callback.
        // These are the inputs the suspend version uses to pick between starting and stopping the
        // interconnect heartbeat.
        rpcService?.rpc(
            rpcParam,
            ClientInfoSuccessCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "inviteInterconnect",
                startTime,
                result,
                isCancelInvite,
                sid,
                businessType
            ),
            InviteInterconnectAsyncFailureCallback(
                "LiveSdkRepo",
                "lpfm2Interconnect",
                "inviteInterconnect",
                startTime,
                result
            )
        )
    }

}
