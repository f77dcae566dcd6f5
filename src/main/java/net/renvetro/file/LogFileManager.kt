/*
 * Holds the directory, naming and dispatcher settings that the file extension functions share, and
 * lists, names and compresses log files. Reading any lateinit property before it is set throws.
 * listLogFiles returns an empty list when the directory is missing, the listing is null or
 * anything throws. compressBakLogFile runs on the IO dispatcher in ComposorUtil.scope and returns
 * a Deferred the caller can await.
 */
package net.renvetro.file

import android.util.Log
import androidx.annotation.WorkerThread
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import net.renvetro.composor.ComposorDispatch
import net.renvetro.composor.ComposorUtil

internal class LogFileManager {
    lateinit var dispatcher: ComposorDispatch
    lateinit var logDir: File
    lateinit var datePattern: String
    lateinit var prefix: String
    lateinit var suffix: String
    lateinit var logTag: String
    
    @WorkerThread
    fun listLogFiles(timeRange: TimeRange): List<File> {
        return try {
            if (!logDir.exists()) {
                return emptyList()
            }
            val files = logDir.listFiles(FilenameFilter { _, name ->
                name.startsWith(prefix) && (name.endsWith(suffix) || name.endsWith(".zip"))
            })
            if (files != null) {
                // An endTime of zero means only startTime is used. Any other endTime sorts the
                // files and filters them against the full range.
                val result: List<File> = if (timeRange.endTime == 0L) {
                    filterLogFilesByTime(
                        files,
                        timeRange.startTime,
                        prefix, SimpleDateFormat(datePattern, ComposorUtil.locale))
                } else {
                    val sdf = SimpleDateFormat(datePattern, ComposorUtil.locale)
                    filterLogFilesInRange(sortLogFilesByTime(files, prefix, sdf, true), timeRange,
                        prefix, sdf)
                }
                return result
            }
            emptyList()
        } catch (e: Throwable) {
            Log.e(logTag, "listLogFiles error", e)
            emptyList()
        }
    }
    
    /**
     * The argument is added as seconds. A value of zero or less returns the current time
     * unchanged.
     */
    fun dateAfterSeconds(appendMs: Int): Date {
        if (appendMs <= 0) {
            return Date()
        }
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, appendMs)
        return calendar.time
    }
    
    
    fun getNewLogFile(): File {
        val sdf = SimpleDateFormat(datePattern, ComposorUtil.locale)
        var file1: File
        file1 = File(logDir,
            prefix + sdf.format(dateAfterSeconds(0)) + suffix)
        // While the name is taken, the name is rebuilt from the clock plus one second. Each pass
        // rereads the clock, so the loop ends once that formatted time names no existing file.
        while (file1.exists()) {
            file1 = File(logDir,
                prefix + sdf.format(dateAfterSeconds(1)) + suffix)
        }
        "createNewFile $file1"
        return file1
    }
    
    fun compressBakLogFile(excludeFile: File): Deferred<Unit> {
        return ComposorUtil.scope.async(Dispatchers.IO) {
            try {
                if (!logDir.exists()) {
                    return@async
                }
                // Only suffix files are matched, not zip files. The file whose name equals
                // excludeFile's is left untouched.
                val files = logDir.listFiles(FilenameFilter { _, name ->
                    name.startsWith(
                        prefix
                    ) && (name.endsWith(suffix)) && excludeFile.name != name
                })
                if (files != null) {
                    for (file in files) {
                        file.compressToDirectory(logDir)
                        // Each original is deleted after it is compressed. An exception stops the
                        // loop and is logged by the catch.
                        file.delete()
                    }
                }
            } catch (e: Throwable) {
                Log.e(logTag, "compressBakLogFile error", e)
            }
        }
    }
    
}
