package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 源数据
 *
 */
@DontProguardClass
data class SearchKTVMusicData(
    val Response: Response?
)
