/*
 * Decides whether to prompt the user about pinning a session. run() loads the top intimate
 * sessions from IMDataRepository, times and logs that lookup, and asks the view model to show the
 * top-tips dialog with info only when targetUid is absent from them.
 */
package com.dorvarex.velsanor.im.ui.session

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.impl.VipGuideRepository

internal class CheckVipTopSessionTask(
    private val targetUid: Long,
    private val viewModel: ChatSessionListViewModel,
    private val info: VipGuideRepository.VipSessionTopGuideInfo
) {

    suspend fun run() {
        val startTime = System.currentTimeMillis()
        Logger2.info("ChatSessionListViewModel", "checkVipTopSession start getTopIntimateSessions $startTime")

        val topSessionWithUserList: List<Session>? = IMDataRepository.getTopIntimateSessions()
        val endTime = System.currentTimeMillis()
        Logger2.info(
            "ChatSessionListViewModel",
            "checkVipTopSession after getTopIntimateSessions ${endTime - startTime} ${topSessionWithUserList?.size}"
        )
        // A null or empty result shows nothing, so the dialog needs at least one top session.
        if (!topSessionWithUserList.isNullOrEmpty()) {
            var isInTopSession = false
            // Scans every entry without stopping early: for sessions with uids 3 and 7, targetUid
            // 7 sets the flag and skips the dialog, while targetUid 5 shows it.
            topSessionWithUserList.forEach {
                if (it.sessionUid == targetUid) {
                    Logger2.info("ChatSessionListViewModel", "checkVipTopSession is in top 5")
                    isInTopSession = true
                }
            }
            if (!isInTopSession) {
                viewModel.showSessionTopTipsDialog(info)

            }

        }
    }

}
