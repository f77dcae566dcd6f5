/*
 * A dialog that offers two choices, give up or continue filling, and reports the choice to
 * IWellato. Building the view sends event "20112"/"0016". Each button then sends "0015" with key1
 * set to "0" for give up or "1" for continue, and dismisses the dialog. Give up also finishes the
 * host activity. onStart stretches the window to full width and lets back or an outside tap cancel
 * it.
 */
package com.dorvarex.velsanor.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property

import tv.athena.core.axis.Axis

class ProfileProfitTipsDialog : BaseDialog() {
    companion object {
        private const val tagName = "ProfileProfitTipsDialog"
    }

    override fun getTagName() = tagName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, 2131755265)
    }

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(2131427570, container, false)
        initButtons()
        return rootView
    }

    private fun initButtons() {
        // This event goes out each time the view is created, not on a click.
        Axis.getService(IWellato::class.java)?.sendEvent("20112","0016")
        rootView?.findViewById<View>(R.id.give_up)?.let {
            it.setClickListener {
                val property = Property()
                property.putString("key1", "0")
                Axis.getService(IWellato::class.java)?.sendEvent("20112","0015", property)
                dismiss()
                // After dismissing, the host activity is closed too; if the fragment is detached,
                // activity is null and this does nothing.
                activity?.finish()
            }
        }
        rootView?.findViewById<View>(R.id.continue_fill)?.let {
            it.setClickListener {
                val property = Property()
                property.putString("key1", "1")
                Axis.getService(IWellato::class.java)?.sendEvent("20112","0015", property)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the full-width layout is applied here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
}
