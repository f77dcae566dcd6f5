/*
 * Shows a two-column, paged grid of short-video users inside a pull-to-refresh layout, with an
 * empty view when a finished refresh holds no items. Pull-to-refresh, resuming after the
 * configured interval, a tab double tap and a change of the current user's info all end in
 * autoRefresh. Its listener calls the view model's getShortVideoListPagingSource, and the view
 * model's pagingData is observed and handed to the adapter. Three coroutines tied to the view
 * lifecycle follow the adapter's load states to toggle the empty view, stop the refresh animation
 * and toast append errors. Tapping an item opens either the user's profile or the video player and
 * reports which one through an event.
 */
package com.duowan.voice.shortvideo.list

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shortvideo.bean.ShortVideoUser
import app.shortvideo2.ShortVideoItemBinder
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import event.TabDoubleClickEvent
import kotlinx.android.synthetic.main.fragment_short_video_list.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.profile.info.isCurrentUserMale

/**
 * @Description: 短视频列表页面
 */
class ShortVideoListFragment : AbsBaseFragment() {

    companion object

    /**
     * Set in onViewCreated. Until then the refresh listener and the pagingData observer skip their
     * work through the safe calls.
     */
    private var viewModel: ShortVideoListViewModel? = null
    override fun getRootViewLayoutResId2(): Int = R.layout.fragment_short_video_list

    /**
     * Created on first use and held by the fragment, not the view, so a recreated view reuses the
     * same adapter instance.
     */
    private val shortVideoListAdapter by lazy {
        SimplePagingAdapter(
            ShortVideoItemBinder()
        )
    }

    override fun getTags(): String = "ShortVideoListFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts at 0, so the first onResume almost certainly passes the interval check. Only onResume
     * updates it, so manual pulls and double taps do not reset the interval.
     */
    private var lastRefreshTime = 0L

    /**
     * The config value is in seconds. With 300, the limit is 300000 ms: resuming 4 minutes after
     * the last auto refresh does nothing, while resuming 6 minutes after it refreshes.
     */
    override fun onResume() {
        super.onResume()
        // 距上次刷新超过配置的间隔(秒)时自动刷新
        if (System.currentTimeMillis() - lastRefreshTime >
            (AppConfigV2.getInt(AppConfigKey.SHORT_VIDEO_UPDATE_TIME)) * 1000
        ) {
            lastRefreshTime = System.currentTimeMillis()
            srl_video.autoRefresh()
        }
    }

    /**
     * Jumps to the top, refreshes, and posts a TabDoubleClickEvent through Sly only when the video
     * list is not in the main tab.
     */
    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        rv_video?.scrollToPosition(0)
        srl_video?.autoRefresh()
        if (!isVideoInMainTab()) {
            Sly.post(TabDoubleClickEvent())
        }

    }

    private fun isVideoInMainTab(): Boolean {
        // A missing home service counts as not in the main tab, so the event is still posted.
        return Axis.getService(IHomeService::class.java)?.videoIsInMainTab() ?: false
    }

    /**
     * Kept on the fragment so the user-info observer, which is registered with the fragment itself
     * as owner, is added only once even if the view is created again.
     */
    private var userInfoObserved = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ShortVideoListViewModel::class.java)
        initRefresh()
        initList()
        loadData()
        if (!userInfoObserved) {
            userInfoObserved = true
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(
                this
            ) { info ->
                lifecycleScope.launchWhenResumed {
                    updateEmptyView()
                    srl_video.autoRefresh()
                }
            }
        }
    }

    private fun initRefresh() {

        srl_video?.setRefreshHeader(AnimationRefreshHeader(requireContext()))

        // Load more from the layout is off. Further pages come from paging appends, and the footer
        // adapter shows their state.
        srl_video?.setEnableLoadMore(false)
        srl_video?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A null context is treated as online, so the refresh goes ahead.
                    val isOff: Boolean = if (context != null) {
                        val manager =
                            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = manager.activeNetworkInfo
                        networkInfo == null || !networkInfo.isConnectedOrConnecting
                    } else false
                    // When offline, nothing would change the load state, so the spinner is stopped
                    // here. Otherwise the third collector in loadData stops it.
                    if (isOff) {
                        ToastWrapUtil.showToastResId(R.string.network_error)
                        refreshLayout.finishRefresh()
                    } else {
                        viewModel?.getShortVideoListPagingSource()
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {}
            })
    }

    /**
     * Sizes are fractions of the screen. Male users get a larger top margin and an empty view with
     * a quick-match button, and other users get a buttonless one with a bigger icon.
     */
    private fun updateEmptyView() {
        empty_list_retry?.setTitleColor(Color.parseColor("#666666"))
        if (isCurrentUserMale()) {
            empty_list_retry.setIconMarginTop(ScreenUtils2.percentOfScreenHeight(0.3f).toFloat())
            empty_list_retry.setIconWidth(ScreenUtils2.percentOfRealWidth(0.56666666f).toFloat())
            empty_list_retry.setIconHeight(ScreenUtils2.percentOfRealWidth(0.18055555f).toFloat())
            empty_list_retry?.showEmpty(
                getString(R.string.short_video_list_empty),
                getString(R.string.short_video_list_empty_quick_match),
                R.drawable.img_short_video_empty_male
            )
        } else {
            empty_list_retry.setIconMarginTop(ScreenUtils2.percentOfScreenHeight(0.2f).toFloat())
            empty_list_retry.setIconWidth(ScreenUtils2.percentOfRealWidth(0.8333333f).toFloat())
            empty_list_retry.setIconHeight(ScreenUtils2.percentOfRealWidth(0.4722222f).toFloat())
            empty_list_retry?.showEmptyWithoutBtn(
                getString(R.string.short_video_list_empty),
                "",
                R.drawable.ico_list_empty
            )
        }
        // Set in both branches, so the retry action always navigates to home.
        empty_list_retry.setOnRetryListener {
            Axis.getService(IHomeService::class.java)?.toHome(requireActivity())
        }

    }

    private fun initList() {
        val layoutManager = GridLayoutManagerWrapper(context, 2, RecyclerView.VERTICAL, false)
        // Footer rows fill both columns and items take one. On a screen with items at 0 to 3 and
        // the footer at 4, the items sit two per row and the footer gets its own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isFullSpan =
                    rv_video.adapter?.getItemViewType(position) in listOf(
                        CustomFooterLoadStateAdapter.getFooterViewType(),
                    )
                return if (isFullSpan) 2 else 1
            }
        }
        rv_video?.layoutManager = layoutManager
        val footAdapter = CustomFooterLoadStateAdapter(shortVideoListAdapter)
        // With view types not isolated, the footer's own view type reaches the layout manager
        // unchanged, which is what the span lookup compares against.
        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false).build(), shortVideoListAdapter, footAdapter
        )
        // The footer mirrors only the append state. The refresh state is shown by the refresh
        // layout.
        shortVideoListAdapter.addLoadStateListener {
            footAdapter.loadState = it.append
        }
        rv_video.adapter = concatAdapter
        shortVideoListAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = (adapter.getData(position) as? ShortVideoUser)?.data
            data?.let { userInfo ->
                if (userInfo.videoUrl?.isEmpty().isTrueValue()) {
                    Axis.getService(IUserService::class.java)?.run {
                        toProfile(
                            userInfo.uid,
                            from = "16",
                            chatFrom = ChatFrom.SHORT_VIDEO_LIST.value.toString()
                        )
                    }
                    // The same event is sent on both paths. Only the last argument differs: "2"
                    // for profile and "1" for player.
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "58047",
                        "0001",
                        userInfo.uid.toString(),
                        "2"
                    )
                } else {
                    // Tells the player it was opened from the home list and which video to start
                    // on.
                    val param = ShortVideoParam(ShortVideoType.TYPE_HOME_LIST)
                    param.apply {
                        toVideoId = userInfo.videoId
                    }
                    Axis.getService(IShortVideo::class.java)
                        ?.toShortVideoActivity(
                            requireContext(),
                            param
                        )
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "58047",
                        "0001",
                        userInfo.uid.toString(),
                        "1"
                    )
                }
            }
        }
    }

    private fun loadData() {
        // distinctUntilChangedBy plus the filter fire once each time refresh settles into
        // NotLoading, not on every append update. A refresh that ends in Error does not change the
        // empty view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // 刷新结束后回到顶部, 并根据是否有数据切换空视图
            shortVideoListAdapter.loadStateFlow
                .asMergedLoadStates()
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collectLatest {
                    Logger2.info("ShortVideoListFragment", "loadStateFlow $it")
                    rv_video.scrollToPosition(0)
                    // Checks the adapter's current snapshot, so the empty view appears only when
                    // the refreshed list has no items.
                    if (!shortVideoListAdapter.snapshot().isEmpty()) {
                        empty_list_retry?.setGone()
                    } else {
                        empty_list_retry?.setVisible()
                    }

                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The callback rereads pagingData.value instead of using its argument. A null value
            // clears the list with empty PagingData.
            viewModel?.pagingData?.observe(viewLifecycleOwner) {
                val data = viewModel?.pagingData?.value
                if (data != null) {
                    // The map only widens each ShortVideoUser to DifferData. Submission runs in
                    // the fragment's scope, not the view's.
                    shortVideoListAdapter.setPagingData(this@ShortVideoListFragment.lifecycleScope, data.map<ShortVideoUser, DifferData> { it })
                } else {
                    shortVideoListAdapter.setPagingData(this@ShortVideoListFragment.lifecycleScope, PagingData.empty())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Stops the refresh animation once refresh finishes, whether it succeeds or fails.
            // Each append failure shows the network error toast.
            shortVideoListAdapter.loadStateFlow.collectLatest {
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    srl_video.finishRefresh()
                }
                if (it.append is LoadState.Error) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            }
        }
    }

}
