/*
 * Builds a full-width, cancellable dialog that compares an unlock threshold from remote app config
 * with the caller's baseValue. When the threshold is met, it shows wechatId and turns the confirm
 * button into a copy-to-clipboard action. Otherwise it shows how much remains and masks the id.
 * Callers set baseValue and wechatId before the view is created, because both are read once in
 * onViewCreated. If the config entry is missing, no text or listeners are set, leaving the
 * layout's defaults, and the dialog can then be closed only by a back press or an outside touch.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.PrivilegeUnblockConfig
import com.lorranex.meta.privacy.fix.ClipboardHook

class WechatReachDialog : BaseDialog() {
    companion object {

    }

    /**
     * This is the amount already reached, subtracted from config.unblockWechatValue; left at 0,
     * the remaining amount equals the whole threshold.
     */
    var baseValue = 0L
    /**
     * Shown in full and copied only when the threshold is met; otherwise it is replaced by a fixed
     * mask.
     */
    var wechatId = ""

    /**
     * Close-icon handler; it only dismisses and ignores the view argument.
     */
    private fun dismissOnClose(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Confirm handler for the masked case; it only dismisses.
     */
    private fun dismissOnConfirm(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Spans the full screen width and wraps its content height.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Unlike guard-style dialogs, this one may be dismissed by back press or an outside touch.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wechat_reach, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Config is fetched when the view is created, and every text and listener below depends on
        // it being present.
        AppConfigV2.get2(AppConfigKey.PRIVILEGE_UNLOCK_CONFIG, PrivilegeUnblockConfig::class.java)?.let { config ->
            Logger2.info("WechatDialog", "PrivilegeUnblockConfig $config")
            // For example, a threshold of 100 with baseValue 40 gives 60 and takes the masked
            // branch; a baseValue of 100 or more gives 0 or less and reveals the id.
            val remain = config.unblockWechatValue - baseValue
            if (remain <= 0) {
                // Threshold reached: reveal the id and offer to copy it
                requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.wechat_reach_title, config.unblockWechatValue)
                requireView().findViewById<TextView>(R.id.tv_tips).text = "已成功解锁了对方微信，快去添加吧😊"
                requireView().findViewById<TextView>(R.id.tv_content).text = getString(R.string.wecha_reach_content, wechatId)
                requireView().findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.wechat_copy)
                // The id is copied before dismissal because copyWechatId needs requireContext,
                // which would fail once the fragment is detached.
                requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    copyWechatId(it)
                    dismissAllowingStateLoss()
                }
            } else {
                // Not reached yet: keep the id masked
                requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.wechat_not_reach_title, remain)
                requireView().findViewById<TextView>(R.id.tv_tips).text = "加油！马上就能要到ta的微信啦～"
                // The mask has a fixed length and does not reflect the real id's length.
                requireView().findViewById<TextView>(R.id.tv_content).text = getString(R.string.wecha_reach_content, "**********")
                requireView().findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.confirm)
                requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    dismissOnConfirm(it)
                }
            }
            // Because this listener is attached inside the config block, a missing config leaves
            // the close icon without a handler.
            requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismissOnClose(it)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun copyWechatId(view: View) {
        // Resolved from the fragment's context at click time, so this must run while the fragment
        // is attached.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries the id exactly as set, even if it is still the empty default, under the
        // label "Message".
        val clip = ClipData.newPlainText("Message", wechatId)
        ClipboardHook.setPrimaryClip(clipboard, clip)
        // The toast is shown unconditionally once ClipboardHook.setPrimaryClip returns.
        ToastWrapUtil.showToastResId(R.string.profile_copyidsuc)
    }

    override fun getDialogTag() = "WechatDialog"
}
