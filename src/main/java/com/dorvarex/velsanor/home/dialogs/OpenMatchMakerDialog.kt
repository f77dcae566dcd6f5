/*
 * Shows a small cancelable dialog whose title, body and confirm-button text come from the remote
 * match-maker tips config, and records in a key-value store that it was shown. onCreateView
 * inflates the layout, then onViewCreated fills the texts from the config and wires the buttons.
 * Confirm passes the config's button URI to the URI service and dismisses; cancel only dismisses.
 * When the config is absent, the texts stay as the layout defines them and no click handlers are
 * set, but the shown flag is still written.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class OpenMatchMakerDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        // WRAP_CONTENT makes the window fit the inflated layout. This is done in onStart because
        // the dialog's window exists only after the dialog has been created.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 配置初始化
        val config = AppConfigV2.get2(
                AppConfigKey.MATCH_MAKER_SETTING_TIPS,
                MatchMakerSettingTipsConfig::class.java
        )

        // Everything that reads the config sits inside this block, so a null config leaves both
        // buttons without listeners.
        config?.let { tips ->
            requireView().findViewById<TextView>(R.id.tv_title).text = tips.openMatchMakerDialogTitle
            requireView().findViewById<TextView>(R.id.tv_content).text = tips.openMatchMakerDialogContent
            requireView().findViewById<TextView>(R.id.tv_confirm).text = tips.openMatchMakerDialogBtn
            requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClick(tips, this) }
            requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClick(this) }
        }
        // The flag is written on every view creation, whether or not the config loaded. It
        // therefore marks that the dialog was displayed, not that the user acted on it.
        MMKVFetcher.getStore("im_match_maker", 0)
                ?.putBoolean("openMatchMakerNoticeDialogShow", true)
    }

    private fun onConfirmClick(config: MatchMakerSettingTipsConfig, dialog: OpenMatchMakerDialog) {
        val uriService = Axis.getService(IUriService::class.java)
        // If no IUriService is registered, the URI is skipped and the dialog still closes.
        uriService?.handlerUri(config.openMatchMakerDialogBtnUrl)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: OpenMatchMakerDialog) {
        dialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_open_fate_recommend_dialog, container, false)
    }

    override fun getDialogTag(): String {
        return "OpenFateRecommendDialog"
    }

}
