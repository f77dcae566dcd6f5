/*
 * Drives the karaoke player for one room from play-center broadcasts and player commands. A
 * "switchNextMusicBroadCast" broadcast replaces currentSong. If the uid from roomIdProvider owns
 * the song, this service either queues a preparing command for an already preloaded track, or
 * starts a download whose completion later queues that command. Every other user only loads
 * lyrics. Commands go through KtvPlayerCommandExecutor; its state flow is collected on the main
 * scope and sent through setPlayerState, which notifies eventHandler. Broadcasts only arrive after
 * onCreate subscribes to Sly.
 */
package com.dorvarex.velsanor.ktv.components.player

import androidx.lifecycle.LifecycleOwner
import app.events.IntegerMessage
import app.log3.Logger2
import app.lyrics.LrcLyrics
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.MediaPlayerBridge
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerCommandExecutor
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerSongPreparingCommand
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerStopCommand
import com.dorvarex.velsanor.ktv.components.player.listeners.PlayerServiceEventHandler
import com.dorvarex.velsanor.ktv.components.song.IMusicPreloadCallback
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import ktvevent.SingerUidMessage
import ktv.player.data.SongInfo
import message.ServiceBroadcastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlayerComponentService : AbsKtvComponentService(), IMusicPreloadCallback {
    /**
     * The SupervisorJob keeps one failing child from cancelling the others. The scope is created
     * lazily and cancelled in onDestroy.
     */
    private val mScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private var eventHandler: PlayerServiceEventHandler? = null
    var lyricsResult: LrcLyrics? = null
    var currentSong: SongInfo? = null
        private set
    /**
     * Starts as IDLE and is changed only in setPlayerState, so eventHandler sees every accepted
     * change.
     */
    private var playerState: KtvPlayerState = KtvPlayerState.IDLE
    /**
     * The same instance is passed to KtvPlayerImpl below, so the player and this service share one
     * executor; its readOnlyState feeds playerState through observePlayerState.
     */
    private var commandExecutor: KtvPlayerCommandExecutor = KtvPlayerCommandExecutor(this)
    /**
     * setEventHandler keeps its listener equal to eventHandler, and clean clears it.
     */
    val processHandler: PlayProcessHandler = PlayProcessHandler()
    var player: IKtvPlayer = KtvPlayerImpl(processHandler, commandExecutor)
        private set

    /**
     * The binder in the second file calls this for every ServiceBroadcastEvent, so the server and
     * function names are checked here.
     */
    @MessageBinding(scheduler = 0)
    fun nextSongPlayBroadcast(event: ServiceBroadcastEvent) {
        if ("ktvPlayCenter" == event.serverName &&
            "switchNextMusicBroadCast" == event.funcName
        ) {
            // currentSong still holds the previous song at this point, so the previous song is
            // what gets recovered.
            KtvModule.ktvChoseSongService?.recoverChoseMusicState(currentSong)
            val broadcast = KtvPlayCenter.PlaylistDetail.parseFrom(event.message)
            Sly.post(IntegerMessage(broadcast.total))

            // Falls back to 0L when the config or provider is null; isSinger uses the same
            // fallback.
            val myUid = KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L

            // A missing header means nothing is playing. A singer stops first, then the song is
            // cleared, and IDLE is forced even when already IDLE so the handler hears it again.
            if (null == broadcast.header) {
                Logger2.info(serviceName, "current no song playing.")
                // isSinger checks the song being cleared, so it is the outgoing singer who stops.
                if (isSinger()) {
                    commandExecutor.postPlayerCommand(KtvPlayerStopCommand())
                }
                eventHandler?.onNextSong(null)
                setCurPlaySong(null)
                setPlayerState(KtvPlayerState.IDLE, true)
                return
            }

            val curSong = SongInfo.fromDetail(broadcast)
            // This still compares against the previous currentSong, so only the previous singer
            // stops, and only when the musicId changes. A re-broadcast of the same musicId leaves
            // playback running.
            if (isSinger()) {
                if (curSong?.musicId != currentSong?.musicId) {
                    Logger2.info(serviceName, "stop my singing song.")
                    commandExecutor.postPlayerCommand(KtvPlayerStopCommand())
                }
            }
            setCurPlaySong(curSong)
            eventHandler?.onNextSong(currentSong)

            // This uses the broadcast owner, while isSinger uses singerInfo.uid of the stored
            // song; the two are compared against the same uid.
            val amISinger = myUid == broadcast.owner.userId
            Logger2.info(
                serviceName,
                "$this nextSongPlayBroadcast amISinger = $amISinger cur uid = $myUid brocast = $broadcast."
            )

            // Only the singer prepares or downloads the song; everyone else just syncs the lyrics.
            if (amISinger) {
                // Posts 0L when the song has no singer info.
                Sly.post(SingerUidMessage(currentSong?.singerInfo?.uid ?: 0L))
                currentSong?.let { song ->
                    if (isMusicReady(song.musicId, song.bitrate ?: "")) {
                        showMyTurnTip()
                        commandExecutor.postPlayerCommand(KtvPlayerSongPreparingCommand(song))
                    } else {
                        // The result comes back in onPreloadComplete, which posts the preparing
                        // command only if this is still the current song.
                        downloadMusic(
                            song.musicId,
                            song.bitrate ?: "",
                            currentSong?.playToken ?: ""
                        )
                    }
                }
            } else {
                syncLyricsReader()
            }
        }
    }

    override val serviceName: String
        get() = "PlayerComponentService"

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        Logger2.info(serviceName, "onCreate")
        // Subscribing lets the binder deliver broadcasts, and observePlayerState begins mirroring
        // executor states.
        Sly.subscribe(this)
        observePlayerState()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Logger2.info(serviceName, "onDestroy")
        // The scope is cancelled first, so executor states emitted during clean are not collected.
        // The executor is destroyed last, because clean may still post a stop command through it.
        mScope.cancel()
        Sly.unsubscribe(this)
        clean()
        commandExecutor.destroy()
    }

    override fun onPreloadStart(musicId: String?, bitrate: String?) {
    }

    override fun onPreloadProgress(musicId: String?, bitrate: String?, progress: Float) {
    }

    override fun onPreloadComplete(musicId: String?, bitrate: String?, code: Int, path: String?) {
        // The callback is removed on every completion, matching or not. A later downloadMusic
        // registers it again.
        findService(KtvChoseSongService::class.java)?.removeMusicPreloadCallback(this)

        val curMusicId = currentSong?.musicId ?: ""
        if (musicId != curMusicId) {
            Logger2.info(
                serviceName,
                "onPreloadComplete " + musicId + " not current play song " + curMusicId + ", ignored."
            )
            return
        }

        // A song that is already playing is not prepared a second time.
        if (playerState == KtvPlayerState.PLAYING) {
            Logger2.info(
                serviceName,
                "onPreloadComplete curMusicId " + curMusicId + " is playing, ignored."
            )
            return
        }
        if (!isSinger()) {
            Logger2.info(
                serviceName,
                "onPreloadComplete current user " + (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L) + " is not singer, ignored."
            )
            return
        }

        commandExecutor.postPlayerCommand(KtvPlayerSongPreparingCommand(currentSong!!))
    }

    override fun onPreloadError(musicId: String?, bitrate: String?, code: Int, path: String?) {
    }

    /**
     * useCommand queues a stop on the executor. isForce restarts the executor before queueing a
     * stop. Otherwise the player is stopped directly and STOP is set. A null for either flag
     * behaves as false.
     */
    fun stopMusic(useCommand: Boolean? = false, isForce: Boolean? = false) {
        Logger2.info(serviceName, "stopMusic useCommand " + useCommand + ", isForce " + isForce + ".")
        if (useCommand == true) {
            commandExecutor.postPlayerCommand(KtvPlayerStopCommand())
        } else {
            if (isForce == true) {
                commandExecutor.cancelScopes()
                commandExecutor.start()
                commandExecutor.postPlayerCommand(KtvPlayerStopCommand())
            } else {
                player.stopMusic()
                updatePlayerState(KtvPlayerState.STOP)
            }
        }
    }

    /**
     * 直接停止播放器；[resetState] 为 true 时同时把状态置为 STOP
     */
    fun stopMusicPlay(resetState: Boolean = false) {
        Logger2.info(serviceName, "stopMusicPlay resetState $resetState.")
        player.stopMusic()
        if (resetState) {
            updatePlayerState(KtvPlayerState.STOP)
        }
    }

    fun updatePlayerState(newState: KtvPlayerState) {
        setPlayerState(newState, false)
    }

    /**
     * Unless forced, a repeated state is dropped. For example, IDLE to IDLE returns here, while a
     * forced IDLE to IDLE still reaches eventHandler.
     */
    private fun setPlayerState(newState: KtvPlayerState, forceUpdate: Boolean) {
        if (!forceUpdate) {
            if (newState == this.playerState) {
                Logger2.info(
                    serviceName,
                    "same play state change, ignored. current = $playerState, new = $newState"
                )
                return
            }
        }
        Logger2.info(
            serviceName,
            "playerStateChange newState " + newState + " curState  " + this.playerState + " forceUpdate " + forceUpdate + " eventHandler " + eventHandler + "."
        )
        this.playerState = newState
        eventHandler?.onPlayerStateChange(newState)
    }

    /**
     * Only stores the song; the player state is left as it is.
     */
    fun setCurPlaySong(song: SongInfo?) {
        Logger2.info(serviceName, "setCurPlaySong name " + song?.musicName + " id " + song?.musicId + ".")
        currentSong = song
    }

    fun downloadMusic(musicId: String?, bitrate: String?, playToken: String?) {
        Logger2.info(
            serviceName,
            "downloadMusic musicId = $musicId."
        )
        findService(KtvChoseSongService::class.java)?.let {
            // A download already in progress is not restarted, and the callback is not added
            // again.
            if (it.hasPreloadProgress(musicId)) {
                Logger2.info(serviceName, "musicId " + musicId + " is downloading...")
                return
            }
            it.addMusicPreloadCallback(this)
            it.downloadMusic(musicId, bitrate, playToken)
        }
    }

    fun clean() {
        Logger2.info(serviceName, "clean")
        // Only the current singer force-stops. Everyone clears the callbacks and releases the
        // proxy.
        if (isSinger()) {
            stopMusic(isForce = true)
        }
        findService(KtvChoseSongService::class.java)?.removeMusicPreloadCallback(this)
        processHandler.clearListener()
        MediaPlayerBridge.releaseProxy()
    }

    fun syncLyricsReader() {
        Logger2.info(serviceName, "syncLyricsReader")
        // Does nothing without a current song; the callback stores the reader and forwards the
        // download state.
        currentSong?.let {
            findService(KtvChoseSongService::class.java)?.getLyricsReader(
                it.musicId,
                it.lyricsUrl,
                it.bitrate ?: ""
            ) { lrcDownState, lyricsReader ->
                lyricsResult = lyricsReader
                eventHandler?.onLrcDownloadStateChange(lrcDownState, lyricsReader)
            }
        }
    }

    fun setEventHandler(eventHandler: PlayerServiceEventHandler?) {
        Logger2.info(serviceName, "setEventHandler " + eventHandler + ".")
        this.eventHandler = eventHandler
        // Both listeners get the same object, so state changes and process events reach one
        // handler.
        processHandler.listener = eventHandler
    }

    fun isSinger(): Boolean {
        // With no current song, null is compared with a Long and the result is false. A uid of 0L
        // matches only when the provider yields 0L or is missing.
        return currentSong?.singerInfo?.uid == (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L)
    }

    private fun observePlayerState() {
        mScope.launch {
            // Each emitted state takes the unforced path, so consecutive duplicates are ignored.
            commandExecutor.readOnlyState.collect {
                updatePlayerState(it)
            }
        }
    }

    fun showMyTurnTip() {
        ToastUtil.showToastById(R.string.ktv_my_turn_tip)
    }

    fun switchOriginalTrack(isOn: Boolean) {
        player.switchOriginal(isOn)
    }

    fun isInState(targetState: KtvPlayerState): Boolean {
        return playerState == targetState
    }

    /**
     * Returns false when the chose-song service cannot be found.
     */
    fun isMusicReady(musicID: String?, bitrateDefinition: String?): Boolean {
        return findService(KtvChoseSongService::class.java)?.isMusicPreloaded2(musicID, bitrateDefinition)
            ?: false
    }
}
