/*
 * Shows a non-cancelable notice about privacy terms in one of two forms, chosen by isFirstDialog.
 * The first form renders caller-supplied HTML and makes its links tappable. The second form fills
 * a string template and adds links for the user agreement and the privacy policy. initView runs
 * from the constructor, so the flags and the content must already be passed in at that point.
 * Confirming stores agreement, starts the statistics SDK and reports true through dialogListener.
 * Cancelling reports false and, only in the second form, stores disagreement. Each dismiss,
 * including the ones from the buttons, then runs the listener given to setDismissListener.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.hiidostatis.api.WellatoSDK
import app.log3.Logger2
import tv.athena.core.axis.Axis
import sly.SlyEmptyMessage
import tv.athena.core.sly.Sly

/**
 * 用户隐私说明变更提示弹窗
 */
class PrivacyChangeNoticeDialog(
    context: Context,
    private val privacyContent: String, // 第一次弹窗的内容
    private var isFirstDialog: Boolean = true, // 是否是第一次弹窗
    private var exitIfDisagree: Boolean = true // 不同意退出app
) : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), IDialog {

    companion object {
        private const val TAG = "PrivacyChangeNoticeDialog"
    }

    var dialogListener: IPrivacyService.IDialogClickListener? = null

    /**
     * Set through setDismissListener. While it is null, a dismiss runs nothing extra.
     */
    private var mDismissListener: (() -> Unit)? = null

    init {
        initView()
    }

    /**
     * The base dismiss runs first, then the stored listener is invoked.
     */
    override fun dismiss() {
        super.dismiss()
        mDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()

        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = DisplayUtil.dipToPxFloat(300f)

        // The first form gets a fixed height of 400dp and the second wraps its content. Both forms
        // are 300dp wide and centered.
        if (isFirstDialog){
            layoutParams.height = DisplayUtil.dipToPxFloat(400f)
        }else{
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        }

        layoutParams.gravity = Gravity.CENTER

        window.attributes = layoutParams
    }

    /**
     * Both overloads just call show, and neither reads its argument.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show()
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show()
    }

    override fun canReplace(): Boolean = true

    override fun setDismissListener(listener: () -> Unit) {
        mDismissListener = listener
    }

    /**
     * Does nothing when url is null. The indices are found in contentStr and applied to ssb, which
     * lines up because ssb was built from that same string. For example, a 4-character target
     * found at index 12 gives the span 12 to 16. A missing target makes indexOf return -1, and the
     * start >= 0 check then skips the span.
     */
    fun applyClickableSpan(contentStr: String, targetStr: String, url: String?, ssb: SpannableStringBuilder) {
        url?.run {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(context = attachActivity, url = url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getResources().getColor(R.color.color_42a4ff)
                }
            }
            val start = contentStr.indexOf(targetStr)
            val end = start + targetStr.length

            if (contentStr.length >= end && start >= 0) {
                ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun linkifyUrlSpans(view: TextView) {
        val text = view.text
        // Text of any other type is left as it is.
        if (text !is SpannedString) {
            return
        }
        val end = text.length
        val spannedText = view.text as SpannedString
        // The spans are read from the original text. Only the URLSpans are removed from the copy,
        // so formatting stays, and the link ranges get a span again.
        val spans = spannedText.getSpans(0, end, URLSpan::class.java)
        val ssb = SpannableStringBuilder(text)
        spans.forEach { ssb.removeSpan(it) }
        for (url in spans) {
            val spanned = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(context = attachActivity, url = url.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getResources().getColor(R.color.color_42a4ff)
                }
            }
            // The new span gets the same start and end as the URLSpan it replaces.
            // EXCLUSIVE_INCLUSIVE means text inserted at the span's end joins the link.
            ssb.setSpan(spanned, spannedText.getSpanStart(url), spannedText.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        view.text = ssb
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.login_dialog_privacy, null)
        setContentView(view)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)

        val privacyContentStr = privacyContent
        // In the first form the caller's content is parsed as HTML, and its anchor links are then
        // swapped for spans that open the in-app web view.
        if (isFirstDialog) {
            tvTitle.setText(R.string.label_privacy_change_title)
            tvContent.text = Html.fromHtml(privacyContentStr)
            linkifyUrlSpans(tvContent)
        } else {
            val aliasName = "寻你"
            tvTitle.setText(R.string.label_privacy_title2)
            // The same alias fills all four placeholders of the format string.
            val contentStr = context.getString(R.string.label_privacy_content2_format, aliasName, aliasName, aliasName, aliasName)

            val svNewString = SpannableStringBuilder(contentStr)
            //用户协议
            context.getString(R.string.one_key_login_privacy1).run {
                applyClickableSpan(
                    contentStr,
                    this,
                    Axis.getService(IUrlProviderService::class.java)?.getUserAgreement(),
                    svNewString
                )
            }

            //隐私政策
            context.getString(R.string.label_privacy_name, aliasName).run {
                applyClickableSpan(
                    contentStr,
                    this,
                    Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl(),
                    svNewString
                )
            }

            tvContent.text = svNewString
        }
        tvContent.enableLinkMovement()

        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        // The cancel label is replaced only in the second form, and only when exitIfDisagree is
        // set. Otherwise the layout's own label stays.
        if (!isFirstDialog && exitIfDisagree) {
            tvCancel.text = "退出"
        }
        tvCancel.setOnClickListener {
            // Only the second form records disagreement. Cancelling the first form reports false
            // without writing the stored flag.
            if (!isFirstDialog) {
                Axis.getService(IPrivacyService::class.java)?.setAgreePrivacyAgreement(false)
            }
            dialogListener?.onClick(false)
            dismiss()
        }

        // On confirm the steps run in this order. Agreement is stored first, and Auth.syncPcid2
        // runs with a fixed id string. Next the statistics SDK is told the user agreed, and an
        // hdid update starts whose callback posts an empty Sly message. Then the SDK's appRun is
        // called and the channel report is sent. Only after all of these is the listener notified
        // and the dialog dismissed.
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            Axis.getService(IPrivacyService::class.java)?.setAgreePrivacyAgreement(true)
            Auth.syncPcid2("YOUR_AUTH_APP_ID")
            WellatoSDK.instance().setUserAgreed(true)
            Axis.getService(IWellato::class.java)?.updateHdid(AppContext.storedContext!!) {
                Sly.post(SlyEmptyMessage())
            }
            WellatoSDK.instance().appRun()
            Axis.getService(IUserService::class.java)?.sendChannelReportInfo()

            dialogListener?.onClick(true)
            dismiss()
        }


        // Back presses and outside taps are disabled, so the user closes the dialog through its
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // log hdid when the dialog appears
        Logger2.info(TAG, "Privacy hdid ${Axis.getService(IWellato::class.java)?.getHdid()}")
    }


}
