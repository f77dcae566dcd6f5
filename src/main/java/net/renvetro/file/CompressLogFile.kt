/*
 * Flushes the dispatcher first. It then lists the prefix-named log and zip files in logDir and
 * selects some of them by time. The selected files and externalFiles go to zipWaitFiles, and its
 * list is returned. A missing directory or a null listing returns an empty list.
 */
package net.renvetro.file

import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import net.renvetro.composor.ComposorUtil

internal fun LogFileManager.compressLogFile(
    timeRange: TimeRange, targetZipFile: File,
    maxLogSize: Long, externalFiles: List<File>
): List<File> {
    dispatcher.flushMessage()
    if (!logDir.exists()) {
        return emptyList()
    }
    val files = logDir.listFiles(FilenameFilter { _, name ->
        name.startsWith(prefix) && (name.endsWith(suffix) || name.endsWith(".zip"))
    })
    if (files != null) {
        // When endTime is zero, only startTime is used for selection. Otherwise the files are
        // sorted with the flag true and then filtered by the whole range.
        val waitZipFiles: List<File> = if (timeRange.endTime == 0L) {
            filterLogFilesByTime(
                files, timeRange.startTime,
                prefix,
                SimpleDateFormat(datePattern, ComposorUtil.locale))
        } else {
            val sdf = SimpleDateFormat(datePattern, ComposorUtil.locale)
            filterLogFilesInRange(
                sortLogFilesByTime(files, prefix, sdf, true), timeRange,
                prefix,
                sdf
            )
        }
        return zipWaitFiles(waitZipFiles.ᇏ(), targetZipFile, maxLogSize,
            externalFiles)
    }
    return emptyList()
}
