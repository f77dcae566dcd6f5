/*
 * Serves as the shared base for the home list tabs, pairing a pull-to-refresh layout and a user
 * list with a HomeSubViewModel that subclasses supply. Refresh and load-more requests go through
 * loadData to the view model, and finishLoading closes the matching spinner. User-info changes and
 * refresh decisions are handed to the parent HomeFragment, and the time of the last pause drives
 * an automatic refresh on resume.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * <p> 描述：推荐/附近 基类Fragment
 *
 */
abstract class HomeSubFragment<VM : HomeSubViewModel> : AbsBaseFragment() {

    protected var refreshLayout: SmartRefreshLayout? = null

    /** 相关子页面的ViewModel */
    protected var viewModel: VM? = null

    /**
     * Wall-clock millis of the last onPause; 0 means the fragment has not been paused yet, so
     * onResume skips the auto-refresh on first show.
     */
    protected var visibleTime: Long = 0L

    protected var adapter: HomeUserAdapter? = null

    protected var recyclerView: RecyclerView? = null

    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        createEmptyView(ResourceUtil.getString(R.string.home_fail_to_load))
    }

    /**
     * Reports refreshing when there is no parent fragment; otherwise the parent must be a
     * HomeFragment and its own refresh state is returned.
     */
    protected val isParentRefreshing: Boolean
        get() {
            parentFragment ?: return true
            val parent = parentFragment as HomeFragment
            return parent.isRefreshing()
        }

    fun finishLoading(isLoadMore: Boolean) {
        if (isLoadMore) refreshLayout?.finishLoadMore()
        else refreshLayout?.finishRefresh()
    }

    /**
     * A load-more asks for the next page while a refresh restarts from the first; nothing happens
     * while viewModel is unset.
     */
    fun loadData(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadMore()
        } else {
            viewModel?.refresh()
        }
    }

    /**
     * Requires the parent to be a HomeFragment, as shouldRefreshForUser does; the cast throws
     * otherwise.
     */
    protected fun dispatchUserInfo(newUserInfo: VelsanorUser.UserInfo) {
        val parent = parentFragment as HomeFragment
        parent.dispatchUserInfo(newUserInfo)
    }

    protected fun shouldRefreshForUser(newUserInfo: VelsanorUser.UserInfo): Boolean {
        val parent = parentFragment as HomeFragment
        return parent.shouldRefreshForUser(newUserInfo)
    }

    override fun observeUserInfo() {
        super.observeUserInfo()
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this, Observer {
            it?.let { newUserInfo ->
                if (adapter?.isDataEmpty() == false || shouldRefreshForUser(newUserInfo)) {
                    Logger2.i(getLogTag(), "user info changed.")
                    loadData(false)
                }
                // Runs after the reload decision for each non-null update, so the parent gets the
                // change whether or not this tab reloaded.
                dispatchUserInfo(newUserInfo)
            }
        })
    }

    fun createEmptyView(emptyText: String): EmptyListRetryContent {
        val view = EmptyListRetryContent(requireContext(), null, 0)
        view.setIconMarginTop(DensityUtils.dp(150))
        view.showEmptyWithoutBtn(emptyText, "", R.drawable.list_no_result_type_1)
        return view
    }

    override fun onResume() {
        super.onResume()
        val autoRefreshTime = AppConfigV2.getInt(AppConfigKey.HOME_RECOMMEND_AUTO_REFRESH)
        val currentTime = System.currentTimeMillis()
        // refresh automatically once the page was left longer than the configured seconds
        if (visibleTime != 0L && currentTime - visibleTime >= autoRefreshTime.times(1000)) {
            recyclerView?.scrollToPosition(0)
            refreshLayout?.autoRefresh()
        }
        Logger2.i(TAG, "autoRefreshTime $autoRefreshTime currentTime $currentTime mVisibleTime $visibleTime")
    }

    override fun onPause() {
        super.onPause()
        visibleTime = System.currentTimeMillis()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = "HomeSubFragment"
        fun getLogTag() = TAG
    }
}
