/*
 * Implements the song-list service on top of a SongRepository and MusicNetApi: most reads go to
 * the repository, while hot and search lists come straight from the network. Collect, uncollect,
 * local add and delete change the repository, then post AddSongEvent or RemoveSongEvent through
 * Sly so listeners see the change. deleteSong first asks the IMusicPlayApi service to skip to the
 * next song, or to stop, if the deleted song is playing. The instance subscribes to Sly when
 * constructed, and a LogoutEvent swaps in a fresh SongRepository.
 */
package com.dorvarex.velsanor.music.provider

import com.duowan.makefriends.music.data.MusicPlayMod
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.blinddate.music.data.LocalMusicInfo
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.MusicSource
import kotlin.Pair as ValuePair
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.event.SongListEvent.AddSongEvent
import com.dorvarex.velsanor.music.event.SongListEvent.RemoveSongEvent
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.music.model.MusicKey
import com.dorvarex.velsanor.music.model.SongInfo
import com.dorvarex.velsanor.music.net.MusicNetApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import events.LogoutEvent as LogoutMessage
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = ISongListApi::class)
class SongListApiImpl : ISongListApi {
    private val logger: SLogger = SLoggerFactory.getLogger("SongListApiImpl")


    /**
     * Kept as a var so onLogoutEvent can replace it; every method reads whichever instance is
     * current at call time.
     */
    private var songRepository = SongRepository()

    init {
        // Registers this instance with Sly so that logout messages reach onLogoutEvent.
        Sly.subscribe(this)
    }

    override suspend fun getSongList(): List<SongInfo>? {
        return songRepository.getSongList()
    }

    override suspend fun getSongListAtPage(pageNum: Int): ValuePair<Int, List<SongInfo>>? {
        return songRepository.getSongListAtPage(pageNum)
    }

    override suspend fun getHotSongList(keyWord: String, pageNum: Int): List<RoomPlayCenter.RoomMusicInfo>? {
        val list = arrayListOf<RoomPlayCenter.RoomMusicInfo>()
        // A null response yields an empty list rather than null, so a failed request looks the
        // same as an empty page.
        val resp: RoomPlayCenter.GetHotRoomMusicResp? = MusicNetApi.getHotMusic(pageNum)
        if (resp != null) {
            list.addAll(resp.infos)
        }
        return list
    }

    override suspend fun getSearchSongList(keyWord: String, pageNum: Int): List<RoomPlayCenter.RoomMusicInfo>? {
        val list = arrayListOf<RoomPlayCenter.RoomMusicInfo>()
        val resp: RoomPlayCenter.SearchMusicResp? = MusicNetApi.searchMusic(keyWord, pageNum)
        if (resp != null) {
            list.addAll(resp.infos)
        }
        return list
    }

    override suspend fun collectMusic(song: MusicKey): RoomPlayCenter.AddOrCancelMyLoveMusicResp? {
        logger.info("[collectMusic] song: $song")

        // toLong throws NumberFormatException for a non-numeric id, and nothing in this method
        // catches it.
        val resp: RoomPlayCenter.AddOrCancelMyLoveMusicResp? = MusicNetApi.addOrCancelMyLove(song.id.toLong())

        // A null response returns null before the song is added locally or any event is posted.
        resp ?: return null
        val info = SongInfo(song, MusicSource.COLLECT, System.currentTimeMillis(), false)
        // The posted event carries whatever addSongs returns, not the single info built above.
        val list = songRepository.addSongs(listOf(info))
        logger.info("[collectMusic] notify add song: $list")
        Sly.post(AddSongEvent(list))

        return resp
    }

    override suspend fun unCollectMusic(song: MusicKey): RoomPlayCenter.AddOrCancelMyLoveMusicResp? {
        logger.info("[unCollectMusic] song: $song")

        // This is the same request collectMusic sends, with only the id, so the call itself
        // carries no add-or-cancel flag.
        val resp: RoomPlayCenter.AddOrCancelMyLoveMusicResp? = MusicNetApi.addOrCancelMyLove(song.id.toLong())
        // A null response returns null before any event. On success the song is removed from
        // songRepository and RemoveSongEvent is posted.
        resp ?: return null
        val info = songRepository.findSong(song.id)
        // A song missing from the repository still returns resp, but no event is posted.
        if (info != null) {
            songRepository.removeSong(song.id)
            Sly.post(RemoveSongEvent(info))
        }
        return resp
    }

    override fun addLocalMusic(songList: List<MusicKey>) {
        val list = songList.map { SongInfo(it, MusicSource.LOCAL, System.currentTimeMillis(), false) }
        val toAddSongs = songRepository.addLocalSongs(list)
        // The event is posted even when addLocalSongs returns an empty list.
        Sly.post(AddSongEvent(toAddSongs))
    }

    override fun updatePlayMod(mod: MusicPlayMod) {
        songRepository.updatePlayMod(mod)
    }

    override fun getNext(songId: String): SongInfo? {
        return songRepository.getNext(songId)
    }

    override fun deleteSong(songId: String) {
        (tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java))?.run {
            val current = getPlayingSong()
            if (current != null && current.songId == songId) {
                val next = songRepository.getNext(songId)
                // Playback only advances when the song is PLAYING and has a successor; otherwise
                // it stops. For example, deleting the only song while it is paused stops the
                // music.
                if (next != null && current.state == MusicPlayState.PLAYING) {
                    logger.info("[deleteSong] play next")
                    (tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java))?.run {
                        startMusic(MusicInfoMapper.toPlayingSong(next))
                    }
                } else {
                    logger.info("[deleteSong] can not find next song, terminal")
                    (tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java))?.run {
                        stopPlayingMusic()
                    }
                }
            }
        }

        val song = songRepository.findSong(songId)
        if (song != null) {
            // Non-local songs are removed only after the server answers with code 0; local songs
            // are removed at once.
            if (song.source != MusicSource.LOCAL) {
                // The callback runs later on a GlobalScope coroutine, off the caller's thread, so
                // the log below runs before the removal.
                sendRemoveMySongReq(song.musicKey.id) {
                    if (it) {
                        songRepository.removeSong(songId)
                        Sly.post(RemoveSongEvent(song))
                    }
                }
            } else {
                songRepository.removeSong(songId)
                Sly.post(RemoveSongEvent(song))
            }
        }
        logger.info("[deleteSong] songId: $songId, info: $song")
    }

    override fun getLocalSongList(): List<LocalMusicInfo> {
        val list = arrayListOf<LocalMusicInfo>()
        // Every repository song is mapped, whatever its source.
        songRepository.allSongs().forEach {
            list.add(LocalMusicInfo(it.musicKey.id, it.musicKey.name, it.musicKey.artist, it.musicKey.size, it.musicKey.path))
        }
        return list
    }

    /**
     * Deletes the song on the server and reports whether it succeeded to [callback].
     */
    private fun sendRemoveMySongReq(songId: String, callback: (Boolean) -> Unit) {
        try {
            // Parsing happens before launch, so a non-numeric id is caught here and the callback
            // is never invoked.
            val id = songId.toLong()
            GlobalScope.launch {
                val resp = MusicNetApi.deleteMyMusic(id)
                logger.info("[sendRemoveMySongReq] remove song: $songId resp: $resp")
                // A null response or any non-zero code reports false.
                if (resp?.code == 0) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        } catch (ignored: Exception) {
            logger.error("sendRemoveMySongReq() songId parse error")
        }
    }

    override fun getSongListCache(): List<SongInfo> {
        return songRepository.cachedSongs()
    }

    override fun getCurrentPlayMod(): MusicPlayMod {
        return songRepository.currentPlayMod()
    }

    override fun isRemoveByUploader(songId: String): Boolean {
        val songInfo = songRepository.findSong(songId)
        // Returns false for a missing song, since a null source never equals COLLECT.
        return songInfo?.source == MusicSource.COLLECT && songInfo.removable
    }

    override fun getLocalMusicSize(): Int {
        return getLocalSongList().size
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutMessage) {
        // Replaces rather than clears the repository, so its songs and play mode start over from
        // SongRepository's defaults.
        songRepository = SongRepository()
    }

}
