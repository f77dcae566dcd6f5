/*
 * Shows a fixed-width popup with mutual guard rule text read from app config, plus a close button.
 * It logs an analytics event each time its view is created. The window size is applied in
 * onResume, so every resume sets it again.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import tv.athena.core.axis.Axis

class MutualGuardRuleDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        // The width is 300dp converted to pixels, and the height wraps the rule text. Because this
        // runs in onResume, a resumed dialog gets this size again.
        dialog?.window?.setLayout(DisplayUtil.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_mutual_guard_rule, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe calls let a layout without the close view simply skip the listener. Dismissing
        // while allowing state loss avoids failing after the host has saved its state.
        requireView().findViewById<ImageView>(R.id.iv_close)?.let { it.setClickListener { dismissAllowingStateLoss() } }
        // The configured rule text stores line breaks as literal "\n" sequences
        requireView().findViewById<TextView>(R.id.tv_guard_rule)?.text = AppConfigV2.getConfigString(AppConfigKey.MUTUAL_GUARD_RULE_CONTENT).replace("\\n", "\n")
        // Runs once per view creation. A recreated view sends the event again.
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0008")
    }

    override fun getDialogTag(): String = "MutualGuardRuleDialog"
}
