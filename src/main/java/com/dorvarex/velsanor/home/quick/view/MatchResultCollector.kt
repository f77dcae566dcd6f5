/*
 * On a true match result, stops the background music, sets exitAllowed to true and finishes the
 * host activity; a false result changes nothing.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class MatchResultCollector(private val fragment: QuickMatchSubFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onMatchResult(value)
    }

    private suspend fun onMatchResult(matched: Boolean) {
        if (matched) {
            fragment.viewModel.toggleBgm(false, "match suc")
            fragment.exitAllowed.getAndSet(true)
            fragment.requireActivity().finish()
        }
    }
}
