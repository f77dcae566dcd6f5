/*
 * Shows a confirmation dialog with a title, body text and two buttons, sized to 300dp wide.
 * newInstance stores every text and flag in the arguments Bundle. onViewCreated reads them back,
 * binds the views and wires the buttons. Each button can dismiss the dialog first and then call
 * its listener. On the first onResume the window size, the outside-touch rule and the cancel
 * callback are applied. The listener properties are set by the caller after creation and are
 * cleared in onDestroy.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener

class CommonDoubleRoundDialog :  BaseDialog(){
    /**
     * Each callback receives the dialog itself. These are plain properties, not arguments, so
     * assign them after newInstance and before the user can click.
     */
    var leftClickListener: ((CommonDoubleRoundDialog) -> Unit)? = null
    var rightClickListener: ((CommonDoubleRoundDialog) -> Unit)? = null
    var cancelListener: ((CommonDoubleRoundDialog) -> Unit)? = null
    /**
     * Limits the window setup in onResume to the first resume only.
     */
    private var firstResume = true
    private var dismissOnLeftClick = true
    private var dismissOnRightClick = true
    /**
     * Overwritten from arguments in onViewCreated, which runs before onResume applies it to the
     * dialog.
     */
    private var cancelOnTouchOutside = true

    companion object {

        /**
         * The Bundle keys must match the ones read in onViewCreated, including the spelling
         * "cancelOnTouchOutSide". Passing an empty button text keeps the layout's own label.
         */
        fun newInstance(
                title: String,
                content: String,
                btnLeftContent: String = "关闭",
                btnRightContent: String = "确认",
                dismissOnLeftClick: Boolean = true,
                dismissOnRightClick: Boolean = true,
                cancelOnTouchOutSide: Boolean = true,
        ): CommonDoubleRoundDialog {
            return CommonDoubleRoundDialog().apply {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("content", content)
                bundle.putString("btnLeftContent", btnLeftContent)
                bundle.putString("btnRightContent", btnRightContent)
                bundle.putBoolean("dismissOnLeftClick", dismissOnLeftClick)
                bundle.putBoolean("dismissOnRightClick", dismissOnRightClick)
                bundle.putBoolean("cancelOnTouchOutSide", cancelOnTouchOutSide)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the caller's lambdas so the destroyed fragment no longer holds them.
        leftClickListener = null
        rightClickListener = null
        cancelListener = null
    }

    override fun onResume() {
        super.onResume()
        // Without this flag, coming back from the background would resize the window again and
        // reinstall the cancel listener.
        if (firstResume) {
            firstResume = false
            dialog?.apply {
                // Fixed width of 300dp converted to pixels; the height wraps the content.
                window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
                setCanceledOnTouchOutside(cancelOnTouchOutside)
                // Fires when the dialog is canceled, for example by back or an outside touch. It
                // does not fire for the dismiss() calls made by the buttons.
                setOnCancelListener{
                    cancelListener?.invoke(this@CommonDoubleRoundDialog)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            cancelOnTouchOutside = getBoolean("cancelOnTouchOutSide", true)
            requireView().findViewById<TextView>(R.id.tv_title).text = getString("title")?:""
            requireView().findViewById<TextView>(R.id.tv_content).text = getString("content")?:""

            // A missing key becomes an empty string, and an empty string leaves the label from the
            // layout untouched.
            val leftText = getString("btnLeftContent")?:""
            if(!TextUtils.isEmpty(leftText)) {
                requireView().findViewById<TextView>(R.id.tv_cancel).text = leftText
            }
            val rightText = getString("btnRightContent")?:""
            if(!TextUtils.isEmpty(rightText)) {
                requireView().findViewById<TextView>(R.id.tv_confirm).text = rightText
            }
            dismissOnLeftClick = getBoolean("dismissOnLeftClick", true)
            dismissOnRightClick = getBoolean("dismissOnRightClick", true)

            requireView().findViewById<TextView>(R.id.tv_cancel).setClickListener {
                // The dismiss starts before the listener runs. When the flag is false, the dialog
                // stays open and the listener decides whether to close it.
                if(dismissOnLeftClick) {
                    dismiss()
                }
                leftClickListener?.invoke(this@CommonDoubleRoundDialog)
            }

            requireView().findViewById<TextView>(R.id.tv_confirm).setClickListener {
                if(dismissOnRightClick) {
                    dismiss()
                }
                rightClickListener?.invoke(this@CommonDoubleRoundDialog)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.layout_common_double_round_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "CommonDoubleRoundDialog"

}
