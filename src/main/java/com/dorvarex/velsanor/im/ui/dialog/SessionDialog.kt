/*
 * 亲密度、消息菜单 dialog that slides up from the bottom and embeds the session list fragment under an
 * optional tip line. The tip comes from the remote timeout-session config. onCreateView inflates
 * the layout, and onViewCreated fills the tip and swaps the fragment into fl_session. onStart then
 * sizes the window, since the dialog's window only exists once the dialog is started.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.AllSessionFragment
import tv.athena.util.AppContextUtil
import tv.athena.util.common.SizeUtils

/**
 * 亲密度、消息菜单
 *
 */
class SessionDialog : BaseDialog() {

    /**
     * Returned by getDialogTag as this dialog's tag.
     */
    private var tag = "SessionDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()

        // Height is the real screen height minus the status bar minus 50dp, which leaves a strip
        // at the top. For example, 2400px minus 80px minus 150px (50dp at density 3) gives 2170px.
        val defaultHeight = ScreenUtils2.getRealHeight() -
                ScreenUtils2.getStatusBarHeight(AppContextUtil.getContext()) -
                SizeUtils.dp2px(50f)
        // Set after super.onStart so the size applies to the window of the dialog being shown.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight.toInt())
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The config may be missing, and then tips is null and the tip line is hidden.
        val config = AppConfigV2.get2(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
        val tips =  config?.tipsContent
        view.findViewById<TextView>(R.id.tv_tips)?.apply{
            if(tips != null){ text = tips }
        }
        // The tip and the divider are mutually exclusive: null or empty tips show only the
        // divider, and any text shows only the tip.
        view.findViewById<TextView>(R.id.tv_tips)?.visibility = if(TextUtils.isEmpty(tips)){ View.GONE } else { View.VISIBLE }
        view.findViewById<View>(R.id.view_divider)?.visibility = if(TextUtils.isEmpty(tips)){ View.VISIBLE } else { View.GONE }

        // The embedded list is told through its arguments that it sits inside this dialog.
        val fragment = AllSessionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFromDialog", true)
            }
        }
        // replace rather than add, so a recreated view never stacks two lists, and allowing state
        // loss keeps the commit from throwing after state is saved.
        childFragmentManager?.beginTransaction()?.replace(R.id.fl_session, fragment)?.commitAllowingStateLoss()

        // The close icon is the explicit exit, alongside back and outside taps.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_session, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String =
        tag
}
