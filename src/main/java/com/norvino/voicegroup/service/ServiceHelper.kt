/*
 * Routes incoming service messages to listeners and sends outgoing RPC calls through a bound
 * IRPCService. An incoming message's bytes go through the parser registered for its service and
 * function name. The result goes to every callback subscribed under that key, and the raw bytes
 * are also emitted on msgBcEvent.
 */
package com.norvino.voicegroup.service

import com.irpcservice.IRPCService
import com.irpcservice.RPCParam
import com.norvino.voicegroup.VoiceGroupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.log3.Logger2

class ServiceHelper {

    private var service: IRPCService? = null

    /**
     * Compares and hashes the bytes by content, since ByteArray equality is by reference; toString
     * leaves the bytes out.
     */
    class MsgBcData(
        val serviceName: String,
        val functionName: String,
        val byteArray: ByteArray,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MsgBcData) return false

            if (serviceName != other.serviceName) return false
            if (functionName != other.functionName) return false
            if (!byteArray.contentEquals(other.byteArray)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = serviceName.hashCode()
            result = 31 * result + functionName.hashCode()
            result = 31 * result + byteArray.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "MsgBcData(serviceName='$serviceName', functionName='$functionName')"
        }
    }

    /**
     * One set per key, so an identical lambda instance is held only once.
     */
    private val subscribers: MutableMap<Identifier, MutableSet<(Any) -> Unit>> = mutableMapOf()
    private val parsers: MutableMap<Identifier, (ByteArray) -> Any?> = mutableMapOf()
    /**
     * A default MutableSharedFlow has no replay or buffer, so a message emitted while nothing
     * collects is dropped.
     */
    val msgBcEvent: MutableSharedFlow<MsgBcData> by lazy { MutableSharedFlow() }

    fun handleMessage(
        serviceName: String,
        functionName: String,
        byteArray: ByteArray,
    ) {
        Logger2.debugLazy("ServiceHelper") {
            "handleBroadcast, (${serviceName}#$functionName, size: ${byteArray.size})"
        }

        val key = StringIdentifier(serviceName, functionName)
        // The key matches only a parser whose Identifier equals this StringIdentifier; with no
        // parser, or a null parse result, no subscriber is called.
        synchronized(parsers) {
            parsers[key]
        }?.let { parser ->
            parser.invoke(byteArray)?.let { data ->
                synchronized(subscribers) {
                    // Iterates a copy, so a callback that unsubscribes on this thread, where the
                    // reentrant lock is already held, does not break the loop.
                    subscribers[key]?.toList()?.forEach { subscriber ->
                        subscriber.invoke(data)
                    }
                }
            }
        }

        // Append MsgBcData to event queue.
        GlobalScope.launch {
            // Emitted for every message, parsed or not, in a coroutine so a suspending emit never
            // blocks the caller.
            msgBcEvent.emit(MsgBcData(serviceName, functionName, byteArray))
        }
    }

    fun registerParser(identifier: Identifier, parser: (ByteArray) -> Any?): Boolean {
        synchronized(parsers) {
            // The first parser for an identifier wins; a duplicate returns false and leaves it
            // unchanged.
            if (parsers.containsKey(identifier)) return false
            parsers[identifier] = parser
        }
        return true
    }

    fun <T> sendRequest(
        serviceName: String,
        methodName: String,
        bys: ByteArray?,
        headers: HashMap<String, String>?,
        callback: ProtoResponseCallback<T>,
    ) {
        val tempHeaders = headers ?: HashMap()
        tempHeaders["spf_hdid"] = VoiceGroupManager.extraParam ?: ""
        GlobalScope.launch(Dispatchers.IO) {
            val parameter = RPCParam.Builder(serviceName)
                .setFuncName(methodName)
                .setHeaders(tempHeaders)
                .setProtoData(bys)
                .build()
            // With no bound service the call is skipped and the callback is not invoked.
            service?.rpc(parameter, callback, callback)
        }
    }

    fun subscribe(identifier: Identifier, callback: (Any) -> Unit): ISubscription? {
        return synchronized(subscribers) {
            val subscriber = subscribers[identifier] ?: mutableSetOf<((Any) -> Unit)>().also {
                subscribers[identifier] = it
            }
            // Returns null when this callback instance is already subscribed under the identifier.
            if (subscriber.add(callback)) {
                object : ISubscription {
                    override fun unsubscribe() {
                        synchronized(subscribers) {
                            subscriber.remove(callback)
                        }
                    }
                }
            } else null
        }
    }

    fun bindService(service: IRPCService) {
        this.service = service
    }

    companion object
}
