/*
 * Fixed-width popup with one go-to-chat button that cannot be dismissed by back or outside taps.
 * It implements IDialog so a dialog manager can show it, learn when it closes and see that it is
 * not replaceable. It reports one event when its view is created and another on the button tap. On
 * a tap it dismisses itself first, then runs the caller's chat callback, then reports.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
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
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import tv.athena.core.axis.Axis

class SpecialFateDialog : BaseDialog(), IDialog {

    /**
     * Set through setDismissListener and run from onDismiss, so it fires however the dialog
     * closes.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Optional action run after the button dismisses the dialog; when null, the tap only dismisses
     * and reports.
     */
    private var gotoChatCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // 300dp wide with height wrapping content, reapplied on every resume.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Both flags off leave the button as the only way out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListen()

        // Reported each time the view is created; if the service is absent, nothing is sent.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "53004",
            "0006"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_special_fate, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * Reports success unconditionally once show is called.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        this.show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        this.show(fragment)
    }

    /**
     * Tells the manager not to replace this dialog with another.
     */
    override fun canReplace(): Boolean = false

    override fun getDialogTag(): String = "SpecialFateDialog"

    private fun initViews() {

    }

    private fun initListen() {
        // Dismissal comes before the callback so the popup is already closing when the chat action
        // runs.
        requireView().findViewById<TextView>(R.id.tv_goto_chat).onClick {
            dismiss()
            getGotoChatCallback()?.invoke()
            Axis.getService(IWellato::class.java)?.sendEvent("53003", "0007")
        }
    }


    fun getGotoChatCallback() : (()->Unit)? = gotoChatCallback

    fun setGotoChatCallback( callback: (()->Unit)?){
        gotoChatCallback = callback
    }





}
