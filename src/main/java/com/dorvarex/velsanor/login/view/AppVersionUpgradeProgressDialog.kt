/*
 * Shows a download progress bar during an app upgrade and closes itself when the download or
 * install reaches its end. In onCreate it subscribes to the Sly message bus and to install events
 * from IAppUpgradeService, and it drops both in onDetachedFromWindow. Progress messages move the
 * bar, and several triggers all close the dialog through dismissDialog: progress of 100 or more,
 * upgrade state 3, beforeInstall and a cancelled subscription. With forceUpgrade set, none of
 * these close it until onCancelSubscribe clears the flag.
 */
package com.dorvarex.velsanor.login.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.bean.AppVersionDownloadProgressEvent
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.login.AppInstallEventListener
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.login.R
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * @Description 版本更新进度条弹窗
 */
class AppVersionUpgradeProgressDialog(context : Context, private var forceUpgrade : Boolean = false) : LegacyBaseDialog(
    context, R.style.login_dialog_fullscreen_pop
), AppInstallEventListener {

    private var progressBar : ProgressBar? = null

    /**
     * Makes dismissDialog call dismiss at most once, so progress 100 followed by beforeInstall
     * closes the dialog only once.
     */
    private var setDismissed = false                // 是否已调用过dismiss


    /**
     * This init block must stay below the progressBar and setDismissed declarations, because their
     * initializers run in source order. Otherwise the null initializer would overwrite the bar
     * that initView assigns.
     */
    init {
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here pairs with unsubscribing in onDetachedFromWindow, so messages only
        // reach the dialog while it is attached.
        Sly.subscribe(this)
        Axis.getService(IAppUpgradeService::class.java)?.subscribeInstallEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unsubscribe(this)
        Axis.getService(IAppUpgradeService::class.java)?.unSubscribeInstallEvent()
    }

    @MessageBinding
    fun onProgressEvent(progressEvent: AppVersionDownloadProgressEvent){
        progressBar?.progress = progressEvent.progress
        // Any value of 100 or above counts as finished.
        if(progressEvent.progress >= 100){
            dismissDialog()
        }
    }

    @MessageBinding
    fun onAppVersionUpgradeEvent(event : AppVersionUpgradeEvent){
        Logger2.info("appUpgradeEvent","onAppVersionUpgradeEvent 关闭进度弹窗")
        // Every upgrade event is logged, but only state 3 closes the dialog.
        if(event.state == 3){
            dismissDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        val params = window!!.attributes
        // The width is a fixed 300dp converted to pixels, the height wraps the content, and the
        // dialog is centred.
        params.width = DisplayUtil.dipToPxFloat(300f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window!!.attributes = params
    }

    fun initView(){
        val view = LayoutInflater.from(this.context).inflate(R.layout.login_layout_app_download_progress_dialog,null)
        setContentView(view)
        progressBar = view.findViewById(R.id.app_download_progress) as ProgressBar

        // The close button is made visible and wired only for optional upgrades.
        if(!forceUpgrade){
            view.findViewById<View>(R.id.iv_close).apply {
                setOnClickListener {
                    dismissDialog()
                }
                visibility = View.VISIBLE
            }
        }

        // The back key and outside touches cannot close the dialog, so only the dismissDialog
        // paths can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     *  dismiss dialog (if <forceUpgrade> == true can't be dismiss
     */
    fun dismissDialog(){
        // A forced upgrade ignores every close request.
        if(forceUpgrade)return
        if(!setDismissed){
            setDismissed = true
            dismiss()
        }
    }

    override fun beforeInstall() {
        Logger2.info("appUpgradeEvent","beforeInstall closeDialog")
        // Fills the bar before closing, in case the last progress message was below 100.
        progressBar?.progress = 100
        dismissDialog()
    }

    override fun onCancelSubscribe() {
        // The flag is cleared first so that the early return in dismissDialog does not block this
        // close.
        forceUpgrade = false
        dismissDialog()
    }
}
