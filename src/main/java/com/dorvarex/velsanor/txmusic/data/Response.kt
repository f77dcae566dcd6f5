package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * API响应数据
 *
 */
@DontProguardClass
data class Response(
    val RequestId: String,
    val TotalCount: Int,
    val KTVMusicInfoSet: List<KTVMusicInfoSet>?
)
