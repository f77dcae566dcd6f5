/*
 * Hands each PagingData emission of messages with their users straight to the view model's
 * pagingLive, replacing the previous page set, and logs the collection.
 */
package com.norvino.voicegroup.chat.viewModel

import androidx.paging.PagingData
import app.chat.session.MsgWithUser2
import app.log3.Logger2

/**
 * Collector for paging data
 */
class LoadMsgDataCollector(
    private val viewModel: GroupChatViewModel
) {

    operator fun invoke(data: PagingData<MsgWithUser2>) {
        viewModel.pagingLive.value = data

        Logger2.info(viewModel.tag, "loadMsgData collectLatest")
    }
}
