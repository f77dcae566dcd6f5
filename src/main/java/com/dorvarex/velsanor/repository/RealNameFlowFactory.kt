/*
 * Creates a new state flow for real-name auth replies that holds null until a reply is emitted.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.MutableStateFlow

object RealNameFlowFactory : () -> MutableStateFlow<VelsanorUser.GetSaAuthInfoResp?>{
    override fun invoke(): MutableStateFlow<VelsanorUser.GetSaAuthInfoResp?> {
        return MutableStateFlow(null)
    }
}
