/*
 * Implements the short-video service registered for IShortVideo, mostly by handing work to the
 * PlayerManager and VideoDownloadManager singletons. The class keeps no state of its own. Cache
 * lookups build a path from the upper-cased MD5 of the URL, used twice as nested directory and
 * file name under the cache directory. Whether the playback tab shows depends on remote config,
 * the current user's gender and, in debug-enabled builds, a prefs override.
 */
package com.duowan.voice.shortvideo

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import com.duowan.voice.shortvideo.play.PlayerManager
import com.duowan.voice.shortvideo.play.TestPlayerActivity
import com.duowan.voice.shortvideo.preload.VideoDownloadManager
import com.duowan.voice.shortvideo.upload.view.TinyVideoStatusView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import app.log3.Logger2
import app.prefs.CommonPrefs
import app.profile.info.isCurrentUserMale
import tv.athena.annotation.ServiceRegister
import tv.athena.http.api.IDns
import tv.athena.util.AppContextUtil
import tv.athena.util.encode.Md5Utils
import java.io.File
import java.util.Locale

@ServiceRegister(serviceInterface = IShortVideo::class)
class ShortVideoImpl : IShortVideo {

    companion object {
        private const val TAG = "ShortVideoImpl"
    }

    override fun downloadVideo(urls: List<String>, cacheDir: String) {
        Logger2.info(TAG, "downloadVideo cacheDir:$cacheDir urls:$urls")
        VideoDownloadManager.getInstance().init(cacheDir)
    }

    override fun getCacheFilePath(url: String, cacheDir: String): String {
        if (url.isNotEmpty() && cacheDir.isNotEmpty()) {
            // The path takes the form cacheDir/HASH/HASH, where HASH is the upper-case MD5 hex of
            // the URL, so the same URL always maps to the same file.
            val md5 = Md5Utils.getMD5String(url).uppercase(Locale.ROOT)
            val fileDir = cacheDir + File.separator + md5 + File.separator + md5
            val fileExist = File(fileDir).exists()//缓存文件是否存在
            if (fileExist) {
                Logger2.info(TAG, "getCacheFilePath exist $cacheDir $url")
                return fileDir
            } else {
                Logger2.info(TAG, "getCacheFilePath not exist $cacheDir $url")
            }
        }
        // Empty string means "not cached" and covers three cases: empty url, empty cacheDir, or a
        // missing file. Callers must check for it rather than for null.
        return ""
    }

    override fun getPlayer(cacheDir: String?): IVideoPlayer {
        val player = PlayerManager.getInstance().getPlayer(false, cacheDir)
        Logger2.info(TAG, "getPlayer ${player.playerId} cacheDir:$cacheDir")
        return player
    }

    override fun getVideoStatusView(context: Context): View =
        TinyVideoStatusView(context).also {
            // Adds 15dp of horizontal and 5dp of vertical padding, converted to pixels for the
            // current screen.
            it.setPadding(
                ScreenUtils2.dipToPx(15),
                ScreenUtils2.dipToPx(5),
                ScreenUtils2.dipToPx(15),
                ScreenUtils2.dipToPx(5)
            )
            it.setTypeface(Typeface.DEFAULT_BOLD)
            it.initConfig(isBlack = false, isMale = isCurrentUserMale())
        }

    override fun isShortVideoPlayTab(): Boolean {
        // Only a config value of exactly 1 enables the tab; any other value yields false unless
        // the override below replaces it.
        var isABV = AppConfigV2.getInt(AppConfigKey.SHORT_VIDEO_STYLE) == 1
        //过滤女性
        if(!isCurrentUserMale()){
            return false
        }
        if (AppContextUtil.isEnabled) {//测试功能
            val commonPrefs = CommonPrefs.getOrCreate()
            // The B switch replaces the config result only when the AB switch is true. If prefs
            // are unavailable, the config result stands.
            if(commonPrefs?.getBoolean("SHORT_VIDEO_SWITCH_AB",false) == true){
                isABV = CommonPrefs.getOrCreate()?.getBoolean("SHORT_VIDEO_SWITCH_B",false) ?: false
            }
        }
        Logger2.info(TAG, "isShortVideoPlayTab：$isABV")
        return isABV
    }

    override fun setDns(dns: IDns) {
        Logger2.info(TAG, "setDns $dns")
        PlayerManager.getInstance().setDns(dns)
    }

    override fun stopAllDownload() {
        Logger2.info(TAG, "stopAllDownload")
        VideoDownloadManager.getInstance().stopAllPrepareMedia()
    }

    override fun toShortVideoActivity(context: Context, param: ShortVideoParam) {
        Logger2.info(TAG, "toShortVideoActivity context:$context, param:$param")
        ShortVideoActivity.start(context, param = param)
    }

    override fun toTest() {
        // If no live top activity exists, the safe call skips starting the test player.
        BasicConfig.getNotDestroyedTopActivity()?.startActivity(Intent(BasicConfig.getNotDestroyedTopActivity(), TestPlayerActivity::class.java))
    }

    override fun getShortVideoFragment(): IFragmentObserver = ShortVideoFragment()
}
