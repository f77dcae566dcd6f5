/*
 * Carries a response's code, message and timestamp, plus a second bzCode and bzMessage pair.
 */
package com.norvino.voicegroup.service

import androidx.annotation.Keep

@Keep
data class CommonResp(
    val code: Int,
    val message: String?,
    val timestamp: Long,
    val bzCode: Int,
    val bzMessage: String?,
)
