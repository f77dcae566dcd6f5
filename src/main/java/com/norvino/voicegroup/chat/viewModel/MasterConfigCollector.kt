/*
 * Logs each received MasterConfig under the view model's tag and stores it in
 * GroupState.masterConfig, so the latest emitted value replaces any earlier one.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.GroupState
import com.norvino.voicegroup.chat.bean.MasterConfig
import kotlinx.coroutines.flow.FlowCollector
import app.log3.Logger2

class MasterConfigCollector constructor(
    private val model: GroupChatViewModel,
    ) : FlowCollector<MasterConfig> {
    override suspend fun emit(value: MasterConfig) {
        Logger2.info(model.tag, "MentorManager = $value")
        GroupState.masterConfig = value
    }
}
