/*
 * Shows an end-of-chat prompt whose text and buttons depend on whether the current user is the
 * payer named in the arguments. The payer gets a recharge button and a leave button; the recharge
 * button runs a payment through IPayUIService behind a loading dialog. The other user gets only a
 * send-message button. The leave, send-message and successful-payment paths all open an IM chat
 * with the target and finish the host when it is a VideoChatActivity. The needReportCancel flag is
 * set when the payer layout is built, cleared by payment success, and read in onDestroy to report
 * a cancelled pay dialog.
 */
package com.duowan.voice.videochat.link.dialog

import app.account.AccountManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.VideoChatActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.pay.RechargeConfig
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.core.axis.Axis

class VideoChatEndByDiamondDialog : BaseDialog() {
    /**
     * Set only in the payer branch and cleared by payment success, so onDestroy reports a cancel
     * only for a payer who closed the dialog without paying.
     */
    private var needReportCancel = false
    private val dialogTag: String = "VideoChatEndByDiamondDialog"

    /**
     * Argument keys read in onViewCreated; absent values fall back to 0 for both ids and true for
     * isVideoChat.
     */
    companion object {
        var targetKey = "target"
        var isVideoChatKey = "isVideoChatarget"
        var payerUidKey = "payerUid"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_video_chat_end_by_diamond, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then; the width is 300 dp
        // converted to pixels and the height wraps the content.
        dialog?.window?.setLayout(
            ScreenUtils2.dipToPx(300),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val target = arguments?.getLong(targetKey, 0L) ?: 0L
        val isVideoChat = arguments?.getBoolean(isVideoChatKey, true) ?: true
        val payerUid = arguments?.getLong(payerUidKey, 0L) ?: 0L

        Axis.getService(IWellato::class.java)?.sendEvent("52003", "0005")
        // When the user service or current user info is missing, the whole block is skipped, so
        // the layout keeps its inflated text and no button gets a listener.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { current ->
            if (payerUid == AccountManager.getCurrentUserId()) {
                needReportCancel = true
                requireView().findViewById<TextView>(R.id.tv_title)!!.setText(R.string.video_chat_end_title_male)
                requireView().findViewById<TextView>(R.id.tv_cancel)!!
                    .setText(R.string.video_chat_end_leave)
                requireView().findViewById<TextView>(R.id.tv_operate)!!
                    .setText(R.string.video_chat_end_recharge)
                requireView().findViewById<TextView>(R.id.tv_tips)!!
                    .setText(R.string.video_chat_end_tips_male)
                requireView().findViewById<TextView>(R.id.tv_tips)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_cancel)!!.visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_operate)!!.setOnClickListener {
                    onRechargeClicked(isVideoChat, target)
                }
                requireView().findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
                    onLeaveClicked(target)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_title)!!.setText(R.string.video_chat_end_title_female)
                requireView().findViewById<TextView>(R.id.tv_tips)!!.visibility = View.VISIBLE
                // gender 1 is male
                requireView().findViewById<TextView>(R.id.tv_tips)!!
                    .setText(
                        if (current.gender == 1)
                            R.string.video_chat_end_tips_male_not_payer
                        else
                            R.string.video_chat_end_tips_female
                    )
                requireView().findViewById<TextView>(R.id.tv_operate)!!
                    .setText(
                        if (current.gender == 1)
                            R.string.video_chat_end_send_msg_to_female
                        else
                            R.string.video_chat_end_send_msg
                    )

                requireView().findViewById<TextView>(R.id.tv_operate)!!.setOnClickListener {
                    onSendMsgClicked(target)
                }
            }
        }

    }

    override fun getDialogTag(): String = dialogTag

    /**
     * Runs on every destroy, including one after a leave click, so a payer who left without paying
     * is reported here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (needReportCancel) {
            Axis.getService(IPayUIService::class.java)
                ?.reportPayDialogCancel(IPaySource.CALL_CHAT_NOT_ENOUGH.value)
        }
    }

    /**
     * Opens the chat before dismissing, then closes the host only when it is the video chat
     * screen, so other hosts stay open.
     */
    private fun onSendMsgClicked(target: Long) {
        Axis.getService(IIMChatService::class.java)
            ?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
        dismissAllowingStateLoss()
        if (requireActivity() is VideoChatActivity) {
            requireActivity().finish()
        }
    }

    /**
     * The isAdded guard stops a late callback from touching a detached fragment whose context
     * would be null.
     */
    private fun onPayFail() {
        if (isAdded) {
            dismissAllowingStateLoss()
            LoadingDialogV2Helper.dismissLoadingDialog2(context)
        }
    }

    /**
     * Same navigation as onSendMsgClicked, plus an event whose last value is "1", where
     * onRechargeClicked sends "0" for the same event pair.
     */
    private fun onLeaveClicked(target: Long) {
        Axis.getService(IIMChatService::class.java)
            ?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
        dismissAllowingStateLoss()
        Axis.getService(IWellato::class.java)?.sendEvent("52004", "0006", "1")
        if (requireActivity() is VideoChatActivity) {
            requireActivity().finish()
        }
    }

    private fun onRechargeClicked(isVideoChat: Boolean, target: Long) {

        Axis.getService(IWellato::class.java)?.sendEvent("52004", "0006", "0")

        // The payment is started on the current top activity, not necessarily this fragment's
        // host.
        val activity = BasicConfig.getTopActivity()
        // The loading dialog is shown before the pay call and is dismissed again in onPayFail and
        // onSuccess; it is given a 10000 ms limit.
        LoadingDialogV2Helper.showLoadingDialog2(context, 10000L, false)
        val rechargeConfig = AppConfigV2.get2(AppConfigKey.RECHARGE_CONFIG,RechargeConfig::class.java)
        // Uses 15 when the recharge config or its defaultChargeAmount2 is missing.
        val payMin = rechargeConfig?.defaultChargeAmount2 ?: 15
        Axis.getService(IPayUIService::class.java)?.payForTargetPrice(
            activity,
            payMin,
            object : IPayCallback<String> {
                override fun onFail(errorCode: Int, msg: String?, payCallBackBean: PayCallBackBean?) {
                    onPayFail()
                }

                override fun onPayStart() {
                    // Gender falls back to 0 when user info is unavailable and is sent as the
                    // first event value.
                    val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
                    Axis.getService(IWellato::class.java)?.sendEvent(gender.toString(), "21801", "0003",
                        if (isVideoChat) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString()
                    )
                }

                // Clears the flag as soon as the status reports PAY_SUCCESS, so a destroy that
                // comes before onSuccess does not report a cancel.
                override fun onPayStatus(purchaseStatus: PurchaseStatus, callbackBean: PayCallBackBean?) {
                    if (purchaseStatus == PurchaseStatus.PAY_SUCCESS) {
                        needReportCancel = false
                    }
                }

                // Clears the flag and logs success even when the fragment is gone; navigation runs
                // only while the fragment is still added.
                override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
                    needReportCancel = false
                    Axis.getService(IWellato::class.java)?.sendEvent("21803", "0001",
                        if (isVideoChat) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString()
                    )
                    if (isAdded) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(context)
                        Axis.getService(IIMChatService::class.java)
                            ?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
                        dismissAllowingStateLoss()
                        if (requireActivity() is VideoChatActivity) {
                            requireActivity().finish()
                        }
                    }
                }
            }
        );
    }
}
