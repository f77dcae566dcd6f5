/*
 * A dialog styled with Common_Dialog_Fullscreen and sized 300dp wide that shows title, content and
 * button text from CaldeTorTipsDialogData and reports events through IWellato. Callers use the
 * companion show, which sets from and tipsData on a new instance before showing it. onViewCreated
 * then fills the texts and wires the buttons. Close only dismisses, while confirm opens the
 * CaldeTor page with From.ME before dismissing. Both send a click event carrying the source value.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService.DialogFrom
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService.CaldeTorTipsDialogData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils

class CaldeTorTipsDialog : BaseDialog() {

    private var from: DialogFrom? = null
    private var tipsData: CaldeTorTipsDialogData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Common_Dialog_Fullscreen)
        // from and tipsData are plain fields that are not restored after recreation, so a restored
        // instance dismisses itself rather than showing without its data.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(DimensUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The back press can close the dialog, but touches outside it cannot.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_face_identify_tips, container, false)
    }

    override fun getDialogTag(): String = "CaldeTorTipsDialog"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
        setupActions()
    }

    private fun setupActions() {
        // Sent each time the view is created; the source value falls back to 1 when from is null.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "21301",
            "0007",
            (from?.value ?: 1).toString()
        )
        requireView().findViewById<ImageView>(R.id.iv_close).setNoDoubleClickListener {
            // The last argument is "2" here and "1" for the confirm button, which tells the two
            // clicks apart.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "21301",
                "0008",
                (from?.value ?: 1).toString(),
                "2"
            )
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "21301",
                "0008",
                (from?.value ?: 1).toString(),
                "1"
            )
            Axis.getService(ICaldeTorService::class.java)
                ?.toCaldeTorPage(activity, ICaldeTorService.From.ME)
            dismissAllowingStateLoss()
        }
    }

    private fun bindData() {
        // With no data the layout's own texts stay in place.
        if (tipsData == null) {
            return
        }
        view?.findViewById<TextView>(R.id.tv_title)?.text = tipsData?.title
        view?.findViewById<TextView>(R.id.tv_content)?.text = tipsData?.content
        view?.findViewById<TextView>(R.id.tv_confirm)?.text = tipsData?.button
    }

    companion object {
        fun show(
            activity: Activity?,
            from: DialogFrom,
            tipsData: CaldeTorTipsDialogData?
        ) {
            // Fields are set before show so they are present when onViewCreated calls bindData.
            CaldeTorTipsDialog().apply {
                this.from = from
                this.tipsData = tipsData
            }.show(activity)
        }
    }
}
