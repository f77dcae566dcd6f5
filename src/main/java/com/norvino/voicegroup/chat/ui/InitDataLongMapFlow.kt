/*
 * Flow that turns upstream string pairs into Long? values, with one output for each input, by
 * collecting through InitDataLongMapCollector.
 */
package com.norvino.voicegroup.chat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDataLongMapFlow(private val upstream: Flow<Pair<String, String>?>) :
    Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(InitDataLongMapCollector(collector))
    }
}
