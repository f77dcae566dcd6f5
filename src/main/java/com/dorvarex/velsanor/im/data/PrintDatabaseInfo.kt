/*
 * Logs local database counts of sessions, messages, users and sessions without a received reply,
 * all under a fixed tag.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.IMLocalDataSource

internal fun printDatabaseInfo() {
    try {
        Logger2.info("SessionListFragment", "db info start query")
        // Each count falls back to 0 when the local source is not an IMLocalDataSource.
        val allSessionCount = (IMDataRepository.localDataSouce as? IMLocalDataSource)?.getAllSessionCount() ?: 0
        val allMsgCount = (IMDataRepository.localDataSouce as? IMLocalDataSource)?.getAllMsgCount() ?: 0
        val allUserCount = (IMDataRepository.localDataSouce as? IMLocalDataSource)?.getAllUserCount() ?: 0
        val sessionCountNotReceiveReply =
            (IMDataRepository.localDataSouce as? IMLocalDataSource)?.getSessionCountNotReceiveReply() ?: 0
        Logger2.info("SessionListFragment",
                    "db info: session:" + allSessionCount
                            + " msg:" + allMsgCount
                            + " notReceiveReply:" + sessionCountNotReceiveReply
                            + " user:" + allUserCount)
    } catch (e: java.lang.Exception) {
        // Any exception from the queries is printed rather than propagated, so the caller carries
        // on.
        e.printStackTrace()
    }
}
