/*
 * A full-screen dialog offering three choices: leave the room, minimize it, or open feedback.
 * Tapping the background closes it. Leaving and minimizing report an event, set the clicked flag
 * and call the ActionListener. onDismiss sends a separate event only when neither was chosen, then
 * drops the listener. Minimize does not dismiss the dialog itself, so the listener or caller has
 * to close it.
 */
package com.duowan.voice.room.exitminimize.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

class RoomExitOptionDialog : BaseDialog() {
    var listener: ActionListener? = null

    /**
     * Set only by the exit and minimize handlers and read in onDismiss. Feedback and background
     * taps leave it false.
     */
    private var clicked = false

    private var dialogName = "BackCheckDialog"

    private fun handleExitClick(view: View) {
        clicked = true
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20701", "0021", "2"
        )
        listener?.onExitClick()
        dismissAllowingStateLoss()
    }

    private fun handleMinimizeClick(view: View) {
        // Unlike the exit handler, this one does not call dismiss, so the dialog stays open unless
        // the listener closes it.
        clicked = true
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20701", "0021", "3"
        ) // 最小化
        listener?.onMinimizeClick()
    }

    private fun handleFeedbackClick(view: View) {
        // Uses the host's context, which is null when the dialog is not attached. The cast throws
        // if the host context is not an Activity.
        val fragmentActivity = context
        if (fragmentActivity != null) {
            Axis.getService(IFeedbackLogService::class.java)?.toFeedback(fragmentActivity as Activity, 7)
        }
    }

    private fun handleRootClick(view: View) {
        // The row views have their own click listeners and take their own taps, so this fires for
        // taps on the rest of the root. It leaves clicked false.
        dismissAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_NoAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_exit_option, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog tied to this context when the dialog is destroyed.
        LoadingDialogV2Helper.dismissLoadingDialog2(context)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is the same view passed in here. The ?. calls skip any row missing from
        // the layout.
        requireView().findViewById<LinearLayout>(R.id.ll_leave)?.setOnClickListener { handleExitClick(it)}
        requireView().findViewById<LinearLayout>(R.id.ll_block_report)?.setOnClickListener { handleFeedbackClick(it)}
        requireView().findViewById<LinearLayout>(R.id.ll_minimize)?.setOnClickListener { handleMinimizeClick(it)}
        requireView().findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener { handleRootClick(it) }
    }

    override fun getDialogTag(): String {
        return dialogName
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setActionListener(listener: ActionListener?): RoomExitOptionDialog {
        this.listener = listener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal by background tap, back press or the listener after minimize: background and
        // back leave clicked false and send this event; after exit or minimize it is skipped.
        if (!clicked) {
            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0024", "2", "2")
        }
        // Drops the listener on every dismissal, so reusing the dialog needs setActionListener
        // again.
        listener = null
    }

    interface ActionListener {
        fun onExitClick()

        fun onMinimizeClick()
    }
}
