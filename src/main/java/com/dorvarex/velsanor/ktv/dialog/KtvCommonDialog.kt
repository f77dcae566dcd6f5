/*
 * Shows a two-button message dialog as a fragment. The caller fills the public text, flag and
 * callback fields before showing it, and they are read only when the view is built and when the
 * dialog starts. onCreateView inflates the layout, onViewCreated copies the texts into it and
 * wires both buttons, and onStart sizes the window and applies the cancel flag. Each button click
 * dismisses first, then runs its callback.
 */
package com.dorvarex.velsanor.ktv.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.BaseDialog
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2

/**
 * Desc : 通用弹窗
 *
 */
open class KtvCommonDialog : BaseDialog() {

    /**
     * 提供一个标识
     */
    override val dialogName: String
        get() {
            return "KtvCommonDialog"
        }

    var firstDesc : String = ""
    /**
     * An empty value leaves the second line at its layout visibility; any text makes it visible.
     */
    var secondDesc : String = ""
    var leftBtnText : String = ""
    var rightBtnText : String = ""
    /**
     * Read in onStart for both back-key and outside-touch cancelling, so a change shows only on
     * the next start.
     */
    var canCancel : Boolean = false
    /**
     * Null means the button only dismisses the dialog.
     */
    var rightCallback : (() -> Unit)? = null
    var leftCallback : (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ktv_common_dialog_fullscreen)
    }

    override fun onStart() {
        super.onStart()

        //设置弹框大小
        dialog?.window?.setLayout(ScreenUtils2.dpToPx(300f), WindowManager.LayoutParams.WRAP_CONTENT)
        //设置是否可取消及触摸屏幕外部是否消失
        dialog?.setCancelable(canCancel)
        dialog?.setCanceledOnTouchOutside(canCancel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent()
    }

    fun bindContent() {
        view?.findViewById<TextView>(R.id.tv_firstDes)?.text = firstDesc
        if(!TextUtils.isEmpty(secondDesc)) {
            view?.findViewById<TextView>(R.id.tv_secondDes)?.let {
                it.visibility = View.VISIBLE
                it.text = secondDesc
            }
        }
        view?.findViewById<TextView>(R.id.tv_btnLeftContent)?.let {
            it.text = leftBtnText
            it.setOnClickListener {
                // The state-loss variant avoids an exception when the button is clicked after the
                // host saved its state; the callback runs after the dismiss request.
                dismissAllowingStateLoss()
                leftCallback?.invoke()
            }
        }
        view?.findViewById<TextView>(R.id.tv_btnRightContent)?.let {
            it.text = rightBtnText
            it.setOnClickListener {
                dismissAllowingStateLoss()
                rightCallback?.invoke()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ktv_dialog_common_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
