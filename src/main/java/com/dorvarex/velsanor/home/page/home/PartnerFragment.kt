/*
 * Shows a paged, pull-to-refresh grid of users where a tap opens a profile, starts a video call,
 * sends a one-time heart beat or opens a chat. initData sets up the refresh layout and then the
 * list. The list's grid spacing and full-width rows depend on view types from
 * HomeUserAdapterFavorDiffUtil and on the current user's gender. A refresh asks the view model for
 * data, and the LiveData observed in initObservers pushes the current PagingData into
 * partnerAdapter. Collectors on the adapter's load-state flow stop the spinner, scroll to the top,
 * toggle the empty view and report append errors.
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
import adapter.DiffItem
import adapter.UserItem
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import com.dorvarex.velsanor.home.page.home.viewholder.*
import com.dorvarex.velsanor.home.utils.HomeStatReporter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import homeevent.GotoTopEvent
import kotlinx.android.synthetic.main.home_fragment_partner.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class PartnerFragment : HomeBaseSubFragment() {
    override fun getTags(): String = tag
    /**
     * Holds ten view-holder kinds so one adapter can render every row type. Being lazy, it is
     * first built when initListView attaches its listeners.
     */
    private val partnerAdapter by lazy {
        SimplePagingAdapter(BigAvatarBaseFemaleViewHolder(), BigAvatarHeartBeatMaleViewHolder(), BigAvatarVideoMaleViewHolder(),
            RecommendHeartBeatViewHolder(), RecommendRoundViewHolder(), RecommendUserViewHolder(),
            RecommendUserHolder(), FollowUserHolder(), RecommendUserListHolder(), HomeBannerViewHolder())
    }
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the same PartnerViewModel
     * instance is returned on every access while the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PartnerViewModel::class.java)
    }
    private val tag = "PartnerFragment"

    override fun onResume() {
        super.onResume()
        // Reports the same fixed pair of codes on every resume, not only the first.
        Axis.getService(IWellato::class.java)?.sendEvent("512006", "0001")
    }

    /**
     * Reads the view model's current value rather than an observed emission. A null value submits
     * an empty list, so the grid is cleared instead of keeping stale rows.
     */
    private fun submitPagingData() {
        val pagingData = viewModel.positiveEnergyLiveData.value
        pagingData?.let {
            partnerAdapter.setData(lifecycleScope, it)
        }
        if (pagingData == null) {
            partnerAdapter.setList(lifecycleScope, arrayListOf<DiffItem>())
        }
    }

    private fun initRefreshLayout() {
        srl_refreshlayout?.setRefreshHeader(AnimationRefreshHeader(requireContext()))
        // The pull-up load-more gesture is turned off, which is why onLoadMore below can stay
        // empty.
        srl_refreshlayout?.setEnableLoadMore(false)
        srl_refreshlayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The check is true only when a context exists and there is no connected or
                // connecting network. In that case the spinner is closed at once so it does not
                // hang. With no context, run gives null, the comparison is false, and the fetch
                // still goes ahead.
                if (context?.run {
                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetInfo = cm.activeNetworkInfo
                        activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting
                    } == true) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                    refreshLayout.finishRefresh()
                    return
                }
                // The LiveData this call returns is not used here.
                viewModel.getPositiveEnergyData()
            }

        })
    }

    private fun initListView() {
        // Sets up the placeholder that the load-state collector shows when a refresh ends with no
        // UserItem rows.
        el_empty.showEmptyWithoutBtn("当前暂无陪伴用户在线哦", "", R.drawable.ico_list_empty)
        partnerAdapter.setOnItemClickListener { _, _, position ->
            val dataModel = partnerAdapter.getData(position)
            dataModel?.let {
                if (dataModel is UserItem) {
                    val uid = dataModel.user.uid
                    // Rows without a positive uid do nothing on click.
                    if (uid > 0) {
                        // uids of up to 20 users listed after the clicked one
                        val relatedUid = arrayListOf<Long>()
                        var inserted = 0
                        val snapshot = partnerAdapter.snapshot()
                        // Clicking the last row leaves nothing to scan. For example, clicking
                        // position 3 of a 30-item snapshot scans positions 4 to 29, skips non-user
                        // rows and zero uids, and stops once 20 uids are gathered.
                        if (position != snapshot.size - 1) {
                            for (pos in position + 1 until snapshot.size) {
                                if (snapshot[pos] is UserItem) {
                                    val relatedUser = snapshot[pos] as UserItem
                                    val itemUid = relatedUser.user.uid
                                    if (itemUid != 0L) {
                                        relatedUid.add(itemUid)
                                        inserted++
                                        if (inserted == 20) {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Opens the profile of the clicked uid and passes along the following uids
                        // as a recommendation list.
                        Axis.getService(IUserService::class.java)?.toProfile(
                            uid,
                            fromCtx = requireActivity(),
                            from = "10",
                            chatFrom = ChatFrom.PARTNER.value.toString(),
                            recommendUidList = relatedUid,
                            isFromHome = true
                        )
                        HomeStatReporter.reportGender(dataModel.user)
                    }
                }
            }
        }
        // Child clicks are dispatched by view id. Each branch re-reads the row at that position
        // and acts only on a UserItem.
        partnerAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_video_call -> {
                    (partnerAdapter.getData(position)).let { data ->
                        if (data is UserItem) {
                            Axis.getService(IVideoChatService::class.java)?.let {
                                it.start1v1WithUid(
                                    requireActivity(),
                                    data.user.uid,
                                    VideoChatFrom.INVITE_FROM_HOME,
                                    BusinessType.VIDEO_1V1,
                                    matchId = 0
                                )
                            }
                            HomeStatReporter.reportEvent58054(data.user.uid.toString())
                        }
                    }
                }
                R.id.iv_heart_beat -> {
                    // The icon's view tag works as a sent flag. Null means no heart beat has been
                    // sent yet, and true is set after a successful send, so a second tap shows the
                    // limit toast instead.
                    val canSend = view.tag == null
                    if (canSend) {
                        // Unlike the refresh check, a missing context also counts as offline here,
                        // because only an explicit false lets the send continue.
                        if (context?.run {
                                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val activeNetInfo = cm.activeNetworkInfo
                                activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting
                            } != false) {
                            ToastWrapUtil.showToastResId(R.string.network_error)
                            return@setOnItemChildClickListener
                        }
                        (partnerAdapter.getData(position)).let { data ->
                            if (data is UserItem) {
                                val beat = Axis.getService(IIMChatService::class.java)?.sendHeartBeatMsg(data.user.uid, false, null)
                                // The icon and flag change only when the service returns true. A
                                // null service or a false result leaves them untouched, but the
                                // stat is still reported.
                                if (beat == true) {
                                    (view as ImageView).run {
                                        setImageResource(R.drawable.home_ic_home_recom_heart_beat)
                                        this.tag = true
                                    }
                                }
                                HomeStatReporter.reportEvent51003(data.user.uid.toString())
                            }
                        }
                    } else {
                        ToastWrapUtil.showToast("每天对每个人只能发送一次喜欢")
                    }
                }
                R.id.tv_chat -> {
                    (partnerAdapter.getData(position)).let { data ->
                        var uid = 0L
                        if (data is UserItem) {
                            uid = data.user.uid
                        }
                        if (uid > 0) {
                            Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), uid, ChatFrom.PARTNER)
                        }
                    }
                }
            }
        }
        // The layout manager and spacing are installed before the adapter is attached.
        setupListSpanCount()
        val footer = CustomFooterLoadStateAdapter(partnerAdapter)
        // View types are not isolated, so the types from partnerAdapter and the footer reach the
        // layout manager unchanged. This lets the span lookup compare them directly.
        val concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build(), partnerAdapter, footer)
        // Only the append state goes to the footer, so the footer reflects loading of further
        // pages, not the initial refresh.
        partnerAdapter.addLoadStateListener { loadState ->
            footer.setLoadState(loadState.append)
        }
        rlv_users.adapter = concatAdapter
    }

    /**
     * autoRefresh shows the header and fires the onRefresh listener, so this path also goes
     * through the network check before fetching.
     */
    override fun refresh() {
        Sly.post(GotoTopEvent())
        rlv_users.scrollToPosition(0)
        srl_refreshlayout.autoRefresh()
    }

    /**
     * The column count comes from HomeUserAdapterFavorDiffUtil.getItemType. View type 12 and the
     * footer span the whole row, and every other row takes one column.
     */
    private fun setupListSpanCount() {
        var largeSlotDp = 9
        var smallSlotDp = 10
        val spanCount = HomeUserAdapterFavorDiffUtil.getItemType()
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Queries the concatenated adapter, so positions include the footer placed after
                // the paged rows.
                val viewType = rlv_users.adapter?.getItemViewType(position)
                return when (viewType) {
                    12,
                    CustomFooterLoadStateAdapter.getFooterViewType() -> spanCount
                    else -> 1
                }
            }
        }
        rlv_users.layoutManager = gridLayoutManager
        val spaceWidth: Int
        val userServiceImpl = Axis.getService(IUserService::class.java)
        val myInfo = userServiceImpl?.getCurrentUserInfo()
        // A gender of 0 picks spacing by the female view type. Any other gender, or a missing
        // service or user info, picks by the male view type. Types 8 or 9 (female) and 3 or 4
        // (male) get 9 dp side insets and no top gap, while the rest get thinner sides and a 10 dp
        // top gap.
        if (userServiceImpl != null && myInfo != null && myInfo.gender == 0) {
            val femaleViewType = HomeUserAdapterFavorDiffUtil.getFemaleViewType()
            if (femaleViewType == 8 || femaleViewType == 9) {
                spaceWidth = ScreenUtils2.dipToPx(largeSlotDp)
                smallSlotDp = 0
            } else{
                spaceWidth = ScreenUtils2.dipToPxFloat(3f)
                smallSlotDp = 10
            }
        } else {
            val maleType = HomeUserAdapterFavorDiffUtil.maleViewType
            if (maleType == 3 || maleType == 4) {
                spaceWidth = ScreenUtils2.dipToPx(largeSlotDp)
                smallSlotDp = 0
            } else{
                spaceWidth = ScreenUtils2.dipToPxFloat(4.5f)
                smallSlotDp = 10
            }
        }
        val topSpace = ScreenUtils2.dipToPx(smallSlotDp)
        rlv_users.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildLayoutPosition(view)
                // Every item gets the same left and right inset, so two neighbours sit 2 ×
                // spaceWidth apart, which is 9 dp with 4.5 dp insets.
                outRect.right = spaceWidth
                outRect.left = spaceWidth
                val size = partnerAdapter.snapshot().size
                // With spanCount 2, position 0 never gets a top gap. Position 1 gets one only when
                // item 0 has type 12, because that item fills the first row and pushes position 1
                // onto the second. First-row positions at or past the snapshot size, such as the
                // footer, get none.
                if (pos < spanCount) {
                    if (pos == 0 || pos >= size) {
                        return
                    }
                    val dataModel = partnerAdapter.getData(0)
                    if (dataModel?.getItemType() != 12) {
                        return
                    }
                }
                outRect.top = topSpace
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        lifecycleScope.launchWhenResumed {
            // Any change to the heart-beat id list rebinds every row through a full
            // notifyDataSetChanged.
            Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.observe(this@PartnerFragment) {
                partnerAdapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launchWhenCreated {
            // Reacts once per change of the refresh state, and only when it settles to NotLoading.
            partnerAdapter.loadStateFlow.asMergedLoadStates()
                .distinctUntilChangedBy { it.refresh }
                .filter { loadState ->
                    loadState.refresh is LoadState.NotLoading
                }.collect { loadState ->
                    Logger2.i(tag, "loadStateFlow $loadState")
                    rlv_users.scrollToPosition(0)
                    // The empty view is shown when the loaded snapshot contains no UserItem, even
                    // if rows of other types are present.
                    val firstMaleData = partnerAdapter.snapshot().firstOrNull { it is UserItem }
                    if (firstMaleData == null) {
                        el_empty?.setVisible()
                    } else {
                        el_empty?.setGone()
                    }
                }
        }
        lifecycleScope.launchWhenResumed {
            // Each emission pushes the view model's current PagingData into the adapter.
            viewModel.getPositiveEnergyData().observe(this@PartnerFragment) {
                submitPagingData()
            }
        }
        lifecycleScope.launchWhenCreated {
            // A finished or a failed refresh both close the spinner. An append failure only shows
            // the network toast.
            partnerAdapter.loadStateFlow.collect { loadState ->
                if (loadState.refresh is LoadState.NotLoading) {
                    srl_refreshlayout.finishRefresh()
                } else if (loadState.refresh is LoadState.Error) {
                    srl_refreshlayout.finishRefresh()
                }
                if (loadState.append is LoadState.Error) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            }
        }

    }

    override fun initData(args: Bundle?) {
        super.initData(args)
        // Only listeners and the adapter are set up here. Loading begins later, from lazyLoadData.
        initRefreshLayout()
        initListView()
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // Starting the first load through autoRefresh reuses the onRefresh path, including its
        // network check.
        srl_refreshlayout.autoRefresh()
    }

    override fun getRootViewLayoutResId2(): Int = R.layout.home_fragment_partner

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
