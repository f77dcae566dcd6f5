/*
 * Carries a server broadcast addressed to a text group name; uid and group are private and appear
 * only in toString.
 */
package message

import tv.athena.core.sly.SlyMessage

class ServiceBroadcastStrGroupEvent(
    private val uid: Long,
    private val groupString: String,
    val serverName: String,
    val funcName: String,
    val message: ByteArray
) : SlyMessage {

    /**
     * The message bytes are left out of this text.
     */
    override fun toString(): String {
        return "ServiceBroadcastStrGroupEvent(uid=$uid, groupString='$groupString', serverName='$serverName', funcName='$funcName')"
    }

}
