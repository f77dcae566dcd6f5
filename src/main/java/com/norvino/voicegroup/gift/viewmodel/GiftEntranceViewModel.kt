/*
 * Turns prop-used broadcasts from the voice group service into queued gift models. init starts a
 * collector in viewModelScope that runs until the ViewModel is cleared. The collector handles only
 * the "TurnoverPbBroadcast" service with one of the two function names and ignores every other
 * message. For each handled message, the payload bytes are decoded as UTF-8 text and parsed into a
 * message. The message's gift models are resolved with withGiftModels, and each non-null model is
 * enqueued.
 */
package com.norvino.voicegroup.gift.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvino.voicegroup.gift.bean.UsedMessage
import com.norvino.voicegroup.gift.bean.UsedMultipleMessage
import com.norvino.voicegroup.gift.ext.enqueueGiftModel
import com.norvino.voicegroup.gift.ext.withGiftModels
import com.norvino.voicegroup.service.VoiceGroupService
import kotlinx.coroutines.launch
import app.log3.Logger2

class GiftEntranceViewModel : ViewModel() {
    companion object {
        private const val PROP_USED = "PropUsed"
        private const val PROP_USED_MULTIPLE = "PropUsedMultiple"
    }

    /**
     * 初始化订阅
     */
    fun init() {
        // Each call to init adds another collector, so calling it twice would handle every message
        // twice.
        viewModelScope.launch {
            VoiceGroupService.helper.msgBcEvent.collect {
                when (it.serviceName) {
                    "TurnoverPbBroadcast" -> {
                        when (it.functionName) {
                            PROP_USED -> {
                                // Single-use messages are processed in a child coroutine, so the
                                // collector moves on at once. The multiple-use branch below runs
                                // inline inside the collector instead.
                                viewModelScope.launch {
                                    val msg = UsedMessage.newInstance(String(it.byteArray, Charsets.UTF_8))
                                    // If parsing yields null, both ids are logged as null and
                                    // nothing is enqueued.
                                    val normalId = msg?.propsId
                                    val boxId = msg?.getBoxReallyPropId()
                                    Logger2.info("GiftAnim.viewModel", "PropUsed:$normalId,$boxId")
                                    msg?.withGiftModels {
                                        it?.enqueueGiftModel()
                                    }
                                }
                            }

                            PROP_USED_MULTIPLE -> {
                                val msg = UsedMultipleMessage.newInstance(String(it.byteArray, Charsets.UTF_8))
                                val normalId = msg?.propsId
                                val boxId = msg?.getBoxReallyPropId()
                                Logger2.info("GiftAnim.viewModel", "PropUsedMultiple:$normalId,$boxId")
                                msg?.withGiftModels {
                                    it?.enqueueGiftModel()
                                }
                            }

                            else -> {
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
