/*
 * Read-only record of a song's id, name and duration, plus its composer, lyricist, singer and tag
 * lists.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KTVMusicBaseInfo(
        val ComposerSet: List<String>,
        val Duration: Int,
        val LyricistSet: List<String>,
        val MusicId: String,
        val Name: String,
        val SingerSet: List<String>,
        val TagSet: List<String>
)
