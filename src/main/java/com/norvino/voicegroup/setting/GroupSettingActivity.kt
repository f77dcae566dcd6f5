/*
 * Shows the settings screen of one voice group and wires each entry to an action: H5 pages, the
 * join-request dialog, the do-not-disturb switch, reporting, and disbanding or leaving. The
 * caller's role id, read from the launch intent, decides which entries are shown and whether the
 * last entry disbands or leaves. onCreate reads the extras first, then builds the views, then asks
 * the view model for the member limit, join condition and push switch and writes the answers into
 * those views. A successful disband or leave goes through returnToSquare, which leaves the current
 * channel and closes this screen.
 */
package com.norvino.voicegroup.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.ActivityTracker
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.GroupInfoEntity
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.chat.ChannelConnectManager
import com.norvino.voicegroup.detail.viewmodel.MemberRpcManager
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.setting.view.GroupRequestDialog
import com.norvino.voicegroup.setting.view.SettingItemView
import com.norvino.voicegroup.squaregroup.SquareGroupActivity
import com.norvino.voicegroup.util.SpUtil
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.dialog.OkCancelBnDialog
import event.StubEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

class GroupSettingActivity : BaseActivity() {

    companion object Launcher {

        /**
         * 打开群设置页
         */
        @JvmStatic
        fun start(context: Context, groupId: String, myRoleId: Int, entity: GroupInfoEntity?){
            val intent = Intent(context, GroupSettingActivity::class.java)
            intent.putExtra("key_group_id", groupId)
            intent.putExtra("key_my_role_id", myRoleId)
            // A null entity leaves this extra empty, so groupInfo stays null and the report entry
            // sends no request.
            intent.putExtra("key_group_info", entity)
            context.startActivity(intent)
        }

    }

    /**
     * Created lazily on first access and kept in the activity's ViewModelStore, so it outlives
     * configuration changes.
     */
    private val viewModel by viewModels<GroupSettingViewModel>()

    private var backButton : ImageView? = null
    private var titleView : TextView? = null

    // 勋章入口
    private var medalView: SettingItemView? = null

    // 房间装扮入口
    private var dressupView: SettingItemView? = null

    // 申请设置入口项
    private var requestSettingView : SettingItemView? = null

    // 成员人数入口项
    private var limitView: SettingItemView? = null

    // 消息免打扰入口项
    private var messageView: SettingItemView? = null

    // True while a failed change is reverted, so the revert sends no request of its own
    private var revertingPushSwitch = false

    // 举报入口项
    private var reportView: SettingItemView? = null

    // 解散/退群入口项
    private var dissolveView : SettingItemView? = null

    /**
     * Filled from the intent in onCreate; a missing extra gives an empty id, which is still passed
     * to every request and H5 URL.
     */
    private var groupId = ""
    /**
     * Holds the plain member role until onCreate reads the extra with the same fallback.
     */
    private var myRoleId = RoleManager.memberRoleId
    private var groupInfo: GroupInfoEntity? = null

    /**
     * Hands the title view to BaseActivity; it stays null until initView has run.
     */
    override fun getTopMarginView(): View? {
        return titleView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_setting)
        // Extras are read before initView because the view setup branches on myRoleId and its
        // click handlers capture groupId.
        groupId = intent.getStringExtra("key_group_id").orEmpty()
        myRoleId = intent.getIntExtra("key_my_role_id", RoleManager.memberRoleId)
        // as? turns a missing extra or one of another type into null instead of throwing.
        groupInfo = intent.getSerializableExtra("key_group_info") as? GroupInfoEntity
        initView()
        // initData must follow initView: its callbacks write into limitView, requestSettingView
        // and messageView, which stay null until found.
        initData()
        Axis.getService(IFamilyCall::class.java)?.reportEvent("515003-0042", listOf(groupId))
    }

    private fun initView() {
        backButton = findViewById(R.id.ivBack)
        titleView = findViewById(R.id.tvTitle)
        backButton?.setOnClickListener {
            onBackClicked(it)
        }

        // The medal entry, like the request setting entry, is only made visible when
        // RoleBadgeHelper.isBelowElder(myRoleId) is true; otherwise its field stays null.
        if (RoleBadgeHelper.isBelowElder(myRoleId)) {
            medalView = findViewById(R.id.viewMedal)
            medalView?.apply {
                visible()
                setTitle(resources.getString(R.string.groupchat_group_medal))
                setArrowVisibility(true)
                setOnItemClickListener {
                    // 跳转群勋章H5页面
                    val format = ConfigManager.getConfig("familyTitle")
                    if (format != null) {
                        Axis.getService(IFamilyCall::class.java)
                            ?.openH5(this@GroupSettingActivity, String.format(format, groupId))
                    }
                }
            }
        }

        dressupView = findViewById(R.id.viewDressup)
        dressupView?.apply {
            setTitle(resources.getString(R.string.groupchat_group_dress_up))
            setArrowVisibility(true)
            setOnItemClickListener {
                // 跳转房间装扮H5页面
                val format = ConfigManager.getConfig("familyDecorate")
                if (format != null){
                    Axis.getService(IFamilyCall::class.java)
                        ?.openH5(this@GroupSettingActivity, String.format(format, groupId))
                }
            }
        }

        if (RoleBadgeHelper.isBelowElder(myRoleId)) {
            requestSettingView = findViewById(R.id.viewRequestSetting)
            requestSettingView?.apply {
                visible()
                setTitle(resources.getString(R.string.groupchat_group_request_setting))
                setArrowVisibility(true)
                setOnItemClickListener {
                    // The dialog gets the group id through its arguments Bundle, under the same
                    // key name this activity's intent uses.
                    GroupRequestDialog().apply {
                        val bundle = Bundle()
                        bundle.putString("key_group_id", groupId)
                        arguments = bundle
                    }.show(this@GroupSettingActivity)
                }
            }
        }


        limitView = findViewById(R.id.viewLimit)
        limitView?.apply {
            setTitle(resources.getString(R.string.groupchat_group_member_limit))
            setContent(resources.getString(R.string.groupchat_group_member_limit_hint))
            setQuestionVisibility(true)
            setOnItemClickListener {
                // context here is the SettingItemView's; the H5 page still opens with this
                // activity, and only when levelRuleUrl is configured.
                val activity = context
                if(activity is Activity){
                    val url = ConfigManager.getConfig("levelRuleUrl")
                    if (url != null) {
                        Axis.getService(IFamilyCall::class.java)?.openH5(this@GroupSettingActivity, url)
                    }
                }

            }
        }

        messageView = findViewById(R.id.viewMessage)
        messageView?.apply {
            setTitle(resources.getString(R.string.groupchat_message_do_not_disturb))
            setCheckBoxVisibility(true)
            // 初始化消息免打扰按钮数据
            setCheckBoxValue(SpUtil.getBoolean2("message_switch"))
            setOnCheckedChangeListener {
                if (revertingPushSwitch) return@setOnCheckedChangeListener
                changePushSwitch(it)
                // The reported value is "2" when switched on and "1" when off; the request and the
                // report both fire before the request's result is known.
                val reportVal = if (it) "2" else "1"
                Axis.getService(IFamilyCall::class.java)?.reportEvent("515003-0043", listOf(groupId, reportVal))
            }
        }

        // The report entry exists only for non-owners; an owner's reportView stays null.
        if (!RoleBadgeHelper.isOwner(myRoleId)) {
            reportView = findViewById(R.id.viewReport)
            reportView?.apply {
                visible()
                setTitle(resources.getString(R.string.groupchat_report))
                setOnItemClickListener {
                    // The report request only runs when groupInfo came with the intent, and runs
                    // on the IO dispatcher; the toast and event below fire either way without
                    // waiting for it.
                    groupInfo?.apply {
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.reportGroupMsg(this@apply)
                        }
                    }
                    ToastUtil.showToast(resources.getString(R.string.groupchat_group_report_hint))
                    Axis.getService(IFamilyCall::class.java)?.apply {
                        val reportVal = if (isMale()) "1" else "2"
                        reportEvent("515003-0044", listOf(groupId, reportVal))
                    }
                }
            }
        }


        dissolveView = findViewById(R.id.viewDissolve)
        dissolveView?.apply {
            setTitleColor(R.color.groupchat_ff5a5a)
            // Owners get a disband entry and everyone else a leave entry; both confirm through a
            // dialog built with canceledOnTouchOutside false and cancelable true.
            if (RoleBadgeHelper.isOwner(myRoleId)) {
                setTitle(resources.getString(R.string.groupchat_group_disband))
                setOnItemClickListener {
                    OkCancelBnDialog.OkCancelBnDialogBuilder().apply {
                        tag = "disbandGroupDialog"
                        title = getString(R.string.groupchat_group_disband_hint)
                        confirmText = getString(R.string.groupchat_confirm)
                        cancelText = getString(R.string.groupchat_think_again)
                        canceledOnTouchOutside = false
                        cancelable = true
                        confirmCallback = {
                            lifecycleScope.launch {
                                // Runs on lifecycleScope, so the request is cancelled if the
                                // activity is destroyed first; a failure shows the returned
                                // message and keeps this screen open.
                                when (val result = MemberRpcManager.disbandGroup(groupId)) {
                                    is VResult.Failure -> {
                                        ToastUtil.showToast(result.errorMessage)
                                    }
                                    is VResult.Success -> {
                                        returnToSquare()
                                    }
                                }
                            }
                        }
                    }.create().show(this@GroupSettingActivity)
                }
            } else {
                setTitle(resources.getString(R.string.groupchat_group_exit))
                setOnItemClickListener {
                    OkCancelBnDialog.OkCancelBnDialogBuilder().apply {
                        tag = "leaveGroupDialog"
                        title = getString(R.string.groupchat_group_leave_hint)
                        confirmText = getString(R.string.groupchat_confirm)
                        cancelText = getString(R.string.groupchat_think_again)
                        canceledOnTouchOutside = false
                        cancelable = true
                        // Choosing to think again reports the leave event with a trailing "1";
                        // confirming reports it with "2".
                        cancelCallback = {
                            Axis.getService(IFamilyCall::class.java)?.apply {
                                val reportVal = if (isMale()) "1" else "2"
                                reportEvent("515003-0046", listOf(groupId, reportVal, "1"))
                            }

                        }

                        confirmCallback = {
                            lifecycleScope.launch {
                                when (val result =
                                    MemberRpcManager.leaveGroup(groupId)) {
                                    is VResult.Failure -> {
                                        ToastUtil.showToast(result.errorMessage)
                                    }
                                    is VResult.Success -> {
                                        returnToSquare()
                                    }
                                }
                            }
                            Axis.getService(IFamilyCall::class.java)?.apply {
                                val reportVal = if (isMale()) "1" else "2"
                                reportEvent("515003-0046", listOf(groupId, reportVal, "2"))
                            }
                        }
                    }.create().show(this@GroupSettingActivity)

                    // Sent as soon as the leave entry is tapped, before the user answers the
                    // dialog.
                    Axis.getService(IFamilyCall::class.java)?.apply {
                        val reportVal = if (isMale()) "1" else "2"
                        reportEvent("515003-0045", listOf(groupId, reportVal))
                    }
                }
            }
        }
    }

    private fun initData() {
        viewModel.apply {
            // 请求人数上限并观察变化
            requestMaximumMemberCount(groupId)
            // Observing with this activity as owner stops updates once it is destroyed; each new
            // count replaces the limit title.
            maxMemberCountLivaData.observe(this@GroupSettingActivity, {
                setMemberLimitTitle(it)
            })

            // 请求入群条件并观察变化
            if (RoleBadgeHelper.isBelowElder(myRoleId)) {
                getApplyConditionSetting(groupId)
                applyConditionLiveData.observe(this@GroupSettingActivity, {
                    bindApplyCondition(it)
                })
            }

            // 观察消息免打扰 view
            lifecycleScope.launch {
                // getPushSwitch suspends inside lifecycleScope; its result overwrites the checkbox
                // value taken from SpUtil in initView.
                val switch = getPushSwitch(groupId)
                messageView?.setCheckBoxValue(switch)
            }
        }
    }

    /**
     * 绑定人数上限 view
     * 根据后端返回的人数上限展示
     */
    private fun setMemberLimitTitle(maxCount: Int?) {
        limitView?.apply {
            // The count is appended straight to the title text, so a count of 200 gives the title
            // string followed by 200.
            setTitle("${resources.getString(R.string.groupchat_group_member_limit)}$maxCount")
        }
    }

    /**
     * 绑定申请设置 view
     * 根据不同的 Condition 展示不同的文案提示
     */
    private fun bindApplyCondition(setting: ApplyConditionSetting?) {
        // Each of the three conditions maps to its own hint text; a null setting throws
        // NoWhenBranchMatchedException instead of showing anything.
        val content = when (setting) {
            ApplyConditionSetting.AUTO -> getString(R.string.groupchat_group_all_pass)
            ApplyConditionSetting.ADMIN -> getString(R.string.groupchat_group_admin_review)
            ApplyConditionSetting.CONDITION -> getString(R.string.groupchat_group_condition_request)
            null -> throw NoWhenBranchMatchedException()
        }
        requestSettingView?.setRightContent(content)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun changePushSwitch(pushSwitch: Boolean) {
        lifecycleScope.launch {
            showProgressDialog()
            val re = viewModel.changePushSwitch(groupId, pushSwitch)
            dismissProgressDialog()
            if (re) {
                // Only a confirmed change is saved locally, so the stored value follows the
                // server's answer.
                SpUtil.putBoolean2("message_switch", pushSwitch)
            } else {
                // On failure the checkbox is set back to the opposite of the requested value, so a
                // failed switch-on unchecks it; the flag is raised around the call so the listener
                // in initView returns without sending another request or report.
                revertingPushSwitch = true
                messageView?.setCheckBoxValue(!pushSwitch)
                revertingPushSwitch = false
            }
        }
    }

    private fun returnToSquare() {
        // The channel left is the one VoiceGroupManager holds as current; when that is null no
        // channel is left.
        val currentGroupId = VoiceGroupManager.getGroupId()
        if (currentGroupId != null) {
            ChannelConnectManager.leaveChannel2(currentGroupId)
        }
        Sly.post(StubEvent())
        // Starts SquareGroupActivity only when ActivityTracker reports none open, so a second copy
        // is not pushed; this screen finishes in both cases.
        if (!ActivityTracker.isActivityOpen(SquareGroupActivity::class.java))
            startActivity(Intent(this, SquareGroupActivity::class.java))
        finish()
    }

}
