/*
 * Receives messages from an IRPCService as its message listener. Unicast and string-group messages
 * go to a shared ServiceHelper, while digit-group messages are only logged. attachService must run
 * first: it stores the service for group subscriptions, binds it to the helper for requests, and
 * registers this object for delivery.
 */
package com.norvino.voicegroup.service

import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2

object VoiceGroupService : IRPCService.MessageListener {

    private var service: IRPCService? = null

    val helper: ServiceHelper by lazy { ServiceHelper() }

    /**
     * 点对点广播
     */
    override fun onRecv(serviceId: ServiceId?, msg: Message?) {
        // Decodes the body with the platform default charset for logging only; the raw bytes are
        // what the helper receives.
        val content = msg?.body?.data?.let { String(it) }
        Logger2.info(
            "VoiceGroupService",
            "onRecv1 unicastMsg serviceId=$serviceId" + "," + content,
        )
        // A null serviceId or body still reaches handleMessage with empty values, so it is still
        // emitted on msgBcEvent.
        val serviceName = serviceId?.serviceName ?: ""
        val functionName = serviceId?.functionName ?: ""

        val byteArray = msg?.body?.data ?: byteArrayOf()
        helper.handleMessage(serviceName, functionName, byteArray)
    }

    fun attachService(service: IRPCService) {
        this.service = service
        helper.bindService(service)

        service.addMessageListener(this)
    }

    /**
     * 字符串分组的广播
     */
    override fun onRecv(serviceId: ServiceId?, groupId: String?, msg: Message?) {
        val content = msg?.body?.data?.let { String(it) }
        Logger2.info(
            "VoiceGroupService",
            "onRecv2 serviceId=$serviceId, group=$groupId,$content",
        )
        val serviceName = serviceId?.serviceName ?: ""
        val functionName = serviceId?.functionName ?: ""

        val byteArray = msg?.body?.data ?: byteArrayOf()
        helper.handleMessage(serviceName, functionName, byteArray)
    }

    /**
     * 数字分组的广播，仅记录日志
     */
    override fun onRecv(serviceId: ServiceId?, group: DigitGroup?, msg: Message?) {
        Logger2.info(
            "VoiceGroupService",
            "onRecv3 serviceId=$serviceId, group=$group",
        )
    }

    fun subscribeGroupBroadcast(groupId: String, uid: Long) {
        // For uid 42 and groupId g1 this subscribes family_42_g1 and spfGroupChat_42_g1.
        val chatId="family_${uid}_$groupId"
        val giftId = "spfGroupChat_${uid}_$groupId"
        val subscribes = arrayListOf(chatId, giftId)
        Logger2.info("VoiceGroupService", "subscribeStrBroadcast:$subscribes")
        // Does nothing before attachService; both trailing arguments are passed as null.
        service?.subscribeStrGroups(subscribes, null, null)
    }

    fun unsubscribeGroupBroadcast(groupId: String, uid: Long) {
        // Builds the same two names as subscribeGroupBroadcast, so the same groupId and uid must
        // be passed to undo a subscription.
        val chatId="family_${uid}_$groupId"
        val giftId = "spfGroupChat_${uid}_$groupId"
        val unSubscribes = arrayListOf(chatId, giftId)
        Logger2.info("VoiceGroupService", "unsubscribeStrBroadcast:$unSubscribes")
        service?.unsubscribeStrGroups(unSubscribes, null, null)
    }

    fun <T> sendRequest(
        serviceName: String,
        methodName: String,
        bys: ByteArray?,
        headers: HashMap<String, String>?,
        callback: ProtoResponseCallback<T>,
    ) {
        // Unlike the group calls, requests go through the helper's own bound service.
        helper.sendRequest(serviceName, methodName, bys, headers, callback)
    }

    fun registerParser(identifier: Identifier, parser: (ByteArray) -> Any?): Boolean {
        return helper.registerParser(identifier, parser)
    }

    fun subscribe(identifier: Identifier, callback: (Any) -> Unit): ISubscription? {
        return helper.subscribe(identifier, callback)
    }
}
