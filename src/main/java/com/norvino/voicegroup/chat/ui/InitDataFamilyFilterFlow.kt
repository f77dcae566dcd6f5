/*
 * Flow that filters the string pairs from its upstream. It wraps each downstream collector so that
 * only pairs with "family" as their second value are emitted.
 */
package com.norvino.voicegroup.chat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDataFamilyFilterFlow(private val upstream: Flow<Pair<String, String>?>) :
    Flow<Pair<String, String>?> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>?>) {
        upstream.collect(InitDataFamilyFilterCollector(collector))
    }
}
