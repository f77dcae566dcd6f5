/*
 * Shows a consent dialog before login whose text links to the user agreement and the privacy
 * policy, and reports the user's choice to the host. The host sets confirmCallback and
 * dismissListener before showing it. onCreateView inflates the layout, onViewCreated wires both
 * buttons and builds the linked text, onStart blocks cancellation, and onResume sizes the window
 * once. Confirm dismisses and then invokes the callback with true, while cancel only dismisses, so
 * the host learns of a cancel through dismissListener alone.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import tv.athena.core.axis.Axis

class SimplePrivacyDialog : BaseDialog() {
    companion object {}

    override fun getDialogTag(): String = "SimplePrivacyV2Dialog"

    // The dialog width is applied only on the first resume
    private var needsLayout = true
    /**
     * Only ever invoked with true, from the confirm button; the cancel button never calls it.
     */
    var confirmCallback: ((Boolean) -> Unit)? = null

    /**
     * Forwarded from onDismiss, so it runs whichever button closed the dialog.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog object is built, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)

        // Sent on every onCreate, so a recreated fragment reports the event again.
        Axis.getService(IWellato::class.java)?.sendEvent("57004", "0001")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Neither field is saved in the bundle, so after recreation the host has to set both
        // again.
        confirmCallback = null
        dismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        if (needsLayout) {
            needsLayout = false
            // The width is 300 dp converted to pixels, and the height follows the content.
            dialog?.window
                ?.setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog exists by then; back presses and outside touches are
        // ignored, so only the two buttons can close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        view.findViewById<TextView>(R.id.tv_cancel).setClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_confirm).setClickListener {
            // Copied to a local before dismiss(), because dismissal can reach onDestroy, which
            // nulls the field.
            val call = confirmCallback
            dismiss()
            call?.invoke(true)
        }

        // The text is built as the tip, the agreement link, a separator, the privacy link and a
        // closing phrase; each link opens its page in a web view over the current top activity.
        val spanStr = SpannableUtil.newInstance()
            .append(context.getString(R.string.privacy_login_tip_agree))
            .append(context.getString(R.string.privacy_login_agreenment_tip), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        ActivityStack.getTopActivity(),
                        Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
                    )
                }

                // Setting only the color without calling super drops the default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)
                }
            })
            .append("和")
            .append(context.getString(R.string.privacy_login_privacy_tip), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        ActivityStack.getTopActivity(),
                        Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()!!
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)
                }
            })
            .append("才能继续完成登录")
            .build()

        // The range comes from the first occurrence of the agreement text, so an identical
        // substring earlier in the tip would be colored instead; if the text is not found, indexOf
        // gives -1 and setSpan rejects the range.
        spanStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)),
            spanStr.indexOf(context.getString(R.string.privacy_login_agreenment_tip)),
            spanStr.indexOf(context.getString(R.string.privacy_login_agreenment_tip)) +
                    context.getString(R.string.privacy_login_agreenment_tip).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_xunni_0_ff5746)),
            spanStr.indexOf(context.getString(R.string.privacy_login_privacy_tip)),
            spanStr.indexOf(context.getString(R.string.privacy_login_privacy_tip)) +
                    context.getString(R.string.privacy_login_privacy_tip).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.findViewById<TextView>(R.id.tv_content).apply {
            text = spanStr
            enableLinkMovement()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.login_simple_privacy_dialog, container, false)
    }
}
