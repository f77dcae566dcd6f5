/*
 * Plays group chat voice clips through one lazily created MediaPlayer and reports progress to a
 * single playback listener. play() first resolves the url through loadVoice: an empty url yields
 * null, a non-http url is parsed as is, and an http url maps to a file in the audio cache named by
 * the url's MD5, downloaded through the file transfer service if absent. The resolved path then
 * either resumes a paused clip or resets the player and prepares it asynchronously, and the
 * prepared listener starts playback. Player callbacks and download results hop onto mainScope's
 * main dispatcher, and playState plus currentPlayUrl carry the state between calls.
 */
package com.dorvarex.velsanor.im.impl.groupchat.audioplayer

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.UriUtils
import com.dorvarex.velsanor.im.util.MediaCacheDirs
import com.norvino.voicegroup.api.IPlayback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.encode.Md5Utils

class GroupChatPlayer : IPlayback {

    companion object {
    }

    private var playbackListener: IPlayback.OnPlaybackListener? = null//播放监听
    private var mediaPlayer: MediaPlayer? = null//系统播放器
    private var currentPlayUrl: String? = null//当前播放的URL

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * Local path of the clip last handed to setDataSource; play() compares against it to decide
     * between resume, toggle-off and a fresh load.
     */
    private var playingPath = ""

    /**
     * Latest url passed to play(); download results for any other url are dropped.
     */
    private var requestedUrl: String? = null

    /**
     * Values as assigned below: -1 idle or failed, 1 preparing, 2 playing, 3 paused, 4 stopped or
     * completed.
     */
    private var playState = -1

    init {
        // Fires once prepareAsync finishes, so playback actually begins here rather than in
        // play().
        getMediaPlayer().setOnPreparedListener { mediaPlayer ->
            mainScope.launch(Dispatchers.Main) {
                playbackListener?.onPlayStart()
                mediaPlayer.start()
                mediaPlayer.setVolume(1f, 1f)
                playState = 2
            }
        }

        getMediaPlayer().setOnCompletionListener {
            mainScope.launch(Dispatchers.Main) {
                // Clearing the url makes isPlaying(url) report false once the clip ends.
                currentPlayUrl = null
                playbackListener?.onCompletion()
                playState = 4
            }
        }

        getMediaPlayer().setOnErrorListener { mediaPlayer, what, extra ->
            mainScope.launch(Dispatchers.Main) {
                currentPlayUrl = null
                Logger2.info("GroupChatPlayer", "onError:$mediaPlayer extra:$extra")
                playbackListener?.onError(what, extra, "")
            }
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            return@setOnErrorListener true
        }
    }

    override fun isPlaying(): Boolean {
        return getMediaPlayer().isPlaying
    }

    override fun addPlaybackListener(listener: IPlayback.OnPlaybackListener) {
        playbackListener = listener
    }

    override fun clearPlaybackListener() {
        playbackListener = null
    }

    override fun getCurrentPosition(): Int {
        // Milliseconds rounded up to whole seconds: 2500 ms gives 2.5, ceil 3; 0 ms stays 0.
        return Math.ceil((getMediaPlayer().currentPosition / 1000f).toDouble()).toFloat().toInt()
    }

    override fun getDuration(): Int {
        return Math.ceil((getMediaPlayer().duration / 1000f).toDouble()).toFloat().toInt()
    }

    override fun pause() {
        if (isPlaying()) {
            getMediaPlayer().pause()
            playbackListener?.onPlayPause()
            // State 3 is exactly what play() checks to resume instead of reloading.
            playState = 3
        }
    }

    override fun play(url: String?) {
        // Recorded before loading so a slower download of an earlier url cannot start playing
        // after the user picked another clip.
        requestedUrl = url
        loadVoice(url) {
            if (it == null) {
                ToastUtil.showToast("录音播放失败")
                return@loadVoice
            }

            val path = it.path ?: return@loadVoice

            // Same file paused: continue from the current position without re-preparing.
            if (path == playingPath && checkState(3)) {
                Logger2.info("GroupChatPlayer", "play resume")
                playState = 2
                getMediaPlayer().start()
                getMediaPlayer().setVolume(1f, 1f)
            } else {
                if (isPlaying()) {
                    getMediaPlayer().stop()
                    playbackListener?.onPlayStop(currentPlayUrl)
                    currentPlayUrl = null
                    playState = 4

                    // Tapping the clip that is playing stops it instead of restarting it.
                    if (path == playingPath) {
                        //查重复
                        return@loadVoice
                    }
                }
                try {
                    Logger2.info("GroupChatPlayer", "play url $url")
                    currentPlayUrl = url

                    // reset returns the player to the idle state, which setDataSource requires
                    // after any earlier playback.
                    getMediaPlayer().reset()
                    getMediaPlayer().setDataSource(path)
                    getMediaPlayer().prepareAsync()
                    getMediaPlayer().isLooping = false

                    // Stays 1 until the prepared listener moves it to 2.
                    playState = 1
                    playingPath = path
                } catch (e: Exception) {
                    Logger2.info("GroupChatPlayer", "audio play failed. ${e.message}")
                    e.printStackTrace()
                    currentPlayUrl = null
                    playState = -1
                    ToastUtil.showToast("录音播放失败")
                }
            }
        }
    }

    override fun removePlaybackListener(listener: IPlayback.OnPlaybackListener) {
        // Clears the single listener whichever one is passed.
        playbackListener = null
    }

    override fun resume() {
        getMediaPlayer().start()
    }

    override fun stop(url: String?) {
        releasePlayer()
        // After cancel, coroutines launched from mainScope no longer run, including the player and
        // download callbacks.
        mainScope.cancel()
    }

    private fun getMediaPlayer(): MediaPlayer {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }

        return mediaPlayer!!
    }

    /**
     * Delivers the local Uri to callback, or null when the url is empty or the download fails.
     */
    private fun loadVoice(url: String?, callback: (Uri?) -> Unit){
        if (TextUtils.isEmpty(url)) {
            callback(null)
            return
        }
        val schemeHttp = UriUtils.isHttpScheme(Uri.parse(url))
        if (!schemeHttp) {
            callback(Uri.parse(url))
        } else {
            // remote audio is cached under the MD5 of its url
            val filePath = File(MediaCacheDirs.getAudioCacheDir(), Md5Utils.getMD5String(url))
            Logger2.info("GroupChatPlayer", "filePath:" + filePath.absolutePath)
            // A cache hit answers synchronously on the caller's thread.
            if (filePath.exists()) {
                callback(Uri.fromFile(filePath))
            } else {
                // The download request is started from the IO dispatcher.
                mainScope.launch(Dispatchers.IO) {
                    val info = DownloadInfo(
                        url!!,
                        MediaCacheDirs.getAudioCacheDir(),
                        Md5Utils.getMD5String(url),
                        false,
                    )

                    Axis.getService(IFileTransferService::class.java)!!
                        .downloadFile(info, object : IFileTransferCallback {
                            override fun onCanceled() {
                                Logger2.debug("GroupChatPlayer", "onCanceled")
                            }

                            override fun onComplete(s: String) {
                                Logger2.info("GroupChatPlayer", "onComplete string $s")
                                // Rebuilt from the same directory and MD5 name, so it matches the
                                // cache lookup above on the next play.
                                val download = File(info.filePath, info.fileName)
                                val cachePath = Uri.fromFile(download)
                                mainScope.launch(Dispatchers.Main) {
                                    if (requestedUrl == url) {
                                        callback(cachePath)
                                    }
                                }
                            }

                            override fun onFailure(errorCode: Int, errorInfo: String) {
                                Logger2.error(
                                    "GroupChatPlayer",
                                    "[loadVoice] download failed:$errorCode,$errorInfo"
                                )
                                // Null makes play() show the failure toast.
                                mainScope.launch(Dispatchers.Main) {
                                    callback(null)
                                }
                            }

                            override fun onPaused() {
                                Logger2.debug("GroupChatPlayer", "onPaused")
                            }

                            override fun onProgressChange(progress: Int) {
                                Logger2.debug("GroupChatPlayer", "onProgressChange")
                            }
                        })
                }
            }
        }
    }

    private fun releasePlayer() {
        // Stop only when playing; reset then release frees the native player either way.
        if (isPlaying()) {
            getMediaPlayer().stop()
        }
        getMediaPlayer().reset()
        getMediaPlayer().release()
        getMediaPlayer().setOnCompletionListener(null)
        getMediaPlayer().setOnPreparedListener(null)

        // Nulling lets getMediaPlayer build a new instance on the next access.
        mediaPlayer = null

        playState = -1

        FamilyMediaPlayer.release()
    }

    override fun isPlaying(url: String?): Boolean {
        // Compares only the remembered url, not whether audio is actually sounding, so a preparing
        // or paused clip also counts.
        val play = currentPlayUrl == url
        Logger2.info("GroupChatPlayer", "isPlaying mCurrentPlayUrl $currentPlayUrl url $url play $play")
        return play
    }

    private fun checkState(state: Int): Boolean{
        return playState == state
    }

}
