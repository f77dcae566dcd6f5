/*
 * Function object that creates a fresh, empty SendGuardByCoinResp on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.SendGuardByCoinResp

internal object SendGuardByCoinFactory : () -> SendGuardByCoinResp {
        override fun invoke(): SendGuardByCoinResp = SendGuardByCoinResp()
}
