/*
 * Gathers log files into one zip for upload. collectLogsBySize first has fillAppLogs2 pick files
 * that fit both a date window (isLogInDateRange) and a byte budget from LOG_COMPRESS_SIZE, then
 * checks free space on external storage. Picked archives are unpacked into tempDir and removed,
 * while plain files are queued directly. Everything in tempDir is then queued too, renamed when
 * its name is already taken. The queue is compressed into destZipFilePath; on success, when
 * DELETE_ALL_LOGS is set, logcat files are deleted and the queued thunderLog and package-named
 * files are each trimmed to the newest three.
 */
package com.dorvarex.velsanor.feedback.impl

import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.core.util.component1
import androidx.core.util.component2
import app.log3.Logger2
import validate.FileValidator
import zip.ZipUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import logadapter.LogAdapter
import tv.athena.klog.hide.util.LogFileComparator
import tv.athena.util.file.YYFileUtils
import java.io.File
import java.util.Arrays
import java.util.regex.Pattern

object LogUploadUtil {
    private val TAG: String = "CustomLogUploadUtil"
    /**
     * Matches year_month_day_hour_minute with underscores, such as 2023_05_01_12_30; every field
     * has a fixed width, so these strings sort correctly as plain text, which the range check
     * relies on.
     */
    private val DATE_PATTERN = Pattern.compile("\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}")

    /**
     * 获取TAG
     */
    fun getTag() = TAG

    /**
     * 确保目录存在。
     *
     * 如果目录不存在，将创建该目录。
     *
     * @param path 要确保存在的目录路径。
     */
    private fun ensureDirectory(path: String) {
        val file = File(path)
        if (!file.exists()) {
            // mkdirs also creates missing parents, and its result is ignored, so a failure only
            // surfaces later when compressing into this directory.
            file.mkdirs()
        }
    }

    /**
     * 删除超过最大数量的日志文件。
     *
     * @param files 待清理的文件列表。
     */
    private fun deleteExcessFiles(files: ArrayList<File>) {
        // 最多保留的日志文件数量
        val maxLogFileCount = 3

        // Lists of three or fewer are left untouched. Otherwise the list is sorted newest first
        // and deleted from the last index down to index 3; with five files, indices 4 and 3 go and
        // the three most recently modified stay.
        if (files.size > maxLogFileCount) {
            kotlin.runCatching {
                // 按修改时间从新到旧排序
                if (files.size > 1) {
                    files.sortWith { x, y -> y.lastModified().compareTo(x.lastModified()) }
                }

                // 从最旧的文件开始删除多余的文件
                var i = files.size - 1
                while (i >= maxLogFileCount) {
                    // Each delete is wrapped on its own so one failing file does not stop the
                    // rest; the boolean result of delete is ignored.
                    kotlin.runCatching {
                        files[i].delete()
                    }
                    i--
                }
            }.onFailure {
                Logger2.error(getTag(), "deleteFiles err:$it")
            }
        }
    }

    /**
     * 查询日志是否在当前区间内
     * @param fileName 日志文件名
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return Boolean 是否在当前区间内
     */
    fun isLogInDateRange(fileName: String?, startDate: String?, endDate: String?): Boolean {
        // 安全性检查
        if (fileName == null) return false

        // 特殊情况处理
        if (fileName.contains("logcat")) return true

        // Malformed bounds fall back to a very wide default window, and hyphens in the name become
        // underscores so names like app-2023-05-02-08-00.txt still match. Any exception inside
        // yields true, so the file is kept rather than dropped.
        return runCatching {
            // 验证和设置默认日期范围
            val validStartDate = if (DATE_PATTERN.matcher(startDate).find()) startDate!! else "2022_01_01_00_00"
            val validEndDate = if (DATE_PATTERN.matcher(endDate).find()) endDate!! else "2122_01_01_00_00"

            // 规范化文件名中的日期格式
            val normalizedFileName = fileName.replace("-", "_")

            // 检查文件名是否包含日期信息
            val matcher = DATE_PATTERN.matcher(normalizedFileName)
            // When no date is found, or the found date lies outside the window, the result is true
            // only if a bound is empty; with both bounds set, 2023_04_30_23_59 against a start of
            // 2023_05_01_00_00 gives false.
            if (matcher.find()) {
                // Only the first date-shaped run in the name is used, taken from the normalized
                // name.
                val fileDate = normalizedFileName.subSequence(matcher.start(), matcher.end()).toString()

                // 检查文件日期是否在指定的范围内
                if (validStartDate <= fileDate && fileDate <= validEndDate) {
                    return@runCatching true
                }
            }

            // 如果没有找到有效的日期，但是提供了开始和结束日期，则返回false
            TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)
        }.getOrElse {
            // 出现异常时的默认行为
            true
        }
    }

    /**
     * 判断列表中是否已有同名文件，防止多次压缩同一个文件
     *
     * @param fileList 当前文件列表
     * @param newFile 新文件
     * @return Boolean 是否重复
     */
    private fun isDuplicateFile(fileList: ArrayList<File>, newFile: File): Boolean {
        // Matching is by name only, not path, so same-named files from different directories count
        // as duplicates.
        val newFileName = newFile.name
        fileList.forEach {
            if (it.name == newFileName) {
                Logger2.info(
                    TAG,
                    "isDuplicationFile ${newFile.canonicalPath}  ${it.canonicalPath}"
                )
                return true
            }
        }
        return false
    }



    /**
     * 按日志大小收集并压缩日志
     *
     * @param tempDir 解压用的临时目录
     * @param logFiles 日志文件
     * @param destZipFilePath 压缩文件输出目录
     * @param dateStart 开始日期
     * @param dateEnd 结束日期
     * @return 压缩日志路径
     */
    fun collectLogsBySize(
        tempDir: String,
        logFiles: Array<File>?,
        destZipFilePath: String,
        dateStart: String?,
        dateEnd: String?
    ): String? {
        Logger2.info(
            TAG,
            "collectLogBySize ${AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE)}"
        )
        Logger2.info(
            TAG,
            "collectLogBySize maxSize ${LogAdapter.instance.maxSize}"
        )
        //根据日志文件大小查找日志文件
        val appLogFiles: ArrayList<File> = arrayListOf()
        // fillAppLogs2 returns false only when the input array is null or empty; an empty
        // selection still continues.
        if (!fillAppLogs2(appLogFiles, logFiles, dateStart, dateEnd)) {
            Logger2.errorFormatWithThrowable(
                TAG,
                "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)",
                null
            )
            return null
        }
        // A StatFs failure yields 0, which always fails the check below. The check requires more
        // free bytes than the configured size in MiB; a setting of 50 needs over 52,428,800 bytes.
        val sdFreeSize: Long = getSdFreeSize()
        // 剩余空间不足时不压缩
        if (sdFreeSize <= AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024) {
            Logger2.errorFormatWithThrowable(
                TAG,
                "collectLogBySize getSDFreeSize = $sdFreeSize <= ${AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024}",
                null
            )
            return null
        }

        //待压缩的文件
        val waitCompressFiles = ArrayList<File>()

        //处理收集到的日志文件
        if(appLogFiles.any()){

            // 收集所有文件大小并计算总大小
            val totalSize = appLogFiles.fold(0.0) { acc, logFile -> acc + logFile.length() }
            Logger2.info(TAG, "srcLogFiles all size${(totalSize / 1024) / 1024}")

            appLogFiles.forEach { waitCompressFile ->
                Logger2.info(TAG, "srcLogFiles $waitCompressFile size${waitCompressFile.length() / 1024}")
                // Archives never go straight into the queue; their contents reach it through
                // tempDir.
                if (waitCompressFile.name.isCompressedFile()) {
                    //压缩包解压到临时目录后删除原压缩包，过小的压缩包直接删除
                    try {
                        // Archives under 200 bytes are deleted without extraction, and
                        // return@forEach moves on to the next file.
                        if (waitCompressFile.length() < 200) {
                            Logger2.info(TAG, "collectLogBySize decompress length < 200${waitCompressFile.absolutePath}")
                            waitCompressFile.delete()
                            return@forEach
                        }
                        Logger2.info(TAG, "collectLogBySize decompress file${waitCompressFile.absolutePath}")
                        ZipUtil.get().unzip(
                            waitCompressFile,
                            tempDir
                        )
                        // The archive is removed only after unzip returns normally; on an
                        // exception it is logged and left in place.
                        YYFileUtils.removeFile(waitCompressFile.absolutePath)
                    } catch (e: Exception) {
                        Logger2.errorFormatWithThrowable(
                            getTag(),
                            "collectLogBySize ",
                            e
                        )
                    }
                } else {
                    if (!isDuplicateFile(waitCompressFiles, waitCompressFile)) {
                        waitCompressFiles.add(waitCompressFile)
                    }
                }
            }
        }


        //遍历解压缩文件
        File(tempDir).listFiles()?.forEach { tempFile ->
            Logger2.info(TAG, "collectLogBySize tempFiles ${tempFile.absolutePath}")
            // For a name that is already queued, "from_zip" is appended to the full path with no
            // separator, so a.log becomes a.logfrom_zip. If that name already exists or is queued,
            // or the rename fails, the entry is left out.
            if (!isDuplicateFile(waitCompressFiles, tempFile)) {
                waitCompressFiles.add(tempFile)
            } else {
                // 文件名重复时，重命名后再加入列表
                val reNameFile = File(tempFile.canonicalPath + "from_zip")
                if (!reNameFile.exists() && !isDuplicateFile(
                        waitCompressFiles,
                        reNameFile
                    )
                ) {
                    if (tempFile.renameTo(reNameFile)) {
                        waitCompressFiles.add(reNameFile)
                    }
                } else {
                    Logger2.errorFormatWithThrowable(
                        TAG,
                        "collectLogBySize renameFail ${reNameFile.canonicalPath} exists",
                        null
                    )
                }
            }

        }
        //输出压缩文件
        var outputPath: String? = null
        //压缩日志
        if (waitCompressFiles.size > 0) {
            val totalSize = waitCompressFiles.fold(0.0) { acc, logFile -> acc + logFile.length() }
            Logger2.info(TAG, "waitCompressFiles all size${(totalSize / 1024) / 1024}")
            // 打印每个文件的名称和大小
            waitCompressFiles.forEach { logFile -> Logger2.info(getTag(), "waitCompressFiles $logFile size${logFile.length() / 1024}") }
            ensureDirectory(destZipFilePath)
            // 压缩文件
            val (errorId, path) = ZipUtil.get().compressFiles(waitCompressFiles, 0, destZipFilePath)
            when {
                errorId != null && errorId == 0 && !FileValidator.isInvalid(path) -> {
                    outputPath = path
                    Logger2.info(TAG, "collectLogBySize compressFiles success = $path")
                }
                else -> {
                    Logger2.errorFormatWithThrowable(
                        TAG,
                        "collectLogBySize compressFiles errorId = $errorId",
                        null
                    )
                    return null
                }
            }
        }
        //压缩成功后清理日志
        if (!outputPath.isNullOrEmpty()) {
            Logger2.info(TAG, "collectLogBySize delete tempDirFile")

            //按配置删除logcat日志并清理多余的日志文件
            if (AppConfigV2.getBoolean(AppConfigKey.DELETE_ALL_LOGS)) {
                val thunderFiles = ArrayList<File>()
                val cyberFiles = ArrayList<File>()
                // Dots become hyphens before the path match, so com.a.b is searched as com-a-b.
                val packageName = BasicConfig.appContext.packageName.replace(".", "-")
                waitCompressFiles.forEach { logFile ->
                    if (logFile.absolutePath.contains("logcat")) {
                        kotlin.runCatching {
                            logFile.delete()
                        }
                    }
                    if (logFile.absolutePath.contains("thunderLog")) {
                        thunderFiles.add(logFile)
                    } else if (logFile.absolutePath.contains(packageName)) {
                        cyberFiles.add(logFile)
                    }
                }
                // Only files queued in this run are trimmed, keeping the three most recently
                // modified per group.
                deleteExcessFiles(thunderFiles)
                deleteExcessFiles(cyberFiles)
            }
        }
        return outputPath
    }

    /**
     * 按日期区间和大小上限筛选日志文件
     */
    private fun fillAppLogs2(
        srcLogFiles: ArrayList<File>,
        logFiles: Array<File>?,
        dateStart: String?,
        dateEnd: String?
    ): Boolean {
        // This is the only false return; the date and size filters below may still select nothing.
        if (logFiles == null || logFiles.isEmpty()) {
            Logger2.errorFormatWithThrowable(
                TAG,
                "logArray == null || logArray.size == 0",
                null
            )
            return false
        }
        // 按日志文件排序规则排序
        Arrays.sort(logFiles, LogFileComparator())

        logFiles.forEach {
            Logger2.info(getTag(), "logFiles $it size${it.length() / 1024}")
        }
        Logger2.info(TAG, "logFiles dateStart:$dateStart dateEnd:$dateEnd")

        val totalSize = logFiles.fold(0.0) { acc, logFile -> acc + logFile.length() }
        Logger2.info(TAG, "logFiles all size${(totalSize / 1024) / 1024}")

        //最大压缩文件大小
        var maxSize: Float =
            (AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024).toFloat()

        // The budget starts at LOG_COMPRESS_SIZE MiB, and files outside the date window do not use
        // any of it. An archive that does not fit is skipped and the scan goes on, but a plain
        // file that does not fit ends it; with 10 MiB and plain files of 4, 8 and 1 MiB, only the
        // 4 MiB file is taken.
        for (logFile in logFiles) {
            // Entries that no longer exist, and directories, are skipped without using any budget.
            if (!logFile.exists() || logFile.isDirectory) {
                continue
            }
            val fileName = logFile.name
            if (fileName.isCompressedFile()) {
                if (maxSize - logFile.length() >= 0) {
                    if (isLogInDateRange(logFile.name, dateStart, dateEnd)) {
                        maxSize -= logFile.length().toFloat()
                        srcLogFiles.add(logFile)
                    }
                }
            } else {
                if (maxSize - logFile.length() >= 0) {
                    if (isLogInDateRange(logFile.name, dateStart, dateEnd)) {
                        maxSize -= logFile.length().toFloat()
                        srcLogFiles.add(logFile)
                    }
                } else {
                    break
                }
            }
        }

        // Each file that was not selected is logged, whether it failed the date filter or the size
        // budget.
        for (logFile in logFiles) {
            if (!srcLogFiles.contains(logFile)) {
                Logger2.errorFormatWithThrowable(
                    TAG,
                    "fillAppLogs discard file : ${logFile.name}",
                    null
                )
            }
        }
        return true
    }

    /**
     * Measures free space on the primary external storage volume; available blocks times block
     * size is computed as a Long.
     */
    private fun getSdFreeSize(): Long {
        val sdcardDir = Environment.getExternalStorageDirectory()
        var sdFreeSize: Long = 0
        try {
            val stat = StatFs(sdcardDir.path)
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks
            sdFreeSize = availableBlocks * blockSize
        } catch (e: Throwable) {
            Logger2.errorFormatWithThrowable(TAG, "sdFreeSize error ", e)
        }
        return sdFreeSize
    }

    /**
     * The suffix check is case-sensitive, so a name ending in .ZIP is treated as a plain file.
     */
    private fun String.isCompressedFile() = this.endsWith(".zip") || this.endsWith(".7z")

}
