/*
 * Displays a fixed-width dialog with rich-text content, a tip line, a close icon and an action
 * button. Its values must be set through configure before the view is created, because initViews
 * reads them in onViewCreated. Creating the view sends an exposure event. Each button sends a
 * click event, invokes the dismiss callback with true and dismisses the dialog. The action button
 * also opens jumpUrl in a web view when jumpUrl is non-empty.
 */
package com.dorvarex.velsanor.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

class SafeQuestionDialog : BaseDialog() {

    private var content: String = ""
    private var awardTip: String = ""
    private var jumpUrl: String = ""

    override fun getDialogTag(): String {
        return "SafeQuestionDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_safe_question_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The callback is dropped along with the view, so the dialog no longer holds the caller's
        // lambda once its views are gone.
        dismissCallback = null
    }

    override fun onStart() {
        super.onStart()
        // Width is fixed at 300 dp converted to pixels, and height follows the content. This runs
        // in onStart because the window exists by then.
        val width = ScreenUtils2.dipToPx(300)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportExposure()
        initViews()
    }

    private var dismissCallback: ((Boolean) -> Unit)? = null

    private fun reportExposure() {
        Axis.getService(IWellato::class.java)?.sendEvent("510006",
            "0001")
    }

    private fun initViews() {
        // content is passed to the rich-text service to render into the content view, rather than
        // being set as plain text.
        Axis.getService(IRichTextService::class.java)?.showRichText(requireContext(), requireView().findViewById(R.id.safe_question_content), content)

        requireView().findViewById<TextView>(R.id.safe_question_tips).setText(awardTip)
        requireView().findViewById<ImageView>(R.id.icon_close).setClickListener {
            reportClick(true)
            dismissCallback?.invoke(true)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.safe_question_button).setClickListener {
            // Both buttons pass true, so the callback cannot tell close from action. Only the
            // reported event differs: "2" for close and "1" for action.
            dismissCallback?.invoke(true)
            openJumpUrl()
            reportClick(false)
            dismissAllowingStateLoss()
        }
    }

    private fun reportClick(close: Boolean) {
        Axis.getService(IWellato::class.java)?.sendEvent("510006",
            "0002", if (close) "2" else "1")
    }

    fun configure(
        content: String,
        awardTip: String,
        jumpUrl: String,
        dismissCallback: ((Boolean) -> Unit)?
    ): SafeQuestionDialog {
        this.content = content
        this.awardTip = awardTip
        this.jumpUrl = jumpUrl
        this.dismissCallback = dismissCallback
        return this
    }

    private fun openJumpUrl() {
        requireActivity().let { activity ->
            if (!TextUtils.isEmpty(jumpUrl)) {
                Axis.getService(IWebViewService::class.java)?.openWebView(activity, jumpUrl)
            }
        }
    }
}
