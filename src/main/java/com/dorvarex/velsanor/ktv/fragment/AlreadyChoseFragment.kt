/*
 * Shows the paged list of songs already requested in the current room. initData builds the adapter
 * and the pull-to-refresh wiring, subscribes to Sly and loads page 1. Pulling down reloads from
 * page 1, pulling up fetches the next page, and a ktvPlayCenter refresh broadcast also reloads.
 * loadAlreadyChoseMusicData sends getOnDemandMusicList with page, pageSize and the room sid. Its
 * callback switches between the list and the empty view, then replaces or appends items.
 * isDestroyed is cleared in initData and set in onDestroyView, so callbacks that arrive late do
 * nothing.
 */
package com.dorvarex.velsanor.ktv.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.AlreadyChoseSongBinder
import com.dorvarex.velsanor.ktv.base.AbsBaseFragment
import com.dorvarex.velsanor.ktv.base.RequestBridge
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import recycler.addHorizontalDivider
import tv.athena.core.sly.Sly
import util.isTrue

/**
 *@describe 已点
 */
internal class AlreadyChoseFragment : AbsBaseFragment() {

    /**
     * Checked by request callbacks so that a response arriving after the view is gone touches no
     * views.
     */
    private var isDestroyed = false

    /**
     * This is the 1-based page sent next. It is reset to 1 on refresh and advanced only after a
     * successful, non-empty page, so a failed or empty load-more asks for the same page again.
     */
    private var page = 1 //当前页
    val pageSize = 100 //每页条数
    private var adapter: MultipleViewTypeAdapter? = null

    private var songBinder: AlreadyChoseSongBinder? = null

    override fun getRootViewLayoutResId(): Int {
        return R.layout.ktv_fragment_chose_music_detail
    }

    override fun getTags(): String {
        return "AlreadyChoseFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing stops refresh broadcasts from reaching a fragment that has no view;
        // requests already in flight are stopped by isDestroyed instead.
        tv.athena.core.sly.Sly.unsubscribe(this)
        isDestroyed = true
    }

    @tv.athena.annotation.MessageBinding
    fun refreshOnDemandMusicList(event: message.ServiceBroadcastEvent) {
        // Only this one ktvPlayCenter broadcast triggers a reload, always from page 1; every other
        // broadcast is ignored.
        if ("ktvPlayCenter" == event.serverName &&
            "refreshOnDemandMusicListBroadCast" == event.funcName) {
            Logger2.info("AlreadyChoseFragment", "refreshOnDemandMusicList add")
            loadAlreadyChoseMusicData(true)
        }
    }

    private fun loadAlreadyChoseMusicData(isRefresh: Boolean) {
        // Connectivity is checked only when a room proxy context exists; without one, the request
        // goes ahead as if the network were connected.
        val isConnect = KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext()?.let {
            tv.athena.util.NetworkUtils.isNetworkConnected(it)
        } ?: true
        if (!isConnect) {
            tv.athena.util.toast.ToastUtil.showToast(AppContextHolder.getString(R.string.ktv_network_failure))
            // The indicator that started this load must be stopped even on this early return, or
            // it keeps spinning.
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishRefresh()
            } else {
                view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishLoadMore()
            }
            return
        }

        if (isRefresh) {
            page = 1
        }
        val pageCounter = KtvPlayCenter.PagedCounter()
        pageCounter.page = page
        pageCounter.pageSize = pageSize
        val service = KtvModule.requireServiceManager().getService(KtvChoseSongService::class.java)
        val roomId = KtvModule.roomConfig?.ktvRoomProxy?.curRoomSid()
        if (roomId != null) {
            service?.setRoomSid(roomId)
        }
        // Without a room sid, the cursor falls back to -1 and the service keeps whatever room sid
        // it had before.
        pageCounter.cursor = roomId ?: -1

        RequestBridge.request(
            pageCounter,
            "getOnDemandMusicList",
            "ktvPlayCenter",
            KtvPlayCenter.SongListPage::class.java,
            {
                // Song names are joined with trailing commas for the log, so songs A and B give
                // "A,B,". It is empty when there is no response or no songs.
                val allMusicName = it?.songs?.fold("") { name, songitem -> "$name${songitem.songName}," } ?: ""
                Logger2.info("AlreadyChoseFragment", "loadAlreadyChoseMusicData resp code = ${it?.code} price = ${it?.total} isRefresh $isRefresh" +
                        "size = ${it?.songs?.size}  allMusicName = $allMusicName")
                if (isDestroyed) {
                    return@request
                }

                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.finishLoadMore()
                }

                // A load-more that finished while this refresh was in flight may have advanced
                // page, so page is reset again to make this result replace the list.
                if (isRefresh) {
                    page = 1
                }

                if (it != null && it.code == 0) {
                    val sortMusicBean = it.songs?.toList()
                    // Page 1 replaces the list, passes total to the binder and decides which view
                    // is visible; later pages are appended without changing visibility.
                    if (page == 1) {
                        songBinder?.setTopOrderLimit(it.total)
                        if (!sortMusicBean.isNullOrEmpty()) {
                            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.GONE
                        } else {
                            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.VISIBLE
                        }
                        sortMusicBean?.let { adapter?.submitList(it) }
                    } else {
                        sortMusicBean?.let { adapter?.updateItems(it) }
                    }
                    // For example, after page 1 returns 100 songs, the next load-more asks for
                    // page 2.
                    if (sortMusicBean?.isNotEmpty().isTrue()) {
                        page += 1
                    }
                } else if (page == 1 && adapter?.items?.isEmpty() == true) {
                    view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.view_ktvEmptyList)?.visibility = View.VISIBLE
                }
            }
        )
    }

    override fun initData(savedInstance: Bundle?) {
        super.initData(savedInstance)
        isDestroyed = false
        // This pairs with the unsubscribe in onDestroyView, so each view lifetime registers once.
        Sly.subscribe(this)

        view?.findViewById<SmartRefreshLayout>(R.id.srl_musicDetail)?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener {
                loadAlreadyChoseMusicData(true)
            }
            setOnLoadMoreListener {
                loadAlreadyChoseMusicData(false)
            }
        }

        // Without an attached activity, no adapter or binder is created, and later responses fill
        // no list.
        activity?.let { itAt ->
            songBinder = AlreadyChoseSongBinder()
            adapter = MultipleViewTypeAdapter.Builder().setActivity(itAt).addBinder(songBinder!!).build()
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.layoutManager = LinearLayoutManagerWrapper(itAt, RecyclerView.VERTICAL, false)
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.adapter = adapter
            view?.findViewById<RecyclerView>(R.id.rv_musicDetail)?.let {
                it.addHorizontalDivider(
                    ScreenUtils2.dpToPx(0.5f),
                    AppContextHolder.getColorOrDefault(R.color.ktv_color_14000000),
                    includeFirst = true
                )
            }
        }

        // The first load runs as a refresh, so it starts at page 1 and replaces any existing
        // items.
        loadAlreadyChoseMusicData(true)
    }

    companion object
}
