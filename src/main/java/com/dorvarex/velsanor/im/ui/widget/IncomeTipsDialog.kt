/*
 * Shows a 300dp-wide tip dialog whose body fills a string resource with a time string read from
 * app config, and whose confirm button reports an event and closes the dialog. onCreateView
 * inflates the layout, then onViewCreated calls initView to bind the text and click handler, and
 * onStart sizes the window once the dialog exists.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.core.axis.Axis

class IncomeTipsDialog: BaseDialog() {

    companion object {
        private const val DIALOG_TAG = "IncomeTipsDialog"
    }

    override fun getDialogTag(): String {
        return DIALOG_TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the full-screen dialog theme as the base, and onStart then narrows the window to a
        // fixed width.
        setStyle(STYLE_NORMAL, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because that is when the dialog window is available, and the
        // height follows the content.
        dialog?.window?.setLayout(DimensUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false) // 禁止点击外部消失
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Must run after onCreateView, since requireView throws when no view is attached.
     */
    fun initView() {
        val tvConfirm = requireView().findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0025")
            // Dismissing with state loss allowed avoids an exception if the click lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_content).text = getString(
            R.string.im_income_content,
            AppConfigV2.getString3(AppConfigKey.IM_MSG_CAN_RECIEVE_TIME_STR)
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_im_income_tips, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
