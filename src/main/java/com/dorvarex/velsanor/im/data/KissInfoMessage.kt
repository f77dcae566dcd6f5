/*
 * Function reading the message text from a kiss info response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

private val KissInfoMessage :(RenleRaMission.GetKissInfoV1Resp) -> String = { send -> send.message}
