/*
 * Shows a dialog whose message, event source tag and card cost text come from arguments packed by
 * `newInstance`. A remote config entry chooses the layout: the older one has confirm and buy-card
 * actions wired to `confirmCallback` and `cancelCallback`, and the newer one has a jump button and
 * an optional mall button. Every button reports an event before acting. Confirm and cancel clear
 * their callback after one use and set `notifyDismiss` to false, so `dismissListener` fires only
 * when the dialog closes some other way, including through the new layout's buttons.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.log3.Logger2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.config.FreeChatCardEmptyBtnConfig
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

class FreeChatCardEmptyDialog : BaseDialog() {

    /**
     * Each callback is invoked at most once: its button handler nulls it after running it, and
     * `onDestroy` clears all three so the dialog no longer holds caller references.
     */
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    // Cleared when a button closes the dialog, so the dismiss listener is skipped
    private var notifyDismiss = true
    /**
     * Overwritten from the arguments in `onViewCreated` and sent as a parameter with the confirm
     * and cancel events.
     */
    private var from: String = "2"

    companion object {
        /**
         * Values go into the fragment arguments rather than fields, so they are still available if
         * the dialog is recreated.
         */
        fun newInstance(from: String, content: String, buyCardCost: String): FreeChatCardEmptyDialog {
            val dialog = FreeChatCardEmptyDialog()
            val arguments = Bundle().apply {
                putString("content", content)
                putString("from", from)
                putString("buyCardCost", buyCardCost)
            }
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        // Sent on every `onCreate`, so a recreated dialog reports the event again.
        Axis.getService(IWellato::class.java)?.sendEvent("57004", "0001")
    }

    override fun onDestroy() {
        super.onDestroy()
        confirmCallback = null
        cancelCallback = null
        dismissListener = null
    }

    /**
     * Suppressed after confirm or `cancel()`, but still fires for back, outside taps, or the new
     * layout's buttons, which call `dismiss()` directly.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (notifyDismiss) {
            dismissListener?.onDismiss(dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_free_chat_card_not_enough_dialog, container, false)
    }

    // The window width is applied only on the first resume
    private var layoutPending = true
    /**
     * After the first resume the flag is false, so later resumes leave the window size alone; the
     * width is 300dp and the height wraps its content.
     */
    override fun onResume() {
        super.onResume()
        if (layoutPending) {
            layoutPending = false
            dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var buyCardCost = ""
        arguments?.let {
            val content = it.getString("content")
            // A null or blank message leaves the text from the layout in place.
            if (!content.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tv_content).text = content
            }
            from = it.getString("from", "2")
            buyCardCost = it.getString("buyCardCost", "")
        }

        // The new layout is used only when the config exists and `enable` is true; a missing
        // config or a false value falls back to the older buttons.
        val config = AppConfigV2.get2(AppConfigKey.FREE_CHAT_CARD_EMPTY_NEW_WAY, FreeChatCardEmptyBtnConfig::class.java)
        if (config?.enable == true) {
            showNewUi(config)
        } else {
            // The cost string is rendered as rich text, and link movement is enabled so links
            // inside it respond to taps.
            context?.let {
                Axis.getService(IRichTextService::class.java)?.showRichText(it,
                    requireView().findViewById(R.id.tv_buy_card_cost), buyCardCost)
                requireView().findViewById<TextView>(R.id.tv_buy_card_cost).enableLinkMovement()
            }
            // Reports the event with "2", runs the confirm callback once, then closes without
            // notifying `dismissListener`.
            requireView().findViewById<TextView>(R.id.tv_confirm).setNoDoubleClickListener {
                Axis.getService(IWellato::class.java)?.sendEvent("57004", "0002", from, "2")
                confirmCallback?.invoke()
                confirmCallback = null
                notifyDismiss = false
                dismiss()
            }
            // Both the cost text and the surrounding card area lead to the same `cancel()` path.
            requireView().findViewById<TextView>(R.id.tv_buy_card_cost).setNoDoubleClickListener {
                cancel()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_buy_card).setNoDoubleClickListener {
                cancel()
            }
        }
    }

    /**
     * Hides the older button row and shows the alternate block, which reuses `tv_content` for the
     * configured text instead of the argument text.
     */
    private fun showNewUi(config: FreeChatCardEmptyBtnConfig) {
        Logger2.info(getDialogTag(), "useNewUi config:$config")
        requireView().findViewById<LinearLayout>(R.id.buttonLayout)?.isVisible = false
        requireView().findViewById<View>(R.id.ll_new_way)?.apply {
            visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_content).text = config.context
            requireView().findViewById<TextView>(R.id.btn_jump).apply {
                text = config.btnContext
                setNoDoubleClickListener {
                    Axis.getService(IWellato::class.java)?.sendEvent("516009", "0004", "1")
                    // With an empty `btnUrl`, a tap only sends the event and the dialog stays
                    // open.
                    if (config.btnUrl.isNotEmpty()) {
                        Axis.getService(IUriService::class.java)?.handlerUri(config.btnUrl)
                        dismiss()
                    }
                }
            }
            // The mall button appears only when the person tab config has a non-empty
            // `mallItem.jumpUrl`; otherwise, including when the config is missing, it is hidden.
            AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.let {
                val jumpUrl = it.mallItem?.jumpUrl ?: ""
                if (!TextUtils.isEmpty(jumpUrl)) {
                    requireView().findViewById<TextView>(R.id.btn_to_mall).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btn_to_mall).setClickListener {
                        Axis.getService(IWellato::class.java)?.sendEvent("516009", "0004", "2")
                        activity?.let { act ->
                            Axis.getService(IWebViewService::class.java)?.openWebView(act, jumpUrl)
                        }
                        dismiss()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.btn_to_mall).visibility = View.GONE
                }
            } ?: apply {
                requireView().findViewById<TextView>(R.id.btn_to_mall).visibility = View.GONE
            }

        }
    }

    /**
     * Reports the event with "3", runs the cancel callback once, and closes without notifying
     * `dismissListener`.
     */
    private fun cancel() {
        Axis.getService(IWellato::class.java)?.sendEvent("57004", "0002", from, "3")
        cancelCallback?.invoke()
        cancelCallback = null
        notifyDismiss = false
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "FreeChatCardEmptyDialog"
    }
}
