/*
 * Default volumes: mic volume for the room, 1v1 and KTV, and KTV music volume.
 */
package com.duowan.voice.room.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DefaultVolume(
    var micVolumeRoom: Int,
    var micVolume1v1: Int,
    var micVolumeKtv: Int,
    var musicVolumeKtv: Int
)
