package message

import tv.athena.core.sly.SlyMessage

/**
 * Server's Unicast message
 * you can subscribe this message
 */
class ServiceUnicastEvent(
    val uid: Long,
    val serverName: String,
    val funcName: String,
    val message: ByteArray
) : SlyMessage {

    /**
     * The message bytes are left out so log lines stay short and readable.
     */
    override fun toString(): String {
        return "ServiceUnicastEvent(uid=$uid, serverName='$serverName', funcName='$funcName')"
    }
}
