/*
 * Shows a bottom-sheet menu of actions on the chat partner: pin, hide online status, remark name,
 * export history, block or unblock, report, feedback, a pay-relation query, and cancel.
 * onViewCreated gets the activity-scoped ChatBusinessViewModel and a remote privilege config, then
 * decides which rows show and what they say. It also takes a one-time snapshot of the pin and
 * invisible states and wires each row to a handler. Most handlers send an IWellato event, dismiss
 * the sheet, and then hand off to the view model or to a service found through Axis. The pin and
 * hide actions pass a senior-VIP check before a CommonDialog asks the user to confirm.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.VipPrivilegeSwitch
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.log3.Logger2
import app.profile.info.isVipLevel
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

import tv.athena.core.axis.Axis

class ChatControlBottomDialog: BaseBottomSheetDialog() {

    override fun getDialogTag(): String = logTag

    private val logTag = "ChatControlBottomDialog"

    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so it is the same instance the
     * chat screen holds. It stays null until then, and the handlers still read it after they
     * dismiss the sheet.
     */
    private var viewModel: ChatBusinessViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.im_dialog_chat_control_bottom_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0001")
        viewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)

        // Counts as pinned only when the session exists and isTop equals 1; any other value or
        // missing data counts as unpinned. Click handlers get this snapshot, so a row's label and
        // its action always match even if the session changes while the sheet is open.
        val isTop = viewModel?.sessionWithUsers?.value?.let {
            it.session?.isTop == 1
        } ?: false
        // With no view model the lookup uses uid 0.
        val isMeInvisible = InvisibleManager.isInvisible2Him(viewModel?.userId ?: 0L)

        // Both switches off hides the whole cl_member_privilege container. One switch off hides
        // only that row's text and icon. A switch that is on labels the row with the opposite of
        // the current state; for example, a pinned session shows the cancel-pin text.
        val vps = AppConfigV2.get2(AppConfigKey.VIP_PRIVILEGE_SWITCH, VipPrivilegeSwitch::class.java)
        val isTopSwitchOpen = vps?.msgTopSwitch.isTrueValue()
        val isInvisibleSwitchOpen = vps?.invisibleSwitch.isTrueValue()

        if (isTopSwitchOpen || isInvisibleSwitchOpen) {
            if (isTopSwitchOpen) {
                view.findViewById<TextView>(R.id.tv_top_session)?.text = if (isTop) AppContext.getString(R.string.im_cancel_top_session) else AppContext.getString(R.string.im_top_session)
            } else {
                view.findViewById<TextView>(R.id.tv_top_session)?.setGone()
                view.findViewById<ImageView>(R.id.iv_top_session)?.setGone()
            }
            if (isInvisibleSwitchOpen) {
                view.findViewById<TextView>(R.id.tv_cancel_invisible)?.text = if (isMeInvisible) AppContext.getString(R.string.im_cancel_hide_to_user) else AppContext.getString(R.string.im_hide_to_user)
            } else {
                view.findViewById<TextView>(R.id.tv_cancel_invisible)?.setGone()
                view.findViewById<ImageView>(R.id.iv_cancel_invisible)?.setGone()
            }
        } else {
            view.findViewById<ConstraintLayout>(R.id.cl_member_privilege)?.setGone()
        }

        // 只有 gender 为 0 的当前用户才显示导出聊天记录入口
        val isSelfGirl = viewModel?.currentUserInfo?.let { it.gender == 0 } ?: false
        if (!isSelfGirl) {
            view.findViewById<TextView>(R.id.tv_download_chat_history)?.setGone()
        }

        // The label follows the current block state: unblock text when blocked, block text
        // otherwise.
        view.findViewById<TextView>(R.id.tv_room_sblock)?.let {
            it.text = if (viewModel?.isBlocked() == true) {
                AppContext.getString(R.string.room_sunblock)
            } else {
                AppContext.getString(R.string.room_sblock)
            }
        }

        // Chat Business Functional Area
        view.findViewById<TextView>(R.id.tv_top_session)?.setOnClickListener {
            onTopSessionClick(this, isTop)
        }

        view.findViewById<TextView>(R.id.tv_cancel_invisible)?.setOnClickListener {
            onHideUserClick(this, isMeInvisible)
        }

        view.findViewById<TextView>(R.id.tv_nickname_remark)?.setOnClickListener {
            onNicknameRemarkClick(this)
        }

        view.findViewById<TextView>(R.id.tv_download_chat_history)?.setOnClickListener {
            onDownloadHistoryClick(this)
        }

        view.findViewById<TextView>(R.id.tv_room_sblock)?.setOnClickListener {
            onBlockClick(this)
        }

        // Report Functional Area
        view.findViewById<TextView>(R.id.tv_im_confirm_report)?.setOnClickListener {
            onConfirmReportClick(this)
        }

        view.findViewById<TextView>(R.id.tv_im_quick_report)?.setOnClickListener {
            onQuickReportClick(this)
        }

        // Unlike the other rows, this one doesn't dismiss the sheet; onPayRelationClick shows a
        // loading dialog over it instead.
        view.findViewById<TextView>(R.id.tv_check_pay_relation).setOnClickListener {
            onPayRelationClick(this)
        }

        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            onCancelClick(this)
        }
    }

    /**
     * Unpinning is open to every user, but pinning needs senior VIP. A non-VIP user trying to pin
     * is sent to showVipCharge with the pin source tag instead of the confirmation dialog.
     */
    private fun onTopSessionClick(dialog: ChatControlBottomDialog, isTop: Boolean) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", if (isTop) "11" else "1")
        dialog.dismiss()
        if (isTop || isVipLevel(UserVipLevel.SENIOR)) {
            showTopSessionDialog(isTop)
        } else {
            // This runs after dismiss, so the cast also covers a null context; either way the
            // method returns silently without the VIP prompt.
            val activity = dialog.context as? Activity ?: return
            viewModel?.showVipCharge(activity, "6", "vip_stick_top")
        }
    }

    /**
     * The event value depends on the current state, and the network and VIP checks happen inside
     * showHideUserDialog.
     */
    private fun onHideUserClick(dialog: ChatControlBottomDialog, isInvisible: Boolean) {
        dialog.dismiss()
        if (isInvisible) {
            Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "9")
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "2")
        }
        dialog.showHideUserDialog(isInvisible)
    }

    private fun onNicknameRemarkClick(dialog: ChatControlBottomDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "3")

        dialog.dismiss()
        // If the target user hasn't loaded, the sheet closes and nothing else appears.
        val uid = dialog.viewModel?.targetUser?.value?.uid ?: return
        dialog.context?.let { ctx ->
            Axis.getService(IUserService::class.java)
                ?.showNicknameRemarkDialog(ctx, uid, "1")
        }
    }

    /**
     * The export checks run in order: network first, then the target user, and only then the
     * loading dialog and viewModel.startCountDownDefault. A failure at either check ends the
     * export with a toast or a failure dialog.
     */
    private fun onDownloadHistoryClick(dialog: ChatControlBottomDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "4")

        dialog.dismiss()
        if (!isNetworkConnected()) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        val userInfo = viewModel?.targetUser?.value
        if (userInfo == null) {
            Logger2.info(dialog.getDialogTag(), "downloadChatHistory error userInfoLiveData is null")
            dialog.activity?.let { activity ->
                viewModel?.showDownloadHistoryFailDialog(activity)
            }
            return
        }

        // If the context is already null, no loading dialog appears, but the countdown below still
        // starts.
        context?.let { ctx ->
            val msg = getString(R.string.download_chat_history_loading)
            DialogManager2.showLoadingDialog2(
                ctx,
                cancelable = false,
                hintText = msg
            )
        }

        viewModel?.startCountDownDefault()
    }

    /**
     * The event value depends on whether the user is currently blocked. Both the block and unblock
     * paths then call viewModel.showVipGuide; this class changes no block state itself.
     */
    private fun onBlockClick(dialog: ChatControlBottomDialog) {
        if (dialog.viewModel?.isBlocked() == true) {
            Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "10")
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "5")
        }

        dialog.dismiss()
        dialog.context?.let { ctx ->
            viewModel?.showVipGuide(ctx)
        }
    }

    private fun onConfirmReportClick(dialog: ChatControlBottomDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "6")
        dialog.dismiss()
        // Passes the view model's userId, which is null when the view model is missing, along with
        // a fixed 0.
        Axis.getService(IOrderPunish::class.java)
            ?.showNewReportDialog(dialog.context, dialog.viewModel?.userId, 0)
    }

    private fun onQuickReportClick(dialog: ChatControlBottomDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "7")
        dialog.dismiss()
        dialog.activity?.let { activity ->
            Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 0)
        }
    }

    /**
     * Shows a loading dialog on the activity, then queries ChatRepository on an IO coroutine in
     * the sheet's lifecycleScope. Every path closes the loading dialog: a missing view model or a
     * null result does so through dismissPayRelationLoading. Otherwise a Main coroutine closes it
     * and shows the info dialog only when the Result is a success; a failed Result just closes the
     * loading dialog.
     */
    private fun onPayRelationClick(dialog: ChatControlBottomDialog) {
        DialogManager2.showLoadingDialog2(dialog.requireActivity())
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            val remoteUserInfo = viewModel ?: run {
                dismissPayRelationLoading(dialog)
                return@launch
            }
            val uid = remoteUserInfo.userId
            Axis.getService(IWellato::class.java)?.sendEvent("516002", "0001", "$uid")
            val res = ChatRepository.queryPayRelationPriceInfo(uid)
            // A null result closes the loading dialog and ends the coroutine here, before the Main block runs.
            res ?: run {
                dismissPayRelationLoading(dialog)
                return@launch
            }
            dialog.lifecycleScope.launch(Dispatchers.Main) {
                DialogManager2.dismissLoadingDialog2(dialog.requireActivity())
                if (res.isSuccess) {
                    // This local val shadows the dialog parameter. Inside apply, `this` in
                    // closeListener is the CommonSingleDialog, so closing dismisses only that
                    // popup.
                    val dialog = CommonSingleDialog().apply {
                        title = ResourceUtil.getString2(R.string.pay_relation)
                        useRichText = true
                        contentAlignment = 2
                        // A success carrying no payload or no infoStr shows empty content.
                        content = res.getOrNull()?.infoStr ?: ""
                        confirmVisible = false
                        closeListener = {
                            this.dismiss()
                        }
                    }
                    // requireActivity here belongs to the bottom sheet, not the shadowing
                    // CommonSingleDialog.
                    dialog.show(requireActivity())
                }
            }
        }
    }

    /**
     * Called from the IO coroutine, so it hops to Main before touching the dialog.
     */
    private fun dismissPayRelationLoading(dialog: ChatControlBottomDialog) {
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            DialogManager2.dismissLoadingDialog2(dialog.requireActivity())
        }
    }

    private fun onCancelClick(dialog: ChatControlBottomDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("511003", "0002", "8")
        dialog.dismiss()
    }

    /**
     * Keeps the first 9 characters and appends "..." only when the name is longer than 9. For
     * example, "abcdefghijkl" (12) becomes "abcdefghi...", while a 9-character name is returned
     * unchanged.
     */
    private fun truncateName(nickname: String): String {
        return if (nickname.length > 9) {
            "${nickname.substring(0, 9)}..."
        } else {
            nickname
        }
    }

    /**
     * Needs the target user, or it returns without a dialog; it also shows nothing if the fragment
     * context is null. Confirming sends an event, asks the view model to toggle the pin, and shows
     * the success toast. Cancelling only sends an event.
     */
    private fun showTopSessionDialog(isTop: Boolean) {
        val user = viewModel?.targetUser?.value ?: return
        val nickname = truncateName(user.nickname)

        val dialogMsg = if (isTop) {
            String.format(AppContext.getString(R.string.im_cancel_top_session_ensure_text), nickname)
        } else {
            String.format(AppContext.getString(R.string.im_top_session_ensure_text), nickname)
        }

        context?.let { context ->
            CommonDialog.Builder()
                .content(dialogMsg)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0005", "0")
                        // Passes the state the sheet saw when it opened, so the view model knows
                        // which direction to toggle.
                        viewModel?.toggleSessionTop(user.uid, isTop)
                        ToastUtil.showToastResId(R.string.im_top_session_suc)
                    }

                })
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0005", "1")
                    }

                })
                .build()
                .show(context)
        }
    }

    /**
     * Checks the network first, then senior VIP; a non-VIP user gets showVipCharge with the
     * invisible source tag instead of a prompt. A missing nickname becomes "", which truncateName
     * returns unchanged. Confirming sends an event and calls viewModel.updateFollowState, while
     * cancelling only sends an event.
     */
    private fun showHideUserDialog(isInvisible: Boolean) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        if (!isVipLevel(UserVipLevel.SENIOR).isTrueValue()) {
            Logger2.info(getDialogTag(), "showHideUserDialog user is not senior vip, show the tips.")
            val activity = requireActivity()
            viewModel?.showVipCharge(activity, "3", "vip_invisible_online")
            return
        }

        val nickname = truncateName(viewModel?.targetUser?.value?.nickname ?: "")
        val dialogMsg = if (isInvisible) {
            String.format(AppContext.getString(R.string.im_cancel_hide_user_ensure_text), nickname)
        } else {
            String.format(AppContext.getString(R.string.im_hide_user_ensure_text), nickname)
        }

        context?.let { context ->
            CommonDialog.Builder()
                .content(dialogMsg)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0004", "0")
                        viewModel?.updateFollowState()
                    }
                })
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0004", "1")
                    }
                })
                .build()
                .show(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
