/*
 * Fetches the master config from ConfigManager and emits it to the receiving collector, exactly
 * once per call.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.chat.bean.MasterConfig
import com.norvino.voicegroup.service.business.ConfigManager
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MasterConfig>.emitMasterConfig() {
    val mentorConfig = ConfigManager.getMasterConfig()
    emit(mentorConfig)
}
