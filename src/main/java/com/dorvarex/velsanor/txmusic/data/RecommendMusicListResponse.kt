/*
 * Pairs a PlaylistBaseInfoSet list with a RequestId; TotalCount is stored as given, not computed
 * from the list's size.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class RecommendMusicListResponse(
    val PlaylistBaseInfoSet: List<PlaylistBaseInfoSet>,
    val RequestId: String,
    val TotalCount: Int
)
