/*
 * Shows a paged, pull-to-refresh list of dynamic posts for the page source and user id passed to
 * newInstance. initData copies those arguments into the view model and then sets up the adapter,
 * the click handlers and the load-state collectors. Each time the LiveData from
 * viewModel.loadDynamicData emits, submitPagingData hands the view model's dynamicData to the
 * adapter. The adapter's load states end the refresh spinner and decide whether the empty view
 * shows. Delete and update events from the Sly bus edit the adapter's current snapshot in place,
 * and a change of current user scrolls to the top and refreshes.
 */
package com.dorvarex.velsanor.dynamic

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.adapter.DynamicBannerItem
import com.dorvarex.velsanor.dynamic.adapter.DynamicInfoItem
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.dynamic.viewmodel.DynamicViewModel
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomHeaderLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import app.dynamic.DeleteDynamicEvent
import app.dynamic.DynamicShowEvent
import dynamic.ToastHelper
import kotlinx.android.synthetic.main.dynamic_public_dynamic_layout.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class DynamicListFragment : AbsBaseFragment() {

    companion object {
        val TAG = "DynamicListFragment"
        private const val key_pageSource = "pageSource"
        private const val key_queryUid = "queryUid"

        /**
         * queryUid defaults to the current account's id, read on each call. pageSource should
         * equal one of the four DynamicDetailSource codes that initData matches, or
         * viewModel.source keeps its default.
         */
        fun newInstance(pageSource: Int, queryUid: Long = AccountManager.getCurrentUserId()): DynamicListFragment {
            val bundle = Bundle()
            bundle.putInt(key_pageSource, pageSource)
            bundle.putLong(key_queryUid, queryUid)
            return DynamicListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Null until initData creates it. Most uses go through ?., but the comment click handler and
     * the empty-text setup use !!, so they depend on initData having run.
     */
    var viewModel: DynamicViewModel? = null

    private val dynamicAdapter: SimplePagingAdapter by lazy {
        SimplePagingAdapter(DynamicInfoItem(), DynamicBannerItem())
    }

    override fun getRootViewLayoutResId(): Int = R.layout.dynamic_public_dynamic_layout

    override fun getTags(): String = TAG

    override fun initObservers() {
        super.initObservers()
        Logger2.info(TAG, "initObserversaaa ")
        // isOtherUser is checked before setCurrentUser stores the new user, so the check runs
        // against the user that was stored before. Null user emissions are ignored.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this, Observer {
            if (it != null) {
                if (viewModel?.isOtherUser(it).isTrueValue()) {
                    Logger2.info(TAG, "user info changed.")
                    // The scroll and autoRefresh wait until the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        rv_dynamic.scrollToPosition(0)
                        srf_dynamic.autoRefresh()
                    }
                }
                viewModel?.setCurrentUser(it)
            }
        })
    }

    override fun initData(saveInfoState: Bundle?) {
        super.initData(saveInfoState)
        viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
        // This when has no else branch, so an unknown code leaves source unchanged.
        when (requireArguments().getInt(key_pageSource)) {
            DynamicDetailSource.DYNAMIC_LIST.source -> viewModel?.source = DynamicDetailSource.DYNAMIC_LIST
            DynamicDetailSource.MY_DYNAMIC_LIST.source -> viewModel?.source = DynamicDetailSource.MY_DYNAMIC_LIST
            DynamicDetailSource.PROFILE_ME.source -> viewModel?.source = DynamicDetailSource.PROFILE_ME
            DynamicDetailSource.PROFILE_OTHER.source -> viewModel?.source = DynamicDetailSource.PROFILE_OTHER
        }
        viewModel?.userId = requireArguments().getLong(key_queryUid)
        // This must come after source is set, because the adapter setup reads viewModel!!.source
        // to pick the empty-list text.
        initAdapterAndRefreshLayout()
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // If viewModel or its source is null, code 1 is reported.
        ToastHelper.reportEventCode(viewModel?.source?.source ?: 1)
    }

    @MessageBinding
    fun deleteDynamicSucEvent(event: DeleteDynamicEvent) {
        Logger2.info(TAG, "deleteDynamicFromId $event")
        // Only DynamicInfo items can match, so banners are skipped. Only the first item with the
        // event's dynamicId is removed, and nothing happens when no item matches.
        val pagingData: DifferData? = dynamicAdapter.snapshot().firstOrNull {
            return@firstOrNull if (it is DynamicInfo) it.info.dynamicInfo.dynamicId == event.dynamicId else false
        }
        if (pagingData != null) {
            dynamicAdapter.removeData(pagingData)
        }
    }

    @MessageBinding
    fun updateDynamicSucEvent(event: DynamicShowEvent) {
        // Events with null data are ignored. The like handler also posts this event, so a
        // successful like comes back here and redraws its row.
        val dynamicInfo = event.data ?: return
        Logger2.info(TAG, "updateDynamicItem $dynamicInfo")
        val index = dynamicAdapter.snapshot().indexOfFirst {
            return@indexOfFirst if (it is DynamicInfo) it.info.dynamicInfo.dynamicId == dynamicInfo.dynamicInfo.dynamicId else false
        }
        // A negative index means the post is not in the loaded snapshot, so there is nothing to
        // update.
        if (index < 0) return
        (dynamicAdapter.getData(index) as? DynamicInfo)?.info = dynamicInfo
        dynamicAdapter.notifyItemChanged(index)
    }

    private fun submitPagingData() {
        // this_ is null when viewModel, dynamicData or its value is null. In that case the adapter
        // gets an empty list, so rows from an earlier load do not stay on screen.
        var this_ = viewModel?.dynamicData?.value?.let {
            dynamicAdapter.setPagingData(lifecycleScope, it)
            it
        }
        if (this_ == null) {
            dynamicAdapter.setList(lifecycleScope, arrayListOf())
        }
    }

    private fun initAdapterAndRefreshLayout() {
        // The RecyclerView shows the adapter combined with the header and footer load-state
        // adapters, not dynamicAdapter alone.
        rv_dynamic.adapter = dynamicAdapter.withLoadStateHeaderAndFooter(
                header = CustomHeaderLoadStateAdapter(dynamicAdapter),
                footer = CustomFooterLoadStateAdapter(dynamicAdapter)
        )

        // view type 1 holds a DynamicInfo
        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
            when (adapter.getItemViewType(position)) {
                1 -> {
                    val info = adapter.getData(position) as DynamicInfo
                    // This row tap always passes DYNAMIC_LIST as the source. The comment button
                    // below passes viewModel.source instead.
                    Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(context
                            as? Activity, info.info.dynamicInfo.dynamicId, showInfo = info.info, dynamicSource = DynamicDetailSource.DYNAMIC_LIST)
                }
            }
        }

        dynamicAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (adapter.getItemViewType(position)) {
                1 -> {
                    val info = adapter.getData(position) as DynamicInfo
                    when (view.id) {
                        R.id.dynamic_preview_strike_up -> {
                            // Chat opens only when toTransInfo returns non-null. The converted
                            // info is cached on the dynamic service before the chat screen is
                            // opened.
                            val transInfo = ToastHelper.toTransInfo(info.info)
                            if (transInfo != null) {
                                Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(transInfo)
                                Axis.getService(IIMChatService::class.java)?.apply {
                                    toChat(requireContext(), info.info?.userInfo?.uid, ChatFrom.DYNAMIC)
                                }
                            }
                        }
                        R.id.ll_dynamic_preview_like -> {
                            // On success the row takes the returned info, or keeps its old info
                            // when the result is null, and a DynamicShowEvent is posted. On
                            // failure only a toast is shown.
                            viewModel?.toggleDynamicLike(info.info) { success, dynamicInfo ->
                                if (success) {
                                    Logger2.info(TAG, "toggleDynamicLike result$dynamicInfo")
                                    info.info = dynamicInfo ?: info.info
                                    Sly.post(DynamicShowEvent(dynamicInfo))
                                } else {
                                    ToastUtil.showToastResId(R.string.like_failed)
                                }
                            }
                            val value = info.info.dynamicInfo.dynamicId
                            // The flag is computed right after toggleDynamicLike is called, from
                            // info.info as it is at that moment. A likeFlag of 1 sends "2", and
                            // any other value sends "1".
                            val likeFlag = if (info.info?.likeFlag == 1) "2" else "1"
                            Axis.getService(IWellato::class.java)?.sendEvent("40001", "0003", likeFlag, value.toString())
                        }
                        R.id.ll_dynamic_preview_comment -> {
                            Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(requireActivity(),
                                    info.info.dynamicInfo.dynamicId, true, info.info, viewModel!!.source)
                        }
                        R.id.dynamic_user_avatar -> {
                            // Official posts always open the profile. For other posts the profile
                            // opens only when the current user's gender is unknown or differs from
                            // the poster's, so a tap on a same-gender poster does nothing. In both
                            // cases a missing uid becomes 0.
                            if (info.info.dynamicInfo.officialFlag == 1) {
                                Axis.getService(IUserService::class.java)?.toProfile(info.info.userInfo?.uid
                                        ?: 0, from = "13", chatFrom = ChatFrom.DYNAMIC.value.toString(), fromCtx = context)
                            } else {
                                val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
                                if (gender == null || gender != info.info.userInfo.gender) {
                                    Axis.getService(IUserService::class.java)?.toProfile(info.info.userInfo?.uid
                                            ?: 0, from = "13", chatFrom = ChatFrom.DYNAMIC.value.toString(), fromCtx = context)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The LiveData is observed once the fragment first resumes, and every emission resubmits
        // data through submitPagingData.
        lifecycleScope.launchWhenResumed {
            viewModel?.loadDynamicData()?.observe(this@DynamicListFragment, Observer {
                submitPagingData()
                Logger2.info(TAG, "dynamicPagingList dynamicLiveData ${dynamicAdapter.itemCount}")
            })
        }
        lifecycleScope.launchWhenCreated {
            // A refresh that finishes with NotLoading or Error stops the spinner. An Error while
            // appending only shows a toast, because loading more is driven by the adapter and not
            // by the layout.
            dynamicAdapter.loadStateFlow.collectLatest {
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    srf_dynamic.finishRefresh()
                }
                if (it.append is LoadState.Error) {
                    ToastUtil.showToastResId(R.string.network_error)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // distinctUntilChangedBy drops emissions whose refresh state has not changed, and the
            // filter keeps only NotLoading. So a Loading to NotLoading change acts once, and later
            // NotLoading emissions with the same refresh state do nothing.
            dynamicAdapter.loadStateFlow.asMergedLoadStates().distinctUntilChangedBy {
                it.refresh
            }.filter {
                it.refresh is LoadState.NotLoading
            }.collectLatest {
                Logger2.info(TAG, "loadStateFlow $it")
                rv_dynamic.scrollToPosition(0)
                // The list counts as empty when the snapshot holds no DynamicInfo. A list that
                // holds only banners therefore still shows the empty view.
                val firstOrNull = dynamicAdapter.snapshot().firstOrNull {
                    return@firstOrNull it is DynamicInfo
                }
                if (firstOrNull == null) {
                    empty_list_retry?.run {
                        setVisible()
                    }
                    Logger2.info(TAG, "empty_list_retry visible ${dynamicAdapter.itemCount}")
                } else {
                    empty_list_retry?.run {
                        setGone()
                    }
                    Logger2.info(TAG, "empty_list_retry all visible ${dynamicAdapter.itemCount}")
                }
            }
        }
        // Paging footers handle loading more, so the layout is used only for pull-to-refresh.
        srf_dynamic.setEnableLoadMore(false)
        srf_dynamic.setOnRefreshListener {
            // without a context the network is taken as available
            val networkUnavailable = context?.let { ctx ->
                val networkInfo = (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                // If there is no active network, or it is not connected or connecting, a toast is
                // shown, the spinner is ended and no load starts.
                networkInfo == null || !networkInfo.isConnectedOrConnecting
            } ?: false
            if (networkUnavailable) {
                ToastUtil.showToastResId(R.string.network_error)
                it.finishRefresh()
                return@setOnRefreshListener
            }
            // The return value is ignored here. The list is updated through the observer
            // registered when the fragment resumed.
            viewModel?.loadDynamicData()
        }
        empty_list_retry.setIconMarginTop(dp(150).toFloat())
        // DYNAMIC_LIST shows the public empty message, and every other source shows the mine
        // message.
        val dynamicEmptyResId = if (viewModel!!.source == DynamicDetailSource.DYNAMIC_LIST) R.string.public_dynamic_empty_notifies else R.string.mine_dynamic_empty_notifies
        empty_list_retry.showEmptyWithoutBtn(AppContext.getString(dynamicEmptyResId), "", R.drawable.ico_list_empty)
    }

    /**
     * Runs the same scroll and autoRefresh steps as the user-change observer, but right away
     * instead of waiting for resume.
     */
    fun smoothTopAndRefresh() {
        Logger2.info(TAG, "smoothTopAndRefresh")
        rv_dynamic.scrollToPosition(0)
        srf_dynamic.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
