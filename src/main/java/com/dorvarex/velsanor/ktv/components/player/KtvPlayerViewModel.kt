/*
 * Keeps the KTV player's screen state in SafeLiveData fields and keeps it in step with the player
 * component service, server broadcasts and room lookups. For listeners, remote play tokens drive
 * the progress, the countdown and the switch to PLAYING. For the singer, a FINISH state asks for
 * the next song. fetchCurrentSingInfo either clears everything on code 1005 or installs the room's
 * current song, restoring lyrics for the singer or stopping local playback for everyone else. The
 * Sly subscription made at construction ends in onCleared, so message-bound methods get events
 * only between those two points.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.os.Looper
import androidx.annotation.MainThread
import app.log3.Logger2
import app.lyrics.LrcLyrics
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.base.AbsKtvViewModel
import com.dorvarex.velsanor.ktv.components.events.UsedFreeOrderChangeEvent
import com.dorvarex.velsanor.ktv.utils.SafeLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ktv.player.data.SongInfo
import app.events.IntegerMessage
import message.ServiceBroadcastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import util.isTrue
import util.toIntOrZero

class KtvPlayerViewModel : AbsKtvViewModel<PlayerComponentService>() {

    companion object {
        private const val TAG = "KtvPlayerViewModel"
        fun getTag() = TAG
    }

    /**
     * Time of the last process-sync log in epoch milliseconds; starting at 0 means the first sync
     * is always logged.
     */
    var lastProcessSyncTime: Long = 0

    /**
     * Resolved once on first access without locking, so it should first be touched from one
     * thread; a null result is cached as well, and every later ?. call on it then does nothing.
     */
    val playerComponentService: PlayerComponentService? by lazy(mode = LazyThreadSafetyMode.NONE) {
        getService(PlayerComponentService::class.java)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; setPlayState is the only
     * user, to move writes off background threads.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    val playState = SafeLiveData<KtvPlayerState>()

    val originalSing = SafeLiveData<Boolean>()

    val musicProgress = SafeLiveData<Long>()

    val pendingFlag = SafeLiveData<Boolean>()

    val currentSong = SafeLiveData<SongInfo?>()

    val singerSong = SafeLiveData<SongInfo?>()

    val lyricsReader = SafeLiveData<LrcLyrics?>()

    var countDown = SafeLiveData<Int>()

    var usedFreeOrder = SafeLiveData<Boolean>()

    var onDemandNum = SafeLiveData<Int>()

    // Minimum interval between process-sync log entries, in milliseconds.
    var syncIntervalMs = 10 * 1000

    /**
     * The singer is matched by comparing the song's singer uid with roomIdProvider's value. A
     * missing uid becomes -1 and a missing provider becomes 0, so when both are absent the result
     * is false.
     */
    fun amISinger(): Boolean {
        if (currentSong.value == null) {
            return false
        }
        val singerUid = currentSong.value?.singerInfo?.uid ?: -1L
        return singerUid == (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L)
    }

    init {
        Sly.subscribe(this)
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.info(TAG, "onCleared")
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun refreshOnDemandMusicList(event: ServiceBroadcastEvent) {
        // Broadcasts from any other server are ignored.
        if ("ktvPlayCenter" != event.serverName) {
            return
        }

        when (event.funcName) {
            "refreshOnDemandMusicListBroadCast" -> {
                // The ToggleState level is reused as the on-demand count and goes through the same
                // path as a Sly IntegerMessage.
                val toggleState = KtvPlayCenter.ToggleState.parseFrom(event.message)
                onDemandMusicNum(IntegerMessage(toggleState.level))
            }
            else -> {
            }
        }
    }

    @MainThread
    fun setPlayState(newPlayState: KtvPlayerState) {
        // A repeated state is dropped, so a second FINISH does not request the next song again.
        if (playState.value == newPlayState) {
            return
        }
        val oldState = playState.value
        val isSinger = amISinger()
        Logger2.info(TAG, "onMusicStateChange new $newPlayState old $oldState isSinger $isSinger.")
        if (isSinger) {
            if (newPlayState == KtvPlayerState.FINISH) {
                Logger2.info(TAG, "music play finished.")
                // Runs before playState changes; requestNextSong checks song ownership again on
                // its own.
                requestNextSong()
            }
        }
        // On the main thread the value is set at once. From another thread it is posted through
        // mainScope, so a read right after this call still returns the old state.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            playState.value = newPlayState
        } else {
            mainScope.launch {
                playState.value = newPlayState
            }
        }
    }

    fun updateCountDown(countDown: Int) {
        // Countdown ticks arriving after playback has started are ignored.
        if (playState.value == KtvPlayerState.PLAYING) {
            Logger2.info(TAG, "onPrepareCountDownTick on ${KtvPlayerState.PLAYING} state, ignored.")
            return
        }
        Logger2.info(TAG, "onPrepareCountDownTick countDown $countDown.")
        this.countDown.value = countDown
    }

    fun requestNextSong() {
        Logger2.info(TAG, "requestNextSong")
        val me = KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L
        val singerUid = currentSong.value?.singerInfo?.uid
        // Only the song's singer may advance. Local playback is stopped before the repository is
        // asked for the next song of getRoomSid().
        if (singerUid == null || singerUid != me) {
            Logger2.info(TAG, "user $me not song owner $singerUid.")
            return
        }
        playerComponentService?.stopMusicPlay()
        PlayerRepository.requestPlayNextSong(getRoomSid())
    }

    fun handleRemotePlayProcess(process: KtvPlayCenter.PlayToken) {
        // Logs at most once per syncIntervalMs unless AppContextUtil.isDebug is set. For example, with the last
        // log at 0 ms, a sync at 9999 ms is not logged and one at 10000 ms is. The processing
        // below runs on every call either way.
        if (AppContextUtil.isDebug || System.currentTimeMillis() - lastProcessSyncTime >= syncIntervalMs) {
            Logger2.info(TAG,
                "handleRemotePlayProcess processSync musicId ${process.token} musicProcess ${process.timestamp} prepareSeconds ${process.status}.")
            lastProcessSyncTime = System.currentTimeMillis()
        }

        if (amISinger()) {
            return
        }

        // Tokens for any song other than the current one are ignored, and so is every token when
        // there is no current song.
        if (currentSong.value?.musicId != process.token) {
            return
        }

        // A positive timestamp means remote playback is under way, so the service is moved to
        // PLAYING whenever it does not already report that state.
        if (process.timestamp > 0 && !(playerComponentService?.isInState(KtvPlayerState.PLAYING)).isTrue()) {
            playerComponentService?.updatePlayerState(KtvPlayerState.PLAYING)
        }

        if (process.timestamp > 0) {
            // postValue hands the progress to observers later, on the main thread.
            musicProgress.postValue(process.timestamp)
        }

        // status is the prepare countdown, and a negative value skips this block. For example,
        // status 3 sets countDown to 3 unless playState is PLAYING, while status 0 first switches
        // the service to PLAYING.
        if (process.status >= 0) {
            if (process.status == 0) {
                playerComponentService?.updatePlayerState(KtvPlayerState.PLAYING)
            }
            updateCountDown(process.status)
        }

    }

    /**
     * Clears both the ViewModel's copy and the service's copy, so fetchCurrentSingInfo cannot
     * restore stale lyrics from the service.
     */
    private fun clearLyricsReader(reason: LrcLyrics?) {
        lyricsReader.value = null
        playerComponentService?.lyricsResult = null
    }

    /**
     * Only SUCCESS stores the reader; states other than SUCCESS and DOWNLOADING leave everything
     * as it is.
     */
    fun onLrcDownloadStateChange(state: LyricsDownloadState, reader: LrcLyrics?) {
        if (state == LyricsDownloadState.SUCCESS) {
            Logger2.info(TAG, "onLrcDownloadStateChange with reader $reader.")
            lyricsReader.value = reader
            playerComponentService?.updatePlayerState(KtvPlayerState.LRC_DOWNLOADED)
        } else if (state == LyricsDownloadState.DOWNLOADING) {
            playerComponentService?.updatePlayerState(KtvPlayerState.LRC_DOWNLOADING)
        }
    }


    @MessageBinding(scheduler = 0)
    fun handleUsedFreeOrderEvent(event: UsedFreeOrderChangeEvent) {
        usedFreeOrder.value = event.usedFreeOrder
    }

    @MessageBinding(scheduler = 0)
    fun onDemandMusicNum(event: IntegerMessage) {
        // A room without a level reaches this point as a null num from fetchCurrentSingInfo and is
        // converted through toIntOrZero.
        onDemandNum.value = event.num.toIntOrZero()
    }

    @MainThread
    fun setCurrentSong(songInfo: SongInfo?) {
        currentSong.value = songInfo
    }

    /**
     * Forwards the flag to switchOriginalTrack on the service.
     */
    fun setAutoPlayEnabled(lastEnabled: Boolean) {
        playerComponentService?.switchOriginalTrack(lastEnabled)
    }


    fun fetchCurrentSingInfo(roomId: Long) {
        PlayerRepository.fetchCurrentSingInfo(roomId) { roomResponse ->
            Logger2.info(TAG,
                "fetchCurrentSingInfo code ${roomResponse?.code} free ${roomResponse?.room?.isPrivate} isAnchor:${KtvModule.roomConfig?.ktvRoomProxy?.isAnchor}")

            // The on-demand count is updated on every response, before the response code is
            // checked.
            onDemandMusicNum(IntegerMessage(roomResponse?.room?.level))
            val isFreeMusicOrder = roomResponse?.room?.isPrivate.isTrue()
            // Code 1005 resets everything: it posts the free-order flag, clears the song in the
            // ViewModel and the service, sets IDLE, drops the lyrics and stops playback with a
            // state reset.
            if (roomResponse?.code == 1005) {
                Sly.post(UsedFreeOrderChangeEvent(isFreeMusicOrder))
                setCurrentSong(null)
                playerComponentService?.setCurPlaySong(null)
                setPlayState(KtvPlayerState.IDLE)
                clearLyricsReader(null)
                playerComponentService?.stopMusicPlay(resetState = true)
                return@fetchCurrentSingInfo
            }
            // When no song can be built from the room, only the on-demand count changes and no
            // free-order event is posted.
            val songInfo = SongInfo.fromSimpleInfo(roomResponse?.room)
            if (songInfo != null) {
                setCurrentSong(songInfo)
                playerComponentService?.let {
                    it.setCurPlaySong(songInfo)
                    Sly.post(UsedFreeOrderChangeEvent(isFreeMusicOrder))

                    // A singer whose service still holds lyrics while this ViewModel has none gets
                    // those lyrics back and returns to PLAYING.
                    if (it.isSinger()) {
                        val reader = lyricsReader.value
                        if (it.lyricsResult != null && reader == null) {
                            Logger2.info(TAG, "restore play status from service. lyricsReader ${it.lyricsResult}")
                            lyricsReader.value = it.lyricsResult
                            setPlayState(KtvPlayerState.PLAYING)
                        }
                    } else {
                        // A listener never plays locally, so playback is stopped and the lyrics
                        // are synced from the service.
                        it.stopMusicPlay(resetState = true)
                        it.syncLyricsReader()
                    }
                }

                // singerSong is written only for the singer; for anyone else it keeps its earlier
                // value.
                if (amISinger()) {
                    singerSong.value = songInfo
                }
            }
        }
    }

}
