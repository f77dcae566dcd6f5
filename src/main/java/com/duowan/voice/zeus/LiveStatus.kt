/*
 * Sealed set of three singleton states (IdleStatus, JoinRoomStatus and InRoomStatus), so a when
 * over LiveStatus can be exhaustive.
 */
package com.duowan.voice.zeus

import com.dorvarex.velsanor.framework.util.DontProguardClass

sealed class LiveStatus {
    @DontProguardClass
    object IdleStatus : LiveStatus()

    @DontProguardClass
    object JoinRoomStatus : LiveStatus()

    @DontProguardClass
    object InRoomStatus : LiveStatus()
}
