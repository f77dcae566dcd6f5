/*
 * Adapts an IRPCService to the IProtocolSender interface, so callers work with protocol-level
 * types instead of the RPC library's own. Outgoing requests are serialized protobuf nano messages
 * sent through rpc. The library's success or failure callback is turned into a ProtocolResponse or
 * ProtocolFailResult for the caller's IProtocolCallback. Incoming pushes reach registered
 * listeners either as generic ProtocolMessage objects or decoded into typed messages by service
 * and function name. Every operation goes through the nullable rpcService, so with a null service
 * each call does nothing and no callback ever fires.
 */
package com.lorranex.turnover.service

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.service.IProtocolCallback
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import protocol.ProtocolFailResult
import protocol.ProtocolGroup
import protocol.ProtocolMessage
import protocol.ProtocolResponse
import app.messages.Bundle2
import app.messages.ConsumeConfirmMessage
import app.messages.CurrencyChargeMessage
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Record
import app.messages.Snapshot
import logdispatch.LogDispatcher

class RpcProtocolSender : IProtocolSender {
    /**
     * Set only by the constructor in the code shown, and kept nullable, so every method uses safe
     * calls and becomes a no-op when it is null.
     */
    private var rpcService: IRPCService? = null

    constructor(rpcService: IRPCService?){
        this.rpcService = rpcService
    }

    override fun addMessageListener(listener: ProtocolMessageListener?) {
        // Each call wraps the given listener in a new IRPCService.MessageListener. Messages
        // arriving with or without a digit group go through the same dispatch, so the group itself
        // is not passed on.
        rpcService?.addMessageListener(object : IRPCService.MessageListener{
            override fun onRecv(id: ServiceId?, msg: Message?) {
                dispatchMessage(listener, id, msg)
            }

            override fun onRecv(id: ServiceId?, group: DigitGroup?, msg: Message?) {
                dispatchMessage(listener, id, msg)
            }

            override fun onRecv(id: ServiceId?, str: String?, msg: Message?) {

            }
        })
    }

    /**
     * Forwards only when id, msg and listener are all non-null; otherwise the message is dropped
     * without notice. The result headers are lifted into their own fields: x-ResCode is parsed as
     * an int and defaults to 0 when absent, and x-ResMsg and x-ResTips default to empty strings.
     * For example, headers {x-ResCode="1001"} give code 1001, message "" and tips "".
     */
    private fun dispatchMessage(listener: ProtocolMessageListener?, id: ServiceId?, msg: Message?){
        if(null != id && msg != null && null != listener){
            listener.onRecv(ProtocolMessage(id.serviceName
                , id.functionName
                , msg.context
                , msg.traceId
                , msg.headers
                , msg.headers["x-ResCode"]?.toInt() ?: 0
                , msg.headers["x-ResMsg"] ?: ""
                , msg.headers["x-ResTips"] ?: ""
                , msg.body.data))
        }
    }

    override fun <T : MessageNano?> send(context: String,
                                         headContext: String?,
                                         serviceName: String,
                                         funcName: String,
                                         request: MessageNano,
                                         headers: Map<String, String>,
                                         callback: IProtocolCallback<T>) {
        // Logs the request before sending, and the request's toString supplies the body text.
        LogDispatcher.info("ProtocolDataSender", "request:${context} ${serviceName} ${funcName} \n$request")
        // The request is serialized with MessageNano.toByteArray. Each call asks the RPC layer for
        // 2 retries and a timeout value of 30000, both fixed here rather than taken from the
        // caller.
        val param = RPCParam.Builder(serviceName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(headers)
            .setProtoData(MessageNano.toByteArray(request))
            .setRetryTimes(2)
            .setTimeout(30000)
            .build()
        rpcService?.rpc(param, object : IRPCService.IRPCSuccess{
            override fun onCallback(seq: Long, serviceID: ServiceId, msg: Message) {
                try {
                    // callback.get() supplies the instance the reply bytes are merged into, which
                    // fixes the response type T. A reply without a body merges an empty array,
                    // which leaves that instance with no fields set and a reported size of 0.
                    val response = MessageNano.mergeFrom(callback.get(), msg.body?.data ?: ByteArray(0))
                    val protocolResponse = ProtocolResponse(serviceID.serviceName
                        , serviceID.functionName
                        , msg.context
                        , msg.traceId
                        , msg.headers
                        , msg.headers["x-ResCode"]?.toInt() ?: 0
                        , msg.headers["x-ResMsg"] ?: ""
                        , msg.headers["x-ResTips"] ?: ""
                        , response
                        , msg.body?.data?.size ?: 0)
                    LogDispatcher.info("ProtocolDataSender", "response:${context} onProtocolSuccess \n$protocolResponse")
                    callback.onProtocolSuccess(protocolResponse)
                }catch (e: Exception){
                    // Any exception thrown in the try block while decoding or building the
                    // response is reported through onProtocolFail with code 8888 and "parse fail".
                    // The failure also carries whatever result headers the reply had.
                    val protocolFailResult = ProtocolFailResult(serviceID.serviceName, serviceID.functionName,
                        msg.context, msg.traceId, msg.headers, 8888, "parse fail", msg.headers["x-ResCode"]?.toInt() ?: 0,
                        msg.headers["x-ResMsg"] ?: "", msg.headers["x-ResTips"] ?: "")
                    callback.onProtocolFail(protocolFailResult, e)
                    LogDispatcher.error("ProtocolDataSender", "response:${context} onProtocolSuccess fail \n$protocolFailResult")
                }
            }

        }, object : IRPCService.IRPCFailed{
            override fun onCallback(seq: Long, serviceID: ServiceId, code: Code, msg: Message) {
                // On a transport-level failure, the library's Code value and description become
                // the failure code and message. The result header fields are still filled from msg
                // the same way as on success.
                val protocolFailResult = ProtocolFailResult(serviceID.serviceName, serviceID.functionName,
                    msg.context, msg.traceId, msg.headers, code.value, code.desc, msg.headers["x-ResCode"]?.toInt() ?: 0,
                    msg.headers["x-ResMsg"] ?: "", msg.headers["x-ResTips"] ?: "")
                // The exception carries code.desc, or an empty message when the description is
                // null.
                callback.onProtocolFail(protocolFailResult, Exception(code.desc ?: ""))
                LogDispatcher.error("ProtocolDataSender", "response:${context} onProtocolFail fail \n$protocolFailResult")
            }
        })
    }

    /**
     * Each ProtocolGroup becomes a DigitGroup of the same type and id, in list order. An empty
     * list is forwarded as an empty subscription request.
     */
    override fun subscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?) {
        val gs = arrayListOf<DigitGroup>()
        for(group in groups){
            gs.add(DigitGroup(group.type, group.id))
        }
        rpcService?.subscribeDigitGroups(gs, object : IRPCService.ISubSuccess{
            override fun onCallback(seq: Long, name: String?) {
                success?.onCallback(seq, name)
            }
        }, object : IRPCService.ISubFailed{
            // A failure flattens Code into its value and description, next to the library's
            // message. A null success or failed callback means that outcome is ignored.
            override fun onCallback(seq: Long, code: Code, msg: String?) {
                failed?.onCallback(seq, code.value, code.desc, msg)
            }

        })
    }

    /**
     * String groups need no conversion and are handed to the service as given. Result handling
     * matches subscribeDigitGroups.
     */
    override fun subscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?) {
        rpcService?.subscribeStrGroups(groups, object : IRPCService.ISubSuccess{
            override fun onCallback(seq: Long, name: String?) {
                success?.onCallback(seq, name)
            }

        }, object : IRPCService.ISubFailed{
            override fun onCallback(seq: Long, code: Code, msg: String?) {
                failed?.onCallback(seq, code.value, code.desc, msg)
            }

        })
    }

    /**
     * Builds the same DigitGroup list as subscribeDigitGroups, but asks the service to
     * unsubscribe.
     */
    override fun unsubscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?) {
        val ugs = arrayListOf<DigitGroup>()
        for(group in groups){
            ugs.add(DigitGroup(group.type, group.id))
        }
        rpcService?.unsubscribeDigitGroups(ugs, object : IRPCService.ISubSuccess{
            override fun onCallback(seq: Long, name: String?) {
                success?.onCallback(seq, name)
            }

        }, object : IRPCService.ISubFailed{
            override fun onCallback(seq: Long, code: Code, msg: String?) {
                failed?.onCallback(seq, code.value, code.desc, msg)
            }

        })
    }

    /**
     * Works like subscribeStrGroups, but asks the service to unsubscribe.
     */
    override fun unsubscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?) {
        rpcService?.unsubscribeStrGroups(groups, object : IRPCService.ISubSuccess{
            override fun onCallback(seq: Long, name: String?) {
                success?.onCallback(seq, name)
            }

        }, object : IRPCService.ISubFailed{
            override fun onCallback(seq: Long, code: Code, msg: String?) {
                failed?.onCallback(seq, code.value, code.desc, msg)
            }

        })
    }

    /**
     * Typed counterpart of the other addMessageListener: pushes are decoded into concrete message
     * classes instead of being passed on as raw bytes.
     */
    override fun addMessageListener(listener: ProtocolPbListener?) {
        rpcService?.addMessageListener(object : IRPCService.MessageListener{
            override fun onRecv(id: ServiceId?, msg: Message?) {
                dispatchPbMessage(listener, id, msg)
            }

            override fun onRecv(id: ServiceId?, group: DigitGroup?, msg: Message?) {
                dispatchPbMessage(listener, id, msg)
            }

            override fun onRecv(id: ServiceId?, str: String?, msg: Message?) {

            }
        })
    }

    /**
     * Routes on serviceName first, then on functionName; any name pair not listed here is ignored.
     * Each branch merges the body into a fresh instance of the matching class. Because a Kotlin
     * safe call skips evaluating its arguments, a null listener means no decoding happens at all.
     * For example, a push from TurnoverPbBroadcast named PropUsed is decoded as ExtendedProfile
     * and handed to onUsed.
     */
    private fun dispatchPbMessage(listener: ProtocolPbListener?, id: ServiceId?, msg: Message?){
        if(null != id && msg != null){
            when(id.serviceName){
                "TurnoverPbUnicast" -> {
                    // Only these three function names are handled for the unicast service.
                    when(id.functionName){
                        "CurrencyOrPropsUpdate" -> {
                            listener?.onCurrencyOrPropsUpdate(MessageNano.mergeFrom(Bundle2(), msg.body.data) as Bundle2)
                        }
                        "CurrencyCharge" -> {
                            listener?.onCurrencyCharge(MessageNano.mergeFrom(CurrencyChargeMessage(), msg.body.data) as CurrencyChargeMessage)
                        }
                        "GiftBagAdd" -> {
                            listener?.onGiftBagAdd(MessageNano.mergeFrom(Record(), msg.body.data) as Record)
                        }
                    }
                }
                "TurnoverPbBroadcast" -> {
                    // Broadcast pushes: the listener method names do not always match the function
                    // names, e.g. PropUsedMultiple goes to onUsedMultiple and PropUsed goes to
                    // onUsed.
                    when(id.functionName){
                        "PropComboFinish" -> {
                            listener?.onPropComboFinish(MessageNano.mergeFrom(Snapshot(), msg.body.data) as Snapshot)
                        }
                        "PropUsedMultiple" -> {
                            listener?.onUsedMultiple(MessageNano.mergeFrom(MultiGiftBroadcastEvent(), msg.body.data) as MultiGiftBroadcastEvent)
                        }
                        "PropUsed" -> {
                            listener?.onUsed(MessageNano.mergeFrom(ExtendedProfile(), msg.body.data) as ExtendedProfile)
                        }
                        "ConsumeConfirm" -> {
                            listener?.onConsumeConfirm(MessageNano.mergeFrom(ConsumeConfirmMessage(), msg.body.data) as ConsumeConfirmMessage)
                        }
                    }
                }
            }
        }
    }

    companion object

}
