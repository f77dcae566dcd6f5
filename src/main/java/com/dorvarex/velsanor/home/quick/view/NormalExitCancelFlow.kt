package com.dorvarex.velsanor.home.quick.view

/**
 * Cancels the match and closes the page when the normal exit dialog is cancelled.
 */
internal suspend fun QuickMatchSubFragment.exitFromNormalExitCancel() {
    viewModel.cancelMatch(true)
    viewModel.toggleBgm(false, "click_back_quit")
    // requireActivity() throws if the fragment is no longer attached to an activity.
    requireActivity().finish()
}
