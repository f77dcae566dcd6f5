/*
 * Shows a full-width tips dialog for the IM tab income, with title, subtitle and button text taken
 * from a GetImTabTipResp. It implements IDialog so a manager can show it through showByManager and
 * learn when it closes through the listener passed to setDismissListener. onDismiss invokes that
 * listener. setData returns the dialog itself so it can be chained straight into showing. The
 * dialog can be closed by back, by an outside touch, or by any of its three tap targets.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.svc.implay.nano.Implay
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R

import app.log3.Logger2

class ImTabIncomeTipsDialog : BaseDialog(), IDialog {

    val logTag = "ImTabIncomeTipsDialog"
    var tipResp: Implay.GetImTabTipResp? = null
    /**
     * Holds one listener only; each setDismissListener call replaces the previous one.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_tab_income_tips_layout, container, false)
    }

    override fun getDialogTag(): String {
        return logTag
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every way the dialog closes (close icon, button, frame, back or outside
        // touch), always after the base class has handled the dismissal.
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, which comes after onViewCreated. These cancel settings therefore hold
        // whatever the view setup did.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(logTag, "showImTabIncomeTipsDialog")
        dialog?.setCanceledOnTouchOutside(true)
        // The background image comes from a fixed URL and does not depend on tipResp.
        GlideUtils.loadImage(
            requireView().findViewById(R.id.img_bg),
            "http://assets.example/common/admin/file/1669965293200im_bg_tab_tips.webp"
        )
        requireView().findViewById<ImageView>(R.id.img_close)?.setOnClickListener {
            this.dismiss()

        }
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            this.dismiss()

        }
        // The button and its surrounding frame both dismiss, so a tap on either one closes the
        // dialog.
        requireView().findViewById<FrameLayout>(R.id.fl_confirm)?.setOnClickListener {
            this.dismiss()

        }

        // Without setData, all three texts keep the layout's defaults.
        tipResp?.let {
            requireView().findViewById<TextView>(R.id.tv_title).text = it.title
            requireView().findViewById<TextView>(R.id.tv_tips).text = it.secondTitle
            requireView().findViewById<TextView>(R.id.btn_confirm).text = it.buttonTitle
        }

    }

    override fun showByManager(act: FragmentActivity): Boolean {
        // Always returns true right after calling show, without checking whether the dialog
        // actually appeared.
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    fun setData(data: Implay.GetImTabTipResp): ImTabIncomeTipsDialog {
        this.tipResp = data
        // Returning this allows calls such as setData(resp).showByManager(act).
        return this
    }

}
