/*
 * Shows a non-cancellable dialog whose text and operation id come from its arguments. Its two
 * buttons each dismiss it and pass the id to IFrozenAccountService.userFreezeRemindOperator with a
 * different final argument. Callers build the arguments Bundle with the key names the companion
 * object exposes.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.revenue.api.frozen.IFrozenAccountService
import tv.athena.core.axis.Axis

class FreezeRemindOperatorDialog : BaseDialog() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onStart() {
        super.onStart()
        // Sets a width of 300dp with a height that follows the content. With the two calls below,
        // neither back press nor an outside tap closes it, so only the buttons can.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = arguments?.getString(freezeContentKey)
        // getLong yields 0 for a missing key, and the elvis covers null arguments, so the id is 0
        // in both cases.
        val operateId = arguments?.getLong(freezeIdKey) ?: 0L
        val tvRevenueFreezConsumption = view.findViewById<TextView>(R.id.tv_revenue_freeze_consumption)
        tvRevenueFreezConsumption?.setClickListener {
            dismiss()
            // Dismisses before calling the service. This button passes 0 as the last argument, and
            // the other button passes 2.
            Axis.getService(IFrozenAccountService::class.java)?.userFreezeRemindOperator(operateId, 0,0)
        }
        val tvRevenueNormalConsumption = view.findViewById<TextView>(R.id.tv_revenue_normal_consumption)
        tvRevenueNormalConsumption?.setClickListener {
            dismiss()
            Axis.getService(IFrozenAccountService::class.java)?.userFreezeRemindOperator(operateId, 0,2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_freeze_remind_operator, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    companion object {

         private const val TAG = "FreezeRemindOperatorDialog"
         private const val freezeIdKey = "freezeId"
         private const val freezeContentKey = "freezeContent"
         /**
          * Exposes the private key names so callers store the id and text under the same keys that
          * onViewCreated reads.
          */
         fun provideFreezeIdKey():String{
             return freezeIdKey
         }
        fun provideFreezeContentKey():String{
            return freezeContentKey
        }

    }

}
