/*
 * Wraps a single KTVMusicResponse; ITxMusicPlayApi passes songs around as this type.
 */
package com.dorvarex.velsanor.ktv.components.player.data

import androidx.annotation.Keep

@Keep
data class KTVMusicDetail(
    val Response: KTVMusicResponse
)
