/*
 * Prompts about teenager mode and stores the prompt's settings in UserModeManager. Creating the
 * view records the show time, the checkbox and both buttons write the need-show flag, and the
 * entry button opens ControlTeenagerModeActivity. Both buttons report an IWellato event that
 * differs only in its last value ("1" for OK, "2" for entry), plus another event when the box is
 * checked. Listeners are attached in onActivityCreated, after onCreateView has built the view.
 */
package com.dorvarex.velsanor.personal.usermode.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.usermode.UserModeManager
import tv.athena.core.axis.Axis

class TeenagerModeEntryDialog : BaseDialog() {
    private var neverAlertBox: CheckBox? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.run {
            findViewById<View>(R.id.tv_entry_teenager_mode).setOnClickListener {
                onEntryTeenagerModeClick(
                    it
                )
            }
            findViewById<View>(R.id.tv_ok).setOnClickListener { onOkClick(it) }
            // If the checkbox is absent, neverAlertBox stays null and both buttons treat it as
            // unchecked.
            neverAlertBox = findViewById<CheckBox>(R.id.cb_never_alert)?.apply {
                isChecked = UserModeManager.getInstance().needShowEntryDialog()
                // Each toggle writes the flag at once, so it is saved even if no button is
                // pressed.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onNeverAlertChanged(
                        buttonView,
                        isChecked
                    )
                }
            }
        }
    }

    private fun onOkClick(v: View) {
        if (neverAlertBox != null && neverAlertBox?.isChecked == true) {
            Axis.getService(IWellato::class.java)?.sendEvent("1014", "0024")
        }
        Axis.getService(IWellato::class.java)?.sendEvent("1014", "0023", "1")
        // A checked box stores false, and an unchecked or missing one stores true.
        // dismissAllowingStateLoss avoids an error if state was already saved.
        UserModeManager.getInstance().setNeedShowEntryDialog(neverAlertBox?.isChecked != true)
        dismissAllowingStateLoss()
    }

    private fun onEntryTeenagerModeClick(v: View) {
        if (neverAlertBox != null && neverAlertBox?.isChecked == true) {
            Axis.getService(IWellato::class.java)?.sendEvent("1014", "0024")
        }
        Axis.getService(IWellato::class.java)?.sendEvent("1014", "0023", "2")
        // If the host is already destroyed, the dialog just closes: the events are still sent, but
        // no activity starts and this button does not write the flag.
        if (activity?.isDestroyed == true) {
            dismiss()
            return
        }
        ControlTeenagerModeActivity.start(requireActivity())
        UserModeManager.getInstance().setNeedShowEntryDialog(neverAlertBox?.isChecked != true)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background means only the layout's own drawing shows, and touches
        // outside do not close the dialog.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.personal_dialog_teenager_mode_entry, container, false)
        view.findViewById<TextView>(R.id.tv_teenager_mode_tip).text = inflater.context.getString(
            R.string.personal_teenage_mode_tip_format,
            "寻你"
        )
        // This runs on every view creation, so a recreated dialog updates the time again.
        UserModeManager.getInstance()
            .setLastShowEntryDialogTime(System.currentTimeMillis())
        return view
    }

    override fun onStart() {
        super.onStart()
        // Gravity is set on the window and again on its attributes, which are reassigned so the
        // change applies.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            window.attributes?.let { attributes ->
                attributes.gravity = Gravity.CENTER
                window.attributes = attributes
            }
        }
    }

    private fun onNeverAlertChanged(buttonView: CompoundButton, isChecked: Boolean) {
        UserModeManager.getInstance().setNeedShowEntryDialog(!isChecked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TeenagerModeEntryDialog::class.java.simpleName
    }

    companion object {
    }
}
