/*
 * Single-message dialog configured through public mutable fields that must be set before its view
 * is created. onViewCreated reads those fields. It shows the title and content only when they are
 * non-empty, optionally rendering the content through a rich-text service. It shows the close icon
 * only if closeListener is set and the cancel button only if cancelText is set. onStart applies
 * the cancelable flag, and onResume fixes the width at 300dp.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.richtext.api.IRichTextService
import tv.athena.core.axis.Axis

class CommonSingleDialog : BaseDialog() {
    var title = ""
    var content = ""
    var useRichText = false
    var confirmText = ""
    var closeListener: (() -> Unit)? = null
    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    var cancelText = ""
    var dialogCancelable = true
    /**
     * -1 keeps the layout's alignment. Any larger value is assigned directly to the content view's
     * textAlignment.
     */
    var contentAlignment = -1 //文本的对齐方式
    var confirmVisible = true //确定按钮是否显示

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onResume() {
        super.onResume()
        // Unlike the two-button dialog, this sizing runs again on every resume.
        dialog?.apply {
            window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // The same flag controls both back-press cancel and cancel on outside touch.
        dialog?.setCancelable(dialogCancelable)
        dialog?.setCanceledOnTouchOutside(dialogCancelable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title leaves the title view at whatever visibility the layout gives it.
        if (title.isNotEmpty()){
            requireView().findViewById<TextView>(R.id.tv_title).text = title
            requireView().findViewById<TextView>(R.id.tv_title).setVisible()
        }

        if (content.isNotEmpty()) {
            if(contentAlignment > -1){
                requireView().findViewById<TextView>(R.id.tv_content).textAlignment = contentAlignment
            }
            if(useRichText) {
                // If no IRichTextService is registered, the safe call skips rendering. The content
                // view is still made visible below, but with no text set.
                Axis.getService(IRichTextService::class.java)?.showRichText(requireContext(),  requireView().findViewById(R.id.tv_content), content)
            }else {
                requireView().findViewById<TextView>(R.id.tv_content).text = content
            }
            requireView().findViewById<TextView>(R.id.tv_content).setVisible()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).text = confirmText
        // The confirm click does not dismiss the dialog, so confirmListener must close it if
        // needed.
        requireView().findViewById<TextView>(R.id.tv_confirm).setClickListener {
            confirmListener?.invoke()
        }
        if (!confirmVisible) {
            requireView().findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener {
            dismiss()
            closeListener?.invoke()
        }
        // This check runs during view creation, so closeListener must already be set then or the
        // icon stays hidden.
        if (closeListener == null) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        }

        // Setting only cancelListener does not show the button; cancelText must be non-empty.
        if (cancelText.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cancel).text = cancelText
            requireView().findViewById<TextView>(R.id.tv_cancel).setClickListener {
                dismiss()
                cancelListener?.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.layout_common_single_dialog, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "CommonSingleDialog"

}
