/*
 * Keeps one JSON cache file for each channel and live category under the app's internal files
 * directory. Writers serialize GiftCacheInfo with toJsonString, and readers pass the file text to
 * GiftCacheInfo.parseFromJson. Both entry points are @Synchronized on the same object, so within
 * one process a read never overlaps a write.
 */
package com.lorranex.turnover.gift.utils

import android.content.Context
import com.lorranex.turnover.gift.GiftCacheInfo
import logdispatch.LogDispatcher
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.PrintWriter

object GiftCacheInfoUtil {

    //获取缓存信息，失败返回null
    @Synchronized
    fun readGiftCacheInfoData(context: Context?, usedChannel: Int , liveCategoryId: Int = 0): GiftCacheInfo? {
        if (context == null) {
            LogDispatcher.error("GiftCacheInfoUtil", "readGiftCacheInfoData: context == null!")
            return null
        }

        val dataFilePath = getCacheDataFilePath(context, usedChannel , liveCategoryId)
        if (dataFilePath == "") {
            return null
        }

        val dataFile = File(dataFilePath)
        val stringBuilder = StringBuilder()
        try {
            val bReader = BufferedReader(FileReader(dataFile))
            var line: String
            while (true) {
                // Lines are appended without separators, so any line breaks in the file are
                // dropped before parsing.
                line = bReader.readLine() ?: break
                stringBuilder.append(line)
            }
            bReader.close()
        } catch (e: Exception) {
            // A read failure, such as a missing file, is only logged; whatever was read, possibly
            // nothing, still goes to parseFromJson.
            LogDispatcher.error("GiftCacheInfoUtil", "readGiftCacheInfoData: read data error.", e)
        }

        return GiftCacheInfo.parseFromJson(stringBuilder.toString())
    }

    //获取缓存文件路径: /data/user/0/【包名】/files/revenue/giftCompress_【频道】_【分类】.txt   失败返回""
    fun getCacheDataFilePath(context: Context, usedChannel: Int, liveCategoryId: Int): String {
        val dir = context.filesDir
        var path = ""
        if (dir != null) {
            // Example: usedChannel 12 and liveCategoryId 3 give
            // <filesDir>/revenue/giftCompress_12_3.txt.
            path = dir.absolutePath + "/revenue/giftCompress_${usedChannel}_${liveCategoryId}.txt"
        }
        return path
    }

    //获取缓存文件夹路径: /data/user/0/【包名】/files/revenue   失败返回""
    fun getCacheDirPath(context: Context): String {
        val dir = context.filesDir
        var path = ""
        if (dir != null) {
            path = dir.absolutePath + "/revenue"
        }
        return path
    }

    //写入缓存信息
    @Synchronized
    fun writeGiftCacheInfoData(context: Context?, cacheInfo: GiftCacheInfo): Boolean {
        if (context == null) {
            LogDispatcher.error("GiftCacheInfoUtil", "writeGiftCacheInfoData: context == null!")
            return false
        }

        //确保文件夹存在
        val cacheDirPath = getCacheDirPath(context)
        if (cacheDirPath == "") {
            return false
        }
        val cacheDir = File(cacheDirPath)
        // mkdir creates only the revenue folder itself. The result is also false when the folder
        // already existed, so a logged false is not by itself a failure.
        val result = if (!cacheDir.exists()) cacheDir.mkdir() else false
        LogDispatcher.info("GiftCacheInfoUtil", "writeGiftCacheInfoData: makeDir result = $result")

        //确保文件存在
        val dataFilePath = getCacheDataFilePath(context, cacheInfo.usedChannel, cacheInfo.liveCategoryId)
        if (cacheDirPath == "") {
            return false
        }
        val dataFile = File(dataFilePath)
        // An existing file is reused. Creating it fails if the folder could not be made, and the
        // write then ends with false.
        if (!dataFile.exists()) {
            try {
                val result = dataFile.createNewFile()
                LogDispatcher.info("GiftCacheInfoUtil", "writeGiftCacheInfoData: createFile result = $result")
            } catch (e: Exception) {
                LogDispatcher.error("GiftCacheInfoUtil", "writeGiftCacheInfoData: create dataFile error.", e)
                return false
            }
        }

        //写入数据
        try {
            // Opening a PrintWriter on the file truncates it, so the new JSON replaces the old
            // content instead of being appended.
            val mPrintWriter = PrintWriter(dataFile)
            mPrintWriter.print("")
            mPrintWriter.flush()
            mPrintWriter.print(cacheInfo.toJsonString())
            mPrintWriter.flush()
            mPrintWriter.close()
            return true
        } catch (e: Exception) {
            LogDispatcher.error("GiftCacheInfoUtil", "writeGiftCacheInfoData: write data error.", e)
            return false
        }
    }
}
