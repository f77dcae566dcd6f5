/*
 * Takes each session-list PagingData, logs the unread-only flag before and after, and publishes
 * the data to viewModel.intimateSessionListLiveData.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import androidx.paging.map
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class SessionListSubmitter(
    private val viewModel: ChatSessionListViewModel
) {
    operator fun invoke(data: PagingData<SessionWithUsers>) {
        Logger2.info(
            "ChatSessionListViewModel",
            "getSessionListData unReadOnly ${viewModel.unReadOnlyLiveData.value}"
        )
        val newData = data.map { itData ->
            SessionWithUsersMapper()(itData)
        }

        // Setting value directly means this must run on the main thread, as LiveData.setValue
        // requires.
        viewModel.intimateSessionListLiveData.value = data
        Logger2.info(
            "ChatSessionListViewModel",
            "getSessionListData unReadOnly end ${viewModel.unReadOnlyLiveData.value}"
        )
    }
}
