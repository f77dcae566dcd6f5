/*
 * Shows a call-history page: a horizontal strip of recommended users above a paged vertical list
 * of call records, both driven by a CallRecordViewModel shared at activity scope. Recommend
 * LiveData feeds four random picks into its adapter, while paging LiveData, single new records and
 * load-state flows feed the record adapter, which a ConcatAdapter wraps together with a footer.
 * Click handlers and refreshes reach the ViewModel only after initObservers has assigned it; until
 * then their viewModel?. calls do nothing. Pull-to-refresh checks connectivity before asking the
 * ViewModel to query records again, and load-state changes end the refresh animation and toggle
 * the empty view.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.util.Random
import kotlinx.android.synthetic.main.im_activity_call_record.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * @ Description   通话记录
 */
class CallRecordFragment : AbsBaseFragment() {

    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        super.setUserVisibleHint(isVisibleToUser, tag)
        // refresh recommendations and call records when the page becomes visible
        if (isVisibleToUser) {
            refreshRecommendVisibility()
            viewModel?.refreshCallRecordIfStale()
        }
    }

    /**
     * The recommend strip and the record title are shown or hidden together. Both are shown only
     * when the user service reports personality recommendation as on and the ViewModel's recommend
     * list currently holds at least one user; otherwise both are gone.
     */
    private fun refreshRecommendVisibility() {
        val personalityRecommendOpened = Axis.getService(IUserService::class.java)
            ?.isOpenPersonalityRecommend()
            .isTrueValue()
        val hasRecommendUsers = viewModel?.getRecommendCallList()?.value?.isNotEmpty().isTrueValue()
        val hasRecommendToShow = personalityRecommendOpened && hasRecommendUsers
        ll_recom_call_layout?.visibility =
            if (hasRecommendToShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        tv_title_call_record.visibility =
            if (hasRecommendToShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Copies the list, then repeatedly takes a random element from the copy and removes it, so the
     * caller's list is not changed and picking stops early if the copy runs out. Example: size 4
     * with a list of 3 users returns all 3 in random order, and with 10 users it returns 4.
     * Removal is by equality and takes out the first equal element.
     */
    fun <T> randomPick(size: Int, list: ArrayList<T>): ArrayList<T> {
        val tmp = list.clone() as ArrayList<T>
        val random = Random()
        val result = ArrayList<T>()
        for (i in 0 until size) {
            if (tmp.isEmpty()) {
                break
            }
            val item = tmp[random.nextInt(tmp.size)]
            result += item
            tmp.remove(item)
        }
        return result
    }

    private val reComCallAdapter by lazy { ReComCallAdapter() }

    /**
     * Asks the ViewModel for new recommendations with false, unlike the true passed during setup,
     * and records an analytics event.
     */
    private fun onChangeReComClick(view: View) {
        viewModel?.initAndUpdateRecommendData(false)
        Axis.getService(IWellato::class.java)?.sendEvent(
            "54001",
            "0002"
        )
    }

    private val callRecordAdapter by lazy { SimplePagingAdapter(CallRecordProvider()) }

    private var viewModel: CallRecordViewModel? = null
    override fun initObservers() {
        super.initObservers()
        // Scoped to the activity, so other fragments of the same activity get this same ViewModel
        // instance and its LiveData.
        viewModel = ViewModelProvider(requireActivity()).get(CallRecordViewModel::class.java)
        viewModel?.getRecommendCallList()?.observe(this, Observer {
            refreshRecommendVisibility()
            // Only four random recommended users are shown per update, and a fresh random pick is
            // made each time the LiveData emits.
            reComCallAdapter.setItems(randomPick(4, it))
        })
        viewModel?.initAndUpdateRecommendData(true)

        // This block runs once, the first time the fragment reaches resumed. A null PagingData is
        // shown as an empty list.
        this.lifecycleScope.launchWhenResumed {
            viewModel?.getCallRecordPagingData()?.observe(this@CallRecordFragment, Observer {
                if (it != null) {
                    callRecordAdapter.setData(lifecycleScope, it)
                } else {
                    callRecordAdapter.setList(lifecycleScope, ArrayList())
                }
            })
        }
        // Gives the adapter an empty list straight away, so it holds data before the first paging
        // emission.
        callRecordAdapter.setList(lifecycleScope, ArrayList())
        this.lifecycleScope.launchWhenCreated {
            // Ends the pull-to-refresh animation once a refresh either finishes or fails. Failures
            // while appending further pages show a network-error toast instead.
            callRecordAdapter.loadStateFlow.collectLatest {
                if (it.refresh is LoadState.NotLoading) {
                    srl_refresh.finishRefresh()
                } else if (it.refresh is LoadState.Error) {
                    srl_refresh.finishRefresh()
                }
                if (it.append is LoadState.Error) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                }
            }
        }

        this.lifecycleScope.launchWhenCreated {
            callRecordAdapter.loadStateFlow.let {
                // Reacts only when the refresh state changes to NotLoading. An append finishing
                // therefore neither scrolls the list back to the top nor re-evaluates the empty
                // view.
                it.asMergedLoadStates()
                    .distinctUntilChangedBy { loadStates ->
                        loadStates.refresh
                    }
                    .filter {
                        it.refresh is LoadState.NotLoading
                    }
                    .collectLatest {
                        Logger2.info(TAG, "loadStateFlow ${it}")
                        rv_call_record.scrollToPosition(0)
                        if (callRecordAdapter.snapshot().isEmpty()) {
                            ll_empty?.setVisible()
                        } else {
                            ll_empty?.setGone()
                        }
                    }
            }
        }

        this.lifecycleScope.launchWhenResumed {
            viewModel?.getCallRecordItem()?.observe(this@CallRecordFragment, Observer {
                // Each single record emitted by the ViewModel is wrapped and added, and then the
                // adapter is asked to refresh.
                callRecordAdapter.add(CallRecordData(it))
                callRecordAdapter.refreshData()
            })
        }

        this.lifecycleScope.launchWhenResumed {
            // Starts the first record query once the fragment is resumed.
            viewModel?.queryCallRecordData()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        tv_recom_call.run {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
            adapter = reComCallAdapter
        }
        reComCallAdapter.run {
            onChatClick = {
                context?.let {ctx->
                    ChatActivity.launch(ctx, it, ChatFrom.CALL_RECORD)
                    viewModel?.openChat(ctx, it)
                }

            }
            onVideoClick = {
                context?.let {ctx-> viewModel?.startVideoCall(ctx, it) }
            }
            onProfileClick = {
                context?.let {ctx->
                    viewModel?.openUserProfile(ctx, it)
                }
            }
        }
        ll_change_re_com.setOnClickListener(::onChangeReComClick)

        rv_call_record.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        srl_refresh.apply {
            // Load-more on the refresh layout is off, because further pages come through paging
            // and the footer adapter.
            setEnableLoadMore(false)
            setOnRefreshListener(::onRefresh)
        }
        callRecordAdapter.run {
            setOnItemChildClickListener { adapter, view, position ->
                val callRecordData = adapter.getData(position) as? CallRecordData
                if (view.id == R.id.tv_call) {
                    callRecordData?.item?.let {
                        // Type 0 starts an audio call and any other type starts a video call. Both
                        // paths send the same analytics event carrying the item's string form.
                        if (it.type == 0) {
                            context?.let { context -> viewModel?.startAudioCall(context, it.uid) }
                            Axis.getService(IWellato::class.java)?.sendEvent(
                                "54001",
                                "0004",
                                it.toString()
                            )
                        } else {
                            context?.let { context -> viewModel?.startVideoCall(context, it.uid) }
                            Axis.getService(IWellato::class.java)?.sendEvent(
                                "54001",
                                "0004",
                                it.toString()
                            )
                        }
                    }
                }
            }
            setOnItemClickListener { adapter, view, position ->
                val callRecordData = adapter.getData(position) as? CallRecordData
                callRecordData?.item?.let {
                        context?.let { context -> viewModel?.openChat(context, it.uid) }
                }
            }
        }
        val footer = CustomFooterLoadStateAdapter(callRecordAdapter)
        // View types are not isolated, so the record adapter and the footer share one view-type
        // space and their type ids must not collide.
        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            callRecordAdapter,
            footer
        )
        // Forwards every append state to the footer, so the footer follows the state of page
        // appends.
        callRecordAdapter.addLoadStateListener {
            footer.setLoadState(it.append)
        }
        rv_call_record.adapter = concatAdapter
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The toast path is taken when a context exists and there is either no active network or
        // it is neither connected nor connecting. Example: if activeNetworkInfo is null, the check
        // gives true, so a toast shows and the refresh animation stops. With no context the check
        // gives false and the query still runs.
        if (context?.let {
                (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .activeNetworkInfo
                    ?.let { info ->
                        !info.isConnectedOrConnecting
                    } ?: true
            } ?: false
        ) {
            ToastWrapUtil.showToastResId(com.dorvarex.velsanor.home.R.string.network_error)
            srl_refresh.finishRefresh()
            return
        }
        viewModel?.queryCallRecordData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.im_activity_call_record
    }

    override fun getTags(): String {
        return TAG
    }

    companion object {
        /**
         * Used both as the log tag and as the fragment's tag returned from getTags.
         */
        val TAG = "CallRecordFragment"
    }
}
