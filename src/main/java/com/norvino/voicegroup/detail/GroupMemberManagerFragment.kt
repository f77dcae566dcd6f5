/*
 * Shows a paged, sortable list of a group's members and lets the viewer act on each row.
 * onViewCreated reads the group id, role id and user count from the arguments. It wires the list,
 * the load-more footer, the sort controls and the row callbacks, then calls initViewModel.
 * initViewModel binds an activity-scoped MemberManagerViewModel whose LiveData fills the adapter
 * and updates the title. A sort change resets the footer and reloads from the first page. Role and
 * removal events arrive through Sly between onViewCreated and onDestroyView.
 */
package com.norvino.voicegroup.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.bean.MemberSortType
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.detail.adapter.GroupMemberManagerAdapter
import com.norvino.voicegroup.detail.view.MemberManagerDialog
import com.norvino.voicegroup.detail.view.SortPopupWindow
import com.norvino.voicegroup.detail.viewmodel.MemberManagerViewModel
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.clickWithTrigger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import event.GroupUserUpdateEvent
import event.MemberRemoveEvent
import event.RoleUpdateEvent
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * 群成员管理列表页
 * 分页加载所有成员列表
 */
class GroupMemberManagerFragment : BaseFragment() {
    /**
     * Created on first access when the RecyclerView is set up. Its role and click handler are set
     * before initViewModel starts loading data.
     */
    private val managerAdapter by lazy { GroupMemberManagerAdapter() }
    /**
     * Assigned in initViewModel. Both the load-more listener and the sort popup read it.
     */
    private lateinit var viewModel: MemberManagerViewModel
    private var refreshLayout: SmartRefreshLayout? = null
    private var groupId: String = ""
    private var roleId: Int = RoleManager.memberRoleId
    /**
     * Starts as the count passed in and drops by one for each MemberRemoveEvent. Once no page
     * remains, it is replaced by the loaded list size. For example, 20 passed in followed by one
     * removal shows 19.
     */
    private var userCount: Int = 0
    private var sortIcon: ImageView? = null
    private var sortText: TextView? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    override fun getTopMarginView(): View? = titleView
    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_member_manager
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the defaults stay. A missing group id leaves groupId empty, and
        // Bundle.getInt returns 0 for a missing role or count key.
        arguments?.let {
            it.getString("key_group_id")?.let { gid -> groupId = gid }
            roleId = it.getInt("key_role_id")
            userCount = it.getInt("key_group_user_count")
        }
        titleView = view.findViewById(R.id.tvTitle)
        titleView?.text = view.context.getString(R.string.groupchat_group_member, userCount)
        backButton = view.findViewById(R.id.ivBack)
        backButton?.setOnClickListener {
            requireActivity().finish()
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            this.layoutManager = LinearLayoutManager(context)
            adapter = managerAdapter
        }
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.smartFresh)?.apply {
            setRefreshFooter(ClassicsFooter(requireContext()))
            setOnLoadMoreListener {
                // A false result means no page was requested, so the footer switches to its
                // no-more-data state. Otherwise the list observer ends the load with
                // finishLoadMore when data arrives.
                if (!viewModel.tryLoadNextPage()) {
                    finishLoadMoreWithNoMoreData()
                }
            }
            setEnableRefresh(false)
            setRefreshFooter(ClassicsFooter(requireContext()))
        }
        sortText = view.findViewById(R.id.tvSort)
        sortText?.clickWithTrigger { showSortPopupWindow() }
        sortIcon = view.findViewById(R.id.ivSort)
        sortIcon?.clickWithTrigger { showSortPopupWindow() }
        val adapter = managerAdapter
        adapter.setCurrentRoleId(roleId)
        // Tapping the more icon opens MemberManagerDialog with the viewer's role, the member's
        // role and the member's uid. Tapping the avatar opens the user page, but only if Axis
        // returns an IFamilyCall service.
        adapter.setEvent { viewId, item ->
            if (viewId == R.id.ivMore) {
                val dialog = MemberManagerDialog()
                dialog.arguments = Bundle().apply {
                    putInt("key_my_role_id", roleId)
                    putInt("key_opposite_role_id", item.groupUserInfo.roleId)
                    putLong("key_opposite_uid", item.userInfo.uid)
                }
                dialog.showSafely(childFragmentManager, "MemberManagerDialog")
            } else if (viewId == R.id.ivAvatar) {
                val iFamilyCall = Axis.getService(IFamilyCall::class.java)
                iFamilyCall?.openUserOnfoAcitivty(context as Activity, item.userInfo.uid)
            }
        }
        applyTopMargin()
        initViewModel()
        // Subscribing comes after the views are set up, so the handlers find titleView assigned.
        // onDestroyView unsubscribes, which ties delivery to the view's lifetime.
        Sly.subscribe(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }
    private fun initViewModel() {
        // Scoped to the host activity rather than to this fragment, so its sort type and loaded
        // list outlive a recreated view.
        viewModel = ViewModelProvider(requireActivity()).get(MemberManagerViewModel::class.java)
        // Must be set before reloadFirstPage, which runs once the list observer is registered.
        viewModel.groupId = groupId
        // 监听列表数据变化
        viewModel.memberListLiveData.observe(viewLifecycleOwner) { members ->
            refreshLayout?.finishLoadMore()
            // Replaces the adapter's contents with each emitted list instead of appending to them.
            managerAdapter.setNewData(members)
        }
        viewModel.reloadFirstPage()
        // 仅在当前角色有管理权限时执行
        if (RoleBadgeHelper.isBelowElder(roleId)) {
            // Runs only when RoleBadgeHelper.isBelowElder(roleId) returns true. This fragment does
            // not observe its result.
            viewModel.refreshRoleCounts()
        }
        // 全部加载完成后用实际成员数更新标题
        viewModel.hasNextLiveData.observe(viewLifecycleOwner) { hasNext ->
            if (!hasNext) {
                // When no page is left, the loaded list size becomes the title count. It overrides
                // the passed-in or decremented value.
                userCount = viewModel.memberList.size
                titleView?.text = getString(R.string.groupchat_group_member, userCount)
                Logger2.info("GroupMemberManagerFragment", "hasNext userCount=${userCount}")
                if (viewModel.sortType == MemberSortType.CONTRIBUTION) {
                    if (viewModel.groupId == CurGroupChatDataCachePool.currentChannelId) {
                        // Posted only when sorting by contribution and the group is the channel
                        // currently held in CurGroupChatDataCachePool.
                        Sly.post(GroupUserUpdateEvent(viewModel.groupId))
                    }
                }
            }
        }
    }
    @MessageBinding(scheduler = 0)
    fun roleUpdateEvent(event: RoleUpdateEvent) {
        // A role with no entry in RoleManager.roleNames shows no toast.
        val roleName = RoleManager.roleNames[event.role]
        if (roleName != null) {
            val toastText = getString(R.string.groupchat_set_role_success, roleName)
            ToastUtil.showToast(toastText)
        }
    }
    @MessageBinding(scheduler = 0)
    fun memberRemoveEvent(event: MemberRemoveEvent) {
        // Each removal lowers the title count by one without reloading the list.
        userCount -= 1
        titleView?.text = getString(R.string.groupchat_group_member, userCount)
    }
    private fun showSortPopupWindow() {
        val popupWindow = SortPopupWindow(requireContext())
        // The popup is anchored to the sort icon, and its callback receives the chosen
        // MemberSortType.
        popupWindow.show(sortIcon!!) {
            val model = viewModel
            if (it == MemberSortType.CONTRIBUTION) {
                sortText?.text = requireContext().getString(R.string.groupchat_sort_contribution)
            } else if (it == MemberSortType.ACTIVE) {
                sortText?.text = requireContext().getString(R.string.groupchat_sort_active)
            }
            // Picking the current type again only refreshes the label. A new type clears the
            // footer's no-more-data state before reloading from the first page, so load-more works
            // again.
            if (model.sortType != it) {
                model.sortType = it
                refreshLayout?.setNoMoreData(false)
                model.reloadFirstPage()
            }
        }
    }
}
