/*
 * Wires a RecyclerView and a SmartRefreshLayout into a feed of dynamic items. The constructor
 * installs a vertical layout manager, a divider decoration and an adapter, and sends item taps,
 * child taps, pull-to-refresh and load-more to an ActionHandler that is set later through
 * setActionHandler. Callers push data back through updateDynamicList, which replaces the list on
 * refresh or appends on load-more and closes the matching indicator. Single items are inserted,
 * replaced or removed by position or dynamicId. Banners become an adapter header, which moves the
 * divider start position from 1 to 2.
 */
package com.dorvarex.velsanor.home.dynamic

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.adapters.SpeedyLinearLayoutManager
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.axis.u798c
import tv.athena.klog.api.u93d0

class DynamicFlowController(
    private val dynamicList: RecyclerView,
    val refreshLayout: SmartRefreshLayout,
    private val pageSource: PageSource
) {
    companion object {

        val TAG = "DynamicFlowController"

        /**
         * Picks the empty-state text and is mapped one-to-one onto a DynamicDetailSource when an
         * item's detail page is opened.
         */
        enum class PageSource {
            DYNAMIC_LIST,      // 动态大厅
            MINE_DYNAMIC_LIST, // "我的"页面动态列表
            PROFILE_ME,
            PROFILE_OTHER,
        }

        /**
         * Every call into the handler goes through a safe call, so events that fire before
         * setActionHandler is called are dropped.
         */
        interface ActionHandler {
            fun onDynamicLike(dynamic: SpfAsyncdynamic.DynamicShowInfo, position: Int)
            fun onDynamicComment(dynamic: SpfAsyncdynamic.DynamicShowInfo)
            fun onStrikeUp(dynamic: SpfAsyncdynamic.DynamicShowInfo)
            fun onAvatarClick(dynamicData: SpfAsyncdynamic.DynamicShowInfo)
            fun onRefreshDynamic()
            fun onLoadMoreDynamic()
        }
    }

    val recyclerView: RecyclerView
        get() = dynamicList

    /**
     * Assigned in init and never cleared, so the non-null assertion in updateDynamicList holds
     * after construction.
     */
    private var adapter: DynamicFlowAdapter? = null
    private var dividerDecoration: DividerDecoration? = null

    private var actionHandler: ActionHandler? = null

    /**
     * Assigned in init, added only by smoothTopAndRefresh2, and it removes itself once the list
     * reaches the top.
     */
    private val scrollListener: RecyclerView.OnScrollListener;

    /**
     * Uses NONE thread-safety mode, so it is not synchronized. The empty view is built on the
     * first updateDynamicList call and the same instance is reused after that.
     */
    private val emptyViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        createEmptyView()
    }

    private fun createEmptyView(): EmptyListRetryContent {
        val context = dynamicList.context
        return EmptyListRetryContent(context, null, 0).apply {
            setIconMarginTop(DensityUtils.dp(150))
            // DYNAMIC_LIST gets one string and the other three sources share the second.
            val text = if (pageSource == PageSource.DYNAMIC_LIST) {
                ResourceUtil.getString(2131691181)
            } else {
                ResourceUtil.getString(2131690755)
            }
            showEmptyWithoutBtn(text, "", 2131165411)
        }
    }

    private fun toDetailSource(): DynamicDetailSource = when (pageSource) {
        PageSource.DYNAMIC_LIST -> DynamicDetailSource.DYNAMIC_LIST
        PageSource.MINE_DYNAMIC_LIST -> DynamicDetailSource.MY_DYNAMIC_LIST
        PageSource.PROFILE_ME -> DynamicDetailSource.PROFILE_ME
        PageSource.PROFILE_OTHER -> DynamicDetailSource.PROFILE_OTHER
    }

    init {
        val context = dynamicList.context
        dynamicList.layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dividerDecoration = DividerDecoration().also {
            dynamicList.addItemDecoration(it)
        }
        adapter = DynamicFlowAdapter(2131427549)
        adapter!!.apply {
            // A tap on a whole row opens the detail screen with the item's dynamicId, the item
            // itself and the mapped source. The context is cast with as?, so a context that is not
            // an Activity is passed on as null.
            setOnItemClickListener { baseAdapter, view, i ->
                adapter?.getItem(i)?.let {
                    val userService = u798c.Ϡ.Ϡ(IDynamicService::class.java)
                    userService?.toDynamicDetailActivity2(context as? Activity, it.dynamicInfo.dynamicId, false, it, toDetailSource())
                }
            }
            setOnItemChildClickListener { baseAdapter, view, position ->
                val item = adapter?.getItem(position)
                // A child tap on a position with no data is only logged and then ignored.
                if (item == null) {
                    u93d0.忆(TAG, "dynamic flow list get null data on position $position.")
                    return@setOnItemChildClickListener
                }

                when (view.id) {
                    R.id.dynamic_preview_strike_up -> {
                        actionHandler?.onStrikeUp(item)
                    }

                    R.id.dynamic_preview_like -> {
                        actionHandler?.onDynamicLike(item, position)
                        val dynamicId = item.dynamicInfo.dynamicId
                        // likeFlag is read after onDynamicLike returns, so it reflects whatever
                        // the handler left in the item. For example, likeFlag 1 sends "2", and any
                        // other value sends "1".
                        val toStatus = if (item.likeFlag == 1) "2" else "1"
                        u798c.Ϡ.Ϡ(IWellato::class.java)?.sendEvent("40001", "0003", toStatus, dynamicId.toString())
                    }

                    R.id.dynamic_preview_comment -> {
                        actionHandler?.onDynamicComment(item)
                    }

                    R.id.dynamic_user_avatar -> {
                        actionHandler?.onAvatarClick(item)
                    }
                }
            }
            dynamicList.adapter = this
        }

        refreshLayout?.apply {
            setRefreshHeader(AnimationRefreshHeader(context))
            setRefreshFooter(LoadMoreFooter(context))
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    actionHandler?.onLoadMoreDynamic()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    actionHandler?.onRefreshDynamic()
                }
            })
        }

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With no attached children, getChildAt(0) would return null, so the position
                // check is skipped.
                if (recyclerView.childCount > 0) {
                    try {
                        //  当前控件第一个item的position
                        val firstView = recyclerView.getChildAt(0)
                        val layoutParams: RecyclerView.LayoutParams = firstView.layoutParams as RecyclerView.LayoutParams
                        // This is an adapter position, so headers are counted. When a banner
                        // header is present, 0 means the header row is at the top.
                        val currentPosition = layoutParams.viewAdapterPosition
                        //  position=0: 滑动到了头部
                        Log.e("=====currentPosition", "" + currentPosition)
                        if (currentPosition == 0) {
                            // The listener removes itself before refreshing, so later scrolls that
                            // reach the top do not trigger another refresh.
                            this@DynamicFlowController.recyclerView.removeOnScrollListener(this)
                            refreshLayout.autoRefresh()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * 列表置顶并刷新
     */
    fun smoothTopAndRefresh2() {
        u93d0.忆(TAG, "smoothTopAndRefresh()")
        // The cast relies on the manager installed in init being a LinearLayoutManager.
        val layoutManager = dynamicList.layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        // If the list is already at the top, it refreshes at once. Otherwise the one-shot listener
        // waits for the smooth scroll to reach position 0.
        if (currentPosition == 0) {
            refreshLayout.autoRefresh()
        } else {
            dynamicList.addOnScrollListener(scrollListener)
            dynamicList.smoothScrollToPosition(0)
        }
    }

    /**
     * 更新列表上一次刷新的数据
     * @param isAppend true: 补充上次列表的最后一个,请用加载更多 false 替换整个列表，请用下拉刷新
     * @param dynamics 可以为空
     */
    fun updateDynamicList(isAppend: Boolean, dynamics: MutableList<SpfAsyncdynamic.DynamicShowInfo>?) {
        // Set on every call, but the lazy holder returns the same view each time.
        this.adapter!!.setEmptyView(getLazyEmptyView())
        // Null or empty data is only logged. On refresh the list is then replaced with an empty
        // one, which makes the adapter show the empty view.
        if (BooleanUtils.isTrue(dynamics.isNullOrEmpty())) {
            u93d0.践(TAG, "update dynamic list with null data")
        }
        // With isAppend, items follow the current data: three existing items plus two new ones
        // make five. Without it, the whole list is replaced. In both branches a null list is
        // treated as empty.
        if (isAppend) {
            adapter?.addData(dynamics ?: mutableListOf())
            refreshLayout?.finishLoadMore()
        } else {
            adapter?.setNewData(dynamics ?: mutableListOf())
            refreshLayout?.finishRefresh()
        }
    }

    fun addDynamic(dynamicInfo: SpfAsyncdynamic.DynamicShowInfo) {
        adapter?.addData(0, dynamicInfo)
        // Scrolls to the new first item after 200 ms instead of right after the insertion.
        dynamicList.postDelayed({
            recyclerView.smoothScrollToPosition(0)
        }, 200)
    }

    fun setActionHandler(l: ActionHandler) {
        actionHandler = l
    }

    fun removeDynamic(dynamicId: Long?) {
        var index = -1
        // Scans the whole list, so the last matching index wins. A null dynamicId matches nothing,
        // and the method then returns without removing.
        adapter?.data?.forEachIndexed { i, item ->
            if (item.dynamicInfo.dynamicId == dynamicId) {
                index = i
            }
        }
        if (index == -1) {
            return
        }
        adapter?.remove(index)
    }

    fun replaceDynamicAt(position: Int, newDynamicApi: SpfAsyncdynamic.DynamicShowInfo) {
        // position is a data index, and set throws for an index outside the list. For notify it is
        // shifted by the header count, so with one banner header, data index 3 becomes adapter
        // position 4. The UPDATE_LIKE_COMMENT payload asks for a partial rebind.
        adapter?.data?.set(position, newDynamicApi)
        adapter?.notifyItemChanged(position + (adapter?.headerLayoutCount ?: 0), DynamicFlowAdapter.RefreshType.UPDATE_LIKE_COMMENT)
    }

    fun refresh() {
        refreshLayout?.autoRefresh()
    }

    /**
     * Finds the item by dynamicId and swaps it in with the same header-shifted partial notify as
     * replaceDynamicAt. A null argument or an unknown id is ignored.
     */
    fun updateDynamic(dynamicApi: SpfAsyncdynamic.DynamicShowInfo?) {
        if (dynamicApi == null) {
            return
        }
        var index = -1
        adapter?.data?.forEachIndexed { i, item ->
            if (item.dynamicInfo.dynamicId == dynamicApi.dynamicInfo?.dynamicId) {
                index = i
            }
        }
        if (index == -1) {
            return
        }
        adapter?.data?.set(index, dynamicApi)
        adapter?.notifyItemChanged(index + (adapter?.headerLayoutCount ?: 0), DynamicFlowAdapter.RefreshType.UPDATE_LIKE_COMMENT)
    }

    fun updateBanners(bannerList: List<VelsanorLiveplay.Banner>?) {
        // Null leaves the current header as it is, while an empty list removes it. Past this
        // check, isNullOrEmpty can only be true for an empty list.
        if (bannerList == null) {
            return
        }
        if (bannerList.isNullOrEmpty() || dynamicList.context == null) {
            dividerDecoration?.setStartPosition(1)
            adapter?.removeAllHeaderView()
        } else {
            // The header takes adapter position 0 and the first feed item is at 1. Starting at 2
            // keeps the first feed item without a line above it, just as start 1 does when there
            // is no header.
            dividerDecoration?.setStartPosition(2)
            val banner = LayoutInflater.from(dynamicList.context).inflate(2131427532, null)
            val bannerView = banner.findViewById<HomeBannerView>(R.id.dynamic_banner)
            bannerView?.initBanner(bannerList, 4)
            adapter?.setHeaderView(banner)
            // canScrollVertically(-1) is false when the list is at its top. In that case it
            // scrolls to 0 so the new header comes into view.
            val canScrollVertically = dynamicList.canScrollVertically(-1)
            u93d0.忆(TAG, "canScrollVertically $canScrollVertically")
            if (!canScrollVertically) {
                dynamicList.smoothScrollToPosition(0)
            }
        }
    }

    private fun getLazyEmptyView(): EmptyListRetryContent {
        return emptyViewLazy.value
    }

    /**
     * Draws a thin line above each row from startPosition onward and reserves vertical spacing
     * around every row.
     */
    private class DividerDecoration() : RecyclerView.ItemDecoration() {
        private val divider = ResourceUtil.getDrawable(2131165885)
        private val dividerHeight = DensityUtils.dp(0.5F)
        private val horizontalPadding = DensityUtils.dp(15)
        private val bottomPadding = DensityUtils.dp(5)
        private var startPosition = 1

        fun setStartPosition(startPosition: Int) {
            this.startPosition = startPosition
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            // For each attached child at or past startPosition, the line spans the width minus the
            // parent padding and 15 dp on each side. It sits bottomPadding above the child's top.
            // For example, with a child top of 200, dividerHeight 1 and bottomPadding 10, it
            // covers 189 to 190.
            for (index in 0..parent.childCount - 1) {
                val childView = parent.getChildAt(index)
                if (parent.getChildAdapterPosition(childView) >= startPosition) {
                    val left = parent.paddingLeft + horizontalPadding
                    val right = parent.width - parent.paddingRight - horizontalPadding
                    val top = childView.top - dividerHeight - bottomPadding
                    val bottom = childView.top - bottomPadding
                    divider?.setBounds(left, top, right, bottom)
                    divider?.draw(c)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The offsets are applied to every row, the header included, whatever startPosition
            // is. Rows without a line still keep the gap.
            outRect.top = dividerHeight + bottomPadding
            outRect.bottom = bottomPadding
        }
    }
}
