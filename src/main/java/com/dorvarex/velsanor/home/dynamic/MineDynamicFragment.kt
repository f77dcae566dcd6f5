/*
 * Shows the current user's own published dynamics in a refreshable list. `initView` creates the
 * `DynamicViewModel` and a `DynamicFlowController`, and registers this fragment as the
 * controller's action handler, so `initView` must run before `observeDynamicData`. ViewModel list
 * data flows into the controller. User actions in the list come back through the handler
 * callbacks, which call the view model or open other screens through `Axis` services. A change of
 * the current user triggers a fresh fetch of the list.
 */
package com.dorvarex.velsanor.home.dynamic

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.dynamic.abs.BaseDynamicFragment
import com.dorvarex.velsanor.home.dynamic.util.DynamicStatReporter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * 我发布的动态页面
 */
class MineDynamicFragment : BaseDynamicFragment(), DynamicFlowController.Companion.ActionHandler {

    override fun getTags(): String = TAG

    /**
     * Null until `initView` assigns it; `observeDynamicData` dereferences it with `!!`.
     */
    private var viewModel: DynamicViewModel? = null

    private var flowController: DynamicFlowController? = null

    /**
     * Observers are bound to `viewLifecycleOwner`, so they detach when the view is destroyed.
     */
    override fun observeDynamicData() {
        super.observeDynamicData()
        // The first argument is false for the initial list and true for the load-more page below.
        viewModel!!.observeMyDynamicList(viewLifecycleOwner, Observer { data ->
            flowController?.updateDynamicList(false, data)
        })
        viewModel!!.observeMyDynamicListMore(viewLifecycleOwner, Observer { data ->
            flowController?.updateDynamicList(true, data)
        })
        // The initial fetch is issued only after both list observers are registered.
        viewModel?.fetchMyDynamicList()
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(viewLifecycleOwner, Observer { it ->
            it?.let { userInfo ->
                if (viewModel?.isUserChanged(userInfo).isTrue) {
                    Logger2.i(TAG, "user info changed.")
                    viewModel?.fetchMyDynamicList()
                }
                viewModel?.setUserInfo(userInfo)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fl

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
        val flowView: RecyclerView = mRoot.findViewById(R.id.mine_dynamic_flow)
        val refreshLayout: SmartRefreshLayout = mRoot.findViewById(R.id.mine_dynamic_refresh_layout)
        // The controller reports list actions back through the `ActionHandler` callbacks set on
        // the next line.
        flowController = DynamicFlowController(flowView, refreshLayout, DynamicFlowController.Companion.PageSource.MINE_DYNAMIC_LIST)
        flowController!!.setActionHandler(this)
    }

    override fun onStrikeUp(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        val trans = DynamicStatReporter.toDynamicTransInfo(dynamic)
        // When no trans info can be built, neither the cache write nor the chat navigation
        // happens.
        trans?.let {
            Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(it)
            Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), dynamic.userInfo?.uid, ChatFrom.DYNAMIC)
        }
    }

    override fun onDynamicLike(dynamic: SpfAsyncdynamic.DynamicShowInfo, position: Int) {
        // On failure only a toast is shown; on success the item at the clicked position is
        // replaced with the returned data.
        viewModel?.toggleDynamicLike(dynamic) { success, data ->
            if (!success) {
                ToastUtil.showToast(R.string.dynamic_like_failed)
            } else {
                flowController?.replaceDynamicAt(position, data)
            }
        }
    }

    override fun onDynamicComment(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(
            requireActivity(),
            dynamic.dynamicInfo.dynamicId,
            true, dynamic,
            DynamicDetailSource.MY_DYNAMIC_LIST
        )
    }

    override fun onLoadMoreDynamic() {
        viewModel?.loadMoreMyDynamicList()
    }

    override fun onRefreshDynamic() {
        viewModel?.fetchMyDynamicList()
    }

    override fun onAvatarClick(dynamicData: SpfAsyncdynamic.DynamicShowInfo) {
        // A missing uid falls back to 0L.
        Axis.getService(IUserService::class.java)?.toUserHomePage(
            dynamicData.userInfo?.uid ?: 0L,
            source = "13",
            context = context
        )
    }

    override fun insertDynamicInfoHead(dynamicData: SpfAsyncdynamic.DynamicShowInfo?) {
        // A null dynamic is ignored.
        dynamicData ?: return
        // The launch is tied to the fragment's `lifecycleScope`, so the delayed insert is dropped
        // if that lifecycle ends first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            flowController?.addDynamic(dynamicData)
        }
    }

    override fun onDynamicDeleted(dynamicData: SpfAsyncdynamic.DynamicShowInfo?) {
        flowController?.updateDynamic(dynamicData)
    }

    override fun onDynamicIdReceived(id: Long?) {
        flowController?.removeDynamic(id)
    }

    override fun onPublishFailed() {
        flowController?.smoothTopAndRefresh2()
    }

    //重置一下动态的浏览状态
    override fun resetDynamicState() {
        DynamicStatReporter.resetBrowseState(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returned by `getTags` and used as the log tag.
         */
        val TAG = "MineDynamicFragment"
    }
}
