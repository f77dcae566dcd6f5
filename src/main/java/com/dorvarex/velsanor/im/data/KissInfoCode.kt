/*
 * Function reading the result code from a kiss info response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

private val KissInfoCode :(RenleRaMission.GetKissInfoV1Resp) -> Int = { send -> send.code}
