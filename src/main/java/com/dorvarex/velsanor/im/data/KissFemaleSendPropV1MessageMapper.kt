/*
 * A function object that returns the message text of a KissFemaleSendPropV1Resp reply, usable as
 * (Resp) -> String.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object KissFemaleSendPropV1MessageMapper :
    (RenleRaMission.KissFemaleSendPropV1Resp) -> String {
    override fun invoke(message: RenleRaMission.KissFemaleSendPropV1Resp): String {
        return message.message
    }
}
