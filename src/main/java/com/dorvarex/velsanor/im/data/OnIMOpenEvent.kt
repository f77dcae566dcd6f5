/*
 * Waits five seconds, logs the account, IM and database user ids with login and connection state,
 * and prints database statistics only when they agree.
 */
package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.syroren.im.HMR
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun onIMOpenEvent() {
    delay(5.toDuration(DurationUnit.SECONDS))

    //check local uid is correct
    val state = HMR.getState()
    val isLogin = AccountManager.isLoggedIn()
    val me = HMR.getMe()?.id
    val accountUid = AccountManager.getCurrentUserId()
    val dbUid = IMDatabase.currentId
    Logger2.info(
        IMDataRepository.TAG, "db info start dbUid:" + dbUid
                + " me:" + me + " " + accountUid
                + " status:" + state + " isLogin:" + isLogin
    )
    // All four checks must pass, so a null IM user or a mismatch with the account id skips the
    // database dump.
    if (isLogin && HMR.State.Opened == state && me != null && accountUid == me) {
        IMDataRepository.printDatabaseInfo()
    }
}
