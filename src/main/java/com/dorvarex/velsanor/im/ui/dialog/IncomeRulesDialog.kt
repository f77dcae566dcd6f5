/*
 * Shows a dialog explaining how chat income decays for one chat record. setRecordInfo must be
 * called before the view is created, because onViewCreated immediately requests the rule from
 * ChatRepository with those four values. A one-second delayed check shows a shared loading dialog
 * only if no reply has arrived, and the reply handler hides it through hideLoading, which enforces
 * a minimum display time. A successful reply fills the title, content and button texts where they
 * are non-empty; any other result shows a network error toast and closes the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.service.request.RpcResult
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.android.synthetic.main.im_dialog_income_rules.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.widget.onClick

class IncomeRulesDialog : BaseDialog(){
    private var sender: Long = 0
    private var coinNum: Long = 0
    private var lastRequestTime: Long = 0
    /**
     * Holds the last decay rule received; it is only read for logging in the delayed check.
     */
    private var rule:SpfImdock.ImChatIncomeDecayRule? = null
    /**
     * Written by the reply handler on the main thread and read by the delayed check on the UI
     * thread, so both timed paths see it in order.
     */
    private var replied = false

    private var recordId: Long = 0
    private var recordTimeStamp: Long = 0

    /**
     * Stores the record values used as request parameters and returns this for chaining; they live
     * only in fields, so a recreated fragment starts from zeros.
     */
    fun setRecordInfo(recordId: Long, sender: Long, recordTimeStamp: Long, coinNum: Long): IncomeRulesDialog? {
        this.recordId = recordId
        this.sender = sender
        this.recordTimeStamp = recordTimeStamp
        this.coinNum = coinNum
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Sly.subscribe(this)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.im_dialog_income_rules, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Fixes the width at 300 dp converted to pixels, while the height follows the content.
        val width = ScreenUtils2.dipToPx(300)
        dialog?.window?.let {
            it.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tv_btn?.onClick {
            this@IncomeRulesDialog.dismissAllowingStateLoss()
        }

        loadData()
    }

    // Shows the loading dialog if the rules have not arrived within a second.
    private fun scheduleRuleCheck() {
        // If the view is null at this point, no check is posted and no loading dialog is shown.
        view?.postDelayed({
            val activity = activity
            activity?.let {
                Logger2.info("IncomeRulesDialog", "rule == null? ${rule == null} ${it.isFinishing} ${it.isDestroyed}")
                // The replied flag is set on any response, so a reply within one second
                // means no loading dialog is shown.
                if(!it.isFinishing && !it.isDestroyed && !replied) {
                    // Records when the loader appeared so hideLoading can measure how long it has
                    // been visible.
                    setLastRequestTime(System.currentTimeMillis())
                    LoadingDialogV2Helper.showLoadingDialog2(it)
                }
            }
        },1000)
    }

    private fun loadData() {
        scheduleRuleCheck()
        lifecycleScope.launchWhenCreated {
            val result = ChatRepository.getIncomeRules(recordId,sender,recordTimeStamp,coinNum)
            withContext(Dispatchers.Main) {
                // Set before hiding, so a delayed check that has not yet run will skip showing the
                // loader.
                replied = true
                // Runs on every outcome; if the loader was never shown, lastRequestTime is still
                // 0, the elapsed time is large, and the dismiss happens at once.
                hideLoading()
                if (result is RpcResult.Success) {
                    Logger2.info("IncomeRulesDialog", "IncomeRulesDialog Success value= ${result.value}")
                    rule = result.value?.decayRule
                    result.value?.decayRule?.let { decayRule ->
                        if (!TextUtils.isEmpty(decayRule.title)) {
                            tv_title?.text = decayRule.title
                        }
                        if (!TextUtils.isEmpty(decayRule.content)) {
                            // The content is parsed as HTML, so markup in the server text is
                            // rendered as styled text.
                            tv_content?.text = Html.fromHtml(decayRule.content)
                        }
                        if (!TextUtils.isEmpty(decayRule.button)) {
                            tv_btn?.text = decayRule.button
                        }
                    }
                } else {
                    Logger2.info("IncomeRulesDialog", "IncomeRulesDialog error")
                    ToastWrapUtil.showToastResId(R.string.network_error)
                    // Closes the dialog on any non-success result; allowing state loss lets this
                    // run even after the state has been saved.
                    this@IncomeRulesDialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    // Keeps the loading dialog visible for at least 500 ms once shown.
    private fun hideLoading() {
        // Example: the loader is shown at T and the reply arrives at T+200 ms; 200 < 500, so this
        // retries 500 ms later, and at T+700 the loader is dismissed.
        if (System.currentTimeMillis() - lastRequestTime < 500) {
            view?.postDelayed({hideLoading()}, 500)
            return
        }

        activity?.let {
            if(!it.isFinishing && !it.isDestroyed) {
                LoadingDialogV2Helper.dismissLoadingDialog2(it)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG: String = "IncomeRulesDialog"
    }

    override fun getDialogTag(): String {
        return TAG
    }

    fun setLastRequestTime(lastRequestTime: Long) {
        this.lastRequestTime = lastRequestTime
    }
}
