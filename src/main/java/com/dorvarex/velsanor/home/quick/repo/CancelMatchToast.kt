/*
 * Reason 1 shows the unicast's toast text and publishes it as the matching state.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.ToastWrapUtil

internal suspend fun VQMUserInfoRepo.cancelMatchToast(unicast: VideoMatch.CancelMatchUnicast) {
    val status = when(unicast.reason) {
        1 -> {
            val toastText = unicast.toastText ?: "当前匹配人数较少，暂未匹配成功"
            ToastWrapUtil.showToast(toastText)
            toastText
        }
        else -> {
            ""
        }
    }
    // Any other reason skips the toast and emits an empty string instead.
    matchingState.emit(status)
}
