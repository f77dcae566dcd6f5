/*
 * Gathers removable sessions from per-rule helpers, in an order set by the user's gender, then
 * deletes at most the configured limit in one repository call. promptLiveData is raised on the
 * main thread before a large batch and lowered after it. Male users outside the dialog path may
 * then get showTipLiveData set.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.TaskType
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.profile.info.isCurrentUserMale

/**
 * 收集可删除的会话，按上限批量删除
 */
internal suspend fun ChatSessionListViewModel.checkDeleteSessionBody(config: TimeoutSessionConfig, isFromDialog: Boolean) {
    val timeBegin = System.currentTimeMillis()
    val canDeleteSessionList = arrayListOf<Session>()
    // A null gender result takes the else branch, because only an explicit true selects the male
    // rule set.
    if (isCurrentUserMale() == true) {
        deleteTooLowSessions(config)?.let { canDeleteSessionList.addAll(it) }
        deleteTimeoutSessions(config)?.let { canDeleteSessionList.addAll(it) }
    } else {
        deleteTimeoutSessions(config)?.let { canDeleteSessionList.addAll(it) }
        deleteNotReceiveReplySessions(config)?.let { canDeleteSessionList.addAll(it) }
        deleteMeNotReplySessions(config)?.let { canDeleteSessionList.addAll(it) }
    }

    Logger2.info("ChatSessionListViewModel", "checkDeleteSession size:${canDeleteSessionList.size} limit:${config.deleteSessionLimit}")
    if (canDeleteSessionList.isEmpty()) {
        return
    }
    // Collection order decides what gets deleted: with 30 candidates and a limit of 20, the first
    // 20 go and the rest wait for a later call.
    val samePartSession = canDeleteSessionList.take(config.deleteSessionLimit).toList()
    samePartSession.forEach {
        Logger2.info("ChatSessionListViewModel", "checkDeleteSession delete ${IMDataRepository.getUser(it.sessionUid)?.nickname} ${it.sessionUid}")
    }
    // The loading prompt shows only when the batch reaches showLoadingCount. The same test below
    // hides it.
    if (samePartSession.size >= config.showLoadingCount) {
        withContext(Dispatchers.Main) {
            promptLiveData.value = true
        }
    }
    // The batch is passed with a deadline 600,000 ms (ten minutes) after now.
    IMDataRepository.deleteSessions(samePartSession, TaskType.DELETEALL, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10L))
    Logger2.info("ChatSessionListViewModel", "checkDeleteSession complete cost:${System.currentTimeMillis() - timeBegin}")
    if (samePartSession.size >= config.showLoadingCount) {
        withContext(Dispatchers.Main) {
            promptLiveData.value = false
        }
    }

    if (isCurrentUserMale() == true && isFromDialog != true && samePartSession.size > 0) {
        withContext(Dispatchers.Main) {
            if (!DataConfigManager.isAuditStatus()) {
                showTipLiveData.value = true
            }
        }
    }
}
