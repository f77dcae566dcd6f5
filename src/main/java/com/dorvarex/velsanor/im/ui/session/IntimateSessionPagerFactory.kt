/*
 * Serves as the paging source factory for the intimate session list. Each invoke() logs and reads
 * viewModel.isOrderByIntimate and returns a new source from IMDataRepository, ordered by intimacy
 * when the flag is true.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingSource
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class IntimateSessionPagerFactory(
    private val viewModel: ChatSessionListViewModel
) : () -> PagingSource<Int, SessionWithUsers> {
    override fun invoke(): PagingSource<Int, SessionWithUsers> {
        Logger2.info(
            "ChatSessionListViewModel",
            "getIntimateSessionPagerList query isOrderByIntimate ${viewModel.isOrderByIntimate}"
        )
        // The flag is read on each call, so a change affects only sources created afterwards.
        return if (viewModel.isOrderByIntimate) {
            IMDataRepository.getIntimateSessionPagerListOrderByIntimate()
        } else {
            IMDataRepository.getIntimateSessionPagerList()
        }

    }
}
