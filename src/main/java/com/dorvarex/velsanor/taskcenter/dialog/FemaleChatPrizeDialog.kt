/*
 * Shows a prize dialog inflated from dialog_female_chat_prize, closed by a tap on either its chat
 * button or its root layout. Once the view exists, initView reports an event, wires both click
 * listeners and reads the task config. It closes the dialog at once unless the switch in that
 * config is true.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.bean.TaskRoot
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils

class FemaleChatPrizeDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs here in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_no_black)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // initView uses requireView, so it can only run after onCreateView has returned a view.
        initView()
    }

    override fun getDialogTag(): String {
        return TAG33
    }

    fun initView() {
        // The event is sent before the switch check, so it is reported even when the dialog closes
        // immediately.
        Axis.getService(IWellato::class.java)?.sendEvent("20601", "0003")
        requireView().findViewById<TextView>(R.id.tv_chatnow).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A tap on the root layout closes the dialog just as the chat button does;
        // dismissAllowingStateLoss still works after the state has been saved.
        requireView().findViewById<ConstraintLayout>(R.id.root_female_chat_prize).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Close the dialog when the female chat task is switched off in the remote config
        TryCatchUtils.tryCatch({
            val config = AppConfigV2.get2(
                AppConfigKey.TASK_CONFIG,
                TaskRoot::class.java)
            // A null anywhere in this chain, such as no stored config or no femaleChatTask block,
            // counts as disabled.
            val enable = config?.femaleChatTask?.femaleChatTaskSwitch ?: false
            if (!enable) {
                Logger2.error(TAG33, "femaleChatTaskSwitch is false")
                dismissAllowingStateLoss()
            }
        }) {
            it.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_female_chat_prize, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used both as the dialog tag and as the log tag.
         */
        private val TAG33 = FemaleChatPrizeDialog::class.java.simpleName
    }
}
