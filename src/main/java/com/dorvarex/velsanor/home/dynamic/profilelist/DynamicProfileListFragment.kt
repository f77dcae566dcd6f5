/*
 * Loads and shows a feed of dynamics for either the current user or another user. Each choice is
 * made by comparing `viewModel.otherUid` with `AuthApi.getMyUid()`. `initView` stores the uid from
 * the arguments and builds a `DynamicFlowController` on the feed and refresh views, then registers
 * this fragment as its action handler. `observeViewModel` forwards the view model's first-page and
 * more-page lists to that controller and starts the first fetch. The controller's callbacks for
 * refresh, load-more, like, comment, avatar and chat then come back here and are routed to the
 * view model or to services looked up through `Axis`.
 */
package com.dorvarex.velsanor.home.dynamic.profilelist

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.dynamic.DynamicFlowController
import com.dorvarex.velsanor.home.dynamic.DynamicViewModel
import com.dorvarex.velsanor.home.dynamic.abs.BaseDynamicFragment
import com.dorvarex.velsanor.home.dynamic.stat.DynamicStatReporter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

class DynamicProfileListFragment : BaseDynamicFragment(), DynamicFlowController.Companion.ActionHandler {
    /**
     * Created on first use and scoped to this fragment through `ViewModelProvider(this)`.
     */
    private val viewModel: DynamicViewModel by lazy {
        ViewModelProvider(this).get(DynamicViewModel::class.java)
    }

    /**
     * Stays null until `initView`; every use goes through `?.`, so list updates that arrive
     * earlier are dropped.
     */
    private var flowController: DynamicFlowController? = null

    @DebugLog
    override fun observeViewModel() {
        super.observeViewModel()

        // The plain lists are passed with `false` and the "More" lists with `true`. This lets the
        // controller tell a first page from a further page.
        viewModel.otherDynamicList.observe(viewLifecycleOwner, Observer {
            flowController?.updateDynamicList(false, it)
        })

        viewModel.otherDynamicListMore.observe(viewLifecycleOwner, Observer {
            flowController?.updateDynamicList(true, it)
        })

        viewModel.myDynamicList.observe(viewLifecycleOwner, Observer {
            flowController?.updateDynamicList(false, it)
        })

        viewModel.myDynamicListMore.observe(viewLifecycleOwner, Observer {
            flowController?.updateDynamicList(true, it)
        })

        // Only one branch fetches, so only the matching pair of observers ever receives data.
        if (viewModel.otherUid == AuthApi.getMyUid()) {
            viewModel.fetchMyDynamicList()
        } else {
            viewModel.fetchOtherDynamicList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // With no arguments the fragment shows the viewer's own list. `Bundle.getLong` returns 0
        // when the key is absent from a present bundle.
        viewModel.otherUid = arguments?.getLong("uid") ?: AuthApi.getMyUid()
        Logger2.i("DynamicProfileListFragment", "initObservers() uid: ${viewModel.otherUid}")

        // `getPageSource` reads `otherUid`, so the uid must be set before this line.
        flowController = DynamicFlowController(
            mRoot.findViewById(R.id.public_dynamic_flow),
            mRoot.findViewById(R.id.public_dynamic_refresh_layout),
            getPageSource()
        ).apply {
            actionHandler = this@DynamicProfileListFragment
        }
    }

    private fun getPageSource(): DynamicFlowController.Companion.PageSource =
        if (viewModel.otherUid == AuthApi.getMyUid()) DynamicFlowController.Companion.PageSource.PROFILE_ME else DynamicFlowController.Companion.PageSource.PROFILE_OTHER

    override fun getTags(): String = "DynamicProfileListFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}

    override fun onPublishFailed() {

    }

    override fun onDynamicUpdated(info: SpfAsyncdynamic.DynamicShowInfo?) {

    }

    override fun onStrikeUp(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        // Only when a cache entry is produced is it stored and the chat with the dynamic's author
        // opened. A null result does nothing.
        DynamicStatReporter.cacheSendMsgDynamicInfo(dynamic)?.let { cache ->
            Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(cache)
            Axis.getService(IIMChatService::class.java)?.toChat(
                requireContext(),
                dynamic.userInfo?.uid,
                ChatFrom.DYNAMIC
            )
        }
    }

    override fun onDynamicLike(dynamic: SpfAsyncdynamic.DynamicShowInfo, position: Int) {
        // On success, the item at `position` is replaced with the returned copy. On failure, a
        // toast is shown and the list is left as it was.
        viewModel.toggleDynamicLike(dynamic) { success: Boolean, newDynamic: SpfAsyncdynamic.DynamicShowInfo ->
            if (success) {
                flowController?.replaceDynamicAt(position, newDynamic)
            } else {
                ToastUtil.showToast(R.string.home_dynamic_show_toast_like_failed)
            }
        }
    }

    override fun onDynamicComment(dynamic: SpfAsyncdynamic.DynamicShowInfo) {
        // Uses the same own-versus-other test as `getPageSource`, mapped onto the detail screen's
        // source type.
        val detailSource: DynamicDetailSource =
            if (viewModel.otherUid == AuthApi.getMyUid()) DynamicDetailSource.PROFILE_ME else DynamicDetailSource.PROFILE_OTHER
        Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(
            requireActivity(),
            dynamic.dynamicInfo.dynamicId,
            true,
            dynamic,
            detailSource
        )
    }

    override fun onLoadMoreDynamic() {
        viewModel.apply {
            if (otherUid == AuthApi.getMyUid()) {
                loadMoreMyDynamicList()
            } else {
                loadMoreOtherDynamicList()
            }
        }
    }

    override fun onRefreshDynamic() {
        viewModel.apply {
            if (otherUid == AuthApi.getMyUid()) {
                fetchMyDynamicList()
            } else {
                fetchOtherDynamicList()
            }
        }
    }

    override fun onAvatarClick(dynamicData: SpfAsyncdynamic.DynamicShowInfo) {
        // A missing author falls back to uid 0. `context` is cast directly to `Activity`.
        Axis.getService(IUserService::class.java)?.toUserProfile(
            dynamicData.userInfo?.uid ?: 0L,
            pageId = "13",
            activity = context as Activity
        )
    }

    override fun onDynamicDeleted(info: SpfAsyncdynamic.DynamicShowInfo?) {
        // Forwards the deleted item to the controller's `updateDynamic`.
        flowController?.updateDynamic(info)
    }

    override fun onDynamicIdReceived(id: Long?) {
        // Removes the entry with this id from the controller's list; the id may be null.
        flowController?.removeDynamic(id)
    }

    override fun reportPage() {
        // The page id is 3 for the viewer's own list and 4 for another user's.
        val pageId = if (isMyProfile()) {
            3
        } else {
            4
        }
        DynamicStatReporter.reportPageShow(pageId)
    }

    private fun isMyProfile() = viewModel.otherUid == AuthApi.getMyUid()

    override fun getLayoutId(): Int = R.layout.fragment_other_dynamic_list
}
