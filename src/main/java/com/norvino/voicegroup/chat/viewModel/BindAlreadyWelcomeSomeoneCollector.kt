/*
 * Passes each (id, flag) pair to a callback and, once a pair with a true flag has been handled,
 * cancels the given scope to end collection.
 */
package com.norvino.voicegroup.chat.viewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class BindAlreadyWelcomeSomeoneCollector constructor(
    private val callback: (Pair<Long, Boolean>) -> Unit,
    private val scope: CoroutineScope,
) : FlowCollector<Pair<Long, Boolean>> {
    override suspend fun emit(value: Pair<Long, Boolean>) {
        callback.invoke(value)
        if (value.second) {
            scope.cancel()
        }
    }
}
