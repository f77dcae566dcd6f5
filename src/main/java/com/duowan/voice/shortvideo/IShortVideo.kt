/*
 * Declares the short video feature's entry points: opening the player screen, creating players,
 * downloading videos and working out their cache paths, the short video fragment and DNS setup.
 * Its Axis binder supplies ShortVideoImpl.
 */
package com.duowan.voice.shortvideo

import android.content.Context
import android.view.View
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import tv.athena.http.api.IDns

interface IShortVideo {
    fun toShortVideoActivity(context: Context, param: ShortVideoParam)
    fun toTest()
    fun getPlayer(cacheDir: String? = null) : IVideoPlayer
    fun downloadVideo(urls: List<String>, saveDir: String)
    fun stopAllDownload()
    fun getShortVideoFragment(): IFragmentObserver
    fun isShortVideoPlayTab(): Boolean
    fun setDns(dns: IDns)
    fun getVideoStatusView(context: Context): View
    fun getCacheFilePath(url: String, cacheDir: String): String
}
