/*
 * Reacts to an income status by reading the history page size from app config and calling
 * sendMessagesBatch with an empty list, 0L, and the success and error handlers for chat history.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import kotlin.jvm.internal.Ref
import app.log3.Logger2

internal class IncomeReceivedHandler(
    val viewModel: ChatBusinessViewModel,
    val callback: ((Int) -> Unit)?
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        Logger2.info("ChatBusinessViewModel", "downloadChatHistory recieveImChatIncome $status")
        // Wrapped in an IntRef so ChatHistoryHandler passes the same size value on to
        // downloadChatHistoryWork.
        val maxDownloadHistoryNum = Ref.IntRef()
        maxDownloadHistoryNum.element =
            AppConfigV2.getInt(AppConfigKey.MAX_DOWNLOAD_HISTORY_NUM)
        sendMessagesBatch(
            viewModel,
            mutableListOf(), maxDownloadHistoryNum.element, 0L,
            ChatHistoryHandler(viewModel, callback, maxDownloadHistoryNum),
            ChatHistoryErrorHandler(callback, viewModel)
        )
    }
}
