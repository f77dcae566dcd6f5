/*
 * Bottom-sheet dialog explaining how to unblock WeChat. The caller sets wechatFilled and userId
 * before the view is created, because onViewCreated reads both once. The title is chosen from
 * wechatFilled. The subtitle is filled in asynchronously from the user's profile card. The body
 * text and the confirm button come from remote config.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.GiftImageSpan
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.PrivilegeUnblockConfig
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

class WechatUnblockDialog: BaseDialog() {

    //是否填写微信
    var wechatFilled = false

    /**
     * Profile whose card info supplies the subtitle's intimacy value; 0 unless the caller assigns
     * it.
     */
    var userId: Long = 0L

    override fun getDialogTag(): String
        = "UnblockWechatDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_unblock_wechat, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog window exists by then; full width with wrapped height
        // keeps it sized as a bottom sheet.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent every time the view is created, including recreation.
        Axis.getService(IWellato::class.java)?.sendEvent("30700", "0005")
        if (wechatFilled) {
            requireView().findViewById<TextView>(R.id.tv_title).text  = AppContext.getString(R.string.dialog_wechat_unblock_fill_wechat_title)
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text  =
                AppContext.getString(R.string.dialog_wechat_unblock_unfill_wechat_title)
        }

        Axis.getService(IUserService::class.java)?.fetchProfileCardInfo(userId) {
            // Applied in lifecycleScope, and skipped when the fragment is no longer attached,
            // because requireView needs a live fragment.
            lifecycleScope.launch {
                if (!isAdded) return@launch

                Logger2.info("UnblockWechatDialog", "fetchProfileCardInfo $it")

                // A null result falls back to 300000 as the format argument.
                requireView().findViewById<TextView>(R.id.tv_sub_title).let { textView ->
                    textView.text = getString(R.string.dialog_wechat_unblock_sub_title, it?.totalIntimacy ?: 300000L)
                }
            }
        }

        val config = AppConfigV2.get2<PrivilegeUnblockConfig>(AppConfigKey.PRIVILEGE_UNLOCK_CONFIG, PrivilegeUnblockConfig::class.java)
        if (config != null) {
            Logger2.info("UnblockWechatDialog", "PrivilegeUnblockConfig $config")
            val drawable = ResourceUtil.getDrawable2(R.drawable.icon_diamond)
            // ImageSpan draws using the drawable's bounds, so without this 12dp square the icon
            // would have zero size.
            drawable.setBounds(0, 0, ScreenUtils2.dipToPx(12), ScreenUtils2.dipToPx(12))

            val content = config.unblockWechatContent
            val spannable = SpannableStringBuilder(content)
            // Covers only the first "[diamond]" token, e.g. "Cost [diamond] 10" gives start 5 and
            // end 5 + 9 = 14.
            spannable.setSpan(GiftImageSpan(drawable), content.indexOf("[diamond]"), content.indexOf("[diamond]") + "[diamond]".length, 1)

            requireView().findViewById<TextView>(R.id.tv_content).text = spannable

            requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                // Allowing state loss lets the tap dismiss without throwing if the host state was
                // already saved.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
