/*
 * Wraps a single RecommendMusicListResponse in a field named Response.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class RecommendMusicListData(
    val Response: RecommendMusicListResponse
)
