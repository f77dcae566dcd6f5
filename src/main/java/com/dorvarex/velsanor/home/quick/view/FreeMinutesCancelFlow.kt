package com.dorvarex.velsanor.home.quick.view

/**
 * Cancels the match and closes the page when the free-minutes dialog is cancelled.
 */
internal suspend fun QuickMatchSubFragment.exitFromFreeMinutesCancel() {
    // Match and music are stopped before finish(), while the activity still exists.
    viewModel.cancelMatch(true)
    viewModel.toggleBgm(false, "click_back_quit")
    requireActivity().finish()
}
