/*
 * Logs the current account id beside the repository's tracked uid, then has ActiveDialogUtils
 * refresh the active dialog config for that account.
 */
package com.dorvarex.velsanor.home.data.source

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils

internal suspend fun HomeRepository.fetchActiveDialogConfig() {
    val uid = AccountManager.getCurrentUserId()
    Logger2.info("HomeRepository", "fetchActiveDialogConfig uid:$uid curUid:${HomeRepository.currentUid()}")
    ActiveDialogUtils.refreshIfStale(uid)
}
