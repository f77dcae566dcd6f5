/*
 * Accost settings split by gender (whether a gift is needed and message lists), plus accostGiftId
 * and accostGiftAmout.
 */
package com.duowan.voice.room.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class RoomAccostConfig(
    var accostNeedGiftMale: Boolean,
    var accostNeedGiftFemale: Boolean,
    var accostMaleMessages: MutableList<String>,
    var accostFemaleMessages: MutableList<String>,
    var accostGiftId: Int,
    var accostGiftAmout: Int
)
