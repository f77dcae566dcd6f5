/*
 * Holds the same fields as KTVMusicBaseInfo, but its four lists are MutableList, so holders can
 * change their contents after construction.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KTVMusicInfoSet(
        val ComposerSet: MutableList<String>,
        val Duration: Int,
        val LyricistSet: MutableList<String>,
        val MusicId: String,
        val Name: String,
        val SingerSet: MutableList<String>,
        val TagSet: MutableList<String>
)
