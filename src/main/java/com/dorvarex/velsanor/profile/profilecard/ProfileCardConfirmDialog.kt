/*
 * Shows a confirmation prompt whose text arrives through the arguments Bundle and reports the
 * user's choice to a single Callback2. The caller sets the arguments, then the callback, then
 * shows the dialog. setArguments copies the text into content, and onCreateView puts it in the
 * content view. Each button calls its callback method, dismisses the dialog and drops the
 * callback.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R

class ProfileCardConfirmDialog : BaseDialog() {

    /**
     * Cleared after either button, so a second tap cannot reach the caller again.
     */
    private var callback: Callback2? = null
    /**
     * Stays empty when the arguments lack CONTENT_KEY or hold null under it.
     */
    private var content: String = ""

    companion object {
        const val TAG = "ProfileCardConfirmDialog"
        val CONTENT_KEY = "KEY_PROFILE_CARD_CONTENT"

        /**
         * Implemented by the caller; onSubmit and onCancel match the submit and cancel buttons.
         */
        abstract class Callback2 {
            abstract fun onSubmit()
            abstract fun onCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_profile_card_confirm_dialog, container, false).apply {
            findViewById<TextView>(R.id.profile_card_confirm_submit).setNoDoubleClickListener {
                callback?.onSubmit()
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
                callback = null
            }
            findViewById<TextView>(R.id.profile_card_edit_cancel).setNoDoubleClickListener {
                callback?.onCancel()
                dismissAllowingStateLoss()
                callback = null
            }
            findViewById<TextView>(R.id.profile_card_edit_content).text = content
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is fixed at 300dp converted to pixels and height wraps the content; this is set in
        // onStart, once the dialog window exists.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back or an outside tap closes the dialog without calling either callback method.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Overridden so content is captured when the caller sets the arguments, before the view is
        // created.
        content = args?.getString(CONTENT_KEY) ?: ""
    }

    override fun getDialogTag(): String {
        return TAG
    }

    fun setConfirmCallback(callback: Callback2) {
        this.callback = callback
    }
}
