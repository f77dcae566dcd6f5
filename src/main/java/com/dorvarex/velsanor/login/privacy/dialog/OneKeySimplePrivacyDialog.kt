/*
 * Shows a centered, non-cancelable prompt that asks the user to accept the user agreement and the
 * privacy policy, and hands the answer to callback. initView runs from the constructor and builds
 * the whole layout, including two tappable links that open web pages. onStart sizes the window
 * each time the dialog starts. Each button calls callback with its choice and then dismisses, so
 * callback only has to be assigned before the user taps.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import tv.athena.core.axis.Axis

class OneKeySimplePrivacyDialog(context: Context) : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), IDialog {

    companion object {
        private const val TAG = "OneKeyPrivacyDialog"
    }

    /**
     * Gets true from the confirm button and false from the cancel button. While it is null, the
     * buttons just close the dialog.
     */
    var callback: ((Boolean) -> Unit)? = null

    init {
        initView()
    }

    override fun onStart() {
        super.onStart()

        // The width is 300dp converted to pixels, the height follows the content, and the window
        // is centered. Assigning the attributes back to the window is what applies these values.
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = DisplayUtil.dipToPxFloat(300f)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
    }


    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.login_simple_privacy_dialog, null)
        setContentView(view)

        view.findViewById<TextView>(R.id.tv_title)?.isVisible = true

        val tvContent = view.findViewById<TextView>(R.id.tv_content)

        // The text is the tip, the agreement link, a joining word, the privacy link and a closing
        // phrase. Each link piece carries a ClickableSpan that opens its URL in a web view over
        // ActivityStack.notDestroyedTopActivity and paints the piece with text_8_ffffff.
        val contentText =  SpannableUtil.newInstance()
            .append(context.getString(R.string.privacy_login_tip_agree))
            .append(context.getString(R.string.privacy_login_agreenment_tip), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                            ActivityStack.notDestroyedTopActivity,
                            Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.text_8_ffffff)
                }
            })
            .append("和")
            .append(context.getString(R.string.privacy_login_privacy_tip), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        ActivityStack.notDestroyedTopActivity,
                        Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()!!
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.text_8_ffffff)
                }
            })
            .append("才能继续完成登录")
            .build()
        // This span's range comes from searching the built text for the first occurrence of the
        // agreement string. For example, a 10-character tip followed by a 6-character agreement
        // string gives the range 10 to 16.
        contentText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)) , contentText.indexOf(context.getString(R.string.privacy_login_agreenment_tip)), contentText.indexOf(context.getString(R.string.privacy_login_agreenment_tip))+context.getString(R.string.privacy_login_agreenment_tip).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This uses the same search for the privacy string, which sits after the joining word.
        contentText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)) , contentText.indexOf(context.getString(R.string.privacy_login_privacy_tip)), contentText.indexOf(context.getString(R.string.privacy_login_privacy_tip))+context.getString(R.string.privacy_login_privacy_tip).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.text = contentText
        tvContent.enableLinkMovement()

        findViewById<TextView>(R.id.tv_cancel).run {
            text = "不同意"
            setOnClickListener {
                callback?.invoke(false)
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_confirm).run {
            text = "同意"
            setClickListener {
                callback?.invoke(true)
                dismiss()
            }
        }

        // Back presses and outside taps don't close the dialog, so the user leaves it through one
        // of the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Shows the dialog directly and always reports success. The activity argument is not read.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show()
        return true
    }

    override fun showByManager(fragment: Fragment) {

    }

    override fun canReplace(): Boolean = true

    override fun setDismissListener(listener: () -> Unit) {
    }


}
