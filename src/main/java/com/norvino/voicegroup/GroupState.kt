/*
 * Holds process-wide mutable readiness flags and the master configuration in one shared singleton.
 */
package com.norvino.voicegroup

import com.norvino.voicegroup.chat.bean.MasterConfig

object GroupState {
    var isReady = false
    var isInited = false
    var isConnected = false
    var masterConfig: MasterConfig? = null
}
