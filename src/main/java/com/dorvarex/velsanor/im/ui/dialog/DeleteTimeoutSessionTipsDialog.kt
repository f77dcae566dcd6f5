/*
 * Shows a notice dialog with an optional title and content taken from its arguments and a single
 * confirm button that closes it. It implements IDialog so a dialog manager can show it, identify
 * it by a fixed tag and be told when it is dismissed. The stored listener is called from
 * onDismiss.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class DeleteTimeoutSessionTipsDialog : BaseDialog(), IDialog {

    companion object {
        /**
         * The strings go into the arguments Bundle so they survive fragment recreation;
         * onViewCreated reads them back into the fields.
         */
        fun newInstance(title: String, content: String): DeleteTimeoutSessionTipsDialog =
            DeleteTimeoutSessionTipsDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                }
            }
    }

    /**
     * When arguments are present these values are overwritten from them, with empty strings if a
     * key is missing.
     */
    var title = ""
    var content = ""
    /**
     * This is never read from arguments, so a different label must be assigned before
     * onViewCreated runs.
     */
    var confirmText = "我知道了"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume, once the dialog window exists: the width is fixed at 300 dp
        // converted to pixels and the height wraps the content.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            title = it.getString("title", "")
            content = it.getString("content", "")
        }

        // An empty title or content leaves that view at the layout's default visibility.
        if (title.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_title).apply {
                text = title
                setVisible()
            }
        }

        if (content.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_content).apply {
                text = content
                setVisible()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirmText
            setClickListener {
                dismiss()
            }
        }
        // Touches outside the dialog do not close it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * After showing, this always reports success to the manager.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) = show(fragment)

    override fun canReplace() = false

    override fun getDialogTag() = "DeleteTimeoutSessionTipsDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_layout_delete_timeout_session_tips_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var dismissListener: (() -> Unit)? = null

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * The listener fires after the base handling on every dismissal, including the confirm
     * button's dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

}
