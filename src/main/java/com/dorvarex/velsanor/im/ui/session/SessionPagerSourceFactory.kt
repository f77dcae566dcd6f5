/*
 * Builds a new paging source for the session list on each invoke(). It logs the unread-only flag,
 * looks up IUserService through Axis, and picks one of two IMDataRepository queries, passing the
 * unread-only flag to either one.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingSource
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

internal class SessionPagerSourceFactory(private val viewModel: ChatSessionListViewModel) :
    () -> PagingSource<Int, SessionWithUsers> {
    override fun invoke(): PagingSource<Int, SessionWithUsers> {
        Logger2.info(
            "ChatSessionListViewModel",
            "getSessionListData query unReadOnly ${viewModel.unReadOnlyLiveData.value}"
        )
        val iUserService = Axis.getService(IUserService::class.java)
        // A missing service, missing user info or null gender makes this false.
        val isSelfMale = iUserService?.getCurrentUserInfo()?.gender == 0

        // Gender 0 selects getSessionPagerListByRecieveReply; any other gender value selects
        // getSessionPagerList.
        return if (isSelfMale) {
            IMDataRepository.getSessionPagerListByRecieveReply(viewModel.unReadOnlyLiveData.value.isTrueValue())
        } else {
            IMDataRepository.getSessionPagerList(viewModel.unReadOnlyLiveData.value.isTrueValue())
        }

    }
}
