/*
 * Reposts pushes that the RPC service delivers without a request as events on the Sly bus:
 * unicast, string-group broadcast and numeric-group broadcast. Missing service, message or group
 * fields become empty strings, empty arrays or 0, and the uid is always 0.
 */
package tv.athena.service.rpcservice

import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceBroadcastStrGroupEvent
import message.ServiceUnicastEvent
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import tv.athena.core.sly.Sly
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class ServiceMessageListener : IRPCService.MessageListener {
    override fun onRecv(service: ServiceId?, message: Message?) {
        val unicast = ServiceUnicastEvent(0, service?.serviceName ?: "", service?.functionName ?: "", message?.body?.data ?: byteArrayOf())
        Sly.post(unicast)
        // Each unicast is posted twice, once as ServiceUnicastEvent and once as UnicastMessage
        // with the same fields, so subscribers to either type receive it.
        Sly.post(UnicastMessage(unicast.uid, unicast.serverName, unicast.funcName, unicast.message))
        Logger2.info(TAG, "sent unicast $unicast $service")
    }

    override fun onRecv(service: ServiceId?, groupId: String?, message: Message?) {
        val broadcast = ServiceBroadcastStrGroupEvent(0, groupId ?: "", service?.serviceName ?: "", service?.functionName ?: "", message?.body?.data ?: byteArrayOf())
        // A string-group broadcast is posted only as a ServiceBroadcastStrGroupEvent, with no
        // second message type.
        Sly.post(broadcast)
        Logger2.info(TAG, "sent broadcast $broadcast $service $groupId")
    }

    override fun onRecv(service: ServiceId?, group: DigitGroup?, message: Message?) {
        val broadcast = ServiceBroadcastEvent(0, group?.type ?: 0, group?.id ?: 0, service?.serviceName
            ?: "", service?.functionName ?: "", message?.body?.data ?: byteArrayOf())
        Sly.post(broadcast)
        // A numeric-group broadcast is also posted twice, the second time as a BroadcastMessage.
        Sly.post(BroadcastMessage(broadcast.uid, broadcast.groupType, broadcast.groupId, broadcast.serverName, broadcast.funcName, broadcast.message))
        Logger2.info(TAG, "sent broadcast $broadcast $service $group")
    }

}
