/*
 * Forwards the flipped-session update from the view model to IMDataRepository.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun ChatSessionListViewModel.updateFlippedSession() {
    IMDataRepository.updateFlippedSession()
}
