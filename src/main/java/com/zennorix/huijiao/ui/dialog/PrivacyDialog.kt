/*
 * Shows a consent dialog whose body text holds two tappable links, each opening a policy page
 * through DispatchPage, along with cancel and confirm buttons. Both buttons report the choice to
 * dialogListener (false for cancel, true for confirm) and then dismiss the dialog. The view is
 * built in init, but the listener is read only when a button is tapped, so assigning
 * dialogListener after construction and before showing is enough.
 */
package com.zennorix.huijiao.ui.dialog

import android.app.Activity
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zennelia.baseall.utils.string.Spanny
import com.zennorix.huijiao.bean.DispatchInfo
import com.zennorix.huijiao.support.widget.BaseDialog
import com.zennorix.huijiao.ui.activity.control.DispatchPage
import com.lorranex.renlera.R

/**
 *
 *隐私协议弹框
 */
class PrivacyDialog(private val activity: Activity, private var isFirstDialog: Boolean = true) : BaseDialog(activity, R.style.dialog_fullscreen_pop) {

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null)
        setContentView(view)
        val tvTile: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        var spanny = Spanny()

        spanny.append("在使用寻你前，请阅读并同意").apply {
            append("《隐私协议》", ClickableLinkSpan(activity, 0))
            append("和")
            append("《用户许可协议》", ClickableLinkSpan(activity, 1))

            append("\n")
            append("\n")
            append("我们会保护您的个人信息安全")
        }

        // Without LinkMovementMethod the ClickableLinkSpan parts would be drawn but would never
        // receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = spanny
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialogListener?.onClick(false)
            dismiss()
        }
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            dialogListener?.onClick(true)
            dismiss()
        }
        // Taps outside the dialog do not close it, so the choice has to go through one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        // Widens the window to the full screen width and centres it, while the height follows the
        // content.
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
    }

    interface IDialogClickListener {
        fun onClick(isAgree: Boolean)
    }

    var dialogListener: IDialogClickListener? = null

    /**
     * Type 0 opens the privacy page and any other value opens the user terms page, both with
     * targetType 1.
     */
    class ClickableLinkSpan(private val activity: Activity, private val type: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            val dispatchInfo = DispatchInfo()
            dispatchInfo.targetType = 1
            if (type == 0) {
                dispatchInfo.targetUrl = "https://www.app.example/privacy-policy.html"
            } else {
                dispatchInfo.targetUrl = "https://www.app.example/user-terms.html"
            }
            DispatchPage.turnPage(activity, dispatchInfo)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Link text takes the theme colour and has no underline.
            ds.color = activity.resources.getColor(R.color.theme_color)
            ds.isUnderlineText = false
        }
    }

}
