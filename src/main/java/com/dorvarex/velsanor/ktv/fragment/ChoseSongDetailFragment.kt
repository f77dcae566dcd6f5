/*
 * Shows the songs of one category as a paged RecyclerView list with pull-to-refresh and load-more,
 * using the classId, className and isFree arguments. initData registers with the Sly bus and the
 * chose-song service. It then fills the list from the service's cached currentSong, or requests
 * page 1 from the server. onDestroyView undoes those registrations. Preload callbacks and bus
 * messages all lead to notifyItemPayload, which updates one song's downloadProgress and redraws
 * only that row.
 */
package com.dorvarex.velsanor.ktv.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.EmptyMessage
import app.events.MusicIdMessage
import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.base.AbsBaseFragment
import com.dorvarex.velsanor.ktv.base.RequestBridge
import com.dorvarex.velsanor.ktv.components.song.IMusicPreloadCallback
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import recycler.addHorizontalDivider
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil
import util.isTrue

/**
 * 点歌详情
 */
class ChoseSongDetailFragment : AbsBaseFragment(), IMusicPreloadCallback {

    companion object {

        private const val TAG = "ChoseSongDetailFragment"

    }

    /**
     * Set in onDestroyView and reset in initData; request callbacks check it so that a response
     * arriving after the view is gone does not touch views or the adapter.
     */
    private var isDestroyed = false

    private var adapter: MultipleViewTypeAdapter? = null

    /**
     * Next page to request, starting at 1. It advances only after a successful non-empty response:
     * if page 1 returns 10 tracks, the next load-more asks for row 2, while an empty page leaves
     * the value unchanged.
     */
    private var page = 1
    private var pageSize = 10

    private var classId: String? = null
    private var className: String? = null
    private var isFree: Boolean? = null
    private var songList: MutableList<ChoseSongDetailBinder.SongItem>? = ArrayList()

    private var emptyView: TextView? = null

    @MessageBinding
    fun choseSongFree(event: EmptyMessage) {
        // Resets progress to 0 on each song item whose songInfo.index is 0. Each item is matched
        // again by title inside notifyItemPayload, so when titles repeat only the first such row
        // is updated.
        adapter?.items?.forEach {
            it as ChoseSongDetailBinder.SongItem
            if (it.songInfo.index == 0) {
                notifyItemPayload(it.songInfo.info.title) { freeData ->
                    freeData.downloadProgress = 0f
                    PayloadKey.of("progress")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "ChoseSongDetailFragment onDestroyView onDestroyView $this")
        // Paired with the subscribe and addMusicPreloadCallback calls in initData; after this, bus
        // messages and preload callbacks stop reaching the fragment.
        Sly.unsubscribe(this)
        KtvModule.ktvChoseSongService?.removeMusicPreloadCallback(this)
        isDestroyed = true
    }

    @MessageBinding
    fun recoverChoseMusic(event: MusicIdMessage) {
        // With a null musicId nothing happens. Otherwise the song is removed from the service's
        // chosen set, and the row whose title equals the id gets its progress cleared.
        event.musicId?.let {
            KtvModule.ktvChoseSongService?.removeAlreadyChoseMusic(it)
            notifyItemPayload(event.musicId) {
                it.downloadProgress = 0f
                PayloadKey.of("progress")
            }
        }
    }

    private fun loadChoseSongDetailData(isRefresh: Boolean) {
        KtvModule.roomConfig?.ktvRoomProxy?.roomProxyContext?.let {
            // The connectivity check runs only when a room context exists. When offline, the
            // matching refresh or load-more animation is stopped, and the method returns before
            // page changes or a request is sent.
            if (!NetworkUtils.isNetworkConnected(it)) {
                ToastUtil.showToast(AppContextHolder.getString(R.string.ktv_network_failure))
                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishLoadMore()
                }
                return
            }
        }

        // A refresh always restarts at page 1; load-more reuses the current page, which the
        // previous successful response has already advanced.
        if (isRefresh) {
            page = 1
        }
        val req = KtvPlayCenter.SeatInfo()
        req.row = page
        req.column = pageSize
        // The request carries the page number in row, the page size in column and the category id
        // in label.
        req.label = classId


        RequestBridge.request(
            req, "queryKtvMusicList", "ktvPlayCenter", KtvPlayCenter.PlaylistSummary::class.java, {
                Logger2.info(TAG, "loadChoseSongDetailData resp code = ${it?.code} message = ${it?.message}  curClassId = ${it?.title} musicInfo = ${it?.tracks?.size}")
                if (isDestroyed) return@request
                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishLoadMore()
                }
                if (it != null && it.code == 0) {
                    val musicInfo = it.tracks

                    val choseSongService =
                        KtvModule.requireServiceManager()?.getService(KtvChoseSongService::class.java)
                    // page is still 1 here only for a refresh or first load, so the converted list
                    // replaces the adapter contents and the empty view is toggled; later pages go
                    // to updateItems instead.
                    if (page == 1) {
                        if (musicInfo.isNullOrEmpty()) {
                            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.VISIBLE
                            emptyView?.apply {
                                val str = String.format(AppContextHolder.getString(R.string.ktv_music_detail_empty), className)
                                text = str
                            }
                        } else {
                            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.GONE
                        }
                        choseSongService?.toChoseSongDetails(musicInfo)?.apply {
                            adapter?.replaceItems(this)
                        }
                    } else {
                        choseSongService?.toChoseSongDetails(musicInfo)?.apply {
                            adapter?.updateItems(this)
                        }
                    }
                    if (musicInfo?.isNotEmpty().isTrue()) {
                        page++
                    }
                } else {
                    // When the first page fails, existing items are kept, and the empty view
                    // appears only if the adapter holds nothing.
                    if (page == 1) {
                        adapter?.items?.let {
                            if (it.isEmpty()) {
                                view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.GONE
                                view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.VISIBLE
                                emptyView?.apply {
                                    val str = String.format(AppContextHolder.getString(R.string.ktv_music_detail_empty), className)
                                    text = str
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        Logger2.info(TAG, "ChoseSongDetailFragment onCreateFragment $this")
        // Reset here because a fragment object can outlive its view; a new view must again accept
        // responses and start at page 1.
        isDestroyed = false
        page = 1
        pageSize = 10
        Sly.subscribe(this)
        KtvModule.ktvChoseSongService?.addMusicPreloadCallback(this)

        classId = arguments?.getString("classId")
        className = arguments?.getString("className")
        isFree = arguments?.getBoolean("isFree")
        // Refresh reloads from page 1; load-more asks for the current page.
        view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener {
                loadChoseSongDetailData(true)
            }
            setOnLoadMoreListener {
                loadChoseSongDetailData(false)
            }
        }
        // Without an activity no adapter is built, and every later adapter?. call does nothing.
        activity?.let {
            adapter = MultipleViewTypeAdapter.Builder()
                .setActivity(it)
                .addBinder(ChoseSongDetailBinder())
                .build()
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.layoutManager =
                LinearLayoutManagerWrapper(it, RecyclerView.VERTICAL, false)
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.adapter = adapter
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.apply {
                addHorizontalDivider(
                    ScreenUtils2.dpToPx(0.5f), AppContextHolder.getColorOrDefault(R.color.ktv_color_14000000),
                    includeLast = true
                )
            }
        }

        emptyView = view?.findViewById<View>(R.id.view_ktvEmptyList)?.findViewById(R.id.tv_empty)

        // 使用服务中缓存的同分类歌曲列表
        KtvModule.ktvChoseSongService?.apply {
            currentSong?.let {
                // The cache is used only when it has tracks and belongs to the same category. page
                // is bumped so the next load-more requests page 2, and currentSong is cleared so
                // the cache is used only once.
                if (it.tracks.isNotEmpty() && classId == it.title) {
                    val list = toChoseSongDetails(it.tracks) ?: return
                    page++
                    adapter?.replaceItems(list)
                    currentSong = null
                    return
                }
            }
        }

        // 没有可用的缓存时从服务端加载
        loadChoseSongDetailData(true)
    }

    override fun onPreloadStart(musicId: String?, filePath: String?) {
        notifyItemPayload(musicId) {
            // A small non-zero value marks the download as started before any progress report
            // arrives.
            it.downloadProgress = 0.01f
            PayloadKey.of("progress")
        }
    }

    override fun onPreloadProgress(musicId: String?, filePath: String?, progress: Float) {
        notifyItemPayload(musicId) {
            it.downloadProgress = progress
            PayloadKey.of("progress")
        }
    }

    override fun onPreloadComplete(musicId: String?, filePath: String?, code: Int, extra: String?) {
        notifyItemPayload(musicId) {
            it.downloadProgress = 1f
            PayloadKey.of("progress")
        }
    }

    /**
     * Error clears progress to 0, as the bus handlers do.
     */
    override fun onPreloadError(musicId: String?, filePath: String?, code: Int, extra: String?) {
        notifyItemPayload(musicId) {
            it.downloadProgress = 0f
            PayloadKey.of("progress")
        }
    }

    /**
     * Finds the first adapter item that is a SongItem whose info.title equals channelTitle. It
     * lets finder change that item and return a payload key, then calls notifyItemChanged with the
     * key so the row is rebound with that payload. A null key skips the redraw, and the scan stops
     * at the first match either way: for titles [A, B, A] and channelTitle A, only index 0
     * changes.
     */
    private fun notifyItemPayload(
        channelTitle: String?,
        finder: (ChoseSongDetailBinder.SongItem) -> PayloadKey?
    ) {
        adapter?.let {
            it.items?.forEachIndexed { index, item ->
                if ((item as? ChoseSongDetailBinder.SongItem)?.songInfo?.info?.title == channelTitle) {
                    val key = finder(item as ChoseSongDetailBinder.SongItem)
                    if (key != null) {
                        adapter?.notifyItemChanged(index, key)
                    }
                    return
                }
            }
        }
    }

    override fun getRootViewLayoutResId() = R.layout.ktv_fragment_chose_music_detail
    override fun getTags() = TAG
}
