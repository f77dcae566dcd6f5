/*
 * Applies a successful guard-relation reply to the chat: it publishes the reply on the view model
 * and stores the chatted user's guard flag, message box URL and chat background.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * 守护关系处理器
 */
internal class GuardRelationHandler(
    private val viewModel: ChatBusinessViewModel
) : (Boolean, Guard.QueryGuardRelationResp?, String) -> Unit {
    override fun invoke(
        success: Boolean,
        result: Guard.QueryGuardRelationResp?,
        s: String
    ) {
        if (!success || result == null) return
        Logger2.info("ChatBusinessViewModel", "initGuardRelation $result")
        viewModel.guardRelation.value = result
        // The pair counts as guarded if either side has time left: 0 and 3600000 gives true, and
        // only both at 0 gives false.
        val isGuard = result.userForTargetLeftMills != 0L || result.targetForUserLeftMills != 0L
        IMDataRepository.upDataGuardStatus(arrayListOf(viewModel.userId), isGuard)
        IMDataRepository.upDataGuardMessageBoxUrl(arrayListOf(viewModel.userId),
            result.messageBoxUrl, result.guardStatus?.chatBackground)
    }
}
