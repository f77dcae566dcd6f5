/*
 * Shows a bottom-sheet menu of actions a user can take on another group member, backed by an
 * activity-scoped MemberManagerViewModel. onViewCreated reads both role ids and the target uid
 * from the arguments, then initData builds the menu rows. The deputy-owner and elder rows are
 * added only when the viewer is owner and the target is not. The chat-toggle and remove rows are
 * added for any viewer. LiveData observers then rewrite the toggle and role rows as the ViewModel
 * reports state, and onDestroyView clears that LiveData because the ViewModel outlives the dialog.
 */
package com.norvino.voicegroup.detail.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.detail.viewmodel.MemberManagerViewModel
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager

import tv.athena.core.axis.Axis

import tv.athena.util.common.SizeUtils

/**
 * 成员管理弹窗
 */
class MemberManagerDialog : BaseDialogFragment() {
    /**
     * 聊天开关
     */
    private var chatToggleView: TextView? = null

    /**
     *  副群主
     */
    private var subOwnerRoleView: TextView? = null

    /**
     * Menu row for granting or revoking the elder role; it stays null when the role rows are not
     * built, so later updates through it do nothing.
     */
    private var elderRoleView: TextView? = null

    /**
     * 取消按钮
     */
    private lateinit var tvCancel: TextView

    /**
     * 菜单项容器
     */
    private lateinit var container: LinearLayout

    /**
     * Shared with the host activity through ViewModelProvider(requireActivity()), so its state
     * survives this dialog and must be reset in onDestroyView.
     */
    private lateinit var viewModel: MemberManagerViewModel
    /**
     * opposite uid
     */
    private var oppositeUid: Long = 0

    /**
     * myRole
     */
    private var myRoleId: Int = RoleManager.memberRoleId

    /**
     * oppositeRole
     */
    private var oppositeRoleId = RoleManager.memberRoleId

    /**
     * 副群主名称
     */
    private var subOwnerName = RoleManager.roleNames[RoleManager.subOwnerRoleId]

    /**
     * Looked up once at construction and inserted into the set, cancel and limit strings for the
     * elder row.
     */
    private var elderName = RoleManager.roleNames[RoleManager.elderRoleId]

    override fun onDestroyView() {
        super.onDestroyView()
        // The ViewModel is scoped to the activity, so its LiveData is cleared here to keep the
        // next dialog from starting with stale values.
        viewModel.clearLiveData()
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart because the dialog window exists by then; the
        // result is a full-width, content-height sheet anchored to the bottom with a light 0.3
        // dim.
        val window = dialog!!.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        params.windowAnimations = R.style.GroupChatBottomDialogAnimationStyle
        params.dimAmount = 0.3f
        window.attributes = params
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Insets the transparent window by 15dp on each side and 10dp at the bottom, so the sheet
        // floats off the screen edges.
        window.decorView.setPadding(SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(10f))
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_member_manager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // Bundle.getInt and getLong return 0 for a missing key, so a bundle lacking a key
            // replaces the member-role default with 0; the defaults hold only when there are no
            // arguments at all.
            oppositeRoleId = it.getInt("key_opposite_role_id")
            myRoleId = it.getInt("key_my_role_id")
            oppositeUid = it.getLong("key_opposite_uid")
        }
        tvCancel = view.findViewById(R.id.tvCancel)
        tvCancel.setOnClickListener {
            dismiss()
        }
        container = view.findViewById(R.id.container)
        // Must run before initData, which reads counts from the ViewModel and subscribes to its
        // LiveData.
        viewModel = ViewModelProvider(requireActivity()).get(MemberManagerViewModel::class.java)
        initData()
    }

        /**
         * 添加menu item
         */
        private fun addMenuItem(text: String, clickEvent: () -> Unit): TextView {
            // Rows are created in code and appended in call order, so the menu reads top to bottom
            // as role rows, chat toggle, then remove.
            val textView = TextView(context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(64f)
            )
            textView.layoutParams = layoutParams
            textView.textSize = 17f
            textView.setTextColor(
                textView.context.resources.getColor(R.color.groupchat_333333)
            )
            textView.text = text
            textView.gravity = Gravity.CENTER
            // Every row built here runs its action and then closes the dialog, including the limit
            // rows whose action is empty.
            textView.setOnClickListener {
                clickEvent()
                dismiss()
            }
            container.addView(textView)
            return textView
        }

    private fun initData() {
        viewModel.initLiveData()
        // Role rows appear only when the viewer holds the owner role and the target does not.
        if (RoleBadgeHelper.isOwner(myRoleId) && !RoleBadgeHelper.isOwner(oppositeRoleId)) {
            context?.apply {
                if (RoleBadgeHelper.isSubOwner(oppositeRoleId)) {
                    subOwnerRoleView =
                        addMenuItem(
                            getString(
                                R.string.groupchat_cancel_role_name,
                                subOwnerName
                            )
                        ) {
                            viewModel.assignRole(oppositeUid, RoleManager.memberRoleId)
                        }
                } else {
                    val adminCount = viewModel.adminCount
                    val borderCount = viewModel.disabledAdminCount
                    // Setting is allowed only while the count is below the border, e.g. 2 deputies
                    // with a border of 3 gives an active set row, while 3 of 3 gives the grey
                    // limit row.
                    if (adminCount < borderCount) {
                        subOwnerRoleView =
                            addMenuItem(getString(R.string.groupchat_set_role_name, subOwnerName)) {
                                viewModel.assignRole(oppositeUid, RoleManager.subOwnerRoleId)
                            }
                    } else {
                        subOwnerRoleView = addMenuItem(
                            getString(
                                R.string.groupchat_set_role_name_limit,
                                subOwnerName
                            )
                        ) {}
                        // The grey colour is the only visual sign that the limit row does nothing;
                        // its click still dismisses.
                        subOwnerRoleView?.setTextColor(
                            resources.getColor(R.color.groupchat_999999)
                        )
                    }
                }
                if (RoleBadgeHelper.isElder(oppositeRoleId)) {
                    elderRoleView =
                        addMenuItem(
                            getString(
                                R.string.groupchat_cancel_role_name,
                                elderName
                            )
                        ) {
                            viewModel.assignRole(oppositeUid, RoleManager.memberRoleId)
                        }
                } else {
                    val managerCount = viewModel.managerCount
                    val borderCount = viewModel.disabledManagerCount
                    // Same rule as the deputy-owner row, using the manager count against its own
                    // border.
                    if (managerCount < borderCount) {
                        elderRoleView =
                            addMenuItem(getString(R.string.groupchat_set_role_name, elderName)) {
                                viewModel.assignRole(oppositeUid, RoleManager.elderRoleId)
                            }
                    } else {
                        elderRoleView = addMenuItem(
                            getString(
                                R.string.groupchat_set_role_name_limit,
                                elderName
                            )
                        ) {}
                        elderRoleView?.setTextColor(
                            resources.getColor(R.color.groupchat_999999)
                        )
                    }
                }
            }
        }
        context?.apply {
            val disableChatText = getString(R.string.groupchat_disable_chat)
            chatToggleView = addMenuItem(
                disableChatText
            ) {
                viewModel.disableUserChat(oppositeUid)
            }
            val removeText = getString(R.string.groupchat_remove_from_group)
            addMenuItem(
                removeText
            ) {
                // Here this is the Context from context?.apply, passed to the ViewModel together
                // with the target uid.
                viewModel.removeFromGroup(oppositeUid, this)
                val events = mutableListOf<String>()
                events.add(viewModel.groupId)
                events.add("$oppositeUid")
                // Reports the removal with the group id and the target uid, in that order; if no
                // IFamilyCall service is registered, the report is skipped.
                Axis.getService(IFamilyCall::class.java)
                    ?.apply { reportEvent("1054-0015", events) }
            }
        }
        // Each observer is registered only if the ViewModel exposes that LiveData, which depends
        // on initLiveData having run first.
        viewModel.disableChatLiveData?.observe(this, {
            updateChatToggleText(it)
        })
        viewModel.adminLiveData?.observe(this, {
            updateSubOwnerRole(it)
        })
        viewModel.managerLiveData?.observe(this, {
            updateElderRole(it)
        })
        // Requested after the observers are attached, so the result can reach updateChatToggleText
        // and relabel the toggle row.
        viewModel.checkDisableUserChat(oppositeUid)
    }


    /**
     * 更新文字
     */
    private fun updateChatToggleText(disable: Boolean) {
        // A true value means the target is muted, so the row offers to enable chat; otherwise it
        // offers to disable it.
        if (disable) {
            chatToggleView?.text = context?.getString(R.string.groupchat_enable_chat)
        } else {
            chatToggleView?.text = context?.getString(R.string.groupchat_disable_chat)
        }
    }

    /**
     * Relabels the deputy-owner row from the ViewModel's report and restores the normal colour,
     * even on a row built as the grey limit row.
     */
    private fun updateSubOwnerRole(isAdmin: Boolean) {
        if (isAdmin) {
            subOwnerRoleView?.let { textView ->
                textView.text = textView.context?.getString(R.string.groupchat_cancel_role_name, subOwnerName)
                textView.setTextColor(
                    textView.context.resources.getColor(R.color.groupchat_333333)
                )
                // This listener replaces the one from addMenuItem, so after an update, tapping the
                // row assigns the role without closing the dialog.
                textView.setOnClickListener {
                    viewModel.assignRole(oppositeUid, RoleManager.memberRoleId)
                }
            }
        } else {
            subOwnerRoleView?.let { textView ->
                textView.text = textView.context?.getString(R.string.groupchat_set_role_name, subOwnerName)
                textView.setTextColor(
                    textView.context.resources.getColor(R.color.groupchat_333333)
                )
                textView.setOnClickListener {
                    viewModel.assignRole(oppositeUid, RoleManager.subOwnerRoleId)
                }
            }
        }
    }

    /**
     * Mirrors updateSubOwnerRole for the elder row: a true value offers revoking back to member,
     * and false offers granting elder.
     */
    private fun updateElderRole(isElder: Boolean) {
        if (isElder) {
            elderRoleView?.let { textView ->
                textView.text = textView.context?.getString(R.string.groupchat_cancel_role_name, elderName)
                textView.setTextColor(
                    textView.context.resources.getColor(R.color.groupchat_333333)
                )
                textView.setOnClickListener {
                    viewModel.assignRole(oppositeUid, RoleManager.memberRoleId)
                }
            }
        } else {
            elderRoleView?.let { textView ->
                textView.text = textView.context?.getString(R.string.groupchat_set_role_name, elderName)
                textView.setTextColor(
                    textView.context.resources.getColor(R.color.groupchat_333333)
                )
                textView.setOnClickListener {
                    viewModel.assignRole(oppositeUid, RoleManager.elderRoleId)
                }
            }
        }
    }

    /**
     * Both ratios are 1, so the dialog takes the full size allowed by the base class, while
     * onStart narrows the height to the content.
     */
    override fun getWidthRatio(): Float = 1f

    override fun getHeightRatio(): Float = 1f

    companion object
}
