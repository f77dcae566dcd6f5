/*
 * Shows the public feed of dynamic posts in a recycler view with pull-to-refresh. initView builds
 * the view model and a DynamicFlowController, and registers this fragment as the controller's
 * action handler. observeViewModels then routes the view model's list, load-more and banner
 * streams into the controller and starts the first refresh. Refresh, load-more and like callbacks
 * from the controller go back to the view model, whose results return through those observers.
 * Profile, chat and detail actions go to services looked up through Axis. observeViewModels
 * dereferences viewModel with !!, so initView has to run first.
 */
package com.dorvarex.velsanor.home.dynamic

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.dynamic.abs.BaseDynamicFragment
import com.dorvarex.velsanor.home.dynamic.stat.DynamicStatReporter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * 公开动态页
 */
class PublicDynamicFragment : BaseDynamicFragment(), DynamicFlowController.Companion.ActionHandler {
    companion object {
        val TAG: String = "PublicDynamicFragment"
    }

    /**
     * Null until initView runs; the callbacks use safe calls, so they do nothing before then.
     */
    private var viewModel: DynamicViewModel? = null
    private var flowController: DynamicFlowController? = null

    override fun getLayoutId(): Int = R.layout.public_dynamic_fragment

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
        val flowView: RecyclerView = mRoot.findViewById(R.id.public_dynamic_flow)
        val refreshLayout: SmartRefreshLayout = mRoot.findViewById(R.id.public_dynamic_refresh_layout)
        // The controller owns the list view and refresh layout, and is told it is serving the
        // DYNAMIC_LIST page source.
        flowController = DynamicFlowController(flowView, refreshLayout, DynamicFlowController.Companion.PageSource.DYNAMIC_LIST)
        flowController!!.setActionHandler(this@PublicDynamicFragment)
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // false replaces the whole list with the fetched page; the load-more observer below passes
        // true to append instead.
        viewModel!!.observeDynamicList(viewLifecycleOwner, Observer { list ->
            flowController?.updateDynamicList(false, list)
        })
        viewModel!!.observeDynamicListMore(viewLifecycleOwner, Observer { list ->
            flowController?.updateDynamicList(true, list)
        })
        viewModel?.observeBannerList(viewLifecycleOwner, Observer { list ->
            flowController?.updateBanners(list)
        })
        // Runs after the observers are registered, so the results of this first load reach the
        // controller.
        flowController?.refresh()

        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                // This check runs before setUserInfo stores the new user, so it compares against
                // the previous one; on a change the list and banners are fetched again.
                if (viewModel?.isUserChanged(user).isTrue()) {
                    Logger2.i(TAG, "user info changed.")
                    viewModel?.fetchDynamicList()
                    viewModel?.fetchBannerList()
                }
                viewModel?.setUserInfo(user)
            }
        })
    }

    override fun getTags(): String = TAG

    override fun onLoadMoreDynamic() {
        viewModel?.loadMoreDynamicList()
    }

    override fun onRefreshDynamic() {
        viewModel?.fetchDynamicList()
        viewModel?.fetchBannerList()
    }

    override fun onAvatarClick(dynamicData: SpfAsyncdynamic.DynamicShowInfo) {
        // If the post has no user info, a uid of 0 is passed.
        Axis.getService(IUserService::class.java)?.openUserProfile(dynamicData.userInfo?.uid
                ?: 0L, sources = "13", context = this.context)
    }

    override fun onStrikeUp(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        val dynamicInfo = DynamicStatReporter.toTransInfo(dynamic)
        // No chat opens when the post cannot be converted to the form cached for the chat screen.
        if (dynamicInfo != null) {
            Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(dynamicInfo)
            Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), dynamic.userInfo?.uid, ChatFrom.DYNAMIC)
        }
    }

    override fun onDynamicLike(dynamic: SpfAsyncdynamic.DynamicShowInfo, position: Int) {
        // On success the returned post replaces the row at position; on failure a network-error
        // toast shows and the row is left unchanged.
        viewModel?.toggleDynamicLike(dynamic) { isSucceed, dynamicShowInfo ->
            if (isSucceed) {
                flowController?.replaceDynamicAt(position, dynamicShowInfo)
            } else {
                ToastUtil.showToast(R.string.comm_net_error)
            }
        }
    }

    override fun onDynamicComment(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(requireActivity(), dynamic.dynamicInfo.dynamicId,
                true, dynamic, DynamicDetailSource.DYNAMIC_LIST)
    }

    /**
     * Acts only when the parent is a DynamicFragment; otherwise the update is ignored.
     */
    override fun onDynamicUpdated(info: SpfAsyncdynamic.DynamicShowInfo?) {
        (parentFragment as? DynamicFragment)?.showMineTab()
    }

    override fun onDynamicDeleted(info: SpfAsyncdynamic.DynamicShowInfo?) {
        flowController?.updateDynamic(info)
    }

    override fun onDynamicIdReceived(dynamicId: Long?) {
        flowController?.removeDynamic(dynamicId)
    }

    override fun onPublishFailed() {
        flowController?.smoothTopAndRefresh2()
    }

    override fun reportPageShow() {
        DynamicStatReporter.reportPage(1)
    }
}
