/*
 * Function producing a new empty IM tab tip response object.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.implay.nano.Implay

private val ImTabTipDefault: () -> Implay.GetImTabTipResp = {
    Implay.GetImTabTipResp()
}
