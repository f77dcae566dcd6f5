/*
 * Function reading the message text from an IM tab tip response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.implay.nano.Implay

private val ImTabTipMessage :(Implay.GetImTabTipResp) -> String = { send -> send.message}
