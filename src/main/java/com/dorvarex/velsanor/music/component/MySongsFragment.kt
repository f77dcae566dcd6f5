/*
 * Shows the user's list of requested songs and keeps each row's play and download state current.
 * All setup waits until lazyLoad, which creates the view models and adapter, wires the views and
 * fills the list from cache or from loading. Event-bus add and remove events change the adapter's
 * item list. View-model LiveData changes single rows: helpers find the SongItem by music key id,
 * change it in place, and notify the adapter with a payload key so only that part of the row is
 * rebound.
 */
package com.dorvarex.velsanor.music.component

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.makefriends.music.viewmodel.MySongsViewModel
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.binder.MySongsMusicBinder
import com.dorvarex.velsanor.music.binder.MySongsMusicBinder.SongItem
import com.dorvarex.velsanor.music.event.SongListEvent.AddSongEvent
import com.dorvarex.velsanor.music.event.SongListEvent.RemoveSongEvent
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.music.viewmodel.MusicRootViewModel
import com.dorvarex.velsanor.music.widget.ItemDividerDecoration
import com.dorvarex.velsanor.txmusic.RecommendMusicListActivity
import com.dorvarex.velsanor.txmusic.RecommendMusicListDetailActivity
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.frag_my_songs.*
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * @Description 已点歌曲列表
 */
class MySongsFragment : AbsLazyInitFragment() {

    /**
     * Scoped to this fragment; stays null until lazyLoad, so earlier calls through it do nothing.
     */
    private var viewModel: MySongsViewModel? = null
    /**
     * Shared with the host activity; stays null if no activity is attached when lazyLoad runs, and
     * then the empty-tip "add songs" click does nothing.
     */
    private var musicRootViewModel: MusicRootViewModel? = null
    /**
     * Built in initRecyclerView; until then every adapter?. call in this class is skipped.
     */
    private var adapter: MultipleViewTypeAdapter? = null
    private val logger: SLogger = SLoggerFactory.getLogger("MySongsFragment")
    private val layoutId = R.layout.frag_my_songs

    /**
     * The order matters: the adapter must exist before startLazyLoad registers its data observer
     * and before loadInitialSongs submits items, and the refresh listener must be set before
     * autoRefresh fires it. The Sly subscription here is undone in onDestroyView.
     */
    override fun lazyLoad() {
        Sly.subscribe(this)
        viewModel = ViewModelProvider(this).get(MySongsViewModel::class.java)
        musicRootViewModel = activity?.let { ViewModelProvider(it).get(MusicRootViewModel::class.java) }
        initRecyclerView()
        observeViewModels()
        observeSongPlayState()
        setupRefreshLayout()
        startLazyLoad()
        loadInitialSongs()
    }

    override fun getLayoutId() = layoutId

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }

    /**
     * Mapped songs go in front of the current items; the callback runs after the list is applied
     * and switches from the empty tip to the list once anything is present.
     */
    @MessageBinding(scheduler = 0)
    fun onAddSong(event: AddSongEvent){
        logger.info("[onAddSong] size: ${event.songs.size}")
        adapter?.prependItems(event.songs.map { MusicInfoMapper.toSongItem(it) }){
            logger.info("[onAddSong] appendListFirst callback visibility: ${srl_my_song_list?.visibility}")
            val total = adapter?.items?.size ?: 0
            if (total > 0){
                showSongList()
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun onRemoveSong(event: RemoveSongEvent){
        logger.info("[onRemoveSong] song: ${event.songInfo.musicKey.id} - ${event.songInfo.musicKey.name}")
        // Matches on music key id and takes the first hit only; -1 when nothing matches or the
        // adapter is null, and then nothing changes. Example: items [A, B, C] and B removed gives
        // index 1 and a new list [A, C].
        val index = adapter?.items?.indexOfFirst { it is SongItem && it.songInfo?.musicKey?.id == event.songInfo.musicKey.id } ?: -1
        if (index >= 0){
            adapter?.submitList(adapter!!.items.filterIndexed { i, _ -> i != index }){
                val total = adapter?.items?.size ?: 0
                if (total <= 0){
                    showEmptyTip()
                }
            }
        }
    }

    // Sets up the delete tip: closing it marks it as shown, new items show it until then
    private fun startLazyLoad() {
        iv_remove_song_tip_close?.setOnClickListener {
            ll_delete_song_tip?.visibility = View.GONE
            viewModel?.markDeleteTipShown()
        }
        // Any non-empty insertion shows the delete tip again until the view model reports that it
        // was closed.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (itemCount > 0) {
                    if (viewModel?.isDeleteTipShown() == false) {
                        ll_delete_song_tip?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (itemCount <= 0) {
                    ll_delete_song_tip?.visibility = View.GONE
                }
            }
        })
    }

    // Shows cached songs and refreshes, or loads the list from scratch
    private fun loadInitialSongs() {
        val cached = viewModel?.getCachedSongList()
        if (!cached.isNullOrEmpty()) {
            onRefreshSongs(cached)
            // autoRefresh triggers the refresh listener, so the cached list is shown at once and
            // then replaced by a fresh load when the network is up.
            srl_my_song_list?.autoRefresh()
        } else {
            view_music_loading?.startLoading()
            // With no cache, a spinner shows until the first load arrives in onRefreshSongs.
            observeRefreshSongs()
        }
    }

    private fun setupRefreshLayout() {
        srl_my_song_list?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // Without a network the listener does nothing. On refresh, load-more is enabled again
            // because a short page in onLoadMoreSongs may have turned it off.
            setOnRefreshListener {
                if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                    observeRefreshSongs()
                    setEnableLoadMore(true)
                }
            }
            setOnLoadMoreListener {
                if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                    observeMoreSongs()
                }
            }
        }
    }

    /**
     * Each call gets the LiveData that loadSongList returns and observes it with this fragment as
     * owner; null emissions are ignored.
     */
    private fun observeRefreshSongs() {
        viewModel?.loadSongList()?.observe(this,{ songItems ->
            if (songItems != null) {
                onRefreshSongs(songItems)
            }
        })
    }

    private fun observeMoreSongs() {
        viewModel?.loadMoreSongList()?.observe(this,{ songItems ->
            if (songItems != null) {
                onLoadMoreSongs(songItems)
            }
        })
    }

    /**
     * Replaces the whole list. An empty result shows the empty tip in its place.
     */
    private fun onRefreshSongs(songItems: List<SongItem>) {
        view_music_loading?.stopLoading()
        view_music_loading?.visibility = View.GONE

        srl_my_song_list?.finishRefresh()
        if (songItems.isNotEmpty()) {
            srl_my_song_list?.visibility = View.VISIBLE
            group_empty_music_tip?.visibility = View.GONE
            adapter?.submitList(songItems)
        } else {
            showEmptyTip()
        }
    }

    /**
     * An empty page only ends the load-more spinner and leaves load-more enabled.
     */
    private fun onLoadMoreSongs(songItems: List<SongItem>) {
        view_music_loading?.stopLoading()
        view_music_loading?.visibility = View.GONE

        srl_my_song_list?.finishLoadMore()
        if (songItems.isNotEmpty()) {
            srl_my_song_list?.visibility = View.VISIBLE
            group_empty_music_tip?.visibility = View.GONE
            adapter?.updateItems(songItems)
            logger.info("onLoadMoreSongList() list size: ${songItems.size}, all data size: ${adapter?.items?.size}")
            // A page shorter than the view model's pageSize (20 if the view model is null) is
            // taken as the last one. Example: pageSize 20 and 13 items returned turns off further
            // loading.
            if (songItems.size < (viewModel?.pageSize ?: 20)){
                srl_my_song_list?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * The adapter has a single binder, MySongsMusicBinder. The vertical layout manager is set only
     * when an activity is attached.
     */
    private fun initRecyclerView() {
        adapter = MultipleViewTypeAdapter.Builder()
                .setFragment(this)
                .addBinder(MySongsMusicBinder())
                .build()
        activity?.let {
            rv_my_song_list?.layoutManager = LinearLayoutManagerWrapper(it, LinearLayoutManager.VERTICAL, false)
        }
        rv_my_song_list?.adapter = adapter
        // Adds a divider 0.5dp high in a light grey.
        rv_my_song_list?.let { recyclerView ->
            recyclerView.ItemDividerDecoration(
                    ResourceUtil.getDimensionPixelSize(R.dimen.px0_5dp).toFloat(),
                    Color.parseColor("#ffe5e5e5"),
                    true
            )
        }
        bt_enter_search_ktv_keywork.setOnClickListener {
            val intent = Intent(activity, RecommendMusicListDetailActivity::class.java)
            startActivity(intent)
        }
        bt_get_recommend_music_list.setOnClickListener {
            val intent = Intent(activity, RecommendMusicListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Does nothing when the list is already visible.
     */
    private fun showSongList(){
        if (srl_my_song_list?.visibility != View.VISIBLE){
            srl_my_song_list?.visibility = View.VISIBLE
            group_empty_music_tip?.visibility = View.GONE
        }
    }

    /**
     * Sets the click listener again on each call, replacing the earlier one; the click is handed
     * to the activity-level view model.
     */
    private fun showEmptyTip(){
        srl_my_song_list?.visibility = View.GONE
        group_empty_music_tip?.visibility = View.VISIBLE
        tv_add_songs?.setOnClickListener {
            musicRootViewModel?.onAddSongsClick()
        }
    }

    /**
     * When a song starts playing or downloading, every other row in PLAYING or PAUSE is set to
     * FINISH first. Example: A is PLAYING and B starts DOWNLOADING, so A becomes FINISH and then B
     * becomes DOWNLOADING. In each case the row for the reported song then takes the reported
     * state.
     */
    private fun observeSongPlayState() {
        viewModel?.playingSongLiveData?.observe(this,{ songPlayInfo ->
            if (songPlayInfo != null) {
                if (songPlayInfo.state == MusicPlayState.PLAYING || songPlayInfo.state == MusicPlayState.DOWNLOADING) {
                    updateItemsWhere({ (it.playState == MusicPlayState.PLAYING || it.playState == MusicPlayState.PAUSE) && it.songInfo.musicKey.id != songPlayInfo.songId }, { it ->
                        it.playState = MusicPlayState.FINISH
                        PayloadKey.of("playState")
                    })
                }
                updateItemBySong(songPlayInfo.songId) { it ->
                    logger.debug("[initDownloadListener] name: ${it.songInfo.musicKey.name} play, state: ${songPlayInfo.state}")
                    it.playState = songPlayInfo.state
                    PayloadKey.of("playState")
                }
            }
        })
    }

    private fun observeViewModels() {
        // Finishes the song's row unless it is still downloading. Returning null skips the adapter
        // notify.
        viewModel?.terminalNotifyLiveData?.observe(this,{ songKey ->
            if (songKey != null) {
                updateItemBySong(songKey){
                    if (it.playState !=MusicPlayState.DOWNLOADING){
                        it.playState = MusicPlayState.FINISH
                        PayloadKey.of("playState")
                    } else {
                        null
                    }
                }
            }
        })

        // Pair of song key and progress; only the "progress" part of the row is rebound.
        viewModel?.playProgressLiveData?.observe(this,{ pair ->
            if (pair != null) {
                updateItemBySong(pair.first) { it ->
                    it.downloadProgress = pair.second
                    PayloadKey.of("progress")
                }
            }
        })

        // Pair of song key and a flag. The row always goes to FINISH, and the failure toast with
        // the song name shows only when the flag is true and the network is available.
        viewModel?.pauseStateLiveData?.observe(this,{ pair ->
            if (pair != null) {
                updateItemBySong(pair.first) { it ->
                    logger.debug("[initDownloadListener] name: ${it.songInfo.musicKey.name} download fail")
                    it.playState = MusicPlayState.FINISH
                    if (pair.second && NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                        val fail = ResourceUtil.getString(R.string.music_download_fail)
                        val toast = String.format(fail, it.songInfo.musicKey.name)
                        ToastUtil.showToast(toast)
                    }
                    PayloadKey.of("playState")
                }
            }
        })

        // Triple of song key, new name and new state. The success toast shows even when no row
        // matches the key.
        viewModel?.playStateLiveData?.observe(this,{ triple ->
            if (triple != null) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.download_song_success))
                updateItemBySong(triple.first){ item ->
                    logger.debug("[initDownloadListener] name: ${item.songInfo.musicKey.name} download suc")
                    item.songInfo.musicKey.name = triple.second
                    item.playState = triple.third
                    PayloadKey.of("playState")
                }
            }
        })

    }

    /**
     * Scans in order and stops at the first SongItem whose id equals songKey. The block changes
     * the item in place and returns the payload, and a null payload means no notify. Logs an error
     * when no item matches or the adapter is null.
     */
    private fun updateItemBySong(songKey: String, block: (SongItem) -> PayloadKey?) {
        adapter?.items?.let {
            for ((index, item) in it.withIndex()) {
                if ((item as? SongItem)?.songInfo?.musicKey?.id == songKey) {
                    val result = block(item)
                    if (result != null) {
                        adapter?.notifyItemChanged(index, result)
                    }
                    return
                }
            }
        }
        logger.error("[findUpdateItem] can not find item for song: $songKey")
    }

    /**
     * Unlike updateItemBySong, this applies the block to every matching item, does not stop early
     * and logs nothing when no item matches.
     */
    private fun updateItemsWhere(filter: (SongItem) -> Boolean, block: (SongItem) -> PayloadKey?) {
        adapter?.items?.let {
            for ((index, item) in it.withIndex()) {
                (item as? SongItem)?.takeIf { filter(it) }?.let {
                    block(it)?.let { payloadKey ->
                        adapter?.notifyItemChanged(index,payloadKey)
                        logger.info("[findUpdateItem] update index: $index")
                    }
                }
            }
        }
    }
}
