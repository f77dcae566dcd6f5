/*
 * Deletes each log file that listLogFiles finds between time zero and a cutoff.
 */
package net.renvetro.file

import java.util.concurrent.TimeUnit

internal fun LogFileManager.cleanBeforeDaysLogFiles(beforeDays: Int) {
    val now = System.currentTimeMillis()
    // The cutoff is the current time minus the given days; for example, 3 days gives now minus
    // 259,200,000 ms.
    val endTimeMs = now - TimeUnit.DAYS.toMillis(beforeDays.toLong())
    
    val deleteFiles = listLogFiles(TimeRange(0L, endTimeMs))
    "cleanBeforeDaysLogFiles $deleteFiles"
    for (file in deleteFiles) {
        file.deleteLogFile()
    }
}
