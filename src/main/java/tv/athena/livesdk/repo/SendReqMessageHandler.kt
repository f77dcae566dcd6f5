/*
 * A function object that takes a MessageNano and ignores it.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano

internal object SendReqMessageHandler : (MessageNano) -> Unit {
    override fun invoke(message: MessageNano) {
    }

}
