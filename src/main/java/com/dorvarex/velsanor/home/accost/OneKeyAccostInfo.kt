/*
 * Pairs a user entry from the list request with a selection flag that defaults to true.
 */
package com.dorvarex.velsanor.home.accost

import com.velsanor.proto.nano.RenleRaUserPromote.StrikeUpUserV1
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class OneKeyAccostInfo(
        var isSelect: Boolean = true,
        val info: StrikeUpUserV1
)
