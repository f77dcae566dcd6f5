/*
 * Keeps up to three independent heartbeats to the server: stream management, interconnect and
 * channel. Each start method launches an endless coroutine on Dispatchers.IO in GlobalScope. The
 * loop calls a suspending RPC method, which returns the number of milliseconds to wait before the
 * next round. The loops share object-level state (sid, liveBzType, connectId, foreground, extend)
 * and re-read it on every round, so later setters and starts change what running loops send.
 * Interconnect responses with code 0 are published on responseCodeFlow.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.IFaceDetectCallback
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import app.log3.Logger2

/**
 * 心跳相关API
 */
@Suppress("unused")
object HeartBeatRepo {
    private const val TAG = "HeartBeatRepo"

    /**
     * 流管理心跳的间隔（毫秒）
     */
    private var defaultIntervalMs = 10000L


    /**
     * 心跳任务Job
     */
    private var streamHeartbeatJob: Job? = null
    /**
     * Each job holds one running loop; a start method launches a new loop only when its job is
     * null or no longer active, and stop methods cancel the job and null it.
     */
    private var connectHeartbeatJob: Job? = null
    private var channelHeartbeatJob: Job? = null

    /**
     * 人脸检测回调接口，获取当前人脸数量
     */
    private var faceDetectCallback: IFaceDetectCallback? = null

    /**
     * 设置不同的人脸检测接口回调
     * @param callback 人脸检测回调接口
     */
    fun setFaceDetectCallback(callback: IFaceDetectCallback?) {
        this.faceDetectCallback = callback
    }

    /**
     * Shared by all three loops, which read this field on every round instead of capturing their
     * start argument, so starting any heartbeat with another sid also changes what the others send
     * next.
     */
    private var sid: String = ""

    private var liveBzType: Int = 0

    /**
     * Saved so the no-argument startStreamHeartbeat can relaunch the stream loop with the last
     * values.
     */
    private var streamAppid: String = ""
    private var streamUid: String = ""

    @Volatile
    private var connectId: Long = 0

    /**
     * Created with no replay and no buffer, so a value emitted while nobody collects is lost, and
     * emit suspends until every current collector has taken it.
     */
    private val mutableResponseCodeFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    /**
     * Read-only view for collectors; it carries realResp.mode from each interconnect heartbeat
     * whose normalized stats.code is 0.
     */
    val responseCodeFlow: SharedFlow<Int> = mutableResponseCodeFlow

    fun setLiveBzType(bzType: Int) {
        liveBzType = bzType
    }

    /**
     * 设置App的当前的前台后台状态
     * @param inForeground 当前的前台后台状态 true表示在前台，false表示在后台
     * @param extend 前台后台状态的自定义参数，用于上报给Server
     */
    private var foreground: Boolean = true
    /**
     * Both values are read fresh by each channel round (and foreground by each interconnect
     * round); restarting after a change makes the new state go out at once instead of after the
     * pending delay.
     */
    private var extend: String = ""
    fun updateForegroundState(inForeground: Boolean, customExtend: String) {
        foreground = inForeground
        extend = customExtend
        // 当前正在channel心跳中
        if (channelHeartbeatJob?.isActive == true) {
            // Cancels the running channel loop, possibly in the middle of an RPC, and launches a
            // new one whose first request is sent immediately.
            restartChannelHeartbeat()
        }
        // 当前正在连麦心跳中
        if (connectHeartbeatJob?.isActive == true) {
            // Checked separately from the channel case, so both heartbeats restart when both are
            // running.
            restartInterconnectHeartbeat()
        }
    }

    /**
     * 当前前台后台运行状态
     * @return true代表在前台运行 false代表在后台运行
     */
    fun isForeground(): Boolean {
        return foreground
    }

    /**
     * 使用新状态重启channel心跳
     * 当channel心跳在运行期间有多次状态的改变的时候需要使用到
     * 原来的job会被cancel
     */
    private fun restartChannelHeartbeat() {
        // This guard means a restart never starts a channel heartbeat that was not already
        // running.
        if (channelHeartbeatJob?.isActive == true) {
            stopChannelHeartbeat()
            // Relaunches with the saved sid, since stopChannelHeartbeat does not touch it.
            startChannelHeartbeat(sid)
        }
    }

    /**
     * 使用新状态重启连麦心跳
     * 当连麦心跳在运行期间有多次状态的改变的时候需要使用到
     * 原来的job会被cancel
     */
    private fun restartInterconnectHeartbeat() {
        if (connectHeartbeatJob?.isActive == true) {
            // Passes false so connectId survives the stop; with the default it would be reset to 0
            // and the restarted loop would send expireTime 0.
            stopInterconnectHeartbeat(false)
            // The new loop sends the connectId field when each request is built, which is why
            // keeping the field intact matters here.
            startInterconnectHeartbeat(sid, liveBzType, connectId)
        }
    }

    /**
     * 更新connectId
     * 更新新connectId后会restart原先的连麦心跳
     * 如果原来的连麦心跳不在运行状态也不会执行restart
     * @param newConnectId 新的connectId
     */
    fun updateConnectId(newConnectId: Long) {
        // Stored before the restart so the first request of the new loop already carries the new
        // id; if no interconnect heartbeat runs, the id just waits for a later start.
        connectId = newConnectId
        restartInterconnectHeartbeat()
    }

    /**
     * 停止所有的心跳
     * 包括流管理心跳、channel心跳、连麦心跳
     */
    fun stopAllHeartbeat() {
        // Order matters only for connectId: stopInterconnectHeartbeat uses its default and resets
        // it to 0.
        stopHeartbeat()
        stopInterconnectHeartbeat()
        stopChannelHeartbeat()
    }

    /**
     * 启动流管理心跳
     * @return true代表已启动心跳 false代表心跳已在运行中，不会重新启动
     */
    fun startStreamHeartbeat(
        sid: String,
        liveBzType: Int,
        streamAppid: String,
        streamUid: String,
    ): Boolean {
        LiveSdk.instance.d(TAG, "startHeartbeat, sid: $sid")
        // The fields are overwritten even when the method then returns false, so an already
        // running loop picks up the new values on its next round.
        this.sid = sid
        setLiveBzType(liveBzType)
        this.streamAppid = streamAppid
        this.streamUid = streamUid

        if (streamHeartbeatJob?.isActive == true) {
            Logger2.e(TAG, "Heartbeat has already started.")
            return false
        }

        // GlobalScope ties the loop to no lifecycle; only stopHeartbeat or stopAllHeartbeat ends
        // it, by cancelling at a suspension point in delay or in the pending RPC.
        streamHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            do {
                val invokeResult = requestStartStream(
                    this@HeartBeatRepo.sid,
                    this@HeartBeatRepo.liveBzType,
                    this@HeartBeatRepo.streamAppid,
                    this@HeartBeatRepo.streamUid
                )
                // requestStartStream resumes with defaultIntervalMs in every outcome, so rounds
                // start about 10000 ms after each response or failure.
                delay(invokeResult)
            } while (true)
        }

        return true
    }

    /**
     * Starts the stream heartbeat again with the sid, liveBzType, streamAppid and streamUid saved
     * by the last start.
     */
    fun startStreamHeartbeat(): Boolean =
        startStreamHeartbeat(sid, liveBzType, streamAppid, streamUid)

    /**
     * 启动连麦心跳，心跳中使用的是当前保存的connectId
     * @return true代表已启动心跳 false代表心跳已在运行中，不会重新启动
     */
    fun startInterconnectHeartbeat(sid: String, liveBzType: Int, connectId: Long): Boolean {
        // Logs the stored connectId rather than the argument, because the stored field is what the
        // loop puts in each request.
        LiveSdk.instance.d(
            TAG,
            "startInterconnectHeartbeat, sid: $sid connectId=${this.connectId}"
        )
        this.sid = sid
        setLiveBzType(liveBzType)
        // sid and liveBzType are already updated at this point, so a running loop uses them even
        // though this call returns false.
        if (connectHeartbeatJob?.isActive == true) {
            LiveSdk.instance.d(TAG, "Heartbeat has already started.")
            return false
        }

        connectHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            do {
                val invokeResult =
                    sendInterconnectHeartbeat(this@HeartBeatRepo.sid, this@HeartBeatRepo.liveBzType)
                // sendInterconnectHeartbeat resumes with 3000 in every outcome, so this loop runs
                // about every 3 seconds.
                delay(invokeResult)
            } while (true)
        }

        return true
    }

    /**
     * 启动channel级别心跳
     * @return true代表已启动心跳 false代表心跳已在运行中，不会重新启动
     */
    fun startChannelHeartbeat(sid: String): Boolean {
        LiveSdk.instance.d(TAG, "startChannelHeartbeat, sid: $sid")
        this.sid = sid
        if (channelHeartbeatJob?.isActive == true) {
            Logger2.e(TAG, "channelHeartbeatJob has already started.")
            return false
        }

        channelHeartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            do {
                val invokeResult =
                    sendChannelHeartbeat(this@HeartBeatRepo.sid, !isForeground(), extend)
                // The delay is chosen by the response: server interval 15 gives 15000 ms, a
                // nonzero code gives 30000 ms, and an RPC failure or parse error gives 3000 ms.
                delay(invokeResult)
            } while (true)
        }
        return true
    }

    /**
     * 关闭流管理心跳
     */
    fun stopHeartbeat() {
        LiveSdk.instance.d(TAG, "stopHeartbeat, active: ${streamHeartbeatJob?.isActive}")
        if (streamHeartbeatJob?.isActive == true) {
            // Cancelling a loop that waits on an RPC cancels its suspendCancellableCoroutine; a
            // later resume from the RPC callback on that cancelled continuation is ignored.
            streamHeartbeatJob?.cancel()
        }
        // Cleared whether or not the job was active, so the next start always launches a fresh
        // loop.
        streamHeartbeatJob = null
    }

    /**
     * 关闭连麦心跳
     * @param needClearId 是否清除connectId，默认值是true
     */
    fun stopInterconnectHeartbeat(needClearId: Boolean = true) {
        LiveSdk.instance.d(
            TAG,
            "stopInterconnectHeartbeat, active: ${connectHeartbeatJob?.isActive}"
        )
        if (connectHeartbeatJob?.isActive == true) {
            connectHeartbeatJob?.cancel()
        }
        connectHeartbeatJob = null
        // Default true resets the id; restartInterconnectHeartbeat passes false to keep it.
        if (needClearId) {
            connectId = 0
        }
    }

    /**
     * 关闭channel心跳
     */
    fun stopChannelHeartbeat() {
        LiveSdk.instance.d(TAG, "stopChannelHeartbeat, active: ${channelHeartbeatJob?.isActive}")
        if (channelHeartbeatJob?.isActive == true) {
            channelHeartbeatJob?.cancel()
        }
        channelHeartbeatJob = null
    }

    /**
     * Sends one startStream request with two Option2 entries that differ only in kind (1 and 2),
     * wrapped in a Group2. It suspends until an RPC callback fires and then returns
     * defaultIntervalMs on success, parse failure and RPC failure alike.
     */
    suspend fun requestStartStream(
        sid: String,
        liveBzType: Int,
        streamAppid: String,
        streamUid: String,
    ): Long {
        return suspendCancellableCoroutine { continuation ->
            val param1 = Lpfm2ClientStreammanageSimply.Option2().apply { this.key = streamAppid }
            param1.label = streamUid
            param1.value = sid
            param1.kind = 1

            val param2 = Lpfm2ClientStreammanageSimply.Option2().apply { this.key = streamAppid }
            param2.label = streamUid
            param2.value = sid
            param2.kind = 2

            val arrayParam = arrayOf(param1, param2)

            val params = Lpfm2ClientStreammanageSimply.Group2()
            params.title = sid
            params.level = liveBzType
            params.entries = arrayParam
            // appVersion is LiveSdkRepo.instance; it supplies the request context and the
            // rpcService used below.
            val appVersion = LiveSdkRepo.instance
            val headers =
                LiveSdkRepo.instance.buildHeaders(sid)
            val lpfm2StreamManageSimply = "lpfm2StreamManageSimply"
            // Each request allows 2 retries and a 30000 ms timeout, so one heartbeat round can
            // wait well beyond the 10000 ms interval.
            val r =
                RPCParam.Builder(lpfm2StreamManageSimply)
                    .setContext(appVersion.requestContext)
                    .setFuncName("startStream")
                    .setHeaders(headers)
                    .setProtoData(MessageNano.toByteArray(params))
                    .setRetryTimes(2)
                    .setTimeout(30000L)
                    .build()
            // The same timestamp goes into the request and response log prefixes so a response
            // line can be matched with its request.
            val currentTimeMillis = System.currentTimeMillis()
            val tinyApiType =
                "req $lpfm2StreamManageSimply startStream $currentTimeMillis ${params}"
            val tinyApiType2 =
                "rsp $lpfm2StreamManageSimply startStream $currentTimeMillis "
            val tinyApiType3 =
                "rsp parse fail $lpfm2StreamManageSimply startStream $currentTimeMillis "

            LiveSdk.instance.d(
                TAG,
                tinyApiType
            )

            val callback: ILiveCallback<Lpfm2ClientStreammanageSimply.StreamHolder>? = null
            appVersion.rpcService?.rpc(
                r,
                object : IRPCService.IRPCSuccess {
                    override fun onCallback(requestId: Long, serviceId: ServiceId, resp: Message) {
                        try {
                            val realResp =
                                resp.parseRPCResponse(Lpfm2ClientStreammanageSimply.StreamHolder())
                            // Normalizes the status: a non-blank extra replaces name; then code
                            // 100 with nonzero level becomes code = level and name = tag. For
                            // example, code 100, level 5, tag "t" ends as code 5, name "t",
                            // overriding extra.
                            if (realResp.info.extra.isNotBlank()) {
                                realResp.info.run {
                                    name = extra
                                }
                            }
                            if (realResp.info.code == 100 && realResp.info.level != 0) {
                                realResp.info.run {
                                    code = level
                                    name = tag
                                }
                            }
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType2 + "${realResp}",
                            )
                            // The response content does not change the delay; the stream interval
                            // stays fixed.
                            continuation.resume(defaultIntervalMs)
                            callback?.onDataLoaded(realResp)
                        } catch (e: Exception) {
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType3 + "$e",
                            )
                            continuation.resume(defaultIntervalMs)
                            callback?.onDataNotAvailable(-8888, "parse fai $e")
                        }
                    }
                },
                object : IRPCService.IRPCFailed {
                    override fun onCallback(
                        requestId: Long,
                        serviceId: ServiceId,
                        rpcCode: Code,
                        reqMsg: Message
                    ) {
                        val tinyApiType4 =
                            "rsp fail $lpfm2StreamManageSimply startStream $currentTimeMillis "
                        LiveSdk.instance.d(
                            TAG,
                            tinyApiType4 + "$rpcCode"
                        )
                        // An RPC failure also resumes with the normal interval, so the loop keeps
                        // going.
                        continuation.resume(defaultIntervalMs)
                        callback?.onDataNotAvailable(rpcCode.value, rpcCode.desc)
                    }
                },
            )
        }
    }

    /**
     * Sends one channelHeartbeat request and returns the next delay in milliseconds, taken from
     * the server's interval on success and from fixed fallbacks otherwise.
     */
    @Suppress("unused")
    suspend fun sendChannelHeartbeat(
        sid: String,
        inBackground: Boolean,
        extend: String
    ): Long {
        return suspendCancellableCoroutine { continuation ->
            val request = Lpfm2ClientHeartbeat.HeartbeatInfo()
            request.clientId = sid
            // The active field receives inBackground; the channel loop passes !isForeground(), so
            // true means the app is in the background.
            request.active = inBackground
            // version carries the custom extend string, and platform carries the face-count JSON.
            request.version = extend
            request.platform = getFaceCountJson()

            val liveSdkRepo = LiveSdkRepo.instance
            val headers = liveSdkRepo.buildHeaders(
                sid
            )
            val lpfm2Heartbeat = "lpfm2Heartbeat"
            val r = RPCParam.Builder(lpfm2Heartbeat)
                .setContext(liveSdkRepo.requestContext)
                .setFuncName("channelHeartbeat")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(request))
                .setRetryTimes(2)
                .setTimeout(30000L)
                .build()
            val currentTimeMillis = System.currentTimeMillis()
            val tinyApiType =
                "req $lpfm2Heartbeat channelHeartbeat $currentTimeMillis ${request}"
            val tinyApiType2 =
                "rsp $lpfm2Heartbeat channelHeartbeat $currentTimeMillis "
            val tinyApiType3 =
                "rsp parse fail $lpfm2Heartbeat channelHeartbeat $currentTimeMillis "

            LiveSdk.instance.d(
                TAG,
                tinyApiType
            )
            val callback: ILiveCallback<Lpfm2ClientHeartbeat.HeartbeatRequest>? = null
            liveSdkRepo.rpcService?.rpc(
                r,

                object : IRPCService.IRPCSuccess {
                    override fun onCallback(
                        requestId: Long,
                        serviceId: ServiceId,
                        resp: Message,
                    ) {
                        try {
                            val realResp =
                                resp.parseRPCResponse(Lpfm2ClientHeartbeat.HeartbeatRequest())
                            if (realResp.base.extra.isNotBlank()) {
                                realResp.base.run {
                                    name = extra
                                }
                            }
                            // Same status normalization as in requestStartStream, applied to
                            // realResp.base.
                            if (realResp.base.code == 100 && realResp.base.level != 0) {
                                realResp.base.run {
                                    code = level
                                    name = tag
                                }
                            }
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType2 + "$realResp",
                            )
                            var invokeResult: Long
                            // Code 0 after normalization: interval is in seconds, so 20 gives
                            // 20000 ms; an interval of 0 gives a zero delay and the next request
                            // follows at once.
                            if (realResp.base.code == 0) {
                                LiveSdk.instance.d(
                                    TAG,
                                    "sendChannelHeartbeat success, next in ${realResp.interval} seconds"
                                )
                                invokeResult = realResp.interval * 1000L
                            } else {
                                LiveSdk.instance.d(
                                    TAG,
                                    "sendChannelHeartbeat fail , ${realResp.base}"
                                )
                                // Any other code waits 30 seconds before the next attempt.
                                invokeResult = 30 * 1000L
                            }
                            continuation.resume(invokeResult)
                            callback?.onDataLoaded(realResp)
                        } catch (e: Exception) {
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType3 + "$e",
                            )
                            // A parse failure retries after 3000 ms, sooner than a server-reported
                            // error code.
                            continuation.resume(3000L)
                            callback?.onDataNotAvailable(-8888, "parse fai $e")
                        }
                    }
                },
                object : IRPCService.IRPCFailed {
                    override fun onCallback(
                        requestId: Long,
                        serviceId: ServiceId,
                        rpcCode: Code,
                        reqMsg: Message
                    ) {
                        val tinyApiType4 =
                            "rsp fail $lpfm2Heartbeat channelHeartbeat $currentTimeMillis "
                        LiveSdk.instance.d(
                            TAG,
                            tinyApiType4 + "$rpcCode"
                        )
                        // A transport failure also retries after 3000 ms.
                        continuation.resume(3000L)
                        callback?.onDataNotAvailable(rpcCode.value, rpcCode.desc)
                    }
                }
            )
        }
    }

    /**
     * Builds the JSON from the registered callback's onDetectFaceCount(true); with no callback the
     * count is 0, giving {"faceCount":0}, and a count of 2 gives {"faceCount":2}.
     */
    private fun getFaceCountJson(): String {
        return String.format(
            "{\"faceCount\":%d}",
            faceDetectCallback?.onDetectFaceCount(true) ?: 0
        )
    }

    /**
     * Sends one interconnectHeartbeat request built from the arguments plus the current connectId,
     * foreground state and face count, and returns 3000 in every outcome. A success with code 0
     * also emits the response mode on responseCodeFlow.
     */
    suspend fun sendInterconnectHeartbeat(sid: String, liveBzType: Int): Long {
        return suspendCancellableCoroutine { continuation ->
            val request = Lpfm2ClientInterconnect.SessionInfo()
            // sid is parsed as a number; "123" gives 123, while a non-numeric or empty sid gives
            // 0.
            request.createTime = sid.toLongOrNull() ?: 0
            request.level = liveBzType
            // connectId is read when the request is built, so an update between rounds takes
            // effect on the next round even without a restart.
            request.expireTime = connectId
            // true when the app is in the background, matching the channel heartbeat's active
            // flag.
            request.active = !isForeground()
            request.token = getFaceCountJson()

            val liveSdkRepo = LiveSdkRepo.instance
            val headers = liveSdkRepo.buildHeaders(
                sid
            )
            val lpfm2Interconnect = "lpfm2Interconnect"
            val r = RPCParam.Builder(lpfm2Interconnect)
                .setContext(liveSdkRepo.requestContext)
                .setFuncName("interconnectHeartbeat")
                .setHeaders(headers)
                .setProtoData(MessageNano.toByteArray(request))
                .setRetryTimes(2)
                .setTimeout(30000L)
                .build()
            val currentTimeMillis = System.currentTimeMillis()
            val tinyApiType =
                "req $lpfm2Interconnect interconnectHeartbeat $currentTimeMillis ${request}"
            val tinyApiType2 =
                "rsp $lpfm2Interconnect interconnectHeartbeat $currentTimeMillis "
            val tinyApiType3 =
                "rsp parse fail $lpfm2Interconnect interconnectHeartbeat $currentTimeMillis "
            LiveSdk.instance.d(
                TAG,
                tinyApiType
            )
            val callback: ILiveCallback<Lpfm2ClientInterconnect.TagBundle>? = null
            liveSdkRepo.rpcService?.rpc(
                r,

                object : IRPCService.IRPCSuccess {
                    override fun onCallback(
                        requestId: Long,
                        serviceId: ServiceId,
                        resp: Message,
                    ) {
                        try {
                            val realResp =
                                resp.parseRPCResponse(Lpfm2ClientInterconnect.TagBundle())
                            // Same status normalization, applied to realResp.stats before it is
                            // checked below.
                            if (realResp.stats.extra.isNotBlank()) {
                                realResp.stats.run {
                                    name = extra
                                }
                            }
                            if (realResp.stats.code == 100 && realResp.stats.level != 0) {
                                realResp.stats.run {
                                    code = level
                                    name = tag
                                }
                            }
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType2 + "$realResp",
                            )
                            // Only a normalized code 0 emits: code 100 with level 0 stays 100 and
                            // emits nothing, and code 100 with level 5 becomes 5 and emits
                            // nothing.
                            if (realResp.stats.code == 0) {
                                // emit suspends but this callback does not, so the emit runs in
                                // LiveSdk.instance.scope and the resume below does not wait for
                                // collectors.
                                LiveSdk.instance.scope.launch {
                                    mutableResponseCodeFlow.emit(realResp.mode)
                                }
                            }
                            // The interval stays fixed at 3 seconds whatever the response says.
                            continuation.resume(3000L)
                            callback?.onDataLoaded(realResp)
                        } catch (e: Exception) {
                            LiveSdk.instance.d(
                                TAG,
                                tinyApiType3 + "$e",
                            )
                            continuation.resume(3000L)
                            callback?.onDataNotAvailable(-8888, "parse fai $e")
                        }
                    }
                },
                object : IRPCService.IRPCFailed {
                    override fun onCallback(
                        requestId: Long,
                        serviceId: ServiceId,
                        rpcCode: Code,
                        reqMsg: Message
                    ) {
                        val tinyApiType4 =
                            "rsp fail $lpfm2Interconnect interconnectHeartbeat $currentTimeMillis "
                        LiveSdk.instance.d(
                            TAG,
                            tinyApiType4 + "$rpcCode"
                        )
                        // Failure uses the same 3000 ms, so every outcome paces this loop
                        // identically.
                        continuation.resume(3000L)
                        callback?.onDataNotAvailable(rpcCode.value, rpcCode.desc)
                    }
                }
            )
        }
    }
}
