/*
 * Shows a dialog that cannot be cancelled, with a message and two buttons, both driven by the
 * arguments bundle. Each button dismisses the dialog and reports the operation id through
 * FrozenAccountRepository.sendFreezeRemind. The two calls differ only in the last argument. One
 * button also sends an event and opens customer service from the top activity. onStart fixes the
 * width at 300dp.
 */
package com.dorvarex.velsanor.revenue.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import revenue.frozen.FrozenAccountRepository
import tv.athena.core.axis.Axis

class LargeConsumeDialog: BaseDialog() {

    companion object {

        /**
         * Both keys are read back in onViewCreated, so callers must put their values in the
         * arguments.
         */
        val ARG_CONTENT = "largeConsumeContent"
        val ARG_OPERATE_ID = "operateId"
    }

    fun triggerReport() {
        // If no live top activity exists, neither the event nor the customer-service call happens.
        val topActivity = BasicConfig.getNotDestroyedTopActivity()
        if (topActivity != null) {
            Axis.getService(IWellato::class.java)?.sendEvent("514017", "0001", "6")
            // to kefu
            Axis.getService(IFeedbackLogService::class.java)?.toKefu(topActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_content)?.let {
            it.text = arguments?.getString(ARG_CONTENT)
        }

        // getLong gives 0 for a missing key, and the elvis operator also covers null arguments, so
        // opId is 0 in both cases.
        val opId = arguments?.getLong(ARG_OPERATE_ID) ?: 0L

        requireView().findViewById<TextView>(R.id.tv_freeze_goto_cus)?.let {
            it.setClickListener {
                // The dialog is dismissed first, and triggerReport uses the top activity rather
                // than this dialog.
                dismissAllowingStateLoss()
                triggerReport()
                // The last argument is 4 here and 2 for the confirm button.
                FrozenAccountRepository.sendFreezeRemind(opId, 1, 4)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_large_spend_ensure)?.let {
            it.setClickListener {
                dismissAllowingStateLoss()
                FrozenAccountRepository.sendFreezeRemind(opId, 1, 2)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The back key and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_large_consume, container, true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = "FreezeRemindOperatorDialog"

}
