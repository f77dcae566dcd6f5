/*
 * Function object that returns the integer code field of a SendGuardByCoinResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.SendGuardByCoinResp

internal object SendGuardByCoinCode : (SendGuardByCoinResp) -> Int {
        override fun invoke(resp: SendGuardByCoinResp): Int = resp.code
}
