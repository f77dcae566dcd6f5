/*
 * Shows a cancelable prompt whose title, body and two button labels come from a
 * NoChatChanceToastBean passed in through setSourceAndData. Creating the dialog sends an event
 * through the IWellato service. Each button hands its jump URL to IUriService, sends an event
 * carrying that URL, and then dismisses the dialog. setSourceAndData must be called before the
 * view is created, because onViewCreated stops early when there is no data.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.NoChatChanceToastBean
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class ChatChanceEmptyDialog : BaseDialog() {
    var from:String = "2"

    private var noChatChanceToast: NoChatChanceToastBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        // Axis may return no service, and the safe call then skips the event.
        Axis.getService(IWellato::class.java)?.sendEvent("57004", "0001")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_chat_chance_not_enough_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here also skips all three click handlers, so with no data the dialog closes
        // only by the back key or an outside tap, both allowed in onStart.
        val toast = noChatChanceToast?:return
        view.findViewById<TextView>(R.id.tv_title).text = toast.title
        view.findViewById<TextView>(R.id.tv_content).text = toast.content
        val bt1 = view.findViewById<TextView>(R.id.tv_button1)
        bt1.text = toast.button1Tips
        bt1.setOnClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(noChatChanceToast?.button1jumpUrl)
            // A missing URL is sent as an empty string, so the event always gets a third argument.
            Axis.getService(IWellato::class.java)?.sendEvent("516009", "0004", noChatChanceToast?.button1jumpUrl?:"")
            dismiss()
        }
        val bt2 = view.findViewById<TextView>(R.id.tv_button2)
        bt2.text = toast.button2Tips
        bt2.setOnClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(noChatChanceToast?.button2jumpUrl)
            Axis.getService(IWellato::class.java)?.sendEvent("516009", "0004", noChatChanceToast?.button2jumpUrl?:"")
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "FreeChatCardEmptyDialog"
    }

    /**
     * Returns this so it can be chained, e.g. ChatChanceEmptyDialog().setSourceAndData(from, bean)
     * followed by a show call.
     */
    fun setSourceAndData(from:String,data:NoChatChanceToastBean):ChatChanceEmptyDialog{
        this.from = from
        noChatChanceToast = data
        return this
    }
}
