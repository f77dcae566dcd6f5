/*
 * Resolves and creates the files the updater writes. getCacheDir picks the external cache, falling
 * back to the internal one, and ensureUpdateDir builds on it to create a named folder.
 * createFileOnSd, getFileFromPath and getDownloadApk produce File objects from that. getParentDir
 * and getFileName split a path into its folder and its name. createFileOnSd and getDownloadApk
 * take their Context from UpdateManager.getAppContext() rather than from a parameter.
 */
package com.duowan.appupdatelib.utils

import android.content.Context
import android.text.TextUtils
import app.logging2.LogDelegate
import com.duowan.appupdatelib.UpdateManager
import java.io.File

object DirUtil {

    /**
     * Returns the folder even when mkdirs fails, after logging the failure. It returns null only
     * when getCacheDir throws.
     */
    private fun ensureUpdateDir(context: Context, mUpdateDir: String): File? {
        var updateFolder: File? = null
        try {
            updateFolder = getCacheDir(context, mUpdateDir)
            if (!updateFolder.exists()) {
                if (!updateFolder.mkdirs()) {
                    LogDelegate.instance.e("FileUtils", "Can't create update dir " + updateFolder.absolutePath)
                    return updateFolder
                }
            }
            LogDelegate.instance.i("FileUtils", "ensureUpdateDir mUpdateDir : " + updateFolder.absolutePath)
        } catch (t: Exception) {
            LogDelegate.instance.e("FileUtils", "Set update dir error", t)
        }
        return updateFolder
    }

    fun getCacheDir(context: Context, uniqueName: String): File {
        // externalCacheDir is null when external storage is unavailable, so the internal cacheDir
        // is the fallback. The returned folder is not created here.
        var cacheDir = context.externalCacheDir
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        val dir = File(cacheDir, uniqueName)
        LogDelegate.instance.i("FileUtils", "getCacheDir: $dir")
        return dir
    }

    /**
     * 在SD卡上创建文件
     *
     */
    @Throws(Exception::class)
    fun createFileOnSd(path: String, file: String): File? {
        ensureUpdateDir(UpdateManager.getAppContext(), path)
        val newPath = path + File.separator + file
        val newFile = File(newPath)
        // An existing file is reused. Otherwise the result is the file, or null if createNewFile
        // returns false. An IOException from createNewFile propagates to the caller.
        val f: File? = if (newFile.exists() || newFile.createNewFile()) newFile else null
        LogDelegate.instance.i("FileUtils", "createFileOnSD: success")
        return f
    }

    /**
     * 从path中获取文件
     */
    @Throws(Exception::class)
    fun getFileFromPath(path: String): File? {
        // For example, "up/app.apk" gives folder "up" and name "app.apk". A bare "app.apk" has no
        // separator, so its folder becomes "defaultDir".
        val dir = DirUtil.getParentDir(path)
        var dirVal: String? = dir
        if (dirVal == null) {
            dirVal = "defaultDir"
        }
        var file: String? = DirUtil.getFileName(path)
        if (file == null) {
            file = "update.apk"
        }
        return DirUtil.createFileOnSd(dirVal, file)
    }

    /**
     * 根据文件路径，返回文件夹路径
     */
    fun getParentDir(filePath: String): String? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }

        // For example, "/data/up/app.apk" gives "/data/up". "/app.apk" gives an empty string, not
        // null.
        val separatorIndex = filePath.lastIndexOf(File.separatorChar)
        return if (separatorIndex == -1) {
            null
        } else {
            filePath.substring(0, separatorIndex)
        }
    }

    /**
     * 获取下载好的apk
     */
    fun getDownloadApk(cacheDir: String, fileName: String): File {
        LogDelegate.instance.i("FileUtils", "getDownloadApk fileName:$fileName")
        val apkFileName = if (TextUtils.isEmpty(fileName)) "default.apk" else fileName
        // If ensureUpdateDir returns null, File(null, name) resolves the name on its own, relative
        // to the working directory.
        val updateDir = ensureUpdateDir(UpdateManager.getAppContext(), cacheDir)
        val apkFile = File(updateDir, apkFileName)
        return apkFile
    }

    fun getFileName(filePath: String?): String? {
        filePath?.run {
            // With no separator, lastIndexOf is -1, so the whole path is returned. A trailing
            // separator, as in "up/", yields an empty name.
            val separatorIndex = substring(lastIndexOf(File.separator) + 1)
            return separatorIndex
        } ?: return null
    }
}
