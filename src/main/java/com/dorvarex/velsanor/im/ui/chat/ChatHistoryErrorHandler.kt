/*
 * Handles a failed chat history download by logging the error and reporting -1 both to the
 * optional callback and to the view model's flippedChatStatus.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.kt.DataObject1
import com.syroren.im.Error
import app.log3.Logger2

internal class ChatHistoryErrorHandler(
    val callback: ((Int) -> Unit)?,
    val viewModel: ChatBusinessViewModel
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        Logger2.info(
            "ChatBusinessViewModel",
            "downloadChatHistory error $error"
        )
        callback?.invoke(-1)
        viewModel.flippedChatStatus.postValue(DataObject1(-1))
    }
}
