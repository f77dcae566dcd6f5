/*
 * Takes each intimate-session PagingData, logs the view model's current sort flag, stores the data
 * in viewModel.pagingData and then calls updateIntimateSessionListData().
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class IntimateSessionListSubmitter(
    private val viewModel: ChatSessionListViewModel
) {
    operator fun invoke(data: PagingData<SessionWithUsers>) {
        Logger2.info(
            "ChatSessionListViewModel",
            "getIntimateSessionListData isOrderByIntimate ${viewModel.orderByIntimateLiveData.value}"
        )
        viewModel.pagingData = data
        viewModel.updateIntimateSessionListData()

    }
}
