/*
 * Carries a song's base info, definition entries, lyrics URL, play token and request id together.
 */
package com.dorvarex.velsanor.ktv.components.player.data

import androidx.annotation.Keep

@Keep
data class KTVMusicResponse(
    val DefinitionInfoSet: List<DefinitionInfoSet>,
    val KTVMusicBaseInfo: KTVMusicBaseInfo,
    val LyricsUrl: String,
    val PlayToken: String,
    val RequestId: String
)
