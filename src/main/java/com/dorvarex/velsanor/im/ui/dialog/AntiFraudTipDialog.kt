/*
 * Shows an anti-fraud notice that the user can only close with its OK button, filling its bottom
 * text and list from an app-config entry read through AppConfigV2. The config is read at most once
 * per dialog instance, through a lazy holder, on the first read in onViewCreated. If it yields
 * null, the list and bottom text keep the layout's contents. Closing the dialog runs every
 * listener chained in through setDismissListener. The IDialog overrides let a manager show it from
 * an activity or a fragment, and mark it as not replaceable.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AntiFraudTip
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.AntiFraudTipAdapter

class AntiFraudTipDialog: BaseDialog(), IDialog {

    /**
     * The lazy holder runs get2 only on the first read of antiFraudTip; later reads reuse that
     * result, null included.
     */
    private val antiFraudTipLazy = lazy {
        AppConfigV2.get2(
            AppConfigKey.ANIT_FRAUD_TIP,
            AntiFraudTip::class.java
        )
    }

    private val antiFraudTip: AntiFraudTip?
        get() {
            return antiFraudTipLazy.value
        }

    /**
     * Called from onDismiss; it holds all listeners given to setDismissListener, composed into one
     * function.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_anti_fraud_tip, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 300 dp converted to pixels, and the height wraps the content; this
        // is set in onStart, once the dialog's window exists.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // With cancel and outside-touch closing both off, the back key and taps outside do
        // nothing, so tv_ok is the way to close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tip = antiFraudTip
        if (tip != null) {
            view.findViewById<TextView>(R.id.tv_bottom_tip).text = tip.bottomTip
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_data)
            recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context)
                .apply { orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL }
            recyclerView.adapter = AntiFraudTipAdapter().apply {
                setData(tip.data)
            }
        }
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置dialog被关闭事件
     */
    override fun setDismissListener(listener:() -> Unit){
        // Each call wraps the stored listener in a lambda that runs the old one and then the new
        // one, so registering A and then B runs A, B on dismiss. When nothing is stored, the new
        // listener is kept as is.
        dismissListener?.let {
            dismissListener = {
                it.invoke()
                listener.invoke()
            }
        }?: let {
            dismissListener = listener
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "AnitFraudTipDialog"
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        // Reports true whatever happens, because the result of show is not checked.
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun canReplace(): Boolean {
        return false
    }

}
