package com.dorvarex.velsanor.ktv.components.song

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.events.MusicIdMessage
import app.events.UnreadNumMessage
import app.log3.Logger2
import app.lyrics.LrcLyrics
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.components.events.UsedFreeOrderChangeEvent
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.tencent.txcopyrightedmedia.ITXMusicPreloadCallback
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ktv.player.data.SongInfo
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

@Suppress("SpellCheckingInspection")
class KtvChoseSongService : AbsKtvComponentService() {

    /**
     * 键：歌曲musicId
     */
    val alreadyChoseMusicList: MutableList<String?> = mutableListOf()

    /**
     * 键：歌曲musicId
     */
    val preloadProgressMap: MutableMap<String?, Float?> = mutableMapOf()

    /**
     * 保持引用
     */
    val preloadCallbacks: MutableList<IMusicPreloadCallback?> = mutableListOf()

    /**
     * 键：歌曲musicId
     */
    val unreadAlreadyChoseMusic = mutableSetOf<String?>()

    /**
     * While this is true, newly chosen songs are not counted as unread. See addAlreadyChoseMusic.
     */
    private var isShowAlreadyChoseSongPage = false

    /**
     * 已购买的歌曲列表 键：musicId
     */
    val payMusicSet = mutableSetOf<String?>()

    /**
     * Preload callbacks are re-posted through this handler, so listeners always run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var todayFree = false

    private var roomSid = 0L

    override val serviceName = "KtvChoseSongService"

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        Logger2.i(serviceName, "onCreate")
        // This is paired with unSubscribe in onDestroy, so MusicIdMessage stops reaching this
        // service once its lifecycle ends.
        Sly.subscribe(this)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Logger2.i(serviceName, "onDestroy")
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun switchNextMusicBroadCast(event: MusicIdMessage) {
        Logger2.i(serviceName, "switchNextMusicBroadCast ${event.musicId}")
        // When a switch is announced, the song is dropped from the chosen list. List.remove drops
        // only the first matching entry.
        removeAlreadyChoseMusic(event.musicId)
    }

    /**
     * 是否显示强制下麦按钮
     */
    fun isShowForceDownMicrophone(): Boolean {
        val isShow = false
        Logger2.i(serviceName, "isShowForceDownMicrophone $isShow")
        return isShow
    }

    /**
     * 获取歌词
     */
    fun getLyricsReader(musicId: String, lrcPath: String, bitrateDefinition: String, callback: ((LyricsDownloadState, LrcLyrics?) -> Unit)?) {
        // Lyrics are read locally only when the track is already preloaded at this bitrate.
        // Otherwise the room proxy downloads them.
        val cacheExist = TXCopyrightedMedia.instance().isMusicPreloaded(musicId, bitrateDefinition)
        Logger2.i(serviceName, "getLyricsReader musicId $musicId, bitrate = $bitrateDefinition musicPreloaded $cacheExist.")
        if (cacheExist) {
            val uri = TXCopyrightedMedia.genMusicURI(musicId, 2, bitrateDefinition)
            Logger2.i(serviceName, "genMusicURI $uri")
            val lrcLyrics = LrcLyrics()
            // A null or missing URI reports FAILURE at once, on the caller's thread.
            if (uri != null && File(uri).exists()) {
                Logger2.i(serviceName, "genMusicURI File exists")
                GlobalScope.launch(Dispatchers.IO) {
                    lrcLyrics.load(File(uri))
                    GlobalScope.launch(Dispatchers.Main) {
                        // If the room config is gone by the time loading finishes, SUCCESS is
                        // never delivered and the caller gets no result.
                        KtvModule.roomConfig?.let {
                            Logger2.i(serviceName, "getLyricsReader callback")
                            callback?.invoke(LyricsDownloadState.SUCCESS, lrcLyrics)
                        }
                    }
                }
            } else {
                callback?.invoke(LyricsDownloadState.FAILURE, null)
            }
        } else {
            KtvModule.roomConfig?.ktvRoomProxy?.downloadLyrics(musicId, lrcPath, callback)
        }
    }

    /**
     * 判断歌曲的预加载状态
     * @param musicID 歌曲musicId
     * @param bitrateDefinition 歌曲码率
     */
    fun isMusicPreloaded2(musicID: String?, bitrateDefinition: String?): Boolean {
        val musicPreloaded = TXCopyrightedMedia.instance().isMusicPreloaded(musicID, bitrateDefinition)
        Logger2.i(serviceName, "musicPreloaded $musicPreloaded")
        return musicPreloaded
    }

    /**
     * 添加到已点歌曲列表
     */
    internal fun addAlreadyChoseMusic(musicId: String?) {
        Logger2.i(serviceName, "addAlreadyChoseMusic $musicId isShowAlreadyChoseSongPage $isShowAlreadyChoseSongPage")
        // The unread count grows only while the chosen-song page is hidden. The list itself
        // accepts duplicates of the same musicId.
        if (!isShowAlreadyChoseSongPage) {
            unreadAlreadyChoseMusic.add(musicId)
            Sly.post(UnreadNumMessage(unreadAlreadyChoseMusic.size))
        }
        alreadyChoseMusicList.add(musicId)
    }

    fun getTodayFree(): Boolean = todayFree

    /**
     * 是否为今日免费
     */
    fun setTodayFree(todayFree: Boolean) {
        Logger2.i(serviceName, "todayFreeChange $todayFree")
        this.todayFree = todayFree
        Sly.post(UsedFreeOrderChangeEvent(todayFree))
    }

    /**
     * 下载音乐
     */
    fun downloadMusic(musicId: String?, definition: String?, playToken: String?, track: KtvPlayCenter.Track? = null) {
        Logger2.i(serviceName, "downloadMusic musicId $musicId definition $definition")
        TXCopyrightedMedia.instance().preloadMusic(musicId, definition, playToken, object : ITXMusicPreloadCallback {

            override fun onPreloadComplete(musicId: String?, definition: String?, errorCode: Int, errMsg: String?) {
                // The entry is removed first, so hasPreloadProgress turns false whichever way the
                // preload ends.
                mainHandler.post {
                    preloadProgressMap.remove(musicId)
                }
                val isMicSited = KtvModule.roomConfig?.ktvRoomProxy?.isMicrophoneSeated() == true
                // If the user is not seated on the mic, listeners get a reset to progress 0
                // instead of complete or error.
                if (isMicSited) {
                    if (errorCode == 0) {
                        Logger2.error("downloadMusic", "onPreloadComplete $musicId  ${Looper.getMainLooper().thread == Thread.currentThread()}")
                        mainHandler.post {
                            dispatchComplete(track, musicId, definition, errorCode, errMsg)
                        }
                    } else {
                        Logger2.error("downloadMusic", "onPreloadComplete $musicId  $definition  $errMsg  $errorCode")
                        mainHandler.post {
                            dispatchError(musicId, definition, errorCode, errMsg)
                        }
                    }
                } else {
                    mainHandler.post {
                        dispatchProgressReset(musicId, definition)
                    }
                }
            }

            override fun onPreloadProgress(musicId: String?, definition: String?, progress: Float) {
                Logger2.i("downloadMusic", "onPreloadProgress $musicId  $definition  $progress  ${Looper.getMainLooper().thread == Thread.currentThread()}")
                mainHandler.post {
                    preloadProgressMap[musicId] = progress
                    dispatchProgress(progress, musicId, definition)
                }
            }

            override fun onPreloadStart(musicId: String?, definition: String?) {
                Logger2.i("downloadMusic", "onPreloadStart $musicId  $definition ${Thread.currentThread()}")
                mainHandler.post {
                    preloadProgressMap[musicId] = 0f
                    dispatchStart(musicId, definition)
                }
            }

        })
    }

    fun toChoseSongDetails(list: Array<KtvPlayCenter.Track>?): List<ChoseSongDetailBinder.SongItem>? {
        // Example: a chosen song shows 1, but if it is also preloading at 0.4, the map value 0.4
        // wins. A song in neither collection shows 0.
        return list?.map { track ->
            var progress = 0f
            alreadyChoseMusicList.forEach {
                if (it == track.info.title) {
                    progress = 1f
                }
            }
            if (preloadProgressMap.containsKey(track.info.title)) {
                progress = preloadProgressMap[track.info.title]!!
            }
            ChoseSongDetailBinder.SongItem(track, progress)
        }
    }

    fun hasPreloadProgress(musicId: String?) = preloadProgressMap.containsKey(musicId)

    /**
     * 歌曲的预加载状态回调
     */
    fun addMusicPreloadCallback(callback: IMusicPreloadCallback) {
        Logger2.i(serviceName, "addMusicPreloadCallback $callback")
        // The callback is held strongly until removeMusicPreloadCallback is called. Adding it
        // twice means it is notified twice.
        preloadCallbacks.add(callback)
    }

    fun clearAlreadyChoseMusicRecord() {
        Logger2.i(serviceName, "clearAlreadyChoseMusicRecord")
        alreadyChoseMusicList.clear()
        unreadAlreadyChoseMusic.clear()
    }

    fun removeAlreadyChoseMusic(musicId: String?) {
        Logger2.i(serviceName, "removeAlreadyChoseMusic $musicId")
        alreadyChoseMusicList.remove(musicId)
    }

    fun clearAlreadyChoseMusicUnread() {
        Logger2.i(serviceName, "clearAlreadyChoseMusicUnread")
        unreadAlreadyChoseMusic.clear()
    }

    fun recordPayMusic(musicId: String?) {
        Logger2.i(serviceName, "recordPayMusic $musicId")
        payMusicSet.add(musicId)
    }

    fun removeMusicPreloadCallback(callback: IMusicPreloadCallback) {
        Logger2.i(serviceName, "removeMusicPreloadCallback $callback")
        preloadCallbacks.remove(callback)
    }

    fun removePayMusic(musicId: String?) {
        Logger2.i(serviceName, "removePayMusic $musicId")
        payMusicSet.remove(musicId)
    }

    /**
     * 纠正歌曲的最新状态
     */
    fun recoverChoseMusicState(songInfo: SongInfo?) {
        Logger2.i(serviceName, "recoverChoseMusicState ${songInfo?.musicId}")
        val isSingSelf = songInfo?.singerInfo?.uid == (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L)
        if (isSingSelf) {
            // Only the local singer's song posts MusicIdMessage, which this service also receives
            // and uses to drop the song from the chosen list. The song's unread mark is cleared
            // here as well.
            Sly.post(MusicIdMessage(songInfo?.musicId))
            if (unreadAlreadyChoseMusic.contains(songInfo?.musicId)) {
                unreadAlreadyChoseMusic.remove(songInfo?.musicId)
                Sly.post(UnreadNumMessage(unreadAlreadyChoseMusic.size))
            }
        }
    }

    private fun dispatchProgressReset(musicId: String?, definition: String?) {
        preloadCallbacks.forEach {
            it?.onPreloadProgress(musicId, definition, 0f)
        }
    }

    private fun dispatchStart(musicId: String?, definition: String?) {
        preloadCallbacks.forEach {
            it?.onPreloadStart(musicId, definition)
        }
    }

    private fun dispatchProgress(progress: Float, musicId: String?, definition: String?) {
        preloadCallbacks.forEach {
            // A progress of exactly 1 is not forwarded. Completion is reported through
            // onPreloadComplete instead.
            if (progress != 1f) {
                it?.onPreloadProgress(musicId, definition, progress)
            }
        }
    }

    private fun dispatchComplete(track: KtvPlayCenter.Track?, musicId: String?, definition: String?, errorCode: Int, errMsg: String?) {
        // With a track, completion is reported only after buySong succeeds, and a failed purchase
        // resets listeners to progress 0. Without a track, the preload result passes straight
        // through.
        if (track != null) {
            ChoseSongRepository.buySong(track) {
                if (it) {
                    preloadCallbacks.forEach { callback ->
                        callback?.onPreloadComplete(musicId, definition, errorCode, errMsg)
                    }
                } else {
                    preloadCallbacks.forEach { callback ->
                        callback?.onPreloadProgress(musicId, definition, 0f)
                    }
                }
            }
        } else {
            preloadCallbacks.forEach {
                it?.onPreloadComplete(musicId, definition, errorCode, errMsg)
            }
        }
    }

    private fun dispatchError(musicId: String?, definition: String?, errorCode: Int, errMsg: String?) {
        preloadCallbacks.forEach {
            it?.onPreloadError(musicId, definition, errorCode, errMsg)
        }
        // The toast is shown once per failure, after every listener has been told.
        ToastUtil.showToastById(R.string.ktv_music_chose_download_failure)
    }

    fun getAlreadyChoseMusicCount(): Int {
        // This returns the unread count, not the size of the chosen list.
        return unreadAlreadyChoseMusic.size
    }

    fun setShowAlreadyChoseSongPage(show: Boolean) {
        Logger2.i(serviceName, "isShow $show")
        isShowAlreadyChoseSongPage = show
    }

    fun setRoomSid(roomSid: Long) {
        Logger2.i(serviceName, "setCurRoomSid $roomSid")
        this.roomSid = roomSid
    }

    fun getRoomSid() = roomSid

    internal var currentSong: KtvPlayCenter.PlaylistSummary? = null
}
