/*
 * Receives a downloaded page of chat history messages; a non-empty page is handed to
 * downloadChatHistoryWork on an IO coroutine in the view model's scope, while an empty page is
 * reported immediately.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.framework.kt.DataObject1
import com.dorvarex.velsanor.im.data.entity.Msg
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2

internal class ChatHistoryHandler(
    val viewModel: ChatBusinessViewModel,
    val callback: ((Int) -> Unit)?,
    val maxDownloadHistoryNum: Ref.IntRef
) : (List<Msg>) -> Unit {
    override fun invoke(history: List<Msg>) {
        Logger2.info("ChatBusinessViewModel", "downloadChatHistory ${history.size}")
        if (history.isNotEmpty()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                downloadChatHistoryWork(history, viewModel, maxDownloadHistoryNum, callback)
            }
        } else {
            // A count of 0 tells callers that nothing was downloaded.
            callback?.invoke(0)
            viewModel.flippedChatStatus.postValue(DataObject1(0))
        }
    }
}
