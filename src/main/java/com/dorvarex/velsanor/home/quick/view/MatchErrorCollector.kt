/*
 * Each string emitted on the match-error flow triggers the fragment's showMatchFailed, whatever
 * the message text.
 */
package com.dorvarex.velsanor.home.quick.view

import kotlinx.coroutines.flow.FlowCollector

internal class MatchErrorCollector(private val fragment: QuickMatchSubFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onMatchError(value)
    }

    private suspend fun onMatchError(error: String) {
        fragment.showMatchFailed()
    }
}
