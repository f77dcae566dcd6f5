/*
 * Runs a song-picking screen with two parts: a category tab pager and a paged keyword search list.
 * initData registers the fragment for preload callbacks and Sly events, then loads the categories
 * into tabs and wires up the search box. Search replies come back asynchronously. They are dropped
 * if the view has been destroyed or the keyword has changed since the request. Preload callbacks
 * and the EmptyMessage event change a matching search row's download progress through payload
 * notifications. onDestroyView sets isDestroyed and undoes the registrations made in initData.
 */
package com.dorvarex.velsanor.ktv.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.base.AbsBaseFragment
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.dorvarex.velsanor.ktv.components.song.IMusicPreloadCallback
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2
import com.dorvarex.velsanor.ktv.widget.viewpager.TabPageAdapter
import app.events.EmptyMessage
import kotlinx.android.synthetic.main.ktv_fragment_chose_song.*
import app.log3.Logger2
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import recycler.addHorizontalDivider
import service.ServiceLoader
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class ChoseSongFragment : AbsBaseFragment(), IMusicPreloadCallback {

    /**
     * Search result adapter for rv_searchMusic; stays null unless initData had an activity to
     * build it with, so every use goes through a safe call.
     */
    private var adapter: MultipleViewTypeAdapter? = null
    /**
     * Checked at the top of each repository callback so that replies arriving after onDestroyView
     * touch no views.
     */
    private var isDestroyed = false
    /**
     * Next search page to request. It is reset to 1 by a fresh search or a clear, and rises only
     * after a non-empty reply: page 1 returning items makes the next load-more ask for page 2.
     */
    private var currentPage = 1
    private val pageSize = 10
    /**
     * Filled in category order by queryKtvMusicList, so a pager position indexes the matching tab
     * and its bundle in onCategoryPageSelected.
     */
    private val tabItems = ArrayList<TabPageAdapter.TabItem2>()
    override fun getTags() = "ChoseSongFragment"
    override fun getRootViewLayoutResId() = R.layout.ktv_fragment_chose_song

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        isDestroyed = false
        // Paired with removeMusicPreloadCallback in onDestroyView.
        KtvModule.ktvChoseSongService?.addMusicPreloadCallback(this)
        Sly.subscribe(this)
        // 设置input的清除事件
        initSearch()

        // Without an activity, no categories load, no search listeners are attached and the
        // adapter stays null.
        activity?.let {
            // 加载点歌曲列表
            queryKtvMusicList()
            // 初始化搜索框

            et_input?.setOnTouchListener(object : View.OnTouchListener {
                // Returning false leaves the touch to the EditText for focus and cursor handling;
                // the event is reported only on press down.
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        ServiceLoader.find(IWellato::class.java)?.sendEvent("56003", "0008", "0")
                    }
                    return false
                }
            })
            // Removed again in onDestroyView.
            et_input?.addTextChangedListener(searchTextWatcher)

            adapter = MultipleViewTypeAdapter.Builder()
                    .setActivity(it)
                    .addBinder(ChoseSongDetailBinder())
                    .build()
            rv_searchMusic?.apply {
                layoutManager = LinearLayoutManagerWrapper(it, LinearLayoutManager.VERTICAL, false)
                adapter = this@ChoseSongFragment.adapter
            }
            rv_searchMusic?.apply {
                addHorizontalDivider(ScreenUtils2.dpToPx(0.5f), AppContextHolder.getColorOrDefault(R.color.ktv_color_14000000), includeLast = true)
            }
        }

    }

    /**
     * Clearing the text from the cancel button fires the watcher's empty branch, which hides and
     * resets the results. The refresh layout only offers pull-up loading, which requests the next
     * page.
     */
    private fun initSearch() {
        tv_cancel?.setOnClickListener {
            et_input?.setText("")
        }

        srl_searchMusic?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener { loadSearchMusic(true) }
        }
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Every edit to a non-blank keyword starts a fresh page-1 search, so typing quickly sends
        // one request per change.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val keyword = s?.toString()?.trim()
            if (TextUtils.isEmpty(keyword)) {
                tv_cancel?.visibility = View.GONE
                adapter?.replaceItems(emptyList())
                resetSearchResults()
            } else {
                tv_cancel?.visibility = View.VISIBLE
                loadSearchMusic(false)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Hides the list and rewinds paging, so the next search starts again at page 1.
     */
    private fun resetSearchResults() {
        adapter?.replaceItems(emptyList())
        srl_searchMusic?.visibility = View.GONE
        currentPage = 1
    }

    /**
     * The network check runs only when a room proxy context exists; without it the request is sent
     * unchecked. On failure finishLoadMore stops the load-more spinner before returning.
     */
    private fun loadSearchMusic(isLoadMore: Boolean) {
        val roomProxyContext = KtvModule.roomConfig?.ktvRoomProxy?.roomProxyContext
        if (roomProxyContext != null) {
            if (!NetworkUtils.isNetworkConnected(roomProxyContext)) {
                ToastUtil.showToast(AppContextHolder.getString(R.string.ktv_network_failure))
                srl_searchMusic?.finishLoadMore()
                return
            }
        }

        // Captured before the request and compared in the callback to recognise stale replies.
        val keyword = et_input?.text?.toString()?.trim()
        if (TextUtils.isEmpty(keyword)) {
            resetSearchResults()
            return
        }

        // A load-more keeps currentPage, which already points at the next unread page.
        if (!isLoadMore) {
            currentPage = 1
        }

        ChoseSongRepository.searchAppointMusic(keyword, currentPage, pageSize) {
            if (isDestroyed) return@searchAppointMusic
            srl_searchMusic?.finishLoadMore()
            // Re-read when the reply arrives. Example: typing "a" then "ab" sends two requests,
            // and the reply for "a" returns here because the text is now "ab".
            val currentKeyword = et_input?.text?.toString()?.trim()
            if (TextUtils.isEmpty(currentKeyword)) {
                // 如果搜索框被清空了则不处理
                resetSearchResults()
                return@searchAppointMusic
            }
            if (currentKeyword != keyword) return@searchAppointMusic

            if (it != null) {
                if (it.code == 0) {
                    val list = it.tracks
                    // Converts the raw tracks into SongItem rows through the chose-song service; a
                    // missing service gives null and falls through to the empty handling.
                    val items = KtvModule.requireServiceManager()
                        ?.getService(KtvChoseSongService::class.java)
                        ?.toChoseSongDetails(list)
                    if (items.isNullOrEmpty().not()) {
                        currentPage += 1
                        srl_searchMusic?.visibility = View.VISIBLE
                        // Load-more appends to the shown rows. A fresh search scrolls to the top,
                        // clears the list, then submits the new page.
                        if (isLoadMore) {
                            adapter?.updateItems(items!!)
                        } else {
                            rv_searchMusic.scrollToPosition(0)
                            adapter?.replaceItems(emptyList())
                            adapter?.submitList(items!!)
                        }
                        return@searchAppointMusic
                    }
                }
            }

            // Failed or empty replies toast and hide for a fresh search or when nothing is shown.
            // A load-more that returns nothing keeps the existing items.
            if (!isLoadMore || adapter?.items.isNullOrEmpty()) {
                if (TextUtils.isEmpty(currentKeyword).not()) {
                    val string = String.format(AppContextHolder.getString(R.string.ktv_search_music_empty), currentKeyword)
                    ToastUtil.showToast(string)
                }

                resetSearchResults()
            }
        }
    }

    /**
     * Requests page 1 with size 10 and an empty keyword. A null reply or a non-zero code hides the
     * pager and tabs and shows the empty view.
     */
    private fun queryKtvMusicList() {
        ChoseSongRepository.loadChoseSongDetailData(1, 10, "") {
            if (isDestroyed) return@loadChoseSongDetailData
            if (it == null || it.code != 0) {
                vp_musicCategory?.visibility = View.GONE
                tt_musicCategory?.visibility = View.GONE
                view_ktvEmptyList?.visibility = View.VISIBLE
                return@loadChoseSongDetailData
            } else {
                // The whole reply is kept on the service as currentSong.
                KtvModule.ktvChoseSongService?.currentSong = it
                var selectIndex = 0
                it.apply {
                    // The reply's title names the preselected category and is matched against each
                    // tag's name; the last match wins, and index 0 is used if none matches.
                    val selectedClassName = title
                    tags.forEachIndexed { i, categoryBean ->
                        if (selectedClassName == categoryBean.name) {
                            selectIndex = i
                        }
                        // Runs once per tag, always with the same isPublic value from the reply.
                        KtvModule.ktvChoseSongService?.setTodayFree(it.isPublic)
                        // The tab's page receives these keys; onCategoryPageSelected reads
                        // "isFree" back from the same bundle.
                        val bundle = Bundle().apply {
                            putString("classId", categoryBean.name)
                            putString("className", categoryBean.value)
                            putBoolean("isFree", categoryBean.selected)
                        }
                        tabItems.add(TabPageAdapter.TabItem2(
                            categoryBean.value,
                            AppContextHolder.getColorOrDefault(R.color.ktv_color_333333),
                            AppContextHolder.getColorOrDefault(R.color.ktv_color_999999),
                            AppContextHolder.getColorOrDefault(R.color.ktv_color_999999),
                            ChoseSongDetailFragment::class.java,
                            bundle,
                            fragmentTag = "ChoseSongDetailFragment",
                            indicatorResId = R.drawable.flavor_shape_tab_indicator
                        ))
                    }
                }

                vp_musicCategory?.run {
                    // The pager adapter is set only while the fragment still has an activity.
                    adapter = activity?.let { TabPageAdapter(it, childFragmentManager, tabItems) }
                }

                selectCategoryTab(selectIndex)
            }
        }
    }

    /**
     * Shows the toast only when both the selected page's isFree flag and the service's today-free
     * flag are true; a null value from either side suppresses it.
     */
    private fun onCategoryPageSelected(pagerIndex: Int) {
        val isFreeList = tabItems[pagerIndex].bundle?.get("isFree") as? Boolean
        val isTodayFree = KtvModule.ktvChoseSongService?.getTodayFree()
        Logger2.info("ChoseSongFragment", "list switch is free list : $isFreeList")
        if (isFreeList == true && isTodayFree == true) {
            ToastUtil.showToast("今日免费机会已用完，请明日再来")
        }
    }

    /**
     * Clears the tabs and binds them to the pager, adds a page listener, then selects the
     * preselected tab. Each call adds another listener.
     */
    private fun selectCategoryTab(selectIndex: Int) {
        tt_musicCategory?.removeAllTabs()
        // Keeps up to two pages on each side of the current one alive.
        vp_musicCategory?.offscreenPageLimit = 2
        tt_musicCategory?.bindViewPagerAndTransformer(
                vp_musicCategory,
                tabItems,
                null
        )
        vp_musicCategory?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each page change is reported first, then checked for the free-list toast.
                ServiceLoader.find(IWellato::class.java)?.sendEvent("56003", "0008", "1")
                onCategoryPageSelected(position)
            }
        })
        val selectedTab = tt_musicCategory?.getTabAt(selectIndex)
        selectedTab?.select()
        tt_musicCategory?.recursiveViewGroupClip(tt_musicCategory)
    }

    /**
     * The preload callbacks map their stages to progress values: start 0.01, progress as reported,
     * error 0 and complete 1. Each one changes only the first matching row.
     */
    override fun onPreloadStart(songId: String?, desc: String?) {

        updateItemPayload(songId) { item ->
            item.downloadProgress = 0.01f
            PayloadKey.of("progress")
        }
    }

    override fun onPreloadProgress(songId: String?, path: String?, progress: Float) {
        updateItemPayload(songId) {
            it.downloadProgress = progress
            PayloadKey.of("progress")
        }
    }

    override fun onPreloadError(songId: String?, desc: String?, err: Int, stage: String?) {

        updateItemPayload(songId) {
            it.downloadProgress = 0f
            PayloadKey.of("progress")
        }
    }

    override fun onPreloadComplete(songId: String?, fileId: String?, fileSize: Int, vkey: String?) {

        updateItemPayload(songId) {
            it.downloadProgress = 1f
            PayloadKey.of("progress")
        }
    }

    /**
     * Compares the given string with each row's songInfo.info.title and stops at the first match.
     * The block changes the item and returns a payload key; a non-null key triggers a partial
     * notifyItemChanged so the binder can redraw just the progress. Items that are not SongItem
     * never match.
     */
    private fun updateItemPayload(songTitle: String?, block: ((ChoseSongDetailBinder.SongItem) -> PayloadKey?)) {
        adapter?.apply {
            items?.forEachIndexed { index, any ->
                if ((any as? ChoseSongDetailBinder.SongItem)?.songInfo?.info?.title == songTitle) {
                    val key = block.invoke(any as ChoseSongDetailBinder.SongItem)
                    key?.let {
                        notifyItemChanged(index, it)
                    }
                    return
                }
            }
        }
    }

    /**
     * Delivered through the Sly binder for each EmptyMessage. It resets the progress of every row
     * whose songInfo.index is 0, looking each one up again by its title.
     */
    @MessageBinding
    fun choseSongFree(event: EmptyMessage) {
        adapter?.items?.forEach { it ->
            if ((it as ChoseSongDetailBinder.SongItem).songInfo.index == 0) {
                updateItemPayload(it.songInfo.info.title) { freeData ->
                    freeData.downloadProgress = 0f
                    PayloadKey.of("progress")
                }
            }
        }
    }

    /**
     * isDestroyed is set before the listener and subscriptions are removed, so any pending
     * repository reply is ignored from then on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyed = true
        et_input?.removeTextChangedListener(searchTextWatcher)
        Sly.unsubscribe(this)
        KtvModule.requireServiceManager()?.getService(KtvChoseSongService::class.java)?.removeMusicPreloadCallback(this)
    }

    companion object
}
