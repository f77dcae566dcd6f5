/*
 * Flow collector that passes on only the pairs whose second value is "family". Null pairs and all
 * other values are dropped.
 */
package com.norvino.voicegroup.chat.ui

import kotlinx.coroutines.flow.FlowCollector

class InitDataFamilyFilterCollector(private val collector: FlowCollector<Pair<String, String>?>) :
    FlowCollector<Pair<String, String>?> {
    override suspend fun emit(value: Pair<String, String>?) {
        if ("family" == value?.second) {
            collector.emit(value)
        }
    }
}
