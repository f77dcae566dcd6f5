/*
 * Chooses a random subset of the configured background videos for male users, downloads them into
 * a cache folder and hands them out in a repeating cycle. preloadVideos must fill the videos list
 * before nextVideo is called. playIndex is the shared cursor that keeps advancing across calls.
 */
package com.dorvarex.velsanor.home.quick.vm

import androidx.lifecycle.ViewModel
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.home.data.config.MatchBgVideo
import com.dorvarex.velsanor.home.data.config.QuickMatchBgVideoConfig
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import storage.CacheDirUtil
import java.io.File
import java.util.Collections

class VideoFlipModel : ViewModel() {
    val videoDir = "MatchBgVideo"
    val videoConfig by lazy { AppConfigV2.getConfig(AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG, QuickMatchBgVideoConfig::class.java) }
    val videos = mutableListOf<MatchBgVideo>()
    var playIndex = 0
    
    fun getVideoCachePath(): String {
        // A null external cache dir becomes an empty string, which selects the CacheDirUtil
        // fallback.
        val dir = BasicConfig.getAppContext().externalCacheDir?.path.orEmpty()
        return if (dir.isNotEmpty()) {
            File(dir + File.separator + videoDir).absolutePath
        } else {
            CacheDirUtil.resolveCacheFile(BasicConfig.getAppContext(), false, videoDir).absolutePath
        }
    }
    
    fun nextVideo(increaseIndex: Boolean? = true): MatchBgVideo {
        // The modulo wraps the cursor: with 3 videos, playIndex 4 picks index 1. An empty list
        // makes this throw ArithmeticException.
        val video = videos[playIndex % videos.size]
        Logger2.info("VideoFlipModel", "index = ${playIndex % videos.size} url:${video.url}")
        // A null or false argument returns the same video again without advancing.
        if (increaseIndex == true) {
            playIndex++
        }
        return video
    }
    
    fun preloadVideos() {
        if (isCurrentUserMale() && videoConfig?.enable == true && (videoConfig?.videos?.size ?: 0) > 0 && (videoConfig?.playCount ?: 0) > 0) {
            // Skips a second download once a subset has been chosen.
            if (videos.isNotEmpty()) return
            val bgVideoUrlList = arrayListOf<String>()
            //筛除只使用需要的视频进行下载
            Collections.shuffle(videoConfig?.videos!!)
            (0 until kotlin.math.min(videoConfig!!.playCount, videoConfig?.videos!!.size)).forEach {
                videos.add(videoConfig?.videos!![it])
                bgVideoUrlList.add(videoConfig?.videos!![it].url)
            }
            Logger2.debug("VideoFlipModel", "bgVideoUrlList size:${videos.size}")
            Axis.getService(IShortVideo::class.java)?.downloadVideo(bgVideoUrlList, getVideoCachePath())
        }
    }

    companion object
}
