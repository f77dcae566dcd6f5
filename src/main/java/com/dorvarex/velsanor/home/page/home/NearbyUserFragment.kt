/*
 * Shows nearby users in a pull-to-refresh grid, or a permission-denied panel when location
 * permission is missing. Pull and load-more gestures call loadData. The view model's refresh and
 * load-more observers replace or append the adapter's data and then stop the loading animation,
 * while location updates are passed back into the view model. Each time the tab is selected, the
 * fragment asks for location permission; a grant shows the list and refreshes it if it is empty.
 * initView creates the view model, refresh layout and adapter, which the other callbacks reach
 * through null-safe calls, so anything before it does nothing.
 */
package com.dorvarex.velsanor.home.page.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.location.LocationHelper
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.page.home.beans.NearbyUserItem
import com.dorvarex.velsanor.home.page.home.beans.RecommendUserItem
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.permissions.helper.PermissionHelper

class NearbyUserFragment : HomeSubFragment<NearbyUserViewModel>() {

    override val tags: String
        get() = TAG2

    override fun observeData() {
        super.observeData()

        viewModel?.let {
            // A refresh replaces the whole list with a mutable copy of the result.
            // finishLoading(false) runs even when the result is null, so the refresh header always
            // stops.
            it.observeRefreshResult(this, Observer { result ->
                result?.let { list ->
                    Logger2.i(TAG2, "observeNearbyUserLiveData ${list.size}")
                    val recommendUserList = list.toMutableList()

                    // 有位置权限且没有数据时，显示空数据模板
                    if ((recommendUserList.isEmpty()) && BooleanUtils.isTrue(viewModel?.hasLocationPermission())) {
                        adapter?.setEmptyView(createEmptyView())
                    }
                    adapter?.setNewData(recommendUserList)
                }
                finishLoading(false)
            })
        }

        // Load-more results are appended, not replaced. finishLoading(true) ends the footer
        // animation even when the result is null.
        viewModel?.observeLoadMoreResult(this, Observer {
            it?.let {
                Logger2.i(TAG2, "observeMoreNearbyUserLiveData ${it.size}")
                adapter?.addData(it)
            }
            finishLoading(true)
        })

        // Each non-null address from the location helper goes to the view model; null addresses
        // are ignored.
        LocationHelper.observeAddress(this, Observer { myAddress ->
            myAddress?.let { location ->
                viewModel?.updateLocation(location)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Logger2.i(TAG2, "onResume")

        // With permission but nothing shown, switch back from the denied panel and pull a fresh
        // page, so returning to the screen after permission is granted reloads the list.
        if (BooleanUtils.isTrue(viewModel?.hasLocationPermission())) {
            // 有位置权限，检测显示是否是空的
            if (BooleanUtils.isTrue(adapter?.isDataEmpty)) {
                showListView()
                refreshLayout?.autoRefresh()
            }
        }

        // The check is true only when the view model exists and reports no permission; a null view
        // model skips both this branch and the one above.
        if ((viewModel?.hasLocationPermission() == false)) {
            Logger2.i(TAG2, "onResume, no permission, clear data")
            adapter?.setNewData(arrayListOf())
            showPermissionDeniedView()
        }
    }

    private fun createEmptyView(): View? {
        return getEmptyView(ResourceUtil.getString(2131690847)) as View?
    }

    /**
     * Handles three cases: permission missing with a rationale due goes through PermissionHelper;
     * permission missing otherwise goes through the dialog flow in checkPermission; permission
     * granted but location service off opens the system location settings. With both granted
     * nothing happens. The cast requires the host context to be a FragmentActivity.
     */
    private fun checkLocationSettings() {
        if (!LocationHelper.isPermissionGranted()) {
                if (LocationHelper.shouldShowRationale()) {
                    PermissionHelper.request(context as FragmentActivity).start()
                } else {
                    checkPermission()
            }
        } else if (!LocationHelper.isLocationServiceEnabled()) {
            context?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        Logger2.i(TAG2, "initView")
        requireView().findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout).setPadding(0, DensityUtils.dpToPx(48), 0, 0)
        // The view model must exist before the refresh listener and click handlers below can reach
        // it.
        viewModel = ViewModelProviders.of(this).get(NearbyUserViewModel::class.java)
        initRefreshLayout()
        setupAdapter()

        // 没有位置权限
        rootView?.findViewById<View>(R.id.permission_denined_view)?.findViewById<TextView>(R.id.home_nearby_permission_jump)?.onClick {
            checkLocationSettings()
        }

        StatusBarUtil.adjustForStatusBar(requireActivity(), requireView().findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout))
    }

    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        // Refreshes only while the list view is still in the hierarchy.
        if (view?.findViewById<RecyclerView>(R.id.home_nearby_user_list) != null) {
            view?.findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout)?.autoRefresh()
        }
    }

    private fun setupAdapter() {

        adapter = HomeUserAdapter(arrayListOf())
        adapter!!.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.home_nearby_user_list))
        adapter!!.setEmptyView(createEmptyView())
        // An item with no uid, or a uid of 0, does nothing and sends no event.
        adapter!!.setOnItemClickListener { _, _, position ->
            adapter?.data?.get(position)?.let {
                val recommendUserInfo = it as NearbyUserItem
                val uid = recommendUserInfo.recommendUserInfo?.userInfo?.uid ?: 0L
                if (uid > 0) {
                    // 直接聊天
                    if (BooleanUtils.isTrue(viewModel?.isDirectChatRecommended())) {
                        Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), uid, ChatFrom.NEARBY)
                    } else {
                        // 收集点击位置之后最多 20 个用户的 uid
                        val userInfoList = arrayListOf<Long>()
                        // Nothing is collected when the last item is tapped. Otherwise later items
                        // are scanned in order, skipping zero uids without counting them. Example:
                        // tapping position 3 of 30 items whose uids are all non-zero collects
                        // positions 4 through 23.
                        adapter?.data?.let { data ->
                            if (position != data.size - 1) {
                                var count = 0
                                for (index in position + 1 until data.size) {
                                    val item = data[index] as RecommendUserItem
                                    val tempUid = item.recommendUserInfo?.userInfo?.uid ?: 0L
                                    if (tempUid != 0L) {
                                        userInfoList.add(tempUid)
                                        count++
                                        if (count == 20) {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // 用户页
                        Axis.getService(IUserService::class.java)?.openUserCard(uid,
                                fromId = "11",
                                activity = requireActivity(), userInfoList = userInfoList, isShowSlide = true)
                    }
                    // Sent in both the direct-chat and user-card branches, once a valid uid is
                    // found.
                    Axis.getService(IWellato::class.java)?.sendEvent("20102", "0015")
                }
            }
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            when(view.id) {
                R.id.iv_heart_beat -> {
                    // send heart beat
                    if (view.tag == null) {
                        // A missing context or a null active network both count as disconnected,
                        // which stops the like before any service call.
                        val isConnected = context?.let {
                            val connManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            connManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
                        } ?: false

                        if (!isConnected) {
                            ToastUtil.show(R.string.common_network_error)
                            return@setOnItemChildClickListener
                        }

                        val iRecommendUserInfo = adapter?.data?.get(position)
                        if (iRecommendUserInfo != null && iRecommendUserInfo is NearbyUserItem) {
                            // The icon and tag change only when the service reports success. The
                            // analytics event below is sent whatever the outcome.
                            Axis.getService(IIMChatService::class.java)?.sendHeartBeat(iRecommendUserInfo.recommendUserInfo.userInfo.uid)?.let { isSuccess ->
                                if (isSuccess) {
                                    (view as ImageView).setImageResource(R.drawable.im_like_icon)
                                    view.tag = true
                                }
                            }

                            Axis.getService(IWellato::class.java)?.sendEvent(
                                    "51003",
                                    "0002",
                                    iRecommendUserInfo.recommendUserInfo.userInfo.uid.toString()
                            )
                        }

                    } else {
                        ToastUtil.show("每天对每个人只能发送一次喜欢")
                    }
                }
                R.id.tv_chat -> {
                    adapter?.data?.get(position)?.let {
                        // The safe cast makes any other item type fall through to uid 0, so the
                        // tap is ignored.
                        val recommendUserInfo = it as? NearbyUserItem
                        val uid = recommendUserInfo?.recommendUserInfo?.userInfo?.uid ?: 0L
                        if (uid > 0) {
                            // The uid is formatted into the chat URI template and handed to the
                            // URI service to open.
                            Axis.getService(IUriService::class.java)?.handlerUri(String.format(VelsanorUriConstant.IM_CHAT.value, uid))
                        }
                    }
                }
            }
        }

        // When likes are enabled, ids already liked are fed to the adapter for as long as the
        // fragment's lifecycle lasts, so those items show as liked.
        if (!HomeUserAdapter.isHeartBeatDisabled()) {
            Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.observe(this, Observer {
                adapter?.setLikeUserIds(listHeart = it)
            })
        }

        requireView().findViewById<RecyclerView>(R.id.home_nearby_user_list).adapter = adapter

        // Sets the layout manager and spacing only after the adapter is attached.
        setupListSpanCount()
    }

    private fun checkPermission() {
        // Returns quietly when detached, since the dialog needs a live activity.
        if (!isAdded || activity == null) {
            return
        }

        // The callback is registered before the request so the result of this request reaches it.
        PermissionDialogUtil.registerCallback(activity!!, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                Logger2.i(TAG2, "checkPermission permission granted.")

                showListView()

                // The loading state follows whether the location service is on. Starting updates
                // feeds the address observer in observeData.
                viewModel?.setLoadingState(LocationHelper.isLocationServiceEnabled())
                LocationHelper.startLocationUpdate()
                // 获得权限之后刷新数据
                if ((adapter?.data?.size ?: 0) == 0) {
                    refreshLayout?.autoRefresh()
                }
            }

            override fun onNeverAskAgain() {
                Logger2.i(TAG2, "checkPermission permission denied.")
                // 勾选不再提示的
                showPermissionDeniedView()
            }

            override fun onCancel() {
                // 拒绝
                showPermissionDeniedView()
            }
        })
        PermissionDialogUtil.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                R.string.home_location_permission_title, R.string.home_location_permission_message)
    }

    private fun showListView() {
        rootView?.findViewById<View>(R.id.permission_denined_view)?.visibility = View.GONE
        rootView?.findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout)?.visibility = View.VISIBLE
    }

    /**
     * Always the opposite of showListView: exactly one of the two views is visible after either
     * call.
     */
    private fun showPermissionDeniedView() {
        rootView?.findViewById<View>(R.id.permission_denined_view)?.visibility = View.VISIBLE
        rootView?.findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout)?.visibility = View.GONE
    }

    /**
     * Single column gives 1 span, a 9dp side margin and no top gap. Otherwise there are 2 spans,
     * 4.5dp on each side (9dp between columns) and a 10dp top gap. Adding a decoration stacks with
     * existing ones, and this runs once from setupAdapter.
     */
    private fun setupListSpanCount() {
        val spanCount = if (HomeUserAdapter.isSingleColumn() == true) 1 else 2
        adapter?.setSpanCount(spanCount)

        requireView().findViewById<RecyclerView>(R.id.home_nearby_user_list).layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

        val margin = if (HomeUserAdapter.isSingleColumn() == true) {
            DensityUtils.dpToPx(9)
        } else {
            DensityUtils.dpToPx(4.5f)
        }
        val top = if (HomeUserAdapter.isSingleColumn() == true) {
            DensityUtils.dpToPx(0)
        } else {
            DensityUtils.dpToPx(10)
        }

        requireView().findViewById<RecyclerView>(R.id.home_nearby_user_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)

                outRect.right = margin
                outRect.left = margin

                // In two-column mode positions 0 and 1 get no top offset; from position 2 on,
                // every item gets the top gap.
                if (position >= spanCount) { // 第一排不需要设置
                    outRect.top = top
                }
            }
        })
    }

    private fun initRefreshLayout() {
        // These are fields shared with onResume and finishLoading, so they must be set before any
        // refresh can start.
        recyclerView = requireView().findViewById<RecyclerView>(R.id.home_nearby_user_list)
        refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.home_nearby_user_refreshlayout)
        refreshLayout?.setRefreshHeader(AnimationRefreshHeader(requireContext()))
        refreshLayout?.setRefreshFooter(LoadMoreFooter(requireContext()))
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When isParentRefreshing is false, no data is fetched, but finishLoading still
                // runs so the footer does not spin forever. The true flag makes loadData append.
                if (!isParentRefreshing) {
                    Logger2.w(TAG2, "Ignore loadMore, cur user is not vaild!!!")
                    finishLoading(true)
                    return
                }
                Logger2.i(TAG2, "try loadMore")
                loadData(true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Same guard as load-more; passing false to loadData asks for a replacing refresh.
                if (!isParentRefreshing) {
                    Logger2.w(TAG2, "Ignore onRefresh, cur user is not vaild!!!")
                    finishLoading(false)
                    return
                }
                loadData(false)
            }
        })
    }

    override fun onTabSelect() {
        super.onTabSelect()
        // Asks for permission on every tab selection, then reports the tab being shown.
        checkPermission()
        reportTabShow()
    }

    private fun reportTabShow() {
        Axis.getService(IWellato::class.java)?.sendEvent("58011", "0001")
    }

    override fun onPause() {
        super.onPause()
        // With no items loaded, visibleTime is reset to 0.
        if (BooleanUtils.isTrue(adapter?.data?.isEmpty())) {
            visibleTime = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_nearbyfrgmnet_layout
    }

    companion object {
        val TAG2 = "NearbyUserFragment"
    }
}
