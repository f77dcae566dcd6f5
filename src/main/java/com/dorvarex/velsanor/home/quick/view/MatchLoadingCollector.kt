/*
 * Handles each match-loading Boolean: stores it in the fragment's matchFlag, dismisses any open
 * dialog even after state is saved, then calls restartMatching for either value.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class MatchLoadingCollector(private val fragment: QuickMatchSubFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onMatchLoading(value)
    }

    private suspend fun onMatchLoading(matching: Boolean) {
        fragment.matchFlag = matching
        fragment.dialog?.dismissAllowingStateLoss()
        fragment.restartMatching()
    }
}
