/*
 * Shows a pageable list of hot songs. lazyLoad subscribes to message events, gets the view model,
 * builds the loading animation and list, and then requests the first page. requestSongs feeds each
 * observed result into the adapter, replacing the list on refresh and appending on load-more,
 * while page tracks what load-more asks for next. Hiding the fragment or opening search stops
 * online playback, and a RemoveSongEvent clears the favorite flag on the matching item.
 */
package com.dorvarex.velsanor.music.component

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.util.ResourceUtil
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.binder.HotSongsMusicBinder
import com.dorvarex.velsanor.music.event.SongListEvent.RemoveSongEvent
import com.dorvarex.velsanor.music.viewmodel.HotSongViewModel
import com.dorvarex.velsanor.music.widget.ItemDividerDecoration
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding

class HotSongsFragment: AbsLazyInitFragment() {

    private val logger = SLoggerFactory.getLogger("HotSongsFragment")
    private var viewModel: HotSongViewModel? = null
    private var adapter: MultipleViewTypeAdapter? = null
    private var loadingAnimator: android.animation.ObjectAnimator? = null
    /**
     * This is the next page number for load-more. A refresh always asks for page 1, and a
     * non-empty refresh result sets this to 2.
     */
    private var page = 1
    /**
     * Only the first request shows the spinning loading icon, and later requests skip it.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int = R.layout.music_layout_hot_song

    override fun lazyLoad() {
        // The subscription starts here rather than at creation, so onRemoveSong receives events
        // only after the lazy load and until onDestroyView unsubscribes.
        tv.athena.core.sly.Sly.subscribe(this)
        viewModel = ViewModelProvider(this).get(HotSongViewModel::class.java)
        initLoadingAnimator()
        initList()
        requestSongs(true)
    }

    private fun initLoadingAnimator() {
        // The icon turns a full circle every 3000 ms and restarts forever until hideLoading or
        // onDestroyView cancels it.
        loadingAnimator = android.animation.ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.hot_song_loading), "rotation", 0f, 360f)
        loadingAnimator?.setDuration(3000)
        loadingAnimator?.repeatMode = android.animation.ObjectAnimator.RESTART
        loadingAnimator?.repeatCount = ObjectAnimator.INFINITE
    }

    private fun initList() {
        adapter = MultipleViewTypeAdapter.Builder().
            setFragment(this).
            addBinder(HotSongsMusicBinder()).
            build()

        activity?.run {
            view?.findViewById<RecyclerView>(R.id.hot_song_list)?.layoutManager = LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false)
        }
        view?.findViewById<RecyclerView>(R.id.hot_song_list)?.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.hot_song_list)?.let {
            it.ItemDividerDecoration(ResourceUtil.getDimension(R.dimen.px0_5dp), Color.parseColor("#ffe5e5e5"))
        }
        view?.findViewById<SmartRefreshLayout>(R.id.hot_list_refresh)?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setEnableOverScrollDrag(false)
            setBackgroundColor(Color.WHITE)
            setOnLoadMoreListener {
                requestSongs(false)
            }
            setOnRefreshListener {
                // Without network, no request is sent for the pull-to-refresh.
                if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                    requestSongs(true)
                }
            }

        }
        view?.findViewById<TextView>(R.id.title_search)?.setOnClickListener {
            activity?.run {
                startActivity(Intent(this, HotMusicSearchActivity::class.java))
                // Opening search stops any online song playing from this list and redraws the
                // rows.
                tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun requestSongs(refresh: Boolean) {
        if (firstLoad) {
            showLoading()
            firstLoad = false
        }
        // Each call observes the returned data with the view lifecycle, so the callback runs on
        // the main thread and stops once the view is destroyed. The spinner is hidden for every
        // result, empty included.
        viewModel?.loadHotSongList("" , if (refresh) 1 else page )?.let {
            it.observe(viewLifecycleOwner, Observer<List<RoomPlayCenter.RoomMusicInfo>> { songs ->
                hideLoading()
                // A refresh result replaces the list. An empty one shows the empty view only while
                // page is still 1, so after a non-empty refresh, a later empty refresh leaves the
                // old list shown.
                if (refresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.hot_list_refresh).finishRefresh()
                    if (!songs.isNullOrEmpty()) {
                        // the first page is shown, so the next load-more asks for page 2
                        page = 2
                        showContentView()
                        adapter?.submitList(songs)
                    } else if (page == 1) {
                        showEmptyView()
                    }
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.hot_list_refresh).finishLoadMore()
                    if (!songs.isNullOrEmpty()) {
                        // For example, after a refresh page is 2. A non-empty load-more of page 2
                        // appends its songs and moves page to 3, while an empty one leaves page at
                        // 2, so the next load-more asks for page 2 again.
                        page++
                        adapter?.updateItems(songs)
                    }
                }
            })
        }
    }

    private fun showEmptyView() {
        view?.findViewById<RecyclerView>(R.id.hot_song_list)?.setVisibility(View.GONE)
        view?.findViewById<ImageView>(R.id.iv_music_empty_icon)?.setVisibility(View.VISIBLE)
        view?.findViewById<TextView>(R.id.tv_music_empty_tip)?.setVisibility(View.VISIBLE)
    }

    private fun showContentView() {
        view?.findViewById<RecyclerView>(R.id.hot_song_list)?.setVisibility(View.VISIBLE)
        view?.findViewById<ImageView>(R.id.iv_music_empty_icon)?.setVisibility(View.GONE)
        view?.findViewById<TextView>(R.id.tv_music_empty_tip)?.setVisibility(View.GONE)
    }

    private fun showLoading() {
        view?.findViewById<ImageView>(R.id.hot_song_loading)?.setVisibility(View.VISIBLE)
        loadingAnimator?.start()
    }

    private fun hideLoading() {
        view?.findViewById<ImageView>(R.id.hot_song_loading)?.setVisibility(View.GONE)
        loadingAnimator?.cancel()
    }

    /**
     * super runs first so the base class can start lazyLoad before the rows are redrawn. Leaving
     * the tab stops online playback.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator is cancelled and dropped because it targets the icon of the destroyed view.
        loadingAnimator?.cancel()
        loadingAnimator = null
        tv.athena.core.sly.Sly.unsubscribe(this)
    }

    @MessageBinding(scheduler = 0)
    fun onRemoveSong(event: RemoveSongEvent) {
        var position = -1
        // This finds the first item whose id text equals the event's music key id. return@blk only
        // moves on to the next index, and the position < 0 check keeps the earliest match.
        adapter?.items?.forEachIndexed blk@{ index:Int, any:Any ->
            var musicInfo = any as? RoomPlayCenter.RoomMusicInfo
            if (position < 0 && musicInfo?.id.toString() == event.songInfo.musicKey.id) {
               position = index
               return@blk
            }
        }
        // When no item matches, position stays -1 and nothing changes.
        if (position>=0) {
            var data = (adapter?.getItem(position)) as RoomPlayCenter.RoomMusicInfo
            // Only the stored item's favorite flag changes, and the full redraw makes its row show
            // the new value.
            data.favoriteStatus = false
            adapter?.notifyDataSetChanged()
        }
    }

}
