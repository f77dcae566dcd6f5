/*
 * Shows a fixed-width reminder dialog that only its confirm button can close, sending one
 * analytics event when its view is created and another when confirm is tapped.
 */
package com.duowan.voice.videochat.link.civilization

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.utils.setOnViewClick

import tv.athena.core.axis.Axis

class CivilizationReminderDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_black)
    }

    override fun onStart() {
        super.onStart()
        // Width is 83% of the real screen width, e.g. 900 px on a 1080 px wide screen; height
        // follows the content.
        val width = ScreenUtils2.percentOfRealWidth(0.83f)
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Back press and outside touches are both disabled, so the confirm click below is the only
        // way to close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        reportShowEvent()
    }

    override fun getDialogTag(): String = TAG

    private fun reportShowEvent() {
        val wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("515004", "0001")
    }

    private fun initViews(root: View) {
        root.findViewById<TextView>(R.id.confirm)!!.setOnViewClick {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("515004", "0002")
            // Dismissing with state loss allowed avoids a failure when the click lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so its root size attributes are not applied;
        // onStart sets the window size instead.
        return LayoutInflater.from(context).inflate(R.layout.layout_civilization_reminder_dialog, null)
    }

    companion object {
        private const val TAG = "CivilizationReminderDialog"

        fun getTag(): String = TAG
    }
}
