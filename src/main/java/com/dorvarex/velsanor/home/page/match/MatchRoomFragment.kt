/*
 * Shows rooms in a two-column grid with pull-to-refresh and load-more, fed by MatchRoomViewModel.
 * initViews pads the layout, shows or hides the live button from the current user info, binds the
 * adapter and grid, then wires the refresh layout and asks for the first refresh. If there is no
 * uid yet, that refresh waits for the login event. The view model's full-list stream replaces the
 * adapter data through a diff, and its batch stream appends to it. Each path then ends the
 * matching refresh or load-more on the recycler view's next post. Item clicks go by item type
 * either to joining a room or to the live start checks.
 */
package com.dorvarex.velsanor.home.page.match

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import events.LoginSuccessEvent
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.GridItemDecoration
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.match.bean.BindMobileEventSuc
import com.dorvarex.velsanor.home.page.search.SearchActivity
import com.dorvarex.velsanor.home.utils.DebouncedItemClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import app.log3.Logger2
import auth.AuthModel
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.widget.setClickListener

/**
 * 匹配房间列表页。
 *
 * @see MatchRoomViewModel
 */
public class MatchRoomFragment : AbsActiveFragment() {

    /**
     * These helpers take the fragment as an explicit argument and, being in its companion, can
     * reach its private members such as viewModel and tryStartLive.
     */
    companion object {
        fun createListAdapterFor(fragment: MatchRoomFragment) = fragment.createListAdapter()
        fun obtainViewModel(fragment: MatchRoomFragment) = fragment.viewModel
        fun initiateLiveFlow(fragment: MatchRoomFragment) = fragment.tryStartLive()
        fun processItemSelection(fragment: MatchRoomFragment, pos: Int) = fragment.onListItemClick(pos)
        fun obtainEmptyPlaceholder(fragment: MatchRoomFragment) = fragment.buildEmptyState()
        /**
         * Looks the layout up from the current view each time, so nothing happens once the
         * fragment's view is gone.
         */
        fun terminateRefreshSession(fragment: MatchRoomFragment) {
            val refreshView: SmartRefreshLayout? = fragment.view?.findViewById(R.id.match_room_refresh_layout)
            refreshView?.finishRefresh()
        }
        fun terminateLoadSession(fragment: MatchRoomFragment) {
            val refreshView: SmartRefreshLayout? = fragment.view?.findViewById(R.id.match_room_refresh_layout)
            refreshView?.finishLoadMore()
        }
        /**
         * With 15 or fewer items the footer is put into its no-more-data state. For example, 15
         * items set true, 16 set false, and a null list also sets false.
         */
        fun syncFooterVisibility(fragment: MatchRoomFragment, items: List<MultiItemEntity>?) {
            val refreshView: SmartRefreshLayout? = fragment.view?.findViewById(R.id.match_room_refresh_layout)
            if (items != null && items.size <= 15) {
                refreshView?.setNoMoreData(true)
            } else {
                refreshView?.setNoMoreData(false)
            }
        }
        /**
         * Runs on every user info emission. The click listener is only set when info is non-null,
         * and it is set again on each such emission.
         */
        fun applyPrimaryActionGesture(fragment: MatchRoomFragment, info: VelsanorUser.UserInfo?) {
            if (info != null) {
                fragment.mRoot.findViewById<ImageView>(R.id.match_room_live_btn).visibility = View.VISIBLE
                fragment.mRoot.findViewById<ImageView>(R.id.match_room_live_btn).setClickListener { fragment.tryStartLive() }
            } else {
                fragment.mRoot.findViewById<ImageView>(R.id.match_room_live_btn).visibility = View.GONE
            }
        }
        /**
         * The retry button re-runs a refresh while the error state is shown. Otherwise it sends
         * the user to the home tab.
         */
        fun performRetryLogic(c: EmptyListRetryContent, f: MatchRoomFragment, v: View) {
            if (c.isErrorShown()) {
                val entityView: SmartRefreshLayout? = f.view?.findViewById(R.id.match_room_refresh_layout)
                entityView?.autoRefresh()
            } else {
                Axis.getService(IHomeService::class.java)?.toHome(f.requireActivity(), mainTab = FragmentTab.HOME.value)
            }
        }
        /**
         * Full-list result. A null or empty list diffs the adapter to empty and switches the
         * placeholder to its error state. A non-empty list diffs in the new data and may schedule
         * the scroll alignment.
         */
        fun processLoadedItems(fragment: MatchRoomFragment, list: List<MultiItemEntity>?) {
            if (list.isNullOrEmpty()) {
                fragment.listAdapter.setNewDiffData(MatchRoomDiffCallback(ArrayList()))
                fragment.emptyView.showError(
                    fragment.getString(R.string.home_empty_error_content),
                    fragment.getString(R.string.home_empty_error_btn),
                    R.drawable.home_img_no_net
                )
            } else {
                fragment.listAdapter.setNewDiffData(MatchRoomDiffCallback(list.toMutableList()))
                fragment.scheduleSecondItemAlignment()
            }
            // Posted to the recycler view so the refresh finishes and the footer state is set
            // after the new data is queued for layout. This only happens when the recycler view is
            // found.
            fragment.view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.post {
                terminateRefreshSession(fragment)
                syncFooterVisibility(fragment, list)
            }
        }
        /**
         * Scrolls so adapter position 1 sits at the top with zero offset. The flag is set even
         * when no layout manager exists, so scheduleSecondItemAlignment posts nothing after this
         * has run.
         */
        fun alignViewportToTarget(fragment: MatchRoomFragment) {
            val rv: RecyclerView? = fragment.view?.findViewById(R.id.match_room_recycler_view)
            if (rv?.layoutManager != null) {
                val layout = fragment.view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.layoutManager as GridLayoutManager
                layout.scrollToPositionWithOffset(1, 0)
            }
            fragment.alignmentStable = true
        }
        /**
         * Load-more result. An empty batch adds nothing and shows a toast only when offline.
         * Exceptions from addData are logged instead of propagating. The footer's no-more-data
         * state is not updated on this path.
         */
        fun processBatchResult(fragment: MatchRoomFragment, list: List<MultiItemEntity>?) {
            if (list.isNullOrEmpty()) {
                if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            } else {
                TryCatchUtils.tryCatch({
                    fragment.listAdapter.addData(list)
                }, { ex ->
                    Logger2.info("MatchRoomFragment", "addData error$ex")
                })
            }
            fragment.view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.post {
                terminateLoadSession(fragment)
            }
        }
    }

    /**
     * Created on first access without synchronization, scoped to this fragment.
     */
    private val viewModel: MatchRoomViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(MatchRoomViewModel::class.java) }
    val listAdapter: BaseRoomListAdapter by lazy(LazyThreadSafetyMode.NONE) { createListAdapterFor(this) }
    // 未登录时先记下，登录成功后再刷新
    private var pendingLoginRefresh = false
    /**
     * Becomes true after the first scroll to the second item, so the alignment is done at most
     * once after it has run.
     */
    private var alignmentStable = false
    val emptyView: EmptyListRetryContent by lazy(LazyThreadSafetyMode.NONE) { obtainEmptyPlaceholder(this) }

    /**
     * The login is reported on every event. The list only refreshes if provisionTelemetry deferred
     * it, and the flag is cleared first so one login triggers at most one refresh.
     */
    @MessageBinding
    public fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.info("MatchRoomFragment", "LoginSuccessEvent $pendingLoginRefresh")
        Axis.getService(IWellato::class.java)?.reportLogin()
        if (pendingLoginRefresh) {
            pendingLoginRefresh = false
            viewModel.refresh()
        }
    }

    /**
     * If the first fully visible item is not position 0 and the list has children, this scrolls to
     * the top. Otherwise, for example when already at the top, it starts a refresh. The cast holds
     * because GridLayoutManager extends LinearLayoutManager.
     */
    override fun onTabDoubleClick() {
        val rv = view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)
        if (rv != null) {
            val fp = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (fp != 0 && rv.childCount != 0) rv.smoothScrollToPosition(0) else view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.autoRefresh()
        }
    }

    /**
     * Sends a fixed event through IWellato each time this tab is selected.
     */
    override fun onTabSelect() {
        Axis.getService(IWellato::class.java)?.sendEvent("20101", "0002", "2")
    }

    /**
     * Also called directly by tryStartLive with a fresh event. The live room is only opened while
     * the fragment is visible.
     */
    @MessageBinding
    public fun requestLivePermission(event: BindMobileEventSuc) {
        if (isVisible) Axis.getService(IMediaCenter::class.java)?.toLiveRoom(requireContext(), "-1")
    }

    /**
     * The checks run in order: network first, then media room state. Joining a live room is only
     * reached when connected and not in any media room.
     */
    private fun tryStartLive() {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }

        val isInMediaRoom = Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()

        // Both the 1v1 case and the plain room case show their own toast and stop here.
        if (isInMediaRoom) {
            val isIn1v1 = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()
            if (isIn1v1) {
                ToastWrapUtil.showToast("正在通话中，暂无法开启房间")
                Logger2.info("MatchRoomFragment", "check isIn1v1Function")
            } else {
                Logger2.info("MatchRoomFragment", "check hasJoinMediaRoom")
                ToastWrapUtil.showToastResId(R.string.in_room_click_start_live)
            }
            return
        }

        requestLivePermission(BindMobileEventSuc())
    }

    /**
     * Item type 0 joins that room, and type 2 runs the live start checks. Any other type, such as
     * the full-row type 1, does nothing on click.
     */
    private fun onListItemClick(position: Int) {
        val itemEntity = listAdapter.data[position] ?: return

        when (itemEntity.itemType) {
            0 -> joinBettingRoomFromPosition(position)
            2 -> onBtnStartLiveClick()
        }
    }

    /**
     * The adapter is bound to the recycler view before the layout manager is set. The debounced
     * listener drops rapid repeat clicks.
     */
    private fun bootstrapUI() {
        val rv = view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)
        listAdapter.bindToRecyclerView(rv)
        listAdapter.openLoadAnimation()
        listAdapter.isFirstOnly(false)

        listAdapter.setOnItemClickListener(object : DebouncedItemClickListener() {
            override fun onValidItemClick(view: View?, position: Int) = processItemSelection(this@MatchRoomFragment, position)
            override fun onRapidClick() = Unit
        })

        listAdapter.setEmptyView(emptyView)

        // The same column count feeds both the grid and the decoration, so the spacing rules match
        // the span layout.
        val sc = 2
        val lm = GridLayoutManager(context, sc)
        rv?.layoutManager = lm
        rv?.addItemDecoration(MatchRoomGridDecoration(ScreenUtils2.dipToPxFloat(15f), sc))

        // Types 1 and 1365 take both spans, and everything else takes one. For example, a header
        // followed by four rooms lays out as one full row and then two rows of two.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = listAdapter.getItemViewType(position)
                // 1365 为列表空布局的类型，与标题一样占满整行
                return if (type == 1 || type == 1365) lm.spanCount else 1
            }
        }
    }

    /**
     * The refresh and load-more listener is registered before the uid check, so manual pulls work
     * even while the first refresh is deferred.
     */
    private fun provisionTelemetry() {
        val id = R.id.match_room_refresh_layout
        view?.findViewById<SmartRefreshLayout>(id)?.setRefreshHeader(AnimationRefreshHeader(requireContext()))
        view?.findViewById<SmartRefreshLayout>(id)?.setRefreshFooter(LoadMoreFooter(requireContext()))
        view?.findViewById<SmartRefreshLayout>(id)?.setEnableAutoLoadMore(true)

        view?.findViewById<SmartRefreshLayout>(id)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                obtainViewModel(this@MatchRoomFragment).refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                obtainViewModel(this@MatchRoomFragment).loadMore()
            }
        })

        // A uid of zero or less is treated as not logged in. The first refresh is then left to
        // onLoginSuccess.
        if (AuthModel.getUid() <= 0L) {
            Logger2.info("MatchRoomFragment", "AuthModel.getUid()<=0, return ${AuthModel.getUid()}")
            pendingLoginRefresh = true
            return
        }

        viewModel.refresh()
    }

    /**
     * The placeholder starts in its loading state and stays there until processLoadedItems shows
     * the error for an empty result.
     */
    private fun buildEmptyState(): EmptyListRetryContent {
        return EmptyListRetryContent(requireContext(), null, 0).apply {
            showLoading()
            setOnRetryListener { perform -> performRetryLogic(this, this@MatchRoomFragment, perform) }
        }
    }

    /**
     * This runs only before the first alignment and when there are more than two items. The 200 ms
     * delay goes through a handler tied to the view lifecycle.
     */
    private fun scheduleSecondItemAlignment() {
        if (!alignmentStable && listAdapter.data.size > 2) {
            LifecycleHandler(viewLifecycleOwner).postDelayed({
                alignViewportToTarget(this)
            }, 200L)
        }
    }

    /**
     * The adapter position includes the header row, so the index sent on is reduced by one when a
     * header exists. For example, position 3 with a header is sent as "2". A missing roomData
     * sends sid 0.
     */
    private fun joinBettingRoomFromPosition(position: Int) {
        val ext = listAdapter.data[position] as RoomItemEntity
        var idx = position
        // 有头部时列表位置需减去头部
        if (viewModel.getHeaderItem() != null) {
            idx -= 1
        }
        Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
            requireContext(),
            "1",
            ext.roomData?.sid ?: 0L,
            idx.toString(),
            liveBzType = ext.roomData?.liveBzType
        )
    }

    /**
     * Both streams are observed with the fragment as owner. The full list replaces the adapter
     * data, and the batch appends to it.
     */
    override fun initObservers() {
        super.initObservers()

        viewModel.getItemsLiveData().observe(this) { items ->
            processLoadedItems(this, items)
        }

        viewModel.getMappedLiveData().observe(this) { items ->
            processBatchResult(this, items)
        }
    }

    /**
     * The top padding is the status bar height and the bottom padding is 50dp. Setup runs in this
     * order so the adapter and placeholder are attached before provisionTelemetry requests the
     * first refresh.
     */
    override fun initViews(args: Bundle?) {
        (view?.findViewById<View>(R.id.cl_container) as ConstraintLayout).setPadding(0, DimensUtils.getStatusBarHeight(AppContextUtil.getAppContext()), 0, ScreenUtils2.dipToPx(50))
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { user ->
            applyPrimaryActionGesture(this, user)
        }

        bootstrapUI()
        provisionTelemetry()
        bindEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTags(): String = "MatchRoomFragment"
    override fun getActiveDialogKey(): String = "room_tag"

    private fun bindEvents() {
        // The non-null assertion throws if the view or the search bar is missing.
        view?.findViewById<LinearLayout>(R.id.match_room_search)!!.setNoDoubleClickListener {
            SearchActivity.start(context, "2")
        }
    }

    private fun onBtnStartLiveClick() {
        tryStartLive()
    }

    override fun getRootViewLayoutResId2(): Int = R.layout.home_fragment_match_room

    private fun createListAdapter(): BaseRoomListAdapter = MatchRoomListAdapter(mutableListOf())

    /**
     * Starts from the base grid offsets and then overrides the horizontal insets by item type.
     * Types 1 and 2 get no side insets. A type 0 item always gets left space, and gets right space
     * only at odd positions: position 1 gets both, position 2 only left. Other types, and
     * positions outside the data such as the empty view, keep the base offsets.
     */
    class MatchRoomGridDecoration(space: Int, column: Int) : GridItemDecoration(space, column) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            val ad = parent.adapter as BaseRoomListAdapter
            val items = ad.data

            if (pos in 0..(items.size - 1)) {
                val it = items[pos]
                when (it.itemType) {
                    1, 2 -> {
                        outRect.left = 0
                        outRect.right = 0
                    }
                    0 -> {
                        outRect.left = space
                        outRect.right = if (pos % 2 == 1) space else 0
                    }
                }
            }
        }
    }
}
