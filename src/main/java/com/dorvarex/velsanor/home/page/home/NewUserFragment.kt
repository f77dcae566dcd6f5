/*
 * Shows a pull-to-refresh, load-more grid of new users and opens a chat or profile when an entry
 * is tapped. initViews wires the refresh layout, the view model, the adapter and its click
 * handlers, then starts an automatic refresh. Refresh and load-more requests go to loadData, and
 * observeData receives the view model's lists, either replacing or appending the adapter data.
 * Each path ends with finishLoading so the refresh header or footer stops. The refreshLayout,
 * recyclerView, adapter and viewModel fields are shared with HomeSubFragment and must be set
 * before any refresh starts.
 */
package com.dorvarex.velsanor.home.page.home

import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.util.ActivityUtil
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.page.home.beans.NewUserItem
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.core_home_fragment_new_user_layout.*
import tv.athena.core.axis.Axis
import app.log3.Logger2

class NewUserFragment : HomeSubFragment<NewUserViewModel>() {
    companion object {
        /**
         * The same value is returned by getTag and getTags, and every log line here uses it.
         */
        private val TAG = "NewUserFragment"
        fun getTag() = TAG
    }

    override fun getLayoutId() = R.layout.core_home_fragment_new_user_layout

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Runs before setupRefresh installs the custom header and footer, so those replace
        // whatever this utility sets up.
        ActivityUtil.initRefreshLayout(requireActivity(), home_new_user_refreshlayout)
        viewModel = ViewModelProviders.of(this).get(NewUserViewModel::class.java)
        setupRefresh()
        setupAdapter()
        // This has to come after setupRefresh, which assigns refreshLayout; before that the field
        // may be null and nothing would load. With SmartRefreshLayout, autoRefresh calls the
        // onRefresh listener below.
        refreshLayout?.autoRefresh()
    }

    private fun setupRefresh() {
        recyclerView = home_new_user_list
        refreshLayout = home_new_user_refreshlayout
        refreshLayout?.setRefreshHeader(AnimationRefreshHeader(requireContext()))
        refreshLayout?.setRefreshFooter(LoadMoreFooter(requireContext()))
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When isParentRefreshing is false, loading is still closed through finishLoading,
                // so the footer does not keep spinning.
                if (!isParentRefreshing()) {
                    Logger2.w(TAG, "Ignore loadMore, cur user is not vaild!!!")
                    finishLoading(isLoadMore = true)
                    return
                }
                Logger2.i(TAG, "try loadMore")
                loadData(true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!isParentRefreshing()) {
                    Logger2.w(TAG, "Ignore onRefresh, cur user is not vaild!!!")
                    finishLoading(isLoadMore = false)
                    return
                }
                loadData(false)
            }
        })
    }

    private fun setupAdapter() {
        adapter = HomeUserAdapter(mutableListOf())
        adapter!!.bindToRecyclerView(home_new_user_list)
        adapter!!.setEmptyView(createEmptyView(ResourceUtil.getString(R.string.core_home_empty_data)))
        // Nothing happens unless the tapped user has a positive uid; a missing userInfo becomes 0.
        // In both branches the analytics event is sent only after a positive uid is confirmed.
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var item = this.adapter?.data?.get(position)
            item?.let{
                val userInfo = (item as NewUserItem)?.userInfo
                val currentUid: Long = userInfo?.uid ?: 0
                if(currentUid > 0) {
                    // BooleanUtils.isTrue covers the case where viewModel is null. Then the
                    // profile branch runs.
                    if (BooleanUtils.isTrue(viewModel?.isRecomDirectChat())) {
                        val service = Axis.getService(IIMChatService::class.java)
                        service?.toChat(requireContext(), currentUid, ChatFrom.HOME)
                    } else {
                        //进到个人主页，带上后面最多20个用户用于切换
                        val uids: MutableList<Long> = mutableListOf()
                        var uidsCount = 0
                        this.adapter?.data?.let {
                            // If the tapped item is the last one, the switch list stays empty.
                            if (position != it.size - 1) {
                                val start = position + 1
                                // The scan collects later uids in order, skips any uid of 0 and
                                // stops at 20. For example, a tap at position 3 in a 30-item list
                                // with no zero uids collects positions 4 through 23.
                                for (i in start until it.size) {
                                    val item = it[i] as NewUserItem
                                    val uid = item.userInfo.uid
                                    if (uid != 0L) {
                                        uids.add(uid)
                                        uidsCount++
                                        if (uidsCount == 20) {
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        val userService = Axis.getService(IUserService::class.java)

                        userService?.openUserProfile(
                                uid = currentUid,
                                screenFrom = "12",
                                context = requireActivity(),
                                switchList = uids,
                                isSwitchPageEnable = true
                        )
                    }
                    val wellato = Axis.getService(IWellato::class.java)
                    wellato?.sendEvent("20102", "0017")
                }
            }
        }

        adapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener{ adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position : Int ->
            when(view.id){
                R.id.iv_heart_beat -> {
                    // The view tag marks a heart that has already been shown as loved, and any
                    // later tap on it shows a fixed toast instead. With no context, networkInfo is
                    // null and is handled as having no network.
                    if (view.getTag() == null) {
                        val networkInfo = context?.let { (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo }
                        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                            ToastUtil.show(R.string.tips_network_has_problem)
                        } else {
                            val item = this.adapter?.data?.get(position)
                            item?.let {
                                if (it is NewUserItem) {
                                    var imService = Axis.getService(IIMChatService::class.java)
                                    // The loved image and the tag are set only when the IM service
                                    // reports an existing heartbeat for this uid. The analytics
                                    // event below is sent whether or not that check passes.
                                    if (imService?.isAlreadyHeartBeat(it.userInfo.uid) == true) {
                                        view as ImageView
                                        view.setImageResource(R.drawable.core_home_user_loved)
                                        view.setTag(true)
                                    }
                                    val wellato = Axis.getService(IWellato::class.java)
                                    wellato?.sendEvent("51003", "0002", it.userInfo.uid.toString())
                                }
                            }
                        }
                    }
                    else{
                        ToastUtil.show("每天对每个人只能发送一次喜欢")
                    }
                }
                R.id.tv_chat -> {
                    val item = this.adapter?.data?.get(position)
                    item?.let {
                        // A safe cast is used, so a non-NewUserItem at this position is ignored
                        // and does not throw.
                        val item = it as? NewUserItem
                        item?.let {
                            val currentUid: Long = it?.userInfo?.uid ?: 0
                            if (currentUid > 0) {
                                val service = Axis.getService(IIMChatService::class.java)
                                service?.toChat(requireContext(), currentUid, ChatFrom.HOME)
                            }
                        }
                    }
                }
            }
        }
        home_new_user_list.adapter = this.adapter
        // Only when HomeUserAdapter.getTag() is false does the adapter observe the liked-uid list
        // and receive each update through setLikeUserIds. The observer is tied to the fragment's
        // lifecycle.
        if(!HomeUserAdapter.getTag()) {
            val service = Axis.getService(IIMChatService::class.java)
            service?.let { service ->
                service.getAlreadyHeartBeatIds()?.observe(this, Observer {
                    adapter?.setLikeUserIds(it)
                })
            }
        }
        setupListSpanCount()
    }

    private fun setupListSpanCount() {
        // The span count is read once, at setup, from HomeUserAdapter.isDataEmpty(). It gives 1
        // column when that returns true and 2 otherwise, and later data changes do not recompute
        // it.
        val spanCount = if (HomeUserAdapter.isDataEmpty() == true) 1 else 2
        adapter?.spanCount = spanCount
        home_new_user_list.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        val gap = if (HomeUserAdapter.isDataEmpty() == true) DensityUtils.dp2px(9) else DensityUtils.dp2px(4.5f)
        val topGap = if (HomeUserAdapter.isDataEmpty() == true) DensityUtils.dp2px(0) else DensityUtils.dp2px(10)
        home_new_user_list
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        //setGap
                        val position = parent.getChildLayoutPosition(view)
                        val offset = gap
                        outRect.right = offset
                        outRect.left = offset
                        // Positions below spanCount get no top offset. In the 2-column case
                        // positions 0 and 1 sit flush with the top, and position 2 onward gets
                        // 10dp. Every item gets the same left and right gap.
                        if (position >= spanCount) {
                            outRect.top = topGap
                        }
                    }
                })
    }

    override fun observeData() {
        // A refresh clears the adapter and notifies it before adding the new list, so stale items
        // are dropped. When the list is null the old data stays, but finishLoading still runs.
        viewModel?.observeRefresh(viewLifecycleOwner, Observer {
            it?.let {
                Logger2.i(TAG, "observeRefreshRecommendUser ${it.size}")
                adapter?.data?.clear()
                adapter?.notifyDataSetChanged()
                adapter?.addData(it)
            }
            finishLoading(isLoadMore = false)
        })

        // Load-more appends the new list to the existing data. finishLoading also runs when the
        // list is null.
        viewModel?.observeLoadMore(viewLifecycleOwner, Observer {
            it?.let {
                Logger2.i(TAG, "observeLoadMoreRecommendUser ${it.size}")
                adapter?.addData(it)
            }
            finishLoading(isLoadMore = true)
        })
    }

    /**
     * This analytics event is sent each time this tab is selected, after the parent's handling.
     */
    override fun onTabSelect() {
        super.onTabSelect()
        var wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("20102", "0016")
    }

    override fun getTags(): String = TAG

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
