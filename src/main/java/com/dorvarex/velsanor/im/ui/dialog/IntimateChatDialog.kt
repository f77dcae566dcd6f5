/*
 * Shows a dialog for starting or extending an intimate chat, with a chat view whose action depends
 * on a reminder query and the current user's gender. Callers pass the intimacy value and target
 * uid through setIntimateParams before the view is created. onViewCreated hosts an
 * IntimateChatView in fl_root and queries ChatRepository. The response sets the texts and feeds
 * the view, whose callback sends an invite or opens the flipped chat through the activity-scoped
 * ChatBusinessViewModel, logs the outcome with sendEvent, and may open a pay dialog. A help tip
 * opens automatically once per user id, tracked in CommonPref.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.account.AccountManager
import app.event2.DialogMessage
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.widget.IntimateChatView
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import kotlinx.android.synthetic.main.dialog_intimate_chat.*
import tv.athena.annotation.MessageBinding
import tv.athena.util.pref.CommonPref
import tv.athena.util.common.ScreenUtils2

class IntimateChatDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window size itself is set later in onStart, once the dialog window exists.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.LoadingDialog
        )
    }

    override
    fun getDialogTag(): String
        = "IntimateChatDialog"


    /**
     * The config is fetched only on first access to intimateConfig, from the help click or the
     * content fallback, and may be null, so every reader uses safe calls.
     */
    private val intimateConfigLazy = lazy {
        AppConfigV2.get(
            AppConfigKey.INTIMACY,
            IntimateConfig::class.java
        )
    }

    private val intimateConfig
        get() = intimateConfigLazy.value

    /**
     * Stays 0 unless setIntimateParams runs before onViewCreated, where it is formatted into the
     * title.
     */
    private var intimateValue: Long = 0

    private var targetUid: Long = 0

    //提示是否展示
    private var tipShown = false

    /**
     * Returns the dialog itself so the call can be chained before showing it.
     */
    fun setIntimateParams(intimateValue: Long, targetUid: Long): IntimateChatDialog {
        this.intimateValue = intimateValue
        this.targetUid = targetUid
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // Both dimensions are WRAP_CONTENT, so the dialog sizes itself to the inflated layout
        // rather than filling the screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        val chatView = IntimateChatView(requireActivity())

        // Clearing the container first keeps exactly one chat view in it if the view is created
        // again.
        fl_root?.removeAllViews()
        fl_root?.addView(chatView)

        img_close?.setClickListener {
            dismissAllowingStateLoss()
        }

        // 帮助按钮
        img_help?.setClickListener {
            context?.let { ctx ->
                intimateConfig?.intimateChatTips?.let {
                    // Defaults to "2" and becomes "1" only when the user service exists and
                    // reports a male user.
                    var eventValue = "2"
                    Axis.getService(IUserService::class.java)?.run {
                        if (currentIsMale()) {
                            eventValue = "1"
                        }
                    }
                    Axis.getService(IWellato::class.java)?.sendEvent("515002", "0003", eventValue)
                    DailyMissionTipWindow(ctx).apply {
                        //计算最大可用宽度
                        val maxWidth = (dialog?.window?.decorView?.width ?: ScreenUtils2.getScreenWidth()) * 0.8f
                        Logger2.info("IntimateChatDialog", "maxWidth:$maxWidth")
                        setShowContent(it)
                        setMaxWidth(maxWidth)
                        // tipShown is set true by the delayed auto-click and never reset, so later
                        // manual taps in the same dialog also auto-dismiss after 3 seconds.
                        if(tipShown){
                            //如果是自动显示的提示,则消失时间为3秒
                            setAutoDismissTime(3000)
                        }
                        setNeedTriangle(false)
                        setTextSize(13f)
                        // Shown below img_help, shifted 120 px left and 20 px down.
                        showAsDropDown(img_help, -120, 20)
                    }
                }
            }
        }

        // 首次进入弹出帮助
        val userId = AccountManager.getCurrentUserId()
        // The key includes the user id, so each account gets the automatic tip once on this
        // device.
        val showHelpKey = "show_intimate_chat_tips_${userId.toString()}"
        if (!CommonPref.instance().getBoolean(showHelpKey, false)) {
            // After 1500 ms the normal help click path runs, then the flag is saved, even when the
            // config has no tip text and nothing is shown.
            img_help?.postDelayed({
                tipShown = true
                img_help?.performClick()
                CommonPref.instance().putBoolean(showHelpKey, true)
            }, 1500)
        }

        // Gender 0 counts as female; a missing service or user info gives null, which is treated
        // as not female.
        val isFemale = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0
        // Scoped to the activity, so this dialog shares the chat screen's ViewModel, its userId
        // and target user.
        val chatViewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)

        tv_invite_title.apply {
            text = getString(R.string.im_intimate_dialog_title, CurrencyFormatUtil.formatAmount(intimateValue))
        }

        // The callback is marshalled to the UI thread, and isAdded skips all UI work once the
        // dialog has been detached.
        ChatRepository.queryFlippedRemindInfo(chatViewModel.userId) { resp ->
            activity?.runOnUiThread {
                if (resp != null && isAdded) {
                    // "加时需要xx钻"
                    tv_invite_content?.apply {
                        // Example: a priceTitle of "10[diamond]" becomes "加时需要10钻"; female users
                        // or zero valid time get the config text instead.
                        text = if (resp.validTime > 0 && !isFemale) {
                            "加时需要" + resp.priceTitle.replace("[diamond]", "钻")
                        } else {
                            this@IntimateChatDialog.intimateConfig?.intimacyContent
                        }
                    }
                    chatView.updateData(
                        isFemale,
                        resp,
                        chatViewModel.targetUser?.value?.avatarUrl ?: ""
                    ) {

                        // Positive validTime means remaining time exists: a female user just
                        // closes, and a male user requests the flipped chat.
                        if (resp.validTime > 0) {
                            if (isFemale) {
                                dismiss()
                            } else {
                                //触发一次翻牌请求
                                chatViewModel.openFlippedChat { requestFlippedCode ->
                                    Axis.getService(IWellato::class.java)?.sendEvent(
                                        "30700",
                                        "0003",
                                        "3",
                                        (requestFlippedCode + 1).toString()
                                    )
                                    if (!isAdded) {
                                        Logger2.info(dialogTag, "is destroy openFlippedChat")
                                        return@openFlippedChat
                                    }
                                    // 0 confirms and closes, 1 loads the chat config and may open
                                    // the pay dialog, and any other code just closes.
                                    when (requestFlippedCode) {
                                        0 -> {
                                            ToastWrapUtil.showToast("开通成功")
                                            dismissAllowingStateLoss()
                                        }
                                        1 -> {
                                            chatViewModel.getFlippedChatConfig { result ->
                                                if (result != null) {
                                                    // The pay dialog is told it is a first purchase when
                                                    // the config says the chat was never opened before.
                                                    showPayDialog(!result.isNotFirstOpen)
                                                }
                                                dismissAllowingStateLoss()
                                            }
                                        }
                                        else -> {
                                            dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            }
                        } else {
                            if (isFemale) {
                                // The loading dialog is hidden in the callback before the isAdded
                                // check, so it is cleared even when this dialog is already gone.
                                LoadingDialogV2Helper.showLoadingDialog2(context)
                                chatViewModel.sendInviteMsg { sendMsgResult ->
                                    LoadingDialogV2Helper.dismissLoadingDialog2(context)
                                    Axis.getService(IWellato::class.java)?.sendEvent(
                                        "30700",
                                        "0002",
                                        "2",
                                        ((sendMsgResult?.code ?: 1) + 1).toString()
                                    )
                                    if (!isAdded) {
                                        Logger2.info(dialogTag, "is destroy sendInviteImMsg")
                                        return@sendInviteMsg
                                    }
                                    dismissAllowingStateLoss()
                                }
                            } else {
                                // Reports with "1" where the valid-time branch uses "3", so the
                                // two requests can be told apart.
                                chatViewModel.openFlippedChat { code ->
                                    Axis.getService(IWellato::class.java)?.sendEvent(
                                        "30700",
                                        "0003",
                                        "1",
                                        (code + 1).toString()
                                    )
                                    if (!isAdded) {
                                        Logger2.info(dialogTag, "is destroy openFlippedChat")
                                        return@openFlippedChat
                                    }
                                    // Only code 1 leads to the pay flow here; success closes
                                    // without the toast shown in the valid-time branch.
                                    if (code == 1) {
                                        chatViewModel.getFlippedChatConfig { result ->
                                            if (result != null) {
                                                showPayDialog(!result.isNotFirstOpen)
                                            }
                                            dismissAllowingStateLoss()
                                        }
                                    } else {
                                        dismissAllowingStateLoss()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    private fun showPayDialog(isFirst: Boolean) {
        Logger2.info(dialogTag, "showPayDialog $isFirst")
        // The activity check keeps requireActivity from throwing when the fragment is no longer
        // attached.
        activity?.let {
            Axis.getService(IPayUIService::class.java)?.apply {
                showFlippedChatPayDialog(requireActivity(), isFirst)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_intimate_chat, container, false)
    }

    @MessageBinding
    fun openIntimateChat(event: DialogMessage) {
        // No handling needed for this event
    }

    companion object
}
