/*
 * Shows a tip dialog of fixed width with two controls. A proceed button opens ProfileEditActivity,
 * and a close icon only closes the dialog. An event is reported when the view is created and again
 * on each tap, with the last argument telling the two taps apart. As an IDialog it can be shown by
 * a manager through showByManager, declares through canReplace that it may not be replaced, and
 * runs a callback supplied by the caller from onDismiss.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import tv.athena.core.axis.Axis

class UserInformationTipDialog : BaseDialog(), IDialog {

    /**
     * Set through setDismissListener and invoked from onDismiss, so it runs whichever way the
     * dialog is closed.
     */
    private var dismissListener : (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This style is applied before the dialog is created; the size of the window is set later,
        // in onResume.
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun getDialogTag(): String {
        return "UserInformationTipDialog"
    }

    override fun onResume() {
        super.onResume()
        // The window exists by onResume, so the width of 300dp converted to pixels can be applied
        // here; the height wraps the content.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val proceedImageView: TextView = requireView().findViewById(R.id.continue_goto)
        proceedImageView.setClickListener {
            // The activity is started before dismiss so that requireActivity still has an attached
            // activity.
            ProfileEditActivity.startActivity(requireActivity(), from = "1")
            Axis.getService(IWellato::class.java)?.sendEvent("513005", "0002", "1")
            dismiss()
        }

        val closeImageView: ImageView = requireView().findViewById(R.id.iv_close)
        closeImageView.setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("513005", "0002", "2")
            dismiss()
        }
        // This runs on every view creation, so a recreated view reports the event again.
        Axis.getService(IWellato::class.java)?.sendEvent("513005", "0001")
    }


    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        // Always reports that the dialog was shown, whatever show does.
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null container, as for a fragment shown as a dialog, the attach flag has no
        // effect; with a non-null container the view would be attached and the container returned.
        return inflater.inflate(R.layout.personal_dialog_user_information_tip, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }
}
