/*
 * A stateless function object that returns a new, empty KissFemaleSendPropV1Resp each time it is
 * invoked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object KissFemaleSendPropV1Factory :
    () -> RenleRaMission.KissFemaleSendPropV1Resp {
    override fun invoke(): RenleRaMission.KissFemaleSendPropV1Resp {
        return RenleRaMission.KissFemaleSendPropV1Resp()
    }
}
