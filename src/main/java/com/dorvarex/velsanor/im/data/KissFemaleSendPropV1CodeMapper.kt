/*
 * A function object that returns the result code of a KissFemaleSendPropV1Resp reply, usable as
 * (Resp) -> Int.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object KissFemaleSendPropV1CodeMapper :
    (RenleRaMission.KissFemaleSendPropV1Resp) -> Int {
    override fun invoke(message: RenleRaMission.KissFemaleSendPropV1Resp): Int {
        return message.code
    }
}
