/*
 * Shows a confirm/cancel dialog whose tip text comes from app config as HTML. Each button
 * dismisses the dialog and then runs the callback a caller registered through the setters, so
 * callbacks must be set before the user taps. A button whose callback is unset only dismisses.
 */
package com.duowan.voice.videochat

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.dialog_video_black_screen_layout.*
import tv.athena.core.axis.Axis

class VideoBlackScreenDialog : BaseDialog() {

    override fun getDialogTag(): String {
        return "VideoBlackScreenDialog "
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Html.fromHtml turns markup in the config value into styled text instead of showing the
        // tags literally.
        tv_blackScreenTips?.text  = Html.fromHtml(AppConfigV2.getString(AppConfigKey.VIDEO_BLACK_SCREEN_TIP))
        // The exposure events are reported when the buttons are set up, not on click
        tv_blackScreenCancel?.let {
            Axis.getService(IWellato::class.java)?.sendEvent("56002", "0001", "0")
            it.setOnClickListener { clicked -> onCancelClick(clicked) }
        }
        tv_videoBlackScreenConfirm?.let {
            Axis.getService(IWellato::class.java)?.sendEvent("56007", "0001", "1")
            it.setOnClickListener { clicked -> onConfirmClick(clicked) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
        // Back presses and outside taps do not close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // The width is set here because the dialog window exists by onStart; a 1080-pixel real
        // width gives about 896 pixels, and the height follows the content.
        val width = ScreenUtils.percentOfRealWidth(0.83f)
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun onCancelClick(view: View) {
        // The dialog is dismissed before the callback runs, and state loss is allowed so a click
        // after the host saved its state does not throw.
        dismissAllowingStateLoss()
        cancelCallback?.invoke()
    }
    fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        confirmCallback?.invoke()
    }
    private var confirmCallback: (()->Unit)? = null
    private var cancelCallback: (()->Unit)? = null

    /**
     * Passing null clears a previously set callback.
     */
    fun setConfirmCallback(confirmCallback: (() -> Unit)?) {
        this.confirmCallback = confirmCallback
    }
    fun setCancelCallback(cancelCallback: (() -> Unit)?) {
        this.cancelCallback = cancelCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_video_black_screen_layout, null)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
