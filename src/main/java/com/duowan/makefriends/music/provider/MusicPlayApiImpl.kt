/*
 * Implements the music playback service around one shared current PlayingSong, driving a room
 * music player and posting a state event after each change. startMusic chooses among three paths:
 * play a local file directly, reuse a completed download's file, or enqueue a download. When a
 * download completes, onComplete feeds the song back into startMusic. playMusic hands the song to
 * the room player with a finish callback that advances through the song list by the current play
 * mode. A separate online-stream path mutes the local player, switches the broadcast audio source
 * type and uses the media player, tracking only the online song id.
 */
package com.duowan.makefriends.music.provider

import com.lorranex.renlera.R
import com.duowan.makefriends.music.data.MusicPlayMod
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.IBlinddate
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import com.dorvarex.velsanor.blinddate.music.api.DownloadStatus
import com.dorvarex.velsanor.blinddate.music.api.IDownloadApi
import com.dorvarex.velsanor.blinddate.music.api.IMediaPlayer
import com.dorvarex.velsanor.blinddate.music.api.IRoomMusicPlayApi
import com.dorvarex.velsanor.blinddate.music.api.MusicCompleteEvent
import com.dorvarex.velsanor.blinddate.music.callback.IRoomMusicPlayFinishCallback
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayStateEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayTerminalEvent
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.MusicSource
import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import kotlin.Pair as ValuePair
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.video.living.link.ILink
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import events.LogoutEvent as LogoutMessage

@ServiceRegister(serviceInterface = IMusicPlayApi::class)
class MusicPlayApiImpl : IMusicPlayApi {

    private val logger = SLoggerFactory.getLogger("MusicPlayApiImpl")

    /**
     * Volatile so other threads see the latest assigned song. Several methods also mutate the song
     * object in place (state, localPath), and the same instance is sent out in events.
     */
    @Volatile
    private var playingSong: PlayingSong? = null

    //当前正在播放的在线音乐Id
    private var onlinePlayingSongId: String? = null

    //当前音量
    private val currentVolumeLiveData = SafeLiveData<Float>()

    /**
     * Looked up once, at construction. If it is null, every call through it is skipped, and the
     * getters return zero values.
     */
    private val roomMusicPlayApi: IRoomMusicPlayApi? = tv.athena.core.axis.Axis.getService(IRoomMusicPlayApi::class.java)

    /**
     * Passed with every playMusic call, so each finished song is routed to onPlayFinish to advance
     * playback.
     */
    private val finishCallback = object : IRoomMusicPlayFinishCallback {
        override fun onSongPlayFinish() {
            onPlayFinish()
        }
    }

    init {
        tv.athena.core.sly.Sly.subscribe(this)
    }

    /**
     * The play mode is read when the song finishes. If no song can be started next, the current
     * song is marked FINISH and posted. Nothing happens without a current song or a song list
     * service.
     */
    private fun onPlayFinish() {
        logger.info("[onPlayFinish] playing song: ${playingSong}")
        val currentSong = playingSong
        val musicPlayMod = (tv.athena.core.axis.Axis.getService(ISongListApi::class.java))?.getCurrentPlayMod()
        if (currentSong != null && musicPlayMod != null) {
            if (!playNextSong(currentSong, musicPlayMod, false)) {
                currentSong.state = MusicPlayState.FINISH
                tv.athena.core.sly.Sly.post(MusicPlayStateEvent(currentSong))
            }
        }
    }

    /**
     * Manual skip: isManual = true makes even SINGLE mode move on instead of repeating. Returns
     * false when the song list service is missing or no next song is found.
     */
    override fun playNext(): Boolean {
        val musicPlayMod = (tv.athena.core.axis.Axis.getService(ISongListApi::class.java))?.getCurrentPlayMod()
        musicPlayMod?.let {
            return playNextSong(playingSong, it, true)
        }
        return false
    }

    private fun playNextSong(
            currentSong: PlayingSong?,
            musicPlayMod: MusicPlayMod,
            isManual: Boolean
    ): Boolean {
        // Only an automatic finish in SINGLE mode replays the same song. For example, SINGLE mode
        // with a manual skip takes the else branch and asks the list for the next song.
        if (musicPlayMod == MusicPlayMod.SINGLE && currentSong != null && !isManual) {
            logger.info("[playNext] circle single, just current: $currentSong")
            startMusic(currentSong)
            return true
        } else {
            // With no current song, an empty id is passed, so getNext decides which song comes
            // first.
            val next = tv.athena.core.axis.Axis.getService(ISongListApi::class.java)?.getNext(currentSong?.songId
                    ?: "")
            next?.let {
                // Going through startMusic means the removal check and download handling also
                // apply to the next song.
                startMusic(MusicInfoMapper.toPlayingSong(it))
                return true
            } ?: run {
                logger.error("[playNext] can not find next")
            }
        }
        // Reached only when getNext returned null or the song list service was missing.
        return false
    }

    /**
     * 检查歌曲是否已经被删除
     * @return true:已经被删除
     */
    private fun checkDeleteByOwner(songId: String): Boolean {
        // Only an explicit true counts as removed; false or a missing service lets playback go on.
        // The toast is launched on the main dispatcher, so showing it does not depend on the
        // caller's thread.
        if ((tv.athena.core.axis.Axis.getService(ISongListApi::class.java))?.isRemoveByUploader(songId) == true) {
            GlobalScope.launch(Dispatchers.Main) {
                ToastUtil.show(R.string.music_song_remove_by_owner)
            }
            return true
        }
        return false
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutMessage) {
        // On logout, local playback stops and a terminal event is posted.
        stopPlayingMusic()
    }

    override fun startMusic(song: PlayingSong) {
        logger.info("[startMusic] old: $playingSong, new: $song")
        // The room player is stopped up front only when the file path changes. With the same path,
        // as when SINGLE mode replays a song, no stop is issued before restarting.
        if (playingSong?.localPath != song.localPath) {
            roomMusicPlayApi?.stopPlayingMusic()
        }
        // A rejected song leaves playingSong unchanged, and no state event is posted.
        if (checkDeleteByOwner(song.songId)) {
            logger.error("[startMusic] song was deleted")
            return
        }
        // Non-local songs need a file on disk. If the path is blank or missing, a completed
        // download task whose file exists is reused by copying its path. Otherwise a download is
        // enqueued, and playback continues from onComplete.
        if (song.source != MusicSource.LOCAL &&
                (song.localPath.isBlank() || !File(song.localPath).exists())) {
            val task =
                    tv.athena.core.axis.Axis.getService(IDownloadApi::class.java)?.getTaskInfo(song.url, song.songId)
            if (task?.status == DownloadStatus.Completed && task.file != null && task.file!!.exists()) {
                song.localPath = task.file?.path ?: ""
                playMusic(song)
            } else {
                downloadPlaySong(song)
            }
        } else {
            playMusic(song)
        }
    }

    /**
     * State and playingSong are set before the room player starts and before the event is posted,
     * so listeners calling getPlayingSong see the new song.
     */
    private fun playMusic(song: PlayingSong) {
        logger.info("[playMusic] old: $playingSong, new: $song")
        song.state = MusicPlayState.PLAYING
        playingSong = song
        roomMusicPlayApi?.startMusic(song, finishCallback)
        tv.athena.core.sly.Sly.post(MusicPlayStateEvent(song))
    }

    /**
     * The raw value, possibly null, is also pushed to the LiveData. The return value falls back to
     * 0 when there is no room player.
     */
    override fun getCurrentVolume(): Float {
        val volume = roomMusicPlayApi?.currentVolume
        currentVolumeLiveData.postValue(volume)
        return volume ?: 0f
    }

    override fun setMusicVolume(volume: Float) {
        roomMusicPlayApi?.setMusicVolume(volume)
        currentVolumeLiveData.postValue(volume)
    }

    override fun getPlayingSong(): PlayingSong? {
        return playingSong
    }

    override fun getSongPlayProgress(): Long {
        return roomMusicPlayApi?.songPlayProgress ?: 0
    }

    /**
     * Only a PLAYING song can move to PAUSE. In any other state, such as DOWNLOADING or FINISH,
     * the call does nothing and posts no event.
     */
    override fun pausePlayingSong() {
        logger.info("[pausePlayingSong] playing song: $playingSong")
        val currentSong = playingSong
        if (currentSong != null && currentSong.state == MusicPlayState.PLAYING) {
            currentSong.state = MusicPlayState.PAUSE
            roomMusicPlayApi?.pausePlayingSong()
            tv.athena.core.sly.Sly.post(MusicPlayStateEvent(currentSong))
        }
    }

    /**
     * Mirror of pause: only a PAUSE song moves to PLAYING, otherwise nothing happens.
     */
    override fun resumePlayingSong() {
        logger.info("[resumePlayingSong] playing song: $playingSong")
        val currentSong = playingSong
        if (currentSong != null && currentSong.state == MusicPlayState.PAUSE) {
            currentSong.state = MusicPlayState.PLAYING
            roomMusicPlayApi?.resumePlayingSong()
            tv.athena.core.sly.Sly.post(MusicPlayStateEvent(currentSong))
        }
    }

    /**
     * The id is captured before clearing, so the terminal event carries it even when clear is
     * true. It carries null when there was no song. With clear false, the stopped song stays as
     * playingSong.
     */
    override fun stopPlayingMusic(clear: Boolean) {
        logger.info("[stopPlayingMusic] playing song: $playingSong")
        stopCurrentMusic()
        val currentSongId = playingSong?.songId
        if (clear) {
            playingSong = null
        }
        tv.athena.core.sly.Sly.post(MusicPlayTerminalEvent(currentSongId))
    }

    /**
     * Only a PLAYING song becomes FINISH; a PAUSE or DOWNLOADING song keeps its state. The room
     * player is stopped whenever any song exists.
     */
    private fun stopCurrentMusic() {
        logger.info("[stopCurrentMusic] playing song: $playingSong")
        val currentSong = playingSong
        if (currentSong != null) {
            if (currentSong.state == MusicPlayState.PLAYING) {
                currentSong.state = MusicPlayState.FINISH
            }
            roomMusicPlayApi?.stopPlayingMusic()
        }
    }

    @MessageBinding
    fun onComplete(event: MusicCompleteEvent) {
        val playingSong = getPlayingSong()
        logger.info("[onComplete] song: $playingSong")
        // Completions are ignored unless they match the current song's id and that song is still
        // DOWNLOADING, for example after another song was started meanwhile.
        if (playingSong != null && playingSong.state == MusicPlayState.DOWNLOADING && playingSong.songId == event.tag) {
            if (!event.path.isNullOrBlank() && File(event.path).exists()) {
                playingSong.localPath = event.path ?: ""
                // startMusic now finds an existing local file and goes on to playMusic, after
                // rerunning the uploader-removal check.
                startMusic(playingSong)
            } else {
                logger.error("[onComplete] download finish, but file not exit, path: ${event.path}, id: ${event.tag}")
            }
        }
    }

    /**
     * The download is enqueued first. playingSong is assigned last, so stopCurrentMusic acts on
     * the old song and listeners of the posted event still see the old song as current.
     */
    override fun downloadPlaySong(song: PlayingSong) {
        logger.info("[downloadPlaySong] song: $song")
        tv.athena.core.axis.Axis.getService(IDownloadApi::class.java)?.enqueue(song.url, song.songId)
        song.state = MusicPlayState.DOWNLOADING
        stopCurrentMusic()
        tv.athena.core.sly.Sly.post(MusicPlayStateEvent(song))
        playingSong = song
    }

    /**
     * Streaming bypasses the room player: its local volume is muted to zero and audio source type
     * 1 is set before the media player starts the url.
     */
    override fun playOnlineSong(url: String, songId: String) {
        roomMusicPlayApi?.mutePlayerLocalVolumeToZero()
        onlinePlayingSongId = songId
        tv.athena.core.axis.Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(IBroadcastComponentApi::class.java)?.setAudioSourceType(1)
        (tv.athena.core.axis.Axis.getService(IMediaPlayer::class.java)?.startPlay(url))
    }

    override fun stopPlayOnlineSong() {
        // Local volume is restored only if an online id was set. The id is then reset to an empty
        // string, not null.
        if (onlinePlayingSongId.isNullOrEmpty().not()) {
            app.log3.Logger2.info(TAG, "stopPlayOnlineSong() curOnlinePlayingSongId: $onlinePlayingSongId")
            roomMusicPlayApi?.resumePlayerLocalVolume()
        }
        onlinePlayingSongId = ""
        val link = RoomManager.getInstance().getService(ILink::class.java)
        // Audio source type 2 is set only when the link service reports the current user's mic as
        // open. Otherwise the source type is left as it is.
        if (BooleanUtils.isTrue(link?.getIsMicOpen(tv.athena.auth.api.AuthApi.getUid()))) {
            tv.athena.core.axis.Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(IBroadcastComponentApi::class.java)?.setAudioSourceType(2)
        }
        (tv.athena.core.axis.Axis.getService(IMediaPlayer::class.java)?.stopPlay())
    }

    /**
     * The LiveData is seeded lazily on first access. getCurrentVolume already posts the raw value,
     * and its 0-defaulted result is then posted again.
     */
    override fun getCurrentVolumeLiveData(): SafeLiveData<Float> {
        if (currentVolumeLiveData.value == null) {
            currentVolumeLiveData.postValue(getCurrentVolume())
        }
        return currentVolumeLiveData
    }

    override fun getCurrentOnlinePlayingSongId() = onlinePlayingSongId

    /**
     * Returns (0, 0) when there is no room player.
     */
    override fun getMusicPlayDuration(): ValuePair<Long, Long> {
        return roomMusicPlayApi?.songDuration ?: ValuePair(0L, 0L)
    }

    companion object {
        private const val TAG = "MusicPlayApiImpl"
    }

}
