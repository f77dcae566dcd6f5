/*
 * Wraps an upstream pair flow so that a collector only sees pairs whose id matches targetId; each
 * collect call starts a new collection of the upstream flow.
 */
package com.norvino.voicegroup.chat.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BindAlreadyWelcomeSomeoneFilterFlow constructor(
    private val flow: Flow<Pair<Long, Boolean>>,
    private val targetId: Long,
    ) : Flow<Pair<Long, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long, Boolean>>) {
        flow.collect(BindAlreadyWelcomeSomeoneFilterCollector(collector, targetId))
    }
}
