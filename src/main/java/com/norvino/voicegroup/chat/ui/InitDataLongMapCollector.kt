/*
 * Passes on MemberUtils.parseLong of each pair's first value, one result per item, with null given
 * as the input when the pair is null.
 */
package com.norvino.voicegroup.chat.ui

import com.norvino.voicegroup.util.MemberUtils
import kotlinx.coroutines.flow.FlowCollector

class InitDataLongMapCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Pair<String, String>?> {
    override suspend fun emit(value: Pair<String, String>?) {
        collector.emit(MemberUtils.parseLong(value?.first))
    }
}
