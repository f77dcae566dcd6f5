/*
 * Shows the current user's recent visitors as a paged list with pull-to-refresh, an empty state
 * and buttons that start a VIP subscription purchase. Data comes from a BelriBexViewModel shared
 * with the host activity. initObservers feeds its pagingData into mAdapter, and the adapter's
 * load-state flows end the refresh and switch between the list and the empty view through
 * onItemCountChanged. Bus events routed by the SlyBinder reload the list, redraw it or show a VIP
 * dialog. The observers read viewModel, which initViews assigns, and while it is null their ?.
 * calls do nothing.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log3.Logger2
import belribex.BelriBexItem
import belribex.BelriBexMosaicItem
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import app.sly.UidMessage
import app.list.VisitorHeaderItem
import app.list.VisitorItem

/**
 * <p>
 * 最近访客
 * </p>
 *
 */
class BelriBexFragment: AbsBaseFragment() {
    companion object {
        const val TAG = "BelriBexFragment"
    }
    /**
     * Built on first use with two item renderers. The same instance backs the snapshot lookups in
     * the event handlers and the RecyclerView set up in initViews.
     */
    private val mAdapter: SimplePagingAdapter by lazy {
        SimplePagingAdapter(BelriBexItem(), BelriBexMosaicItem())
    }
    /**
     * Null until initViews. It is obtained from the activity, so other fragments of the same
     * activity share it.
     */
    private var viewModel: BelriBexViewModel? = null

    @SuppressLint("NotifyDataSetChanged")
    @MessageBinding
    fun handlerInvisibleEvent(event: InvisibleEvent) {
        // Uids of zero or below are ignored. The whole list is redrawn only when the current
        // snapshot holds a VisitorHeaderItem with item type 0 for that uid. For example,
        // invisibleUid 42 with no matching header causes no redraw.
        if (event.invisibleUid > 0) {
            val data = mAdapter.snapshot()
            val index = data.indexOfFirst {
                it is VisitorHeaderItem && it.getItemType() == 0 && it.visitor?.userInfo?.uid == event.invisibleUid
            }
            if (index >= 0) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }


    @MessageBinding
    fun onUserInfoUpdateEvent(event: UidMessage) {
        Logger2.info(TAG, "onUserInfoUpdateEvent  ${event.uid}")
        // Updates about the signed-in user are ignored. For any other uid, the list reloads from
        // the view model only if a VisitorHeaderItem in the snapshot belongs to that uid.
        if (event.uid != AccountManager.getCurrentUserId()) {
            val list = mAdapter.snapshot()
            // 保证有一条信息命中
            val hit = list.any {
                when (it) {
                    is VisitorHeaderItem -> {
                        it.visitor?.userInfo?.uid == event.uid
                    }
                    else -> { false }
                }
            }
            if (hit) {
                viewModel?.loadData()
            }
        }
    }

    @MessageBinding
    fun onVipChangeEvent(event: VipChangeEvent) {
        // Bus events can arrive while the fragment is detached or its activity is closing. These
        // checks keep requireActivity from throwing and keep the dialog off a finishing activity.
        if (!isAdded) {
            Logger2.info(TAG, "onVipChangeEvent !isAdded return")
            return
        }
        if (requireActivity().isFinishing) {
            Logger2.info(TAG, "onVipChangeEvent isFinishing return")
            return
        }
        // Only events that carry level info show the success dialog, and the dialog receives the
        // event before it is shown.
        if(event.vipLevelInfo != null){
            VipPaySuccessDialog().apply {
                onVipChanged(event)
            }.show(requireActivity())
        }
    }

    private fun showVipCharge() {
        // When offline, a network error toast is shown instead of starting the purchase.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())){
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        val diffService = Axis.getService(IPayDiffService::class.java)
        // If the pay service is not registered, nothing happens. Success shows a toast, failure is
        // only logged, and the start and status callbacks do nothing.
        diffService?.subscribeMember(activity = requireActivity(), chargeSource = ChargeSource.ROOM_CHARGE, from = "1", callback = object : IPayCallback<String> {
            override fun onSuccess(result: String?, payCallBack: PayCallBackBean?) {
                Logger2.error(TAG, "success: $result")
                ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
            }

            override fun onFail(iapp: Int, result: String?, payCallBack: PayCallBackBean?) {
                Logger2.error(TAG, "fail: code=$iapp, reason=$result")
            }

            override fun onPayStart() {

            }

            override fun onPayStatus(status: PurchaseStatus, payCallBack: PayCallBackBean?) {

            }

        })
    }

    /**
     * With count 0, the empty view is shown, its become-VIP text is hidden for VIPs, and the list
     * and check button are hidden. Otherwise the list is shown and the check button appears only
     * for non-VIPs. isVip counts as false when the view model or its value is null.
     */
    fun onItemCountChanged(count: Int) {
        val isVip = viewModel?.isVip?.value == true
        // 为0就显示什么都没有的默认样式
        if (count == 0) {
            val emptyView = requireView().findViewById<View>(R.id.ll_empty)
            val vipTextView = emptyView.findViewById<TextView>(R.id.tv_become_vip)
            vipTextView.visibility = if (isVip) View.GONE else View.VISIBLE
            emptyView.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_recent_visitor_check).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            val checkTextView = requireView().findViewById<FrameLayout>(R.id.fl_recent_visitor_check)
            // 非VIP才显示查看最近访客按钮
            checkTextView.visibility = if (isVip) View.GONE else View.VISIBLE
        }
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.personal_activity_recent_visitor
    }

    override fun getTags(): String {
        return TAG
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // gender stays 0 if the user service or the current user info is missing, and it is sent
        // as a string with the analytics event.
        var gender = 0
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { user ->
            gender = user.gender
        }
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20201",
            "0004",
            gender.toString(),
            "1"
        )

        // The provider is scoped to the activity, so the view model outlives this fragment's view
        // and is shared within the activity.
        viewModel = ViewModelProvider(requireActivity())[BelriBexViewModel::class.java]

        // Both the check button and the empty view's become-VIP text open the purchase. Only the
        // check button also sends this event with last argument "1"; tapping a VisitorItem sends
        // the same event with "0".
        requireView().findViewById<TextView>(R.id.tv_recent_visitor_check).setOnClickListener {
            showVipCharge()
            Axis.getService(IWellato::class.java)?.let{
                it.sendEvent(
                    "56003",
                    "0001",
                    "1"
                )
            }
        }

        val emptyView = requireView().findViewById<View>(R.id.ll_empty)
        emptyView.findViewById<TextView>(R.id.tv_become_vip)
            .setOnClickListener {
                showVipCharge()
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // Only pull-to-refresh is enabled here. Further pages come through the adapter, and
            // the footer adapter shows their state.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // isNetworkConnect is true when there is no active network, or when it is neither
                // connected nor connecting. It is false when context is null. When it is true, the
                // refresh ends at once with a network error toast and nothing loads.
                val isNetworkConnect = this@BelriBexFragment.context?.run {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    networkInfo == null || !networkInfo.isConnectedOrConnecting
                } ?: false
                if (isNetworkConnect) {
                    ToastUtil.showToastResId(com.dorvarex.velsanor.home.R.string.network_error)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    return@setOnRefreshListener
                }
                viewModel?.loadData()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            val layoutManager = LinearLayoutManager(requireContext())
            this.layoutManager = layoutManager
            // The footer follows the adapter's append load state through the listener below.
            val loadStateAdapter = CustomFooterLoadStateAdapter(mAdapter)
            // setIsolateViewTypes(false) makes both adapters share one view type space, so their
            // view type ids must not clash.
            val concatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                mAdapter,
                loadStateAdapter
            )
            mAdapter.addLoadStateListener { combinedLoadStates ->
                loadStateAdapter.setLoadState(combinedLoadStates.append)
            }
            // When online, tapping a VisitorHeaderItem opens a chat with that visitor. Tapping a
            // VisitorItem opens the purchase instead and sends an event.
            mAdapter.setOnItemClickListener { adapter1: PagingAdapter<*>, view: View, i: Int ->
                val item: Any? = adapter1.getData(i)
                if (item is VisitorHeaderItem) {
                    if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                        ToastUtil.showToastResId(R.string.network_error)
                        return@setOnItemClickListener
                    }
                    val chatService = Axis.getService(IIMChatService::class.java)
                    chatService?.toChat(requireContext(), item.visitor?.userInfo?.uid, ChatFrom.RECENT_VISITORS)
                }else if(item is VisitorItem){
                    showVipCharge()
                    Axis.getService(IWellato::class.java)?.let{
                        it.sendEvent(
                            "56003",
                            "0001",
                            "0"
                        )
                    }
                }
            }
            // Only taps on the user_icon child react. When online, a VisitorHeaderItem that has
            // user info opens that user's profile.
            mAdapter.setOnItemChildClickListener { adapter1: PagingAdapter<*>, view: View, i: Int ->
                if (view.id == R.id.user_icon) {
                    if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                        ToastUtil.showToastResId(R.string.network_error)
                        return@setOnItemChildClickListener
                    }
                    val item: Any? = adapter1.getData(i)
                    if (item is VisitorHeaderItem) {
                        Axis.getService(IUserService::class.java)?.let{
                            item.visitor?.userInfo?.let { info ->
                                it.toProfileByUserInfo(info, "8")
                            }
                        }
                    }
                }
            }
            this.adapter = concatAdapter
        }

        // The list and the empty view both start hidden, and onItemCountChanged reveals one of
        // them after a refresh finishes.
        emptyView.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.GONE
    }

    override fun initObservers() {
        // Observation starts only once the fragment is resumed. A null paging value clears the
        // list to empty.
        lifecycleScope.launchWhenResumed {
            viewModel?.pagingData?.observe(this@BelriBexFragment) {
                if (it != null) {
                    mAdapter.setData(lifecycleScope, it)
                } else {
                    mAdapter.setList(lifecycleScope, ArrayList())
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // 结束刷新逻辑
            mAdapter.loadStateFlow.collectLatest {
                // Any refresh that finishes or fails stops the pull-to-refresh animation and
                // re-evaluates list versus empty view. Append errors only show a toast.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    // A refresh that ended before the collector below saw it load is still shown.
                    onItemCountChanged(mAdapter.snapshot().size)
                }
                if (it.append is LoadState.Error) {
                    ToastUtil.showToastResId(R.string.network_error)
                }
            }
        }
        // distinctUntilChangedBy followed by the filter lets through only changes of refresh state
        // into NotLoading. A completed refresh therefore scrolls to the top and updates visibility
        // once, not on every append update.
        lifecycleScope.launchWhenCreated {
            // 更新adapter信息
            mAdapter.loadStateFlow
                .asMergedLoadStates()
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collectLatest {
                    Logger2.info(TAG, "loadStateFlow $it")
                    requireView().findViewById<RecyclerView>(R.id.recycleView)
                        .scrollToPosition(0)
                    this@BelriBexFragment.onItemCountChanged(mAdapter.snapshot().size)
                }
        }
        lifecycleScope.launchWhenResumed {
            // Starts the first load through the refresh listener, so the offline check there
            // applies to it as well.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }

        // Each current-user update goes to the view model's updateVipStatus. onItemCountChanged
        // reads isVip from the view model.
        Axis.getService(IUserService::class.java)?.let {
            it.observeCurrentUserInfo(this@BelriBexFragment) { value ->
                value?.let { userInfo ->
                    viewModel?.updateVipStatus(userInfo)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
