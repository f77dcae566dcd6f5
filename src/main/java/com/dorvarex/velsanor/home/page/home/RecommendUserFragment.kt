/*
 * Shows a paged grid of recommended users with a pull-to-refresh header and a load-state footer,
 * and handles taps by opening a chat, a profile or a video call, or by sending a heart beat.
 * initData sets up the refresh layout and the list. initViews then observes the view model's
 * LiveData, pushes each value into the paging adapter, and collects load states to stop the
 * refresh animation and scroll back to the top. A pull, lazyLoadData, refresh() and
 * UpdateRecommendListEvent all go through the header's onRefresh, which calls
 * viewModel.getRecommendData() when the network is up. Stat events go to IWellato on tab select,
 * pause, a drag that starts from rest and item exposure, with a gender flag of "1" for male users
 * and "2" otherwise.
 */
package com.dorvarex.velsanor.home.page.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.UserItem
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarBaseFemaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarHeartBeatMaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarVideoMaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.FollowUserHolder
import com.dorvarex.velsanor.home.page.home.viewholder.HomeBannerViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendFilterEmptyViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendHeartBeatViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendRoundViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserListHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserViewHolder
import com.dorvarex.velsanor.home.utils.HomeStatReporter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import homeevent.HomeRefreshEvent
import homeevent.UpdateRecommendListEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import app.event.SlyEventMarker
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.profile.info.isCurrentUserMale

class RecommendUserFragment : HomeBaseSubFragment() {

    companion object {
        val TAG: String = "RecommendUserFragment"
    }

    /**
     * The view model is scoped to this fragment, so it keeps the same recommendation LiveData
     * while the fragment instance lives.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[RecommendUserViewModel::class.java] }

    /**
     * One paging adapter renders every row kind listed here. The click listeners, exposure
     * reporting and item decoration read rows from it through getData and snapshot.
     */
    private val recommendAdapter by lazy {
        SimplePagingAdapter(
            BigAvatarBaseFemaleViewHolder(),
            BigAvatarHeartBeatMaleViewHolder(),
            BigAvatarVideoMaleViewHolder(),
            RecommendHeartBeatViewHolder(),
            RecommendRoundViewHolder(),
            RecommendUserViewHolder(),
            RecommendUserHolder(),
            FollowUserHolder(),
            RecommendUserListHolder(),
            HomeBannerViewHolder(),
            RecommendFilterEmptyViewHolder()
        )
    }

    /**
     * Set in onResume and read in onPause to report how long the page was visible.
     */
    private var resumeTimeMillis = 0L

    /**
     * Stays false from the first drag until scrolling stops, so the drag event is sent at most
     * once per scroll sequence.
     */
    private var scrollIdle = true

    /**
     * Set again after every data submission and cleared once an exposure report covers at least
     * two visible rows, so the layout listener stops reporting after the first such layout.
     */
    private var exposurePending = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        /**
         * newState 的值有0 、1 、2 。
         * 0 ：当屏幕停止滚动时。
         * 1 ：屏幕在滚动 且 用户仍在触碰或手指还在屏幕上。
         * 2 ：随用户的操作，屏幕上产生的惯性滑动。
         *
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Every time scrolling comes to rest, the rows then visible are reported again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)  {
                scrollIdle = true
                reportExposure()
            }
            // A drag that starts during a fling finds scrollIdle already false and sends nothing.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollIdle) {
                scrollIdle = false
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "515008", "0004"
                    , if (isCurrentUserMale()) "1" else "2"
                )
            }
        }
    }

    /**
     * Runs after every layout pass but reports only while exposurePending is set, which covers the
     * first layout of freshly submitted data.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
       if (exposurePending) {
           reportExposure()
       }
    }

    override fun getTags(): String = TAG


    /**
     * Removes the list listeners added in setupListSpanCount and the Sly subscription made in
     * initData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<RecyclerView>(R.id.home_recommend_users)?.removeOnScrollListener(scrollListener)
        view?.findViewById<RecyclerView>(R.id.home_recommend_users)?.removeOnLayoutChangeListener(layoutChangeListener)
        Sly.unsubscribe(this)
    }

    /**
     * Elapsed time uses integer division, so 125400 ms since onResume is sent as "125".
     */
    override fun onPause() {
        super.onPause()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "515008", "0002", ((System.currentTimeMillis() - resumeTimeMillis) / 1000).toString()
            , if (isCurrentUserMale()) "1" else "2"
        )
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onTabSelect() {
        super.onTabSelect()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "515008", "0001", if (isCurrentUserMale()) "1" else "2"
        )
    }

    /**
     * Called by the Sly binder on UpdateRecommendListEvent and takes the same path as a manual
     * refresh.
     */
    @MessageBinding
    fun upDataListByEvent(event: UpdateRecommendListEvent) {
        refresh()
        Logger2.info(TAG, "upDataListByEvent")
    }

    /**
     * Must run after the view exists, because it looks up the RecyclerView through requireView.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initListView() {
        recommendAdapter.setOnItemClickListener{
                _, _, position ->
            val item = recommendAdapter.getData(position) ?: return@setOnItemClickListener
            // Rows that are not UserItem get uid 0 and return at the check below, so the final
            // cast to UserItem only runs for user rows.
            val targetUid = if (item is UserItem) {
                item.user.uid
            } else {
                0L
            }
            if (targetUid <= 0L) {
                return@setOnItemClickListener
            }

            // Users who are not male go straight to the chat and skip the profile page.
            if (!isCurrentUserMale()) {
                Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), targetUid, ChatFrom.HOME, true)
                return@setOnItemClickListener
            }

            // Gathers up to 20 nonzero uids from the user rows after the clicked one and skips
            // other rows. For example, clicking position 3 in 30 user rows gives the uids at
            // positions 4 to 23, and clicking the last row gives an empty list.
            val recommendUidList = arrayListOf<Long>()
            recommendAdapter.snapshot().let { items ->
                if (position != items.size - 1) {
                    var endPosition = 0
                    for (index in position + 1 until items.size) {
                        if (items[index] is UserItem) {
                            val uid = (items[index] as UserItem).user.uid
                            if (uid != 0L) {
                                recommendUidList.add(uid)
                                endPosition++
                                if (endPosition == 20) {
                                    break
                                }
                            }
                        }
                    }
                }
            }
            Axis.getService(IUserService::class.java)?.toProfile(targetUid, from = "10", chatFrom = ChatFrom.HOME.value.toString(), fromCtx = requireActivity(), recommendUidList = recommendUidList)
            HomeStatReporter.reportGender((item as UserItem).user)
        }

        recommendAdapter.setOnItemChildClickListener{
            _, view, position ->
            when (view.id) {
                R.id.iv_video_call -> {
                    val item = recommendAdapter.getData(position) ?: return@setOnItemChildClickListener
                    val targetUid = if (item is UserItem) {
                        item.user.uid
                    } else {
                        return@setOnItemChildClickListener
                    }
                    Axis.getService(IVideoChatService::class.java)
                        ?.start1v1WithUid(
                            requireActivity(),
                            targetUid,
                            VideoChatFrom.INVITE_FROM_HOME,
                            BusinessType.VIDEO_1V1,
                            matchId = 0
                        )
                    HomeStatReporter.reportEvent58054(item.user.uid.toString())
                }
                R.id.iv_heart_beat -> {
                    // A non-null tag marks that this view already sent a heart beat. The tag is
                    // set only after a send that returns true.
                    if (view.tag == null) {
                        // A missing context counts as offline here, while the pull-refresh check
                        // treats it as online.
                        val isNetAvailable = context?.let {
                            val manager =
                                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            manager.activeNetworkInfo?.isConnectedOrConnecting == true
                        } == true

                        if (!isNetAvailable) {
                            ToastWrapUtil.showToastResId(R.string.network_error)
                            return@setOnItemChildClickListener
                        }
                        val item = recommendAdapter.getData(position) ?: return@setOnItemChildClickListener
                        val targetUid = if (item is UserItem) {
                            item.user.uid
                        } else {
                            return@setOnItemChildClickListener
                        }
                        // The callback opens the chat with the target. A null service gives null,
                        // which counts as not sent, so the icon and tag stay unchanged.
                        val sended =
                            Axis.getService(IIMChatService::class.java)?.sendHeartBeatMsg(
                                targetUid, false
                            ) {
                                Axis.getService(IIMChatService::class.java)
                                    ?.toChat(requireContext(), targetUid, ChatFrom.HOME, true)
                            }

                        if (sended == true) {
                            (view as ImageView).loadImage(
                                DataConfigManager.requirePageConfig().home.home_recommendHeartBeatIcon,
                                R.drawable.home_ic_home_recom_heart_beat
                            )
                            view.tag = true
                        }
                        HomeStatReporter.reportEvent51003(item.user.uid.toString())
                    } else {
                        ToastWrapUtil.showToast("每天对每个人只能发送一次喜欢")
                    }
                }
                R.id.tv_chat -> {
                    // Non-user rows and missing data give uid 0, which the next check rejects.
                    val targetUid = (recommendAdapter.getData(position) as? UserItem)?.user?.uid ?: 0L
                    if (targetUid <= 0L) {
                        return@setOnItemChildClickListener
                    }
                    Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), targetUid, ChatFrom.HOME, true)
                }
            }
        }

        // Rebinds every row whenever the set of heart-beat ids changes, so the heart icons follow
        // it.
        Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.observe(this) {
            recommendAdapter.notifyDataSetChanged()
        }

        setupListSpanCount()
        val listFooterAdapter = CustomFooterLoadStateAdapter(recommendAdapter)
        // With view-type isolation off, the concat adapter reports the raw view types. This lets
        // the span lookup compare them with 12, 13 and the footer's type.
        val concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            recommendAdapter,  listFooterAdapter )
        // The footer mirrors only the append state, so it shows loading or error for later pages,
        // not for the first refresh.
        recommendAdapter.addLoadStateListener {
            listFooterAdapter.setLoadState(it.append)
        }
        requireView().findViewById<RecyclerView>(R.id.home_recommend_users).adapter = concatAdapter
    }

    private fun initRefreshLayout() {
        // Load-more in the refresh layout is turned off, so the header only refreshes. Further
        // pages come through the paging adapter and its footer.
        requireView().findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout)?.setRefreshHeader(
            AnimationRefreshHeader(
                requireContext()
            )
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Here a missing context counts as connected. Only a known disconnected network
                // shows the toast and ends the animation at once.
                val isNetAvailable = context?.let {
                    val manager =  it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    manager.activeNetworkInfo?.isConnectedOrConnecting == true
                } != false

                if (isNetAvailable) {
                    // The refresh animation is stopped later by the load-state collector in
                    // initViews, once refresh becomes NotLoading or Error.
                    viewModel.getRecommendData()
                    Sly.post(SlyEventMarker())
                } else {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                    refreshlayout.finishRefresh()
                }
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
            }
        })
    }

    /**
     * Scrolls to the top before autoRefresh. autoRefresh fires onRefresh, which loads new data.
     */
    override fun refresh() {
        Sly.post(HomeRefreshEvent())
        view?.findViewById<RecyclerView>(R.id.home_recommend_users)?.scrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout)?.autoRefresh()
    }

    /**
     * A null LiveData value clears the list instead of leaving stale rows.
     */
    private fun submitPagingData() {
        val liveData = viewModel.recommendLiveData // reads the data; getRecommendData() would start a new load
        when(val data = liveData.value) {
            null -> {
                recommendAdapter.setList(lifecycleScope, arrayListOf())
            }

            else -> {
                recommendAdapter.setData(lifecycleScope, data)
            }
        }
        // Re-arms exposure so the next layout reports the rows of the new data.
        exposurePending = true
    }

    /**
     * Sends one event per visible UserItem with its uid. It needs the last visible position to be
     * above the first, so one visible row, or the -1 positions of an empty list, sends nothing and
     * leaves exposurePending set.
     */
    private fun reportExposure() {
        if (view?.findViewById<RecyclerView>(R.id.home_recommend_users)?.layoutManager is GridLayoutManager) {
            val firstVisibleItem =
                (requireView().findViewById<RecyclerView>(R.id.home_recommend_users)?.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleItem =
                (requireView().findViewById<RecyclerView>(R.id.home_recommend_users)?.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            val totalItemCount = lastVisibleItem - firstVisibleItem
            if (totalItemCount > 0) {
                exposurePending = false
                for (i in firstVisibleItem..lastVisibleItem) {
                    var uid = 0L
                    val item = recommendAdapter.getData(i)
                    if (item is UserItem) {
                        uid = (item.user?.uid ?: 0L) ?: 0L
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "515008", "0003", uid.toString(), if (isCurrentUserMale()) "1" else "2")
                    }
                }
            }
        }
    }

    /**
     * spanCount comes from HomeUserAdapterFavorDiffUtil.getItemType() and is also captured by the
     * span lookup and the decoration below.
     */
    private fun setupListSpanCount() {
        val spanCount = HomeUserAdapterFavorDiffUtil.getItemType()
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View types 12, 13 and the footer fill the whole row, and every other row takes one
            // cell. For example, with spanCount 2 two user cards sit side by side.
            override fun getSpanSize(position: Int): Int {
                val adapter = requireView().findViewById<RecyclerView>(R.id.home_recommend_users).adapter
                return when(adapter?.getItemViewType(position)) {
                    12, CustomFooterLoadStateAdapter.getFooterViewType(), 13 -> {
                        spanCount
                    }
                    else -> 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.home_recommend_users).layoutManager = layoutManager


        var sideSpace: Int
        var topSpace: Int

        when(isCurrentUserMale()) {
            true -> {
                // Male view types 3, 4 and 5 get 9 dp sides and no top gap. Others get 4.5 dp
                // sides and a 10 dp top gap. The female branch uses 8, 9 and 10 the same way with
                // 3 dp sides.
                when(HomeUserAdapterFavorDiffUtil.maleViewType) {
                    3, 4, 5 -> {
                        sideSpace = ScreenUtils2.dipToPx(9)
                        topSpace = ScreenUtils2.dipToPx(0)
                    }

                    else -> {
                        sideSpace = (ScreenUtils2.dipToPxFloat(4.5f))
                        topSpace = ScreenUtils2.dipToPx(10)
                    }
                }
            }

            else -> {
                when(HomeUserAdapterFavorDiffUtil.getFemaleViewType()) {
                    8, 9, 10 -> {
                        sideSpace = ScreenUtils2.dipToPx(9)
                        topSpace = ScreenUtils2.dipToPx(0)
                    }

                    else -> {
                        sideSpace = ScreenUtils2.dipToPxFloat(3f)
                        topSpace = ScreenUtils2.dipToPx(10)
                    }
                }
            }
        }

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            // Same spacing on both sides; top spacing from the second row on,
            // or for list items when the first item has view type 12.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) = with(outRect) {
                // For example, with spanCount 2 the item at position 1 gets top spacing only when
                // position 0 has view type 12, because that full-width row pushes it onto the
                // second row.
                val position = parent.getChildLayoutPosition(view)
                right = sideSpace
                left = sideSpace
                // listSize counts only paged items, so the second condition never applies to the
                // footer.
                val listSize = recommendAdapter.snapshot().size
                if (position >= spanCount ||
                    (position != 0 && position < listSize &&
                            ((recommendAdapter.getItemViewType(0)
                                    == 12))
                            )
                ) {
                    top = topSpace
                }
            }
        }

        // These listeners are removed again in onDestroyView.
        requireView().findViewById<RecyclerView>(R.id.home_recommend_users)?.addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.home_recommend_users).addOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(R.id.home_recommend_users).addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Starts three coroutines on the fragment's lifecycle scope: scroll-to-top on finished
     * refreshes, data observation, and refresh/append state handling.
     */
    override fun initViews() {

        lifecycleScope.launchWhenCreated {
            // distinctUntilChangedBy on refresh followed by the NotLoading filter scrolls to the
            // top once per completed refresh, not on every append update.
            recommendAdapter.loadStateFlow.asMergedLoadStates().distinctUntilChangedBy {
                it.refresh
            }.filter {
                it.refresh is LoadState.NotLoading
            }.collect {
                Logger2.info(TAG, "loadStateFlow $it")
                view?.findViewById<RecyclerView>(R.id.home_recommend_users)?.scrollToPosition(0)
            }
        }

        lifecycleScope.launchWhenResumed {
            // The first load waits until the fragment is resumed. Each later LiveData emission is
            // pushed to the adapter through submitPagingData.
            viewModel.getRecommendData().observe(this@RecommendUserFragment) {
                submitPagingData()
            }
        }

        lifecycleScope.launchWhenCreated {
            recommendAdapter.loadStateFlow.collect {
                // The header animation stops on both success and failure of a refresh.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                   view?.findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout)?.finishRefresh()
                }

                // Shows the network toast for every emitted state whose append is Error.
                if (it.append is LoadState.Error) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            }
        }
    }

    /**
     * Subscribes to Sly so update events reach upDataListByEvent, then builds the refresh layout
     * and the list.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        Logger2.info(TAG, "initViews $this")

        Sly.subscribe(this)
        initRefreshLayout()
        initListView()

    }


    override fun lazyLoadData(reason: String) {
        super.lazyLoadData(reason)
        // autoRefresh runs the header's onRefresh, which starts the data load.
        view?.findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout)?.autoRefresh()

    }

    override fun getRootViewLayoutResId2() = R.layout.home_fragment_recommend_user

}
