/*
 * One music response: the available definition entries, the base song info, a lyrics URL, a play
 * token and a request id.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KTVMusicResponse(
        val DefinitionInfoSet: List<DefinitionInfoSet>,
        val KTVMusicBaseInfo: KTVMusicBaseInfo,
        val LyricsUrl: String,
        val PlayToken: String,
        val RequestId: String
)
