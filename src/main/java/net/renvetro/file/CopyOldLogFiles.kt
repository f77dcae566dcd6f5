/*
 * Copies matching log and zip files, and every subdirectory, from an old directory into logDir. An
 * entry that fails to copy is logged and skipped.
 */
package net.renvetro.file

import android.util.Log
import java.io.File
import java.io.FilenameFilter

internal fun LogFileManager.copyOldLogFilesToCurrentLogDirectory(
    oldLogFileDirectory: File
) {
    if (oldLogFileDirectory.exists() && oldLogFileDirectory.isDirectory) {
        val oldFileList =
            oldLogFileDirectory.listFiles(FilenameFilter { dir, name ->
                ((name.startsWith(prefix) && (name.endsWith(suffix) || name.endsWith(
                    ".zip"
                )))) || File(dir, name).isDirectory
            })
        for (file in oldFileList) {
            try {
                // Overwrite is false, so an entry already in logDir makes the copy throw. That
                // failure is only logged; the existing entry is not replaced.
                file.copyRecursively(File(logDir, file.name), false)
            } catch (e: Throwable) {
                Log.e(logTag, "fail to copy $file")
            }
        }
    }
}
