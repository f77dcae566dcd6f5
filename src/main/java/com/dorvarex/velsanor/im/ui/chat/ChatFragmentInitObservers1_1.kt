/*
 * Reads whether strike-up is available, then on Main rewires the voice-match entrance listeners,
 * starts the flipped-chat countdown and refreshes topic and chat-notice state.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.im.data.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @see com.dorvarex.velsanor.im.ui.chat.ChatFragment.initObservers
 * */
internal suspend fun ChatFragment.initObservers1_1(refreshAfterSelect: Boolean) {
    // Runs on the caller's dispatcher, before the switch to Main.
    val hasStrikeUp = ChatRepository.queryHasStrikeUpV3Num()
    withContext(Dispatchers.Main) {

        // The notice is re-prepared only when cmv reports it is not recording; a null cmv skips
        // it.
        voiceMatchEntranceView?.clearObserver(pageTag, lifecycle) {
            if (cmv?.isRecording() == false) {
                prepareActivateChatNotice(it)
            }
        }

        // hasStrikeUp is passed on as 1 or 0.
        voiceMatchEntranceView?.observe(pageTag) { hasVoiceMatch, voiceMatchNum, junicriterion ->
            handleVoiceMatchEntranceChange(hasVoiceMatch, voiceMatchNum, junicriterion, if (hasStrikeUp) 1 else 0)
        }

        viewJob = lifecycleScope.launch {
            flippedChatCountDownJob()
        }

        // Requires a non-null, non-empty topic.
        if (refreshAfterSelect && topic?.isNotEmpty() == true) {
            imKeyBoardOutFunctionView?.selectedTopic(topic)
        }
        prepareActivateChatNotice(false)
    }
}
