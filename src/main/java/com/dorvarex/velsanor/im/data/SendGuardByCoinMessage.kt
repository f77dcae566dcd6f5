/*
 * Function object that returns the message string carried by a SendGuardByCoinResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.SendGuardByCoinResp

internal object SendGuardByCoinMessage : (SendGuardByCoinResp) -> String {
        override fun invoke(resp: SendGuardByCoinResp): String = resp.message
}
