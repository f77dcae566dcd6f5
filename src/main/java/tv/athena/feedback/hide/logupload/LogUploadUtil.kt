/*
 * Picks local log files under a size budget, unpacks archives into a temp directory and packs
 * everything into one archive for upload, plus a bitmap saver and disk helpers. collectLogBySize
 * drives the flow: fillAppLogs3 selects files, getSDFreeSize gates on free space, FileCompressor
 * extracts and then compresses, and deleteRecursively removes the temp directory at the end. The
 * @JvmField vars on the object are shared mutable state, writable from Java, that change tags,
 * suffixes and the size reported by getMaxLogSize.
 */
package tv.athena.feedback.hide.logupload

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.log3.Logger2
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.regex.Pattern
import tv.athena.klog.hide.util.LogFileComparator
import tv.athena.util.FP
import tv.athena.util.file.YYFileUtils as FileUtils

object LogUploadUtil {
    /**
     * 判断list里是否包含file，通过name来进行对比
     * @return true 重复  false 不重复
     */
    fun isDuplicateFile(fileList: java.util.ArrayList<File>, file: File): Boolean {
        // Linear scan by name only, so files of the same name in different directories count as
        // duplicates.
        for (f in fileList) {
            if (f.name == file.name) {
                Logger2.info(TAG, "isDuplicationFile ${file.canonicalPath}  ${f.canonicalPath}")
                return true
            }
        }
        return false
    }

    /**
     * 删除文件夹和文件夹内的所有文件
     */
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            // list() yields null on an I/O error, which returns false with the directory left in
            // place; children go first so the directory is empty before its own delete.
            for (child in fileOrDirectory.list() ?: return false) {
                // Stops at the first failure; children already removed stay removed.
                if (!deleteRecursively(File(fileOrDirectory, child))) {
                    return false
                }
            }
        }
        return fileOrDirectory.delete()
    }

    /**
     * Appends files that fit the byte budget to srcLogFiles and sorts logFiles in place; returns
     * false only for a null or empty array, true even when nothing fits.
     */
    fun fillAppLogs3(srcLogFiles: MutableList<File>, logFiles: Array<File>?): Boolean {
        if (logFiles == null || logFiles.isEmpty()) {
            Logger2.error(TAG, "logArray == null || logArray.size == 0", null)
            return false
        }
        Arrays.sort(logFiles, LogFileComparator())
        // Budget is maxLogSize * 1024 * 1024 * 10 bytes; with maxLogSize 3 that is 31,457,280.
        var remainingLogSizeInByte = (LogUploadTask.maxLogSize * 1024 * 1024 * 10).toFloat()
        for (file in logFiles) {
            // Missing files and directories use no budget.
            if (!file.exists() || file.isDirectory) {
                continue
            }
            if (isCompressedFile(file.name)) {
                // Greedy fill in comparator order: with 100 bytes left and files of 80, 30 and 15,
                // it takes 80, skips 30, takes 15.
                if (remainingLogSizeInByte - file.length() >= 0) {
                    remainingLogSizeInByte -= file.length().toFloat()
                    srcLogFiles.add(file) //放入当前待上传列表
                }
                // Archives take the same budget path as plain files but are skipped without the
                // discard log.
                continue
            }
            //文件大小满足要求
            if (remainingLogSizeInByte - file.length() >= 0) {
                remainingLogSizeInByte -= file.length().toFloat()
                srcLogFiles.add(file) //放入当前待上传列表
            } else {
                //超出要求的移除
                Logger2.error(TAG, "fillAppLogs discard file : ${file.name}", null)
            }
        }
        return true
    }

    @WorkerThread
    fun saveImage(bitmap: Bitmap?, fileName: String, parentPath: String, format: Bitmap.CompressFormat?): String {
        var format = format
        var fileName = fileName
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG
        }
        var ext = ""
        if (!TextUtils.isEmpty(fileName)) {
            // The extension runs from the last dot; with JPEG, "photo.png" becomes
            // "photo.png.jpg". An empty name skips suffix handling.
            ext = if (fileName.lastIndexOf(".") != -1) {
                fileName.substring(fileName.lastIndexOf("."), fileName.length)
            } else {
                ""
            }

            // Suffix check is case-sensitive, so "photo.JPG" with JPEG becomes "photo.JPG.jpg".
            when (format) {
                Bitmap.CompressFormat.JPEG -> if (jpgSuffix != ext) {
                    fileName += jpgSuffix
                }
                Bitmap.CompressFormat.PNG -> if (pngSuffix != ext) {
                    fileName += pngSuffix
                }
                Bitmap.CompressFormat.WEBP -> if (webpSuffix != ext) {
                    fileName += webpSuffix
                }
                else -> {}
            }
        }

        // Checked after the name is built; a recycled bitmap or empty parentPath returns ""
        // without touching disk.
        return if (bitmap == null || bitmap.isRecycled || FP.isEmpty(parentPath)) {
            Logger2.error(TAG, "[saveImg] wrong params, parentPath: $parentPath", null)
            ""
        } else {
            var path = ""
            try {
                var dir = File(parentPath)
                if (!dir.exists()) {
                    // mkdir makes only the last level; if a parent is missing too, the stream open
                    // below throws and the catch returns "".
                    dir.mkdir()
                }
                dir = File(dir, fileName)
                if (dir.exists()) {
                    // An existing file of that name is removed so the new image replaces it.
                    dir.delete()
                }
                FileOutputStream(dir).use { fos ->
                bitmap.compress(format, 80, fos)
                fos.flush()
                fos.close()
                }
                // path is set only after the write, so an exception leaves it empty.
                path = dir.absolutePath
                Logger2.debugFormat(TAG, "[saveImg] path: %s", path)
                path
            } catch (e: Exception) {
                Logger2.error(TAG, "save error", e)
                path
            }
        }
    }

    /**
     * @param tmpDir 如果有多个zip 则所有的子文件都会拷贝到tmpDir， 会删除tmpDir下面的文件
     * @param logPath zip存储目录
     */
    fun collectLogBySize(tmpDir: String, logArray: Array<File>?, logPath: String): String? {
        Logger2.info(TAG, "collectLogBySize")
        val appLogFiles = java.util.ArrayList<File>()
        val fillLogsSuccess = fillAppLogs3(appLogFiles, logArray)
        var pathname: String? = null
        if (!fillLogsSuccess ) {
            Logger2.error(TAG, "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)", null)
            return null
        }
        //判断剩余空间是否足够
        val sdFreeSize = getSDFreeSize()
        // Free space must exceed the same budget fillAppLogs3 uses; a 0 from getSDFreeSize after
        // an error also fails here.
        if (sdFreeSize <= LogUploadTask.maxLogSize * 1024 * 1024 * 10) {
            Logger2.error(TAG, "collectLogBySize getSDFreeSize = $sdFreeSize <= ${LogUploadTask.maxLogSize * 1024 * 1024 * 10}", null)
            return null
        }
        var files = arrayListOf<File>()
        if (appLogFiles.isNotEmpty()) {
            for (srcFile in appLogFiles) {
                if (isCompressedFile(srcFile.name)) {
                    try {
                        //进行解压
                        if (srcFile.length() < 200) {
                            srcFile.delete()
                            continue
                        }
                        // Archives whose names match androidLogRegex are deleted and left out of
                        // the upload.
                        if (srcFile.name.matches(androidLogRegex)) {
                            FileUtils.removeFile(srcFile.absolutePath)
                            Logger2.error(TAG, "collectLogBySize delete uploaded file ${srcFile.absolutePath}", null)
                            continue
                        }
                        // Extracts into tmpDir; each archive's exception is caught so one bad file
                        // does not stop the loop.
                        FileCompressor.instance.handleFile(srcFile, tmpDir)
                    } catch (e: Exception) {
                        Logger2.error(TAG, "collectLogBySize ", e)
                    }
                } else {
                    // Plain files are kept once per name; the first in fillAppLogs3 order wins.
                    if (!isDuplicateFile(files, srcFile)) {
                        files.add(srcFile)
                    }
                }
            }
        }

        /**
         * 把tmpdir已有文件夹里面的子文件压缩
         */
        val tmpdir = File(tmpDir)
        // Includes anything already in tmpDir before this call, not only what was just extracted;
        // null when tmpDir does not exist.
        val curfiles = tmpdir.listFiles()
        if (curfiles != null) {
            for (tmp in curfiles) {
                if (!isDuplicateFile(files, tmp)) {
                    files.add(tmp)
                } else {
                    // On a name clash the full path gets "from_zip" appended, e.g. "/t/a.log"
                    // becomes "/t/a.logfrom_zip"; if renameTo fails the file is dropped without a
                    // log.
                    val renameFile = File(tmp.canonicalPath + "from_zip")
                    if (!renameFile.exists() && !isDuplicateFile(files, renameFile)) {
                        if (tmp.renameTo(renameFile)) {
                            files.add(renameFile)
                        }
                    } else {
                        Logger2.error(TAG, "collectLogBySize renameFail ${renameFile.canonicalPath} exists", null)
                    }
                }
            }
        }


        if (files.size > 0) {
            ensureDir(logPath)
            // Success needs error code 0 in first and a path in second that FileChecker accepts.
            val compressResult = FileCompressor.instance.compressFiles(files, 0L, logPath)
            if (compressResult.first == 0 && !FileChecker.isInvalidFile(compressResult.second)) {
                pathname = compressResult.second
                Logger2.info(TAG, "collectLogBySize compressFiles success = ${compressResult.second }")
            } else {
                Logger2.error(TAG, "collectLogBySize compressFiles errorId = ${compressResult.first}", null)
                // Returns before deleteRecursively, so tmpDir and its extracted files remain.
                return null
            }
        }
        // Removes tmpDir itself as well as its contents.
        deleteRecursively(tmpdir)
        return pathname
    }

    /**
     * Free bytes on external storage, or 0 if StatFs throws.
     */
    fun getSDFreeSize(): Long {
        var sdFreeSizeByte: Long = 0
        val sdcardDir = Environment.getExternalStorageDirectory()
        try {
            val sf = StatFs(sdcardDir.path)
            // 获取单个数据块的大小(Byte)
            val blockSize = sf.blockSize.toLong()
            // 空闲的数据块的数量
            val freeBlocks = sf.availableBlocks.toLong()
            // 返回SD卡空闲大小
            sdFreeSizeByte = freeBlocks * blockSize
        } catch (e: Throwable) {
            Logger2.error(TAG, "sdFreeSize error ", e)
        }
        return sdFreeSizeByte
    }

    fun ensureDir(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Case-sensitive: "log.ZIP" is not treated as an archive.
     */
    fun isCompressedFile(fileName: String): Boolean = fileName.endsWith(".zip") || fileName.endsWith(".7z")

    fun getMaxLogSize(): Int {
        // Reports logMaxSize, 3 * 1024 * 1024 = 3,145,728 by default, not the
        // LogUploadTask.maxLogSize budget.
        return logMaxSize
    }

    const val diskRatio = 0.15f

    /**
     * Four digits then three underscore-joined two-digit groups, the shape timeFormatHour
     * produces.
     */
    const val shortTimeRegex = "[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}"

    const val longTimeRegex = "[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}"

    const val timeFormatHour = "yyyy_MM_dd_HH"

    const val timeFormatMinute = "yyyy_MM_dd_HH_mm"

    @Suppress("unused")
    @JvmField
    val shortTimePattern: Pattern = Pattern.compile(shortTimeRegex)

    @JvmField
    val longTimePattern: Pattern = Pattern.compile(longTimeRegex)

    /**
     * Leading and trailing .* let matches() accept the timestamp anywhere in a name.
     */
    const val longTimeMatchRegex = ".*$longTimeRegex.*"

    @JvmField
    val androidLogRegex = Regex("Android_.*[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}.*")

    @JvmField
    var logMaxSize = 3 * 1024 * 1024

    @JvmField
    var TAG = "feedback_LogUploadUtil"

    /**
     * Mutable, so changing a suffix changes the names saveImage produces.
     */
    @JvmField
    var pngSuffix = ".png"

    @JvmField
    var jpgSuffix = ".jpg"

    @JvmField
    var webpSuffix = ".webp"
}
