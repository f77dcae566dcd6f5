/*
 * Shows a fixed-width informational dialog whose confirm button just closes it. It plugs into a
 * dialog manager through IDialog: showByManager displays it from an activity or fragment,
 * canReplace keeps it from being swapped out, and getDialogTag names it.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class AddTemplateRuleDialog:BaseDialog(), IDialog {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a title-less style so the inflated layout fills the dialog window.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onResume() {
        super.onResume()
        // Sizing happens here, after the window exists, so the width stays 300 dp and the height
        // follows the content.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_confirm).setClickListener {
            dismiss()
        }
    }

    /**
     * Always reports success, because show() is called directly without checking for an existing
     * instance.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    /**
     * Returning false asks the manager not to replace this dialog while it is open.
     */
    override fun canReplace(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_add_template_rule, container, false)
    }

    /**
     * The listener is ignored, so callers get no dismiss notification from this dialog.
     */
    override fun setDismissListener(listener: () -> Unit) {

    }


    override fun getDialogTag(): String {
        return "AddTemplateRuleDialog"
    }

    companion object {

    }

}
