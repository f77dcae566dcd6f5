/*
 * Reads bzClientExtend.matchId from a JSON string, returning 0 for null or malformed input or a
 * missing object or key.
 */
package com.duowan.voice.videochat.link

import org.json.JSONObject

fun String?.parseMatchId(): Long {
    return try {
        val json = JSONObject(this ?: "")
        val clientExt: JSONObject? = json.optJSONObject("bzClientExtend")
        clientExt?.optLong("matchId") ?: 0L
    } catch (e: Exception) {
        0L
    }
}
