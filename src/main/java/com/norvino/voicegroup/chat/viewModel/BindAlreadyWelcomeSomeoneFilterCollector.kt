/*
 * Forwards to the wrapped collector, in order, only the pairs whose first value equals targetId;
 * any other pair is dropped silently.
 */
package com.norvino.voicegroup.chat.viewModel

import kotlinx.coroutines.flow.FlowCollector

class BindAlreadyWelcomeSomeoneFilterCollector constructor(
    private val collector: FlowCollector<Pair<Long, Boolean>>,
    private val targetId: Long,
) : FlowCollector<Pair<Long, Boolean>> {
    override suspend fun emit(value: Pair<Long, Boolean>) {
        if (value.first == targetId) {
            collector.emit(value)
        }
    }
}
