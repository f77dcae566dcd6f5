/*
 * Function producing a new empty kiss info response object.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

private val KissInfoDefault: () -> RenleRaMission.GetKissInfoV1Resp = {
    RenleRaMission.GetKissInfoV1Resp()
}
