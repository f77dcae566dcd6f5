/*
 * Carries one server broadcast payload together with its sender uid, group and target server and
 * function names.
 */
package message

import tv.athena.core.sly.SlyMessage

/**
 * Server's Broadcast message
 */
class ServiceBroadcastEvent(
    val uid: Long,
    val groupType: Long,
    val groupId: Long,
    val serverName: String,
    val funcName: String,
    val message: ByteArray
) : SlyMessage {
    /**
     * The raw message bytes are left out of this text.
     */
    override fun toString(): String {
        return "ServiceBroadcastEvent(uid=$uid, groupType=$groupType, groupId=$groupId, serverName='$serverName', funcName='$funcName')"
    }

}
