/*
 * Replaces the view model's intimacy data with a fresh object whose intimacy is 0.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorNotice

/**
 * 爱意值重置协程
 */
internal class UserIntimacyResetCoroutine(
    private val viewModel: ChatBusinessViewModel
) {
    suspend fun run() {
        viewModel.userIntimacyData.value = VelsanorNotice.UserIntimacy()
        viewModel.userIntimacyData.value?.intimacy = 0L
    }
}
