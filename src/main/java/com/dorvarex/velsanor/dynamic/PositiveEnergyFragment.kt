/*
 * Shows a paged, pull-to-refresh list of positive-energy items with an empty-state view and
 * load-state header and footer rows. initViews sets up the RecyclerView, padding, title and
 * refresh listener, and initObservers hooks up the view model and load-state listeners. Each
 * LiveData emission pushes the view model's current PagingData into the adapter, and the adapter's
 * load states end the refresh animation, show errors and toggle the empty view. A non-null user
 * info update scrolls to the top and starts an automatic refresh.
 */
package com.dorvarex.velsanor.dynamic

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.log3.Logger2
import com.dorvarex.velsanor.dynamic.adapter.PositiveEnergyHolder
import com.dorvarex.velsanor.dynamic.viewmodel.PositiveEnergyViewModel
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomHeaderLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.dynamic_fragment_positive_energy.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

/**
 * Positive energy list fragment
 */
class PositiveEnergyFragment : AbsBaseFragment() {

    private val positiveEnergyAdapter by lazy {
        SimplePagingAdapter(PositiveEnergyHolder())
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PositiveEnergyViewModel::class.java)
    }

    /**
     * Reads the LiveData's current value rather than an emitted one; if it is null, the adapter
     * gets an empty list so old rows do not stay, and notifyDataSetChanged then forces a full
     * redraw either way.
     */
    private fun submitPagingData() {
        val pagingData = viewModel.positiveEnergyLiveData?.value?.also { data ->
            positiveEnergyAdapter.setData(lifecycleScope, data)
        }
        if (pagingData == null) {
            positiveEnergyAdapter.setList(lifecycleScope, arrayListOf())
        }
        positiveEnergyAdapter.notifyDataSetChanged()
    }

    /**
     * -1 marks "not measured yet"; the first getStatusBarHeight call stores the activity's value
     * and later calls reuse it.
     */
    private var statusBarHeight = -1

    private fun getStatusBarHeight(): Int {
        if (statusBarHeight == -1) {
            statusBarHeight = ScreenUtils2.getStatusBarHeightFromActivity(requireActivity())
        }
        return statusBarHeight
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.dynamic_fragment_positive_energy
    }

    override fun getTags(): String {
        return TAG
    }

    override fun initObservers() {
        super.initObservers()
        lifecycleScope.launchWhenCreated {
            positiveEnergyAdapter.loadStateFlow.collectLatest {
                // The refresh animation stops once a refresh finishes or fails; while it is
                // Loading it keeps spinning. Append failures only show a toast.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    srl_refresh_layout.finishRefresh()
                }
                if (it.append is LoadState.Error) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            }
        }

        // Registration waits until the fragment is resumed, and the fragment is the lifecycle
        // owner of the observer.
        lifecycleScope.launchWhenResumed {
            viewModel.getPositiveEnergyData().observe(this@PositiveEnergyFragment) {
                submitPagingData()
            }
        }

        // Only non-null user info acts, and the scroll and auto refresh wait until the fragment is
        // resumed.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { userInfo ->
            if (userInfo != null) {
                lifecycleScope.launchWhenResumed {
                    rv_positive_energy.scrollToPosition(0)
                    srl_refresh_layout.autoRefresh()
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        el_empty.setIconMarginTop(dp(150).toFloat())
        el_empty.showEmptyWithoutBtn(
            "暂无内容",
            "",
            R.drawable.ico_list_empty
        )

        val service = Axis.getService(IHomeService::class.java)
        // The padding and title apply only when the home service puts energy in the main tab and
        // the parent is not a DynamicFragment; for a 24px status bar the top padding is 48px, and
        // the bottom is 50dp converted to pixels.
        if (service?.energyIsInMainTab() == true && parentFragment is DynamicFragment != true) {
            fl_container.setPadding(0, (getStatusBarHeight() * 2), 0, ScreenUtils2.dipToPx(50))

            // If no tab config matches the energy tab name, the title is left untouched and not
            // made visible.
            val config =
                DataConfigManager.requireTabConfigs()
                    .firstOrNull { it.tabName == FragmentTab.DYNAMIC_ENERGY.value }
            config?.let { tabConfig ->
                tv_energy_title.setText(tabConfig.tabNameCN)
                tv_energy_title.setVisible()
            }
        }

        rv_positive_energy.layoutManager = LinearLayoutManager(rv_positive_energy.context)
        // The header and footer adapters both take the same paging adapter.
        rv_positive_energy.adapter = positiveEnergyAdapter.withLoadStateHeaderAndFooter(
            header = CustomHeaderLoadStateAdapter(positiveEnergyAdapter),
            footer = CustomFooterLoadStateAdapter(positiveEnergyAdapter)
        )

        // distinctUntilChangedBy drops repeated refresh values and the filter keeps only
        // NotLoading, so each finished refresh scrolls to the top once and shows the empty view
        // when itemCount is 0, hiding it otherwise.
        lifecycleScope.launchWhenCreated {
            positiveEnergyAdapter.loadStateFlow.asMergedLoadStates()
                .distinctUntilChangedBy { it.refresh }
                .filter { loadState -> loadState.refresh is LoadState.NotLoading }
                .collectLatest {
                    Logger2.info(DynamicListFragment.TAG, "loadStateFlow $it")
                    rv_positive_energy.scrollToPosition(0)
                    if (positiveEnergyAdapter.itemCount == 0) {
                        el_empty?.setVisible()
                    } else {
                        el_empty?.setGone()
                    }
                }
        }

        // Pull-up loading is off, so any further pages come from the paging adapter.
        srl_refresh_layout.setEnableLoadMore(false)
        srl_refresh_layout.setOnRefreshListener {
            context?.let { ctx ->
                val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no network that is connected or connecting, the refresh ends at once with a
                // toast and no fetch; if context is null the check is skipped and the fetch still
                // runs.
                if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting != true){
                    ToastWrapUtil.showToastResId(R.string.network_error)
                    it.finishRefresh()
                    return@setOnRefreshListener
                }
            }

            // The returned value is not used here.
            viewModel.getPositiveEnergyData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returned by getTags.
         */
        val TAG = "PositiveEnergyFragment"
    }
}
