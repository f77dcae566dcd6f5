/*
 * Shows a promotional pop-up built from fragment arguments, in one of two modes: popType 0 shows a
 * sized image or SVGA animation with a close button and a tappable content area, and any other
 * popType embeds a web view fragment loading skipUrl. onCreateDialog reads only POP_TYPE, and
 * initViews (from onViewCreated) reads every argument and builds the views; onStart then sizes the
 * window and starts SVGA playback. An analytics event is sent on show and another on destroy, and
 * clickStatus carries whether the content was tapped into the second one. The dialog stays
 * subscribed to Sly from onCreate to onDestroy, so a close event whose url equals skipUrl
 * dismisses it.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.opensource.svgaplayer.SVGAImageView

import app.log3.Logger2
import service.ServiceHelper
import ueaf.WebViewUiClient

import java.net.URLDecoder

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class CommonActiveDialog : BaseDialog() {
    /**
     * 0 means back presses are ignored for popType 0; any other value lets back dismiss it.
     */
    private var cancelable = 0
    /**
     * Zero means no earlier press; a second press within 1500 ms of the stored one dismisses the
     * web mode.
     */
    private var lastBackPressTime: Long = 0 //上次返回按键时间戳，用于双击返回关闭
    private var activity: Activity? = null
    var webFragment: IWebViewFragment? = null
    /**
     * Set by onReceivedError and checked in onPageFinished, which dismisses the dialog once the
     * failed page ends.
     */
    var loadError = false
    private var skipUrl: String? = null
    /**
     * 0 is the image/SVGA mode; any other value is the web mode.
     */
    private var popType = 0

    private var picUrl = ""
    /**
     * Computed in initViews from screen width, screenRatio and the design aspect ratio; these
     * defaults are overwritten whenever arguments exist.
     */
    private var contentWidth = 300
    private var contentHeight = 360
    /**
     * Design size only supplies the aspect ratio; if either WIDTH or HEIGHT argument is 0 both
     * fall back to 300x360.
     */
    private var designWidth = 300
    private var designHeight = 360
    private var screenRatio = 0.8f

    private var uniqueId: String = "0"
    private var popName = ""
    private var positionName = ""
    /**
     * Stays "2" unless onContentClick sets "1" before dismissing; onDestroy reports the final
     * value.
     */
    private var clickStatus = "2"

    /**
     * Used to post loading-dialog show/hide onto the main looper from web view callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var activeDialogTag = ""
    /**
     * Fixed when the instance is constructed; it makes the extend-info tag differ between two
     * dialogs with the same tag and uniqueId.
     */
    private var createTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.commonresource_activitydialog
        )
        // Must be paired with the unsubscribe in onDestroy, otherwise close events keep reaching a
        // destroyed dialog.
        Sly.subscribe(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_active_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CustomShowDialog(
            requireActivity(),
            theme
        )
        // Only POP_TYPE is read here because initViews, which reads the rest, runs later; popType
        // 0 dialogs are made non-cancelable.
        arguments?.let {
            popType = it.getInt("POP_TYPE", 0)
            if (popType == 0) {
                dialog.setCancelable(false)
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun getDialogTag(): String {
        return CommonActiveDialog::class.java.simpleName
    }

    override fun onDestroy() {
        super.onDestroy()

        Sly.unsubscribe(this)
        Logger2.i(dialogTag, "onDestroy ")
        // Close event: gender flag, mode flag, ID argument, names, a constant "0", and
        // clickStatus, so a content tap is told apart from any other close.
        ServiceHelper.getService(IWellato::class.java)?.sendEvent(
            "518022",
            "2006",
            *arrayOf(
                "${if (ServiceHelper.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"}", //1男 2女
                "${if (popType == 0) "1" else "2"}", //1-弹框 2-弹窗
                "${arguments?.getLong("ID", 0L) ?: 0L}",
                popName,
                positionName,
                "0",
                clickStatus,//1-跳转  2-关闭
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Playback starts in onStart and pauses in onStop, so the animation resumes when the
        // dialog returns to the foreground; "svga" is a substring test on the URL.
        if (popType == 0 && picUrl.contains("svga"))
            SvgaUtil.playSvgaFromRemote(requireView().findViewById(R.id.iv_act_svga), picUrl)
        val window = dialog?.window
        if (window != null) {
            // The window fills the screen; the visible content size is set on fl_act_content in
            // initViews instead.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog?.window?.setGravity(Gravity.CENTER)
            window.decorView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onStop() {
        super.onStop()
        if (popType == 0 && picUrl.contains("svga"))
            view?.findViewById<SVGAImageView>(R.id.iv_act_svga)?.pauseAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        activity = getActivity()
        val sw = ScreenUtils2.getScreenWidth()
        val sh = ScreenUtils2.getScreenHeight()
        Logger2.i(dialogTag, "initViews sw:$sw, sh:$sh arguments:$arguments")

        arguments?.let {
            uniqueId = it.getString("UNIQUE_ID", "0")
            popType = it.getInt("POP_TYPE", 0)
            picUrl = it.getString("PIC_URL", "")
            skipUrl = it.getString("SKIP_URL")
            popName = it.getString("POP_NAME", "")
            positionName = it.getString("POSITION_NAME", "")
            cancelable = it.getInt("CANCELABLE", 0)
            screenRatio = it.getFloat("SCREEN_RATIO", 0.8f)
            designWidth = it.getInt("WIDTH", 0)
            designHeight = it.getInt("HEIGHT", 0)
            // Both values reset together, so a 0x500 argument pair becomes 300x360, not 300x500.
            if (designWidth == 0 || designHeight == 0) {
                designWidth = 300
                designHeight = 360
            }
            activeDialogTag = it.getString("ACTIVE_DIALOG_TAG", "")
            val dialogId = it.getLong("ID", 0L)
            // Example: screen width 1080 and ratio 0.8 give 864; with design 300x360 the height is
            // 864*360/300 = 1036, in integer division.
            contentWidth = (sw * screenRatio).toInt()
            contentHeight = contentWidth * designHeight / designWidth

            ActiveDialogUtils.onDialogShow(uniqueId)

            // Show event with the same fields as the close event except clickStatus; sent only
            // when arguments exist.
            ServiceHelper.getService(IWellato::class.java)?.sendEvent(
                "518022",
                "1005",
                *arrayOf(
                    "${if (ServiceHelper.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"}", //1男 2女
                    "${if (popType == 0) "1" else "2"}", //1-弹框 2-弹窗
                    dialogId.toString(),
                    popName,
                    positionName,
                    "0",
                )
            )
        }

        if (popType == 0) {
            //弹框
            requireView().findViewById<FrameLayout>(R.id.fl_act_content)?.apply {
                val lp = this.layoutParams
                lp.width = contentWidth
                lp.height = contentHeight
                this.layoutParams = lp
            }

            if (picUrl.contains("svga")) {
                requireView().findViewById<ImageView>(R.id.iv_act_pic)?.isVisible = false
                requireView().findViewById<SVGAImageView>(R.id.iv_act_svga)?.isVisible = true
            } else {
                requireView().findViewById<ImageView>(R.id.iv_act_pic)?.isVisible = true
                requireView().findViewById<SVGAImageView>(R.id.iv_act_svga)?.isVisible = false
                // The image is requested at the computed content size so it matches the resized
                // FrameLayout.
                loadImageWithListener(
                    requireView().findViewById(R.id.iv_act_pic),
                    picUrl,
                    contentWidth,
                    contentHeight)
            }

            requireView().findViewById<FrameLayout>(R.id.fl_act_content)?.setOnClickListener { v ->
                onContentClick(v)
            }
            requireView().findViewById<ImageView>(R.id.iv_act_close)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_act_close)?.setOnClickListener { v -> onCloseClick(v) }
        } else {
            //弹窗
            requireView().findViewById<ImageView>(R.id.iv_act_close)?.visibility = View.GONE
            showH5Dialog()
        }
    }

    /**
     * clickStatus must be set before dismiss so the onDestroy event records "1"; skipUrl is then
     * handed to IUriService, which may receive null.
     */
    private fun onContentClick(v: View) {
        clickStatus = "1"
        dismiss()
        ServiceHelper.getService(IUriService::class.java)?.handlerUri(skipUrl)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * A null skipUrl does nothing, leaving the close button hidden; an empty one dismisses once
     * the fragment reaches RESUMED, since launchWhenResumed waits for that state.
     */
    private fun showH5Dialog() {
        if (skipUrl != null) {
            if (skipUrl!!.isEmpty()) {
                // 链接为空时直接关闭
                lifecycleScope.launchWhenResumed {
                    dismissAllowingStateLoss()
                }
                return
            }
            val realUrl =
                URLDecoder.decode(skipUrl, "UTF-8")!!
            var url = realUrl
            val uri = Uri.parse(realUrl)
            // For links on the app's own web host, everything after "?url=" becomes the loaded
            // address; if "?url=" is absent substringAfter returns the whole string unchanged.
            val host = uri.host
            // 站内H5页面: 取出url参数作为实际地址
            if (host == ServiceHelper.getService(IUriService::class.java)?.getWebHost()) {
                url = url.substringAfter("?url=")
            }
            webFragment = ServiceHelper.getService(IWebViewService::class.java)?.getWebViewFragment(url)
            webFragment?.setWebViewUIClient(object : WebViewUiClient() {
                override fun shouldOverrideUrlLoading(
                    iWebView: IWebProxy?,
                    url: String
                ): Boolean {
                    Logger2.i(dialogTag, "shouldOverrideUrlLoading $url")
                    return false
                }

                override fun onPageStarted(url: String, favicon: Bitmap?) {
                    Logger2.i(dialogTag, "onPageStarted $url")
                }

                override fun onReceivedTitle(title: String) {
                    Logger2.i(dialogTag, "onReceivedTitle $title")
                }

                override fun onPageFinished(url: String) {
                    Logger2.i(dialogTag, "onPageFinished url $url")
                    // The callback can arrive after the dialog is detached, when dismiss and
                    // context lookups would fail.
                    if (!this@CommonActiveDialog.isAdded) {
                        return
                    }
                    if (loadError) {
                        dismissAllowingStateLoss()
                    }
                    // The loading dialog is hidden on every finish, including after an error
                    // dismiss.
                    mainHandler.post {
                        hideProgressDialog2()
                    }
                }

                override fun onReceivedError(errorCode: Int, description: CharSequence?) {
                    Logger2.i(dialogTag, "onReceivedError")
                    loadError = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Logger2.error(dialogTag, "load page error: $description, code: $errorCode")
                    } else {
                        Logger2.error(dialogTag, "load page error url: $skipUrl")
                    }
                }
            })
            // The JS bridge gets the activity captured in initViews, the extend-info tag and the
            // resolved url; its progress calls go through the main handler.
            webFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                override fun getActivity(): Activity {
                    return this@CommonActiveDialog.activity!!
                }

                override fun getExtendInfo(): String {
                    return buildExtendInfo()
                }

                override fun getUrl(): String {
                    return url
                }

                override fun showProgressDialog(message: String, cancel: Boolean, style: Int) {
                    mainHandler.post { showProgressDialog2() }
                }

                override fun hideProgressDialog() {
                    mainHandler.post{hideProgressDialog2()}
                }
            })

            val fragment =
                webFragment!!.webViewFragment
            // commitAllowingStateLoss lets the embed proceed even after state is saved; the
            // loading dialog shown next stays until onPageFinished or a JS hide call.
            childFragmentManager.beginTransaction().replace(R.id.fg_act_h5, fragment, CommonActiveDialog::class.java.simpleName).commitAllowingStateLoss()
            showProgressDialog2()
        }
    }


    private fun showProgressDialog2(){
        LoadingDialogV2Helper.showLoadingDialog2(context, 0L, true, true, "")
    }


    private fun hideProgressDialog2() {
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
    }

    /**
     * Inner so onBackPressed can read popType, cancelable and lastBackPressTime of the fragment.
     */
    inner class CustomShowDialog
    constructor(@StyleRes context: Context, themeResId: Int) :
        Dialog(context, themeResId) {
        override fun onBackPressed() { // 三种模式：
            // 1.弹框且不可取消: 禁止返回
            // 2.弹框且可取消: 关闭
            // 3.弹窗: 按两次退出当前界面
            Logger2.i(dialogTag, "onBackPressed")
            if (popType == 0 && cancelable == 0) {
                return
            }
            // Example for web mode: a press at t=0 stores 0 and toasts, a press at t=1000
            // dismisses; a press at t=2000 instead restarts the window with a new toast.
            val current = System.currentTimeMillis()
            if (popType != 0) {
                if (lastBackPressTime == 0L || current - lastBackPressTime > 1500) {
                    lastBackPressTime = current
                    ToastWrapUtil.showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5f53\u524d\u754c\u9762")
                    return
                }
            }
            dismissAllowingStateLoss()
        }
    }

    @MessageBinding
    fun onCommonActiveDialogCloseEvent(it: CommonActiveDialogCloseEvent) {
        // The url match limits a close event to the dialog showing that link; the DESTROYED check
        // skips dismissing a torn-down fragment.
        if (it.url == skipUrl) {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
            dismissAllowingStateLoss()
        }
    }

    fun buildExtendInfo(): String {
        // Format is activeDialogTag_uniqueId_createTime, e.g. tag "home", id "42", createTime
        // 12345 give "home_42_12345".
        return "${activeDialogTag}_${uniqueId}_${createTime}"
    }

    fun matchesUniqueTag(uniqueTag: String): Boolean {
        // Must build the same string as buildExtendInfo, so a change to one format needs the same
        // change in the other.
        return uniqueTag == "${activeDialogTag}_${uniqueId}_${createTime}"
    }

    companion object {
    }
}
