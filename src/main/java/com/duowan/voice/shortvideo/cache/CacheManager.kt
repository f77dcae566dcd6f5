/*
 * Keeps one disk LRU cache, built on Glide's DiskLruCache, over the preload cache directory so
 * that cached video files are limited by size. The single instance is created lazily. Creating it
 * reads the short-video play config. Only when that config's diskLruCache flag is true does it
 * open the cache and start a background delete of an older video_dir folder. Entries are keyed by
 * the uppercase MD5 of a video URL. Each public method returns at once while the flag is not true,
 * and it catches and logs any exception instead of throwing it.
 */
package com.duowan.voice.shortvideo.cache

import app.log3.Logger2
import com.bumptech.glide.disklrucache.DiskLruCache
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import crash.trycatch.TryCatchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import storage.CacheDirUtil
import tv.athena.util.common.FileUtils
import tv.athena.util.encode.Md5Utils
import java.io.File

class CacheManager private constructor() {

    companion object {

        val TAG = "CacheManager"

        @Volatile
        private var instance :CacheManager? = null

        /**
         * Uses double-checked locking. The volatile read skips the lock once the instance exists,
         * and the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(): CacheManager {
            return instance ?: synchronized(this) {
                instance ?: createInstance().also { instance = it }
            }
        }

        private fun createInstance(): CacheManager {
            Logger2.info(TAG, "buildInstance")
            return CacheManager().apply { initCache() }
        }

        /**
         * This is held in the companion, so it is shared. It stays null when the flag is off or
         * opening fails, and the null-safe calls below tolerate that.
         */
        private var lruCache: DiskLruCache? = null
    }

    private var playConfig: ShortVideoPlayConfig? = null

    private fun initCache() {
        if (playConfig == null) {
            playConfig = AppConfigV2.get2(
                AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java
            )
        }
        Logger2.info(TAG, "slru diskLruCache: ${playConfig?.diskLruCache}")
        if (playConfig?.diskLruCache != true) return
        TryCatchUtils.tryCatch({
            val cacheDir = File(PreloadManager.getOrCreate().cacheDir)
            if (!cacheDir.exists()) {
                val result = cacheDir.mkdirs()
                Logger2.info(TAG, "slru cache dir not exist create result:$result")
            }
            val maxCacheSizeMB = playConfig?.maxCacheSizeMB ?: 100 //默认最大缓存 100MB
            // The size is converted to Long before multiplying, so the default 100 MB gives
            // 104,857,600 bytes and values such as 2048 MB do not overflow Int. The app version is
            // 1 with one value per entry. Changing the version makes DiskLruCache discard existing
            // entries.
            lruCache = DiskLruCache.open(
                cacheDir,
                1,
                1,
                maxCacheSizeMB.toLong() * 1024 * 1024
            )
            val currentSize = lruCache?.size()
            val realSize = FileUtils.getDirLength(cacheDir)
            Logger2.info(
                TAG,
                "slru initCache dir:$cacheDir currentSize:$currentSize realSize:$realSize maxCacheSizeMB:$maxCacheSizeMB"
            )
            lruCache?.flush()
            deleteOldCacheDir()
        }, {
            it.printStackTrace()
            Logger2.info(TAG, "slru open lru cache exception:${it.cause}")
        })
    }

    fun updateCache(url: String) {
        if (playConfig?.diskLruCache != true) return
        TryCatchUtils.tryCatch({
            if (url.isNotEmpty()) {
                // This key must be derived exactly as in cacheGet, or a lookup there cannot find
                // an entry touched here.
                val md5 = Md5Utils.getMD5String(url).toUpperCase()
                Logger2.info(TAG, "slru update current to cache key:$md5 $url")
                lruCache?.edit(md5)?.commit()
                //更新缓存文件最后读取时间，会根据最后读取时间驱逐缓存
                val currentSize = lruCache?.size()
                val realSize = FileUtils.getDirLength(PreloadManager.getOrCreate().cacheDir)
                Logger2.info(TAG, "slru current cache size:$currentSize realSize:$realSize")
            }
        }, {
            it.printStackTrace()
            Logger2.info(TAG, "slru cache exception:${it.cause}")
        })
    }

    fun cacheGet(url: String) {
        if (playConfig?.diskLruCache != true) return
        TryCatchUtils.tryCatch({
            if (url.isNotEmpty()) {
                val md5 = Md5Utils.getMD5String(url).toUpperCase()
                // The snapshot is used only to log whether the key is present.
                val snapshot = lruCache?.get(md5)
                Logger2.info(TAG, "slru key:$md5 hasSnapshot:${snapshot != null}")
            }
        }, {
            it.printStackTrace()
            Logger2.info(TAG, "slru cache error:${it.cause}")
        })
    }

    fun flushCache() {
        if (playConfig?.diskLruCache != true) return
        TryCatchUtils.tryCatch({
            Logger2.info(TAG, "slru flush cache")
            lruCache?.flush()
        }, {
            it.printStackTrace()
            Logger2.info(TAG, "slru cache error :${it.cause}")
        })
    }

    private fun deleteOldCacheDir() {
        // Runs on the IO dispatcher, so instance creation, and therefore getInstance, does not
        // wait for the directory delete.
        GlobalScope.launch(Dispatchers.IO) {
            val externalCacheDir = "${BasicConfig.appContext.externalCacheDir?.path ?: ""}"
            // Prefers video_dir under the external cache directory. When that directory is
            // unavailable, the path is resolved through CacheDirUtil instead.
            val oldCacheDir = if (externalCacheDir.isNotEmpty()) {
                File("${externalCacheDir}${File.separator}video_dir").absolutePath
            } else {
                CacheDirUtil.resolveCacheFile(BasicConfig.appContext, false, "video_dir").absolutePath
            }
            Logger2.info(TAG, "slru oldCacheDir:$oldCacheDir")
            val oldCacheDirFile = File(oldCacheDir)
            if (oldCacheDirFile.exists()) {
                Logger2.info(TAG, "slru old cache exist, delete")
                val result = FileUtils.deleteDir(oldCacheDir)
                Logger2.info(TAG, "slru old cache exist, delete complete, result:$result")
            }
        }
    }
}
