/*
 * Shows a paged list of guard records in one of two directions chosen by `rank`, with a header
 * that pairs the current user with the top entry of the list. onViewCreated builds a
 * GuardRecordViewModel from `rank`, fills the header for that direction, wires the adapters and
 * then starts the observers. Both the resumed lifecycle and pull-to-refresh call loadRecords; its
 * results reach SimplePagingAdapter through recordsLiveData. Each refresh that ends in NotLoading
 * scrolls the list to the top, picks the header entry and updates the empty hint, so `rank` must
 * be set before the view is created.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardMeHeaderViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardMeNewViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardRecordMeViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardRecordOtherViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class GuardRecordFragment : Fragment() {
    companion object {
        /**
         * Only used in equality checks against `rank` to choose the layout, the header slot and
         * the empty-hint wording.
         */
        val guardMeRank = IIMChatService.GuardRank.GUARDME
        val meGuardRank = IIMChatService.GuardRank.MEGUARD
    }

    /**
     * Read in onViewCreated, initObserve and updateEmptyView; changing it after the view exists
     * does not rebuild the view model or the header.
     */
    var rank: IIMChatService.GuardRank = guardMeRank
    private val logTag = "GuardRecordFragment"
    var ruleDialog: CommonSingleDialog? = null
    /**
     * Lazily built on first use, so initListView and the observers in initObserve all share this
     * one adapter and its four holder types.
     */
    private val guardListAdapter by lazy {
        SimplePagingAdapter(
            GuardMeHeaderViewHolder(),
            GuardMeNewViewHolder(),
            GuardRecordMeViewHolder(),
            GuardRecordOtherViewHolder(),
        )
    }

    /**
     * Builds the dialog only while ruleDialog is null, so the meGuard flag of the first call fixes
     * the content; later calls do nothing, and nothing here shows it.
     */
    private fun showGuardRuleDialog(meGuard: Boolean) {
        if (ruleDialog == null) {
            val guardRuleData = AppConfigV2.get<GuardRuleData>(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
            ruleDialog = CommonSingleDialog()
            ruleDialog?.apply {
                title = "如何成为守护？"
                if (meGuard) {
                    content = AppContext.getString(R.string.im_guard_privilege_more)
                } else {
                    content = ("赠送${guardRuleData?.guard_gird_num}个守护礼物，可以守护对方${guardRuleData?.guard_day}天，送越多守护越久！")
                }
                confirmText = "我知道了"
                confirmListener = {
                    dismiss()
                }
            }
        }
    }

    /**
     * Stays null until onViewCreated, so every `?.` call made before that point does nothing.
     */
    var viewModel: GuardRecordViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_fragment_guard_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Constructed directly instead of through a provider, so each new view gets a fresh
        // instance bound to the current `rank`.
        viewModel = GuardRecordViewModel(rank)
        if (rank == meGuardRank) {
            initViewMeGuard()
        } else {
            initViewGuardMe()
        }
        // Header setup runs first, then the list and its listeners; initObserve comes last because
        // it also schedules the first load.
        initListView()
        initObserve()
    }

    private fun handleRefresh(refreshLayout: RefreshLayout) {
        // A null context yields true, so the refresh goes ahead; with a context, a missing active
        // network yields false.
        val isNetConnected = context?.run {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            val isConnected = activeNetwork?.isConnectedOrConnecting
            isConnected ?: false
        } ?: true
        // When offline no load happens, so no load state will arrive to stop the spinner; it is
        // finished here instead.
        if (!isNetConnected) { // 没联网
            ToastUtil.showToastResId(com.dorvarex.velsanor.home.R.string.network_error)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        } else {
            viewModel?.loadRecords()
        }
    }

    private fun initObserve() {
        // The LiveData observer is registered once the fragment first reaches RESUMED and is tied
        // to the fragment's lifecycle.
        lifecycleScope.launchWhenResumed {
            viewModel?.recordsLiveData?.observe(this@GuardRecordFragment) {
                if (it != null) {
                    guardListAdapter.setData(lifecycleScope, it)
                } else {
                    // A null result is turned into an empty list, so the adapter is cleared rather
                    // than keeping the old rows.
                    guardListAdapter.setList(lifecycleScope, ArrayList())
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // 刷新成功(包含无数据)或者刷新失败
            guardListAdapter.loadStateFlow.collectLatest {
                // NotLoading and Error both mean the refresh has settled, so either one stops the
                // pull-to-refresh animation.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }
                // 分页加载的错误提示
                if (it.append is LoadState.Error) {
                    ToastUtil.showToastResId(R.string.network_error)
                }
            }
        }
        // Keyed on `refresh` alone and filtered to NotLoading, this block runs once for each
        // refresh that finishes, not for every append update.
        lifecycleScope.launchWhenCreated {
            // 刷新成功刷新ui
            guardListAdapter.loadStateFlow.asMergedLoadStates().distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collectLatest { state: LoadStates ->
                    Logger2.info(logTag, "loadStateFlow $state")
                    requireView().findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)
                    val count = guardListAdapter.snapshot().size
                    var frameMeGuard: Guard.GuardRankListItem? = null
                    // For example, [view type 4 row without guardItem, A] puts A in the header,
                    // [view type 4 row] alone gives null, and a first row with a guardItem always
                    // wins.
                    if (count > 0) {
                        // The cast assumes the adapter only holds GuardRecordItem rows; any other
                        // type would throw here.
                        val first = guardListAdapter.getData(0) as GuardRecordItem
                        when {
                            first.guardItem != null -> {
                                frameMeGuard = first.guardItem
                            }
                            first.itemViewType == 4 -> {
                                if (count > 1) {
                                    val second = guardListAdapter.getData(1) as GuardRecordItem
                                    if (second.guardItem != null) {
                                        frameMeGuard = second.guardItem
                                    }
                                }
                            }
                        }
                    }
                    if (rank == guardMeRank) {
                        updateFirstGuardMe(frameMeGuard)
                    } else {
                        updateFirstMeGuard(frameMeGuard)
                    }
                    updateEmptyView(count)
                }
        }
        // Each emitted value is passed as the meGuard flag, but only the first emission builds the
        // dialog.
        viewModel?.refreshingLiveData?.observe(this) {
            showGuardRuleDialog(it)
        }
        // launchWhenResumed runs this block once, so this is the initial load; later loads come
        // from pull-to-refresh.
        lifecycleScope.launchWhenResumed {
            viewModel?.loadRecords()
        }
    }

    /**
     * In this direction the current user sits on the right, and the how-to-guard entry is hidden.
     */
    private fun initViewGuardMe() {
        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.im_ic_guard_record_arrow_1)
        // Decoding runs in a coroutine; a null result leaves the heart view without animation.
        lifecycleScope.launch {
            SvgaUtil.decodeSvga("http://assets.example/common/admin/file/1677160141479im_guardme_heart.svga")
                ?.let { entity ->
                    SvgaUtil.playSvgaAnimation(requireView().findViewById<SVGAImageView>(R.id.iv_heart), entity)
                }
        }
        // If the user service or the user info is missing, a null URL is passed to Glide.
        val avatarUrl = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        GlideHelper.getManagerForFragment(this).load(avatarUrl)
            .into((requireView().findViewById<CircleImageView>(R.id.civ_avatar_right)))
        requireView().findViewById<TextView>(R.id.tv_name_right).text = "我本人"
    }

    /**
     * In this direction the current user sits on the left inside the frame, and the how-to-guard
     * entry is shown.
     */
    private fun initViewMeGuard() {
        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.im_ic_guard_record_arrow_2)
        lifecycleScope.launch {
            SvgaUtil.decodeSvga("http://assets.example/common/admin/file/1677159770527im_meguard_heart.svga")
                ?.let { entity ->
                    SvgaUtil.playSvgaAnimation(requireView().findViewById<SVGAImageView>(R.id.iv_heart), entity)
                }
        }
        requireView().findViewById<ImageView>(R.id.iv_frame_left).setImageResource(R.drawable.im_ic_guard_record_frame)

        val avatarUrl = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        GlideHelper.getManagerForFragment(this).load(avatarUrl)
            .into((requireView().findViewById<CircleImageView>(R.id.civ_avatar_left)))
        requireView().findViewById<TextView>(R.id.tv_name_left).text = "我本人"
        // initListView sets the layout manager again afterwards, and that later one is the one the
        // list keeps.
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        // how to guard
        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).setClickListener {
            // Shows nothing until refreshingLiveData has emitted and showGuardRuleDialog has built
            // the dialog.
            ruleDialog?.show(this@GuardRecordFragment)
        }
    }

    /**
     * Fills the right-hand slot with the top entry; for null it shows the empty image and
     * placeholder text and removes the click listener, so a stale uid cannot be opened.
     */
    fun updateFirstMeGuard(item: Guard.GuardRankListItem?) {
        if (null != item) {
            GlideHelper.getManagerForFragment(this).load(item.avatar)
                .into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_right))
            requireView().findViewById<TextView>(R.id.tv_name_right).text = item.nickname
            requireView().findViewById<TextView>(R.id.tv_guard_day).text = "${item.leftDay}天"
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right).setClickListener {
                viewModel?.openChat(requireActivity(), item.uid)
            }
        } else {
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right)
                .setImageResource(R.drawable.im_ic_guard_record_me_guard_empty)
            requireView().findViewById<TextView>(R.id.tv_name_right).text = "虚位以待"
            requireView().findViewById<TextView>(R.id.tv_guard_day).text = "0天"
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right).setOnClickListener(null)
        }
    }

    /**
     * Same as updateFirstMeGuard but for the left slot, also switching the frame image between the
     * filled and the empty drawable.
     */
    fun updateFirstGuardMe(item: Guard.GuardRankListItem?) {
        if (null != item) {
            requireView().findViewById<ImageView>(R.id.iv_frame_left).setImageResource(R.drawable.im_ic_guard_record_frame)
            GlideHelper.getManagerForFragment(this).load(item.avatar)
                .into((requireView().findViewById<CircleImageView>(R.id.civ_avatar_left)))
            requireView().findViewById<TextView>(R.id.tv_name_left).text = item.nickname
            requireView().findViewById<TextView>(R.id.tv_guard_day).text = "${item.leftDay}天"
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_left).setClickListener {
                viewModel?.openChat(requireActivity(), item.uid)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_frame_left)
                .setImageResource(R.drawable.im_ic_guard_record_guard_me_empty)
            requireView().findViewById<TextView>(R.id.tv_name_left).text = "虚位以待"
            requireView().findViewById<TextView>(R.id.tv_guard_day).text = "0天"
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_left).setOnClickListener(null)
        }
    }

    private fun initListView() {
        // The refresh layout's own load-more is turned off; further pages come from paging, and
        // the footer adapter shows their state.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { handleRefresh(it) }
        val footerAdapter = CustomFooterLoadStateAdapter(guardListAdapter)
        // 使用ConcatAdapter组装列表+footer
        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().apply {
                // With isolation off, both adapters share one view-type space, so the footer's
                // view types must not clash with the four holder types.
                setIsolateViewTypes(false)
            }.build(),
            guardListAdapter,
            footerAdapter
        )
        // Rows without a guardItem ignore the click; the trailing Unit keeps this branch's value
        // consistent with the empty else branch.
        guardListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_chat, R.id.ll_new_guard_me -> {
                    (guardListAdapter.getData(position) as? GuardRecordItem)?.guardItem?.let {
                        viewModel?.openChat(requireActivity(), it.uid)
                    }
                    Unit
                }
                else -> {}
            }
        }
        // Only the append state goes to the footer; the refresh state is handled by the refresh
        // layout in initObserve.
        guardListAdapter.addLoadStateListener { loadStates ->
            footerAdapter.setLoadState(loadStates.append)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = concatAdapter
    }

    /**
     * Decides whether the empty hint is shown and which text it holds, based on the item count
     * and, for guard-me, on whether the first row has view type 4.
     */
    fun updateEmptyView(itemCount: Int) {
        if (rank == guardMeRank) {
            var hasMe = false
            if (itemCount > 0) {
                val first = guardListAdapter.getData(0) as GuardRecordItem
                hasMe = first.itemViewType == 4
            }
            // A leading view type 4 row is not counted as a record: a count of 1 shows the empty
            // hint and a count of 3 hides it.
            if (hasMe) {
                if (itemCount > 1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                    requireView().findViewById<TextView>(R.id.tv_empty_text).text = "目前没有人守护你哦"
                }
            } else {
                when (itemCount) {
                    0 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                        requireView().findViewById<TextView>(R.id.tv_empty_text).text = "目前没有人守护你哦"
                    }
                    1 -> {
                        // For a count of 1 only the text changes; the hint stays as visible or
                        // hidden as it was after the previous refresh.
                        requireView().findViewById<TextView>(R.id.tv_empty_text).text = "目前只有1个人守护你哦"
                    }
                    else -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
                    }
                }
            }
        } else {
            // The other direction uses the same thresholds on the raw count, with no leading row
            // skipped: 0 shows the hint, 1 only changes its text, and 2 or more hide it.
            when (itemCount) {
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                    requireView().findViewById<TextView>(R.id.tv_empty_text).text = "目前你没有守护哦"
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_empty_text).text = "目前只有守护1个人哦"
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
                }
            }
        }
    }
}
