/*
 * Implements the service API on top of an IRPCService. It builds RPCParam requests from caller
 * arguments, attaches per-request listeners that turn replies into callbacks, and maps the
 * transport's login-state and connection events onto one ConnectStatus published through Sly.
 * start should run before sending, because it fills the shared headers and routeArgs that each
 * send merges in, and it registers the event and message listeners once. The subscription calls
 * convert group keys and forward them to the RPC service with paired success and fail listeners.
 */
package tv.athena.service.rpcservice

import com.google.protobuf.nano.MessageNano
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.RPCParam
import app.log3.Logger2
import message.ConnectStatusEvent
import service.GroupKey
import java.util.concurrent.ConcurrentHashMap
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IByteArrayCusRetryCallback
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IDataCusRetryCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.IUnPack
import tv.athena.service.api.IUnbindCallback
import tv.athena.service.api.hide.IService

class RpcServiceImpl(private val rpcService: IRPCService) : IService {
    /**
     * Holds the last status derived from either the login state or the connection state, so
     * whichever handler ran last wins. A ConnectStatusEvent is posted only when this value
     * changes.
     */
    private var connectStatus: ConnectStatus = ConnectStatus.UNKNOWN
    /**
     * Set by setKickByService and read when a kick-off event arrives, so it may be set before or
     * after start. While it is null, a kick-off is only logged.
     */
    private var kickCallback: IBindCallback? = null
    /**
     * Keeps a repeated start from adding the event and message listeners a second time.
     */
    private var listenersRegistered = false

    override fun <T : MessageNano> send(context: String, serviceName: String, funcName: String, nano: MessageNano, headers: Map<String, String>, callback: IMessageCallback<T>) {

        // Per-call headers are copied after the ones saved by start, so they win on a key clash.
        // For example, start headers {a=1, b=2} and call headers {b=3} send {a=1, b=3}.
        val mapHead = HashMap<String, String>()
        mapHead.putAll(this.headers)
        mapHead.putAll(headers)

        // The strategy is null unless the callback is an IMessageCusRetryCallback. A -1 field
        // leaves the builder's own value in place.
        val strategy: RetryStrategy? = buildMessageRetryStrategy(callback)
        // The protobuf path tags the payload as "protobuf" and is the only send variant that
        // attaches the routeArgs from start. The body is the serialized nano message.
        val param = RPCParam.Builder(serviceName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(mapHead)
            .setProtoType("protobuf")
            .setRouteArgs(routeArgs)
            .setProtoData(MessageNano.toByteArray(nano))
            .apply {
                strategy?.let {
                    if (it.timeOut != -1L){
                        setTimeout(it.timeOut)
                    }

                    if (it.retryTimes != -1L){
                        setRetryTimes(it.retryTimes)
                    }

                }
            }
            .build()
        // The success listener keeps the request object only to describe it in a parse-failure
        // message.
        rpcService.rpc(
            param,
            MessageSuccessListener(serviceName, funcName, strategy, callback, nano),
            MessageFailListener(strategy, callback)
        )
    }

    override fun start(uid: Long, clientId: String, token: String, flags: Int, headers: Map<String, String>, routeArgs: Map<String, String>, clientType: Int) {
        Logger2.info(TAG, "start $uid $clientId $flags $headers $routeArgs")
        // Clearing before refilling means a second start replaces the headers and route arguments
        // rather than adding to them.
        this.headers.clear()
        this.routeArgs.clear()
        this.headers.putAll(headers)
        this.routeArgs.putAll(routeArgs)

        // The current state and connection state are read now, so connectStatus is right even if
        // no change event follows. State is applied first, so a differing connection status
        // overwrites it and posts a second event. For example, LOGED_IN gives BINDED, then
        // CONNECTED gives CONNECTED.
        rpcService.state?.run {
            handleStateChanged(this)
        }
        rpcService.connectionState?.run {
            handleConnectionChanged(this)
        }
        if (!listenersRegistered) {
        listenersRegistered = true
        rpcService.addEventListener(object : IRPCService.EventListener {
            override fun onConnectionChanged(connState: IRPCService.ConnectionState?) {
                Logger2.info(
                    TAG, "onConnectionChanged connState:${connState?.name},${connState?.ordinal}"
                )
                connState?.run {
                    handleConnectionChanged(this)
                }
            }

            override fun onKickoff(reason: Int, afterSeconds: String?, appId: Long) {
                Logger2.info(TAG, "onKickoff $reason $afterSeconds $appId")
                // kickCallback is read when the event fires, and a null afterSeconds is passed on
                // as an empty string.
                RpcServiceImpl@ this@RpcServiceImpl.run {
                    kickCallback?.run {
                        onKickOut(appId, reason, afterSeconds ?: "")
                    }
                }
            }

            override fun onStateChanged(fromState: IRPCService.State?, toState: IRPCService.State?) {
                Logger2.info(
                    TAG, "onStateChanged fromState: ${fromState?.name},${fromState?.ordinal} $toState:${toState?.name},${toState?.ordinal}"
                )
                toState?.run {
                    handleStateChanged(this)
                }
            }

            override fun onTokenEvent(event: Long, code: Int, reason: String?) {
                Logger2.info(TAG, "onTokenEvent $event $code $reason")
            }

        })
        // Incoming pushes that belong to no request go to ServiceMessageListener, which reposts
        // them on Sly.
        rpcService.addMessageListener(ServiceMessageListener())
        }
    }

    override fun subscribeBroadcast(groups: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback) {
        // Each GroupKey becomes a DigitGroup with the same type and id, in the same order. All the
        // groups go out in one request, and the callback hears one success or one failure for the
        // whole list.
        val dGroups = mutableListOf<DigitGroup>()
        for (it in groups) {
            Logger2.info(TAG, "subscribeBroadcast ${it.groupType} ${it.groupId}")
            dGroups.add(DigitGroup(it.groupType, it.groupId))
        }
        rpcService.subscribeDigitGroups(dGroups, SubscribeSuccessListener(callback), SubscribeFailListener(callback))
    }

    override fun subscribeStrBroadcast(groups: Set<String>, callback: ISubscribeGroupTypeCallback) {
        Logger2.info(TAG, "subscribeStrBroadcast $groups")
        // Converting the set to a list means there are no duplicates, and the order is the set's
        // iteration order.
        rpcService.subscribeStrGroups(groups.toList(), SubscribeStrSuccessListener(callback), SubscribeStrFailListener(callback))
    }

    override fun unSubscribeStrBroadcast(groups: Set<String>, callback: ISubscribeGroupTypeCallback) {
        Logger2.info(TAG, "unSubscribeStrBroadcast $groups")
        rpcService.unsubscribeStrGroups(groups.toList(), UnsubscribeStrSuccessListener(callback), UnsubscribeStrFailListener(callback))
    }

    override fun unsubscribeBroadcast(groups: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback) {
        val dGroups = mutableListOf<DigitGroup>()
        for (it in groups) {
            Logger2.info(TAG, "unsubscribeBroadcast ${it.groupType} ${it.groupId}")
            dGroups.add(DigitGroup(it.groupType, it.groupId))
        }
        rpcService.unsubscribeDigitGroups(dGroups, UnsubscribeSuccessListener(callback), UnsubscribeFailListener(callback))
    }

    private fun handleStateChanged(state: IRPCService.State) {
        Logger2.info(TAG, "handleStateChanged ${state.name} ${state.ordinal}")
        // LOGGING_IN and ANONYMOUS both count as CONNECTED and only LOGED_IN counts as BINDED. Any
        // state not listed maps to UNKNOWN.
        val status = when (state) {
            IRPCService.State.UNAVAILABLE -> ConnectStatus.CLOSED
            IRPCService.State.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.State.ANONYMOUS -> ConnectStatus.CONNECTED
            IRPCService.State.LOGGING_IN -> ConnectStatus.CONNECTED
            IRPCService.State.LOGED_IN -> ConnectStatus.BINDED
            else -> ConnectStatus.UNKNOWN
        }
        // Posting only on a change keeps repeated events with the same status from reaching
        // subscribers more than once.
        if (connectStatus != status) {
            connectStatus = status
            val event = ConnectStatusEvent(status)
            Sly.post(event)
            Logger2.info(TAG, "Sevice Status: Sly post messsage $event")
        }
    }

    private fun handleConnectionChanged(state: IRPCService.ConnectionState) {
        Logger2.info(TAG, "handleConnectionChanged ${state.name} ${state.ordinal}")
        // A connection state can never yield BINDED, so a connection event after login moves the
        // status from BINDED back to CONNECTED.
        val status = when (state) {
            IRPCService.ConnectionState.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.ConnectionState.CONNECTED -> ConnectStatus.CONNECTED
            IRPCService.ConnectionState.DISCONNECTED -> ConnectStatus.CLOSED
            else -> ConnectStatus.UNKNOWN
        }
        if (connectStatus != status) {
            connectStatus = status
            val event = ConnectStatusEvent(status)
            Sly.post(event)
            Logger2.info(TAG, "Sevice Status: Sly post messsage $event")
        }
    }

    /**
     * Reads an optional timeout and retry list from a custom-retry callback. The message and data
     * builders below apply the same rules to their own callback types.
     */
    private fun <K : IUnPack> buildByteArrayRetryStrategy(callback: IByteArrayCallback<K>): RetryStrategy? {

        var strategy: RetryStrategy? = null
        if (callback is IByteArrayCusRetryCallback<*>) {
            // getLong falls back to -1, which the send methods treat as no timeout override.
            val timeOut = callback.getRetryStrategy().getLong("timeout", -1)

            // The retry count is the number of entries in the configured retry list.
            val obj = callback.getRetryStrategy().get("retrystrategy")
            val list = if (obj is List<*>) obj else null
            // The count is the list size, so a three-entry list gives retryTimes 3 and an empty
            // list gives 0, which is still sent. A missing or non-list value gives -1, which is
            // not sent.
            val retryTimes = list?.size ?: -1
            strategy = RetryStrategy(timeOut, retryTimes.toLong())
        }

        return strategy
    }

    private fun <T : MessageNano> buildMessageRetryStrategy(callback: IMessageCallback<T>): RetryStrategy? {

        var strategy: RetryStrategy? = null
        if (callback is IMessageCusRetryCallback<*>) {
            val timeOut = callback.getRetryStrategy().getLong("timeout", -1)

            // The retry count is the number of entries in the configured retry list.
            val obj = callback.getRetryStrategy().get("retrystrategy")
            val list = if (obj is List<*>) obj else null
            val retryTimes = list?.size ?: -1

            strategy = RetryStrategy(timeOut, retryTimes.toLong())
        }

        return strategy
    }

    private fun buildDataRetryStrategy(callback: IDataCallback): RetryStrategy? {

        var strategy: RetryStrategy? = null
        if (callback is IDataCusRetryCallback) {
            val timeOut = callback.getRetryStrategy().getLong("timeout", -1)
            // The retry count is the number of entries in the configured retry list.
            val obj = callback.getRetryStrategy().get("retrystrategy")
            val list = if (obj is List<*>) obj else null
            val retryTimes = list?.size ?: -1
            strategy = RetryStrategy(timeOut, retryTimes.toLong())
        }

        return strategy
    }

    /**
     * In the byte-array variant the body is sent as given, with no proto type and no routeArgs.
     * The reply is unpacked through the callback's IUnPack instance.
     */
    override fun <K : IUnPack> send(context: String, serviceName: String, funcName: String, body: ByteArray, headers: Map<String, String>, callback: IByteArrayCallback<K>) {

        val mapHead = HashMap<String, String>()
        mapHead.putAll(this.headers)
        mapHead.putAll(headers)

        val strategy = buildByteArrayRetryStrategy(callback)
        val param = RPCParam.Builder(serviceName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(mapHead)
            .setProtoData(body)
            .apply {
                strategy?.let {
                    if (it.timeOut != -1L){
                        setTimeout(it.timeOut)
                    }

                    if (it.retryTimes != -1L){
                        setRetryTimes(it.retryTimes)
                    }
                }
            }
            .build()

        rpcService.rpc(
            param,
            ByteArraySuccessListener(serviceName, funcName, strategy, callback, body),
            ByteArrayFailListener(strategy, callback)
        )
    }

    /**
     * In the raw-data variant the caller supplies the proto type and trace id, and the reply body
     * comes back undecoded.
     */
    override fun send(context: String, serviceName: String, funcName: String, body: ByteArray, protoType: String, traceId: String, headers: Map<String, String>, callback: IDataCallback) {
        val mapHead = HashMap<String, String>()
        mapHead.putAll(this.headers)
        mapHead.putAll(headers)

        val strategy = buildDataRetryStrategy(callback)
        val param = RPCParam.Builder(serviceName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(mapHead)
            .setProtoType(protoType)
            .setTraceId(traceId)
            .setProtoData(body)
            .apply {
                strategy?.let {
                    if (it.timeOut != -1L){
                        setTimeout(it.timeOut)
                    }

                    if (it.retryTimes != -1L){
                        setRetryTimes(it.retryTimes)
                    }
                }
            }
            .build()

        rpcService.rpc(
            param,
            DataSuccessListener(serviceName, funcName, strategy, callback, body),
            DataFailListener(strategy, callback)
        )
    }

    /**
     * Only logs the arguments. The token function is not called and the callback is never invoked.
     */
    override fun bind(uid: Long, clientId: Int, token: (Long) -> ByteArray, callback: IBindCallback) {
        Logger2.info(TAG, "bind $uid $clientId $token $callback ")
    }

    override fun getConnectStatus(): ConnectStatus {
        return connectStatus
    }

    override fun setKickByService(callback: IBindCallback) {
        kickCallback = callback
    }

    /**
     * Only logs the call. The callback is never invoked.
     */
    override fun unbind(callback: IUnbindCallback) {
        Logger2.info(TAG, "unbind $callback")
    }


    /**
     * Timeout and retry count for one request, where -1 means the field was not configured.
     * toString supplies the text for the listeners' log lines.
     */
    data class RetryStrategy(val timeOut: Long, val retryTimes: Long) {
        override fun toString(): String {
            return "timeOut =$timeOut,retryTimes=$retryTimes"
        }
    }

    companion object {
        internal const val TAG = "RpcServiceImpl"
    }

    /**
     * Default headers saved by start and merged under each send's own headers. Because these are
     * concurrent maps, a send that copies them while start refills them does not throw a
     * concurrent-modification error, though it may see a partly refilled map.
     */
    private val headers =  ConcurrentHashMap<String, String>()
    /**
     * Route arguments saved by start, which only the protobuf send passes on.
     */
    private val routeArgs =  ConcurrentHashMap<String, String>()
}
