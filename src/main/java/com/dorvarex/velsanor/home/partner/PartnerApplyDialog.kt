/*
 * Shows a partner application popup that lists privileges from a QueryPartnerApplyResp and offers
 * close, cancel and apply actions. resp must be set before the view is created, because the
 * privilege list reads it once in onViewCreated. Each button reports an event with its own third
 * code. Apply opens the response's applyUrl through the URI service when one is present, then
 * dismisses the dialog. The dismiss listener supplied through setDismissListener runs after the
 * base dismiss handling.
 */
package com.dorvarex.velsanor.home.partner

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis

class PartnerApplyDialog : BaseDialog(), IDialog {

    private val dialogTag = "PartnerApplyDialog"
    var resp : SpfMission.QueryPartnerApplyResp? = null
    private var dismissListener : (() -> Unit)? = null

    /**
     * Always reports success after showing.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss work, whether the dialog was closed by a button or in some
        // other way.
        dismissListener?.invoke()
    }

    override fun getDialogTag(): String {
        return dialogTag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_dialog_prartner_apply, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        // The window size is set here, once the dialog exists: 300 dp wide with its height
        // wrapping content, and taps outside do not close it.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPrivilegeList()
        initListeners()
        // Sends an event once the views are set up.
        Axis.getService(IWellato::class.java)?.sendEvent("512002", "0001")
    }

    private fun initPrivilegeList() {
        requireView().findViewById<RecyclerView>(R.id.rv_privileges).apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }

            adapter = PartnerApplyAdapter().apply {
                // Copies the response's privilege array; a missing response or array gives an
                // empty list.
                privileges = resp?.privilege?.let { ArrayList<SpfMission.PartnerPrivilege>(it.asList()) } ?: ArrayList()
            }
        }
    }

    private fun initListeners() {
        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener {
            dismiss()
            // Dismisses first, then sends the event tagged 3; cancel below uses 2 and apply uses
            // 1.
            Axis.getService(IWellato::class.java)?.sendEvent("512002", "0002", "3")
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setClickListener {
            dismiss()
            Axis.getService(IWellato::class.java)?.sendEvent("512002", "0002", "2")
        }

        requireView().findViewById<TextView>(R.id.tv_apply).setClickListener {
            // With no response the dialog stays open, yet the apply event below still fires.
            resp?.let {
                // An empty or null URL skips navigation but the dialog is still dismissed.
                if (!it.applyUrl.isNullOrEmpty()) {
                    Axis.getService(IUriService::class.java)?.handlerUri(it.applyUrl)
                }

                dismiss()
            }
            Axis.getService(IWellato::class.java)?.sendEvent("512002", "0002", "1")
        }
    }
}
