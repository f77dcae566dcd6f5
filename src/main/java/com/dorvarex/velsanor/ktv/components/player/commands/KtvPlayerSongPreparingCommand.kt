/*
 * Prepares a song by creating two tracks for the same music id and bitrate, one accompaniment and
 * one original, each wrapped in a MusicStreamData with an empty deque. Each track's prepared
 * callback marks its stream prepared, starts the track and runs afterCommand in a new coroutine.
 * afterCommand hands both streams to the player, syncs the lyrics reader and posts a
 * KtvPlayerSongPreparedCommand, once and only after both are prepared.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.tencent.txcopyrightedmedia.ITXCMMusicTrack
import com.tencent.txcopyrightedmedia.TXCMMusicInfo
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import ktv.player.data.MusicStreamData
import ktv.player.data.SongInfo
import java.util.concurrent.LinkedBlockingDeque

class KtvPlayerSongPreparingCommand(val songInfo: SongInfo) : KtvPlayerCommand() {


    var originalTrack: ITXCMMusicTrack? = null
    var originalStream: MusicStreamData? = null
    var accompanyTrack: ITXCMMusicTrack? = null
    var accompanyStream: MusicStreamData? = null

    /**
     * Set only under the lock in afterCommand; once true, no later call sends the streams again.
     */
    @Volatile
    var dataSent = false

    override val tag: String
        get() = "KtvPlayerSongPreparingCommand"

    override fun mapPlayerState(): KtvPlayerState = KtvPlayerState.SONG_PREPARING

    override suspend fun handleCommand() {
        super.handleCommand()

        // Differs from the original track's info only in the last argument.
        val accompanyMusicInfo = TXCMMusicInfo(songInfo.musicId, songInfo.bitrate, 1)
        val accompanyTrack =
            TXCopyrightedMedia.instance().createMusicTrack(accompanyMusicInfo).apply {
                // The listener is attached before prepare() starts preparation.
                setOnPreparedListener { onAccompanyPrepared(this) }
                prepare()
            }
        accompanyStream = MusicStreamData(
            LinkedBlockingDeque(),
            accompanyTrack,
            accompanyMusicInfo
        )
        this.accompanyTrack = accompanyTrack

        val musicInfo = TXCMMusicInfo(songInfo.musicId, songInfo.bitrate, 0)
        val musicTrack = TXCopyrightedMedia.instance().createMusicTrack(musicInfo).apply {
            setOnPreparedListener { onOriginalPrepared(this) }
            prepare()
        }
        originalStream = MusicStreamData(
            LinkedBlockingDeque(),
            musicTrack,
            musicInfo
        )

        originalTrack = musicTrack
    }

    private fun onOriginalPrepared(track: ITXCMMusicTrack) {
        originalStream?.isPrepared = true
        track.start()
        // The listener is not a suspend context, so afterCommand runs in a GlobalScope coroutine;
        // each callback triggers one check.
        GlobalScope.launch {
            afterCommand()
        }
    }

    private fun onAccompanyPrepared(track: ITXCMMusicTrack) {
        accompanyStream?.isPrepared = true
        track.start()
        GlobalScope.launch {
            afterCommand()
        }
    }

    override suspend fun afterCommand() {
        super.afterCommand()
        val accompanyPrepared = this.accompanyStream?.isPrepared == true
        val originalPrepared = this.originalStream?.isPrepared == true
        // Check-and-set of dataSent under the lock, so two callbacks finishing together cannot
        // both send. Example: the accompaniment prepares first and its check sees the original
        // unprepared, so it returns false; the original's later check sees both prepared and
        // sends.
        val shouldSend = synchronized(this) {
            if (!dataSent && accompanyPrepared && originalPrepared) {
                dataSent = true
                true
            } else {
                false
            }
        }
        if (shouldSend) {
            // Hand both streams to the player only once, after both tracks are prepared
            Logger2.info(
                tag,
                "accompanyPrepared $accompanyPrepared originalPrepared $originalPrepared"
            )
            playerService?.player?.setMusicStreamData(
                this.accompanyStream!!,
                this.originalStream!!
            )
            playerService?.syncLyricsReader()
            executor?.postPlayerCommand(KtvPlayerSongPreparedCommand(this.songInfo))

            // Clearing the fields makes any later afterCommand see both streams unprepared.
            this.accompanyStream = null
            this.originalStream = null
        }
    }
}
