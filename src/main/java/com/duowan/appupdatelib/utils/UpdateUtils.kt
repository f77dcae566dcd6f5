/*
 * Helpers shared by the updater: request signing, main-thread posting and per-pattern date
 * formats. post, postDelayed and cancelAll all use one main-looper Handler, so cancelAll drops
 * every runnable queued through this object.
 */
package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat

/**
 * 更新相关的一些工具类
 */
object UpdateUtils {

    private val dateFormatCache = HashMap<String, SimpleDateFormat>()

    private val mainHandler =
            Handler(Looper.getMainLooper())


    /**
     * 更新对不同的接口都需要加上同一种基础的固定校验Url
     *
     * @param appId 应用内统一ID
     * @param timestamp 时间戳
     * @param appKey key值
     * @return 签名
     */
    fun signRequest(appId: String?, timestamp: String?, appKey: String?): String {
        // String.format prints null arguments as "null". The resulting hash is also saved to
        // UpdatePref together with the timestamp.
        val url =
                String.format("appid=%s&timestamp=%s&k=%s", appId, timestamp, appKey)
        val md5 = Md5Utils.md5Hex(url)

        //存在磁盘
        val updatePref = UpdatePref.instance()
        updatePref.setUrl(md5)
        updatePref.setTimeStamp(timestamp)
        return md5
    }



    /**
     * 放到主线程执行
     */
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun cancelAll() {
        mainHandler.removeCallbacksAndMessages(null)
    }


    fun postDelayed(runnable: Runnable, delayMs: Long) {
        mainHandler.postDelayed(runnable, delayMs)
    }


    fun getDateFormat(pattern: String): SimpleDateFormat {
        // The cache is a plain HashMap and SimpleDateFormat is not thread-safe, so reuse is
        // limited to the main thread. Other threads get a new instance on each call.
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            var format = dateFormatCache[pattern]
            if (format == null) {
                format = SimpleDateFormat(pattern)
                dateFormatCache[pattern] = format
            }
            format
        } else {
            SimpleDateFormat(pattern)
        }
    }

}
