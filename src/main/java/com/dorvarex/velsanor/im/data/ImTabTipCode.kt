/*
 * Function reading the result code from an IM tab tip response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.implay.nano.Implay

private val ImTabTipCode :(Implay.GetImTabTipResp) -> Int = { send -> send.code}
