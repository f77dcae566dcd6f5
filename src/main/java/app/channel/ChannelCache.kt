/*
 * Reads the channel id from the installed APK through ApkChannelReader and keeps it in one shared
 * field, so later getChannel calls return the cached value without touching the file again; when
 * the read fails or yields null, getChannel falls back to "official".
 */
package app.channel

import android.content.Context
import app.log3.Logger2
import app.packer.ApkChannelReader
import java.io.File
import java.io.IOException

/**
 * 缓存包的渠道id
 */
object ChannelCache {
    /**
     * 日志标签
     */
    const val TAG = "PackerNg"

    /**
     * 默认渠道
     */
    const val DEFAULT_CHANNEL = "official"

    /**
     * 缓存的渠道id
     */
    @JvmField
    var sCachedChannel: String? = null

    /**
     * 读取apk里的渠道id
     *
     * @param context
     * @return 渠道id
     * @throws IOException 文件读取异常
     */
    @Synchronized
    @Throws(IOException::class)
    fun readApkChannel(context: Context): String? {
        // The channel is read from the APK file at the app's install path.
        val ai = context.applicationInfo;
        val source = ai.sourceDir
        val apk = File(source)

        return ApkChannelReader.read(apk)
    }

    /**
     * 获取渠道id
     *
     * @param context
     * @return 渠道id
     */
    fun getChannel(context: Context): String {
        try {
            if (sCachedChannel != null) {
                Logger2.info(TAG, "sCachedChannel old: $sCachedChannel")
                return sCachedChannel!!
            }

            Logger2.info(TAG, "sCachedChannel new : $sCachedChannel")
            // A null read leaves the field null, so the next call reads the APK again instead of
            // reusing the fallback.
            sCachedChannel = readApkChannel(context)
        } catch (e: Exception) {
            Logger2.info(TAG, "sCachedChannel error : $e")

            sCachedChannel = null
        }
        return sCachedChannel ?: DEFAULT_CHANNEL
    }
}
