/*
 * Backs the "my songs" screen. It loads song lists from ISongListApi (first page, later pages or
 * the cache) and maps them to SongItem, and it forwards play, resume, download and pause requests
 * to services looked up through Axis. Music events from Sly reach the @MessageBinding methods,
 * which republish them as LiveData for the UI to observe. pageIndex carries the paging position:
 * loadSongList resets it and loadMoreSongList advances it. The delete-tip flag is read from
 * CommonPref when the object is built and written back by markDeleteTipShown.
 */
package com.duowan.makefriends.music.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.blinddate.music.api.IDownloadApi
import com.dorvarex.velsanor.blinddate.music.api.MusicErrorEvent
import com.dorvarex.velsanor.blinddate.music.api.MusicCompleteEvent
import com.dorvarex.velsanor.blinddate.music.api.MusicPauseEvent
import com.dorvarex.velsanor.blinddate.music.api.MusicProgressEvent
import com.dorvarex.velsanor.blinddate.music.api.MusicStartEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayStateEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayTerminalEvent
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import kotlin.Triple as StateTriple
import kotlin.Pair as ValuePair
import com.dorvarex.velsanor.framework.util.NoStickySafeLiveData
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.binder.MySongsMusicBinder.SongItem
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.music.model.SongInfo
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.util.pref.CommonPref

/**
 * 我的歌曲 ViewModel
 */
class MySongsViewModel : BaseViewModel() {

    private val logger: SLogger = SLoggerFactory.getLogger("MySongsViewModel")

    /**
     * Song tag paired with the progress percent carried by MusicProgressEvent.
     */
    val playProgressLiveData = NoStickySafeLiveData<ValuePair<String, Float>>()
    /**
     * Song tag paired with true after an error or false after a pause.
     */
    val pauseStateLiveData = NoStickySafeLiveData<ValuePair<String, Boolean>>()
    /**
     * Holds the song tag, the local path (empty when the event has none) and the state chosen in
     * onComplete.
     */
    val playStateLiveData = NoStickySafeLiveData<StateTriple<String, String, MusicPlayState>>()
    val playingSongLiveData = NoStickySafeLiveData<PlayingSong>()
    /**
     * Carries only non-blank song ids from terminal events.
     */
    val terminalNotifyLiveData = NoStickySafeLiveData<String>()

    init {
        // Registers this instance for Sly event delivery, which is what lets the annotated
        // handlers below receive events.
        tv.athena.core.sly.Sly.subscribe(this)
    }

    /**
     * Defaults to false when the key has never been stored.
     */
    private var deleteTipShown: Boolean = CommonPref.instance().getBoolean(KEY_HAS_SHOW_DELETE_TIP, false)

    /**
     * Atomic because loadMoreSongList increments it on the calling thread and reads it again
     * inside its coroutine.
     */
    private val pageIndex = AtomicInteger(1)
    /**
     * loadMoreSongList overwrites this with the first value of the page result, or with 0 when the
     * service or the result is missing.
     */
    var pageSize = 20

    /** 拉取第一批歌曲 */
    fun loadSongList(): SafeLiveData<List<SongItem>> {
        // Resetting to 1 makes the next loadMoreSongList request page 2.
        pageIndex.set(1)
        val retData = SafeLiveData<List<SongItem>>()
        viewModelScope.launch(Dispatchers.IO) {
            // A missing service gives null data, so null is posted to retData.
            val data = Axis.getService(ISongListApi::class.java)?.getSongList()
            logger.info("[loadSongList] size: ${data?.size}")
            val result = data?.map(MusicInfoMapper::toSongItem)
            logger.info("[loadSongList] result size: ${result?.size}")

            // Switches to Main before posting so the value is published from the main thread.
            withContext(Dispatchers.Main) {
                retData.postValue(result)
            }
        }

        return retData
    }

    /** 拉取下一页歌曲 */
    fun loadMoreSongList(): SafeLiveData<List<SongItem>> {
        // Incremented before the coroutine starts. After loadSongList it goes from 1 to 2, so page
        // 2 is fetched.
        pageIndex.incrementAndGet()
        val data = SafeLiveData<List<SongItem>>()
        // No dispatcher is given, so the coroutine runs on viewModelScope's default dispatcher and
        // not on IO.
        viewModelScope.launch {
            val result = Axis.getService(ISongListApi::class.java)?.getSongListAtPage(pageIndex.get())
            logger.info("[loadMoreSongList] size: ${result?.second?.size}")
            pageSize = result?.first ?: 0
            val songs = result?.second?.map(MusicInfoMapper::toSongItem)
            logger.info("[loadMoreSongList] result size: ${songs?.size}")
            data.postValue(songs)
        }
        return data
    }

    /** 获取已缓存的歌曲列表 */
    fun getCachedSongList(): List<SongItem> {
        // Returns an empty list when the service or its cache is missing.
        return Axis.getService(ISongListApi::class.java)
            ?.getSongListCache()?.map(MusicInfoMapper::toSongItem) ?: arrayListOf()
    }

    fun playSong(song: SongInfo) {
        Axis.getService(IMusicPlayApi::class.java)?.startMusic(MusicInfoMapper.toPlayingSong(song))
    }

    fun resumePlayingSong() {
        Axis.getService(IMusicPlayApi::class.java)?.resumePlayingSong()
    }

    fun downloadSong(song: SongInfo) {
        Axis.getService(IMusicPlayApi::class.java)?.downloadPlaySong(MusicInfoMapper.toPlayingSong(song))
    }

    fun pauseDownload(song: SongInfo) {
        Axis.getService(IDownloadApi::class.java)?.pause(song.downloadInfo.tag, song.downloadInfo.url)
    }

    fun pausePlaying(song: SongInfo) {
        Axis.getService(IMusicPlayApi::class.java)?.pausePlayingSong()
    }

    /**
     * Persists the flag and then updates the in-memory copy, so isDeleteTipShown returns true at
     * once without reading the preference again.
     */
    fun markDeleteTipShown() {
        CommonPref.instance().putBoolean(KEY_HAS_SHOW_DELETE_TIP, true)
        deleteTipShown = true
    }

    fun isDeleteTipShown() = deleteTipShown

    @MessageBinding
    fun onMusicPlayStateChange(event: MusicPlayStateEvent) {
        logger.debug("[onMusicPlayStateChange] song: ${event.song}")
        // Uses setValue here, while the other handlers use postValue.
        playingSongLiveData.setValue(event.song)
    }

    @MessageBinding
    fun onMusicPlayTerminalNotify(event: MusicPlayTerminalEvent) {
        val notify = event.songId
        // Null, empty or whitespace-only ids are dropped.
        if (!notify.isNullOrBlank()) {
            terminalNotifyLiveData.postValue(notify)
        }
    }

    @MessageBinding
    fun onStart(event: MusicStartEvent) {
        logger.info("[onStart] tag: ${event.tag}, url: ${event.url}, path: ${event.path}")
    }

    @MessageBinding
    fun onComplete(event: MusicCompleteEvent) {
        // Looks up the song that is playing now to decide which state to report for the finished
        // download.
        val cur = Axis.getService(IMusicPlayApi::class.java)?.getPlayingSong()
        logger.info("[onComplete] tag: ${event.tag}, url: ${event.url}, path: ${event.path}, cur: $cur")
        if (cur?.songId == event.tag) {
            logger.info("[onComplete] waiting play")
        }
        // Example: if song "a" is playing and the download tagged "a" completes, the state is
        // PLAYING. A different tag, or no playing song, gives FINISH.
        playStateLiveData.postValue(
            StateTriple(
                event.tag,
                event.path ?: "",
                if (cur?.songId == event.tag) {
                    MusicPlayState.PLAYING
                } else MusicPlayState.FINISH
            ))
    }

    @MessageBinding
    fun onProgress(event: MusicProgressEvent) {
        logger.info("[onProgress] tag: ${event.tag}, url: ${event.url}, path: ${event.path}, percent: ${event.percent}")
        playProgressLiveData.postValue(ValuePair(event.tag, event.percent))
    }

    @MessageBinding
    fun onPause(event: MusicPauseEvent) {
        logger.info("[onPause] tag: ${event.tag}, url: ${event.url}, path: ${event.path}")
        // A pause reports false in the second slot, which lets observers tell it apart from an
        // error.
        pauseStateLiveData.postValue(ValuePair(event.tag, false))
    }

    @MessageBinding
    fun onError(event: MusicErrorEvent) {
        logger.error("[onError] tag: ${event.tag}, url: ${event.url}, path: ${event.path}", event.error)
        // An error reports true on the same LiveData that onPause uses.
        pauseStateLiveData.postValue(ValuePair(event.tag, true))
    }

    override fun onCreate() {
    }

    companion object {
        /**
         * Preference key under which markDeleteTipShown stores the flag.
         */
        private const val KEY_HAS_SHOW_DELETE_TIP = "has_show_delete_song_tip"
    }
}
