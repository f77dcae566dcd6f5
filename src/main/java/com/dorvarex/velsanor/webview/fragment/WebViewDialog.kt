/*
 * Hosts a web page fragment inside a dialog whose window stays hidden until the page has finished
 * loading, with a separate loading dialog shown in the meantime. onCreateDialog subscribes to Sly
 * and returns a CustomShowDialog whose show() only brings up the loading indicator. After the view
 * inflates, initView gets the web fragment from the Axis service, installs UI and JS bridge
 * callbacks, and places it into R.id.ll_root. The pageLoaded and loadError flags pass state
 * between the page callbacks, onStart and the back key handler, and each load stage is reported to
 * WebDialogStateCallback instances whose tag matches this fragment's tag.
 */
package com.dorvarex.velsanor.webview.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.lifecycle.Lifecycle
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.showLoadingDialog2
import com.dorvarex.velsanor.webview.R
import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import com.dorvarex.velsanor.webview.dialog.WebDialogStateCallback
import app.log3.Logger2
import message.ServiceUnicastEvent
import net.rentalor.basedialogfragment.BaseDialogFragment
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import ueaf.WebViewUiClient

class WebViewDialog: BaseDialogFragment<DelayShowWebDialogParam>() {

    var webViewFragment: IWebViewFragment? = null

    /**
     * Only ever set to true, by the first onPageFinished, so every later page start or finish in
     * the same WebView skips the state callbacks.
     */
    var pageLoaded = false
    /**
     * Set by onReceivedError and read only when the first onPageFinished arrives, which picks
     * between the LoadFail and LoadFinished paths.
     */
    var loadError = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 注册 Sly 监听
        Sly.subscribe(this)
        // Calling show() on this dialog does not display it; only actualShow() does.
        return CustomShowDialog(requireContext(), theme)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消 Sly 监听
        Sly.unsubscribe(this)
        // 关闭 loading 弹窗
        dismissLoadingDialog2(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Once loaded, show() no longer displays anything, so onStart must call actualShow itself,
        // for example when the fragment starts again after being stopped.
        if (pageLoaded) {
            // 说明 web 页面已经加载完成，直接 dialog.show()
            (dialog as? CustomShowDialog)?.apply {
                actualShow()
            }
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        initView()
    }

    private fun initView() {
        val webViewService = Axis.getService(IWebViewService::class.java)
        webViewFragment = webViewService?.getWebViewFragment(getUrl2())
        webViewFragment?.setWebViewUIClient(object: WebViewUiClient(){
            override fun shouldOverrideUrlLoading(view: IWebProxy?, url: String): Boolean {
                Logger2.info(TAG, "shouldOverrideUrlLoading $url")
                return false
            }

            override fun onPageStarted(url: String, favicon: Bitmap?) {
                Logger2.info(TAG, "onPageStarted $url")
                // Start is reported only for the first load; later navigations inside the page are
                // ignored.
                if (pageLoaded) return
                callCallback<Any?, WebDialogStateCallback>(WebDialogStateCallback::class.java, arrayOf(WebDialogState.Start)) {
                    it.tag == tag
                }
            }

            override fun onPageFinished(url: String) {
                Logger2.info(TAG, "onPageFinished url $url")
                if (pageLoaded) return
                // Marked before the isAdded check, so a finish that arrives after detach still
                // counts as loaded and is not handled twice.
                pageLoaded = true
                // requireActivity below throws IllegalStateException when the fragment is not
                // attached, so a detached fragment stops here.
                if (!isAdded) return
                // 页面加载错误，需要 dismiss 掉 webView Dialog
                if (loadError) {
                    callCallback<Any?, WebDialogStateCallback>(WebDialogStateCallback::class.java, arrayOf(WebDialogState.LoadFail)) {
                        it.tag == tag
                    }
                    closeDialog()
                } else {
                    // 页面加载成功，先显示 Dialog 然后回调
                    (dialog as? CustomShowDialog)?.apply {
                        actualShow()
                    }
                    callCallback<Any?, WebDialogStateCallback>(WebDialogStateCallback::class.java, arrayOf(WebDialogState.LoadFinished)) {
                        it.tag == tag
                    }
                }
                // The loading indicator from CustomShowDialog.show() is removed on both the
                // failure and the success path.
                dismissLoadingDialog2(requireActivity())
            }

            override fun onReceivedTitle(title: String) {
                Logger2.info(TAG, "onReceivedTitle $title")
            }

            override fun onReceivedError(errCode: Int, description: CharSequence?) {
                Logger2.info(TAG, "onReceivedError")
                loadError = true
                // On M and later the error description and code are logged; on older versions only
                // the URL is logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger2.error(TAG, "load page error: $description, code: $errCode")
                } else {
                    Logger2.error(TAG, "load page error url: ${getUrl2()}")
                }
            }
        })
        webViewFragment?.setIJsSupportWebApi(object: JsSupportWebApiAdapter() {
            override fun getUrl(): String {
                return this@WebViewDialog.getUrl2()
            }

            override fun getActivity(): Activity {
                return requireActivity()
            }

            override fun closeWebViewDialog() {
                Logger2.info(TAG, "closeWebViewDialog() state: ${lifecycle.currentState}")
                // 注意可能在 Fragment destroyed 时 触发
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                closeDialog()
            }
        })

        val webViewFragment1 = webViewFragment?.getWebViewFragment()
        if (webViewFragment1 == null) {
            Logger2.info(TAG, "initView() fragment is null")
            return
        }
        // commitAllowingStateLoss keeps the transaction from throwing if the host's state has
        // already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.ll_root, webViewFragment1, "WebViewDialog")
            .commitAllowingStateLoss()
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: ServiceUnicastEvent) {

    }

    private fun getUrl2(): String {
        // Empty string when there is no dialog param or its url is null.
        return dialogParam?.url.orEmpty()
    }

    private fun closeDialog() {
        safeDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class CustomShowDialog(@StyleRes context: Context, themeResId: Int) : Dialog(context, themeResId) {

        /**
         * While loading, this shows the loading indicator instead of the window; after loading it
         * does nothing, so actualShow is the only way the dialog appears.
         */
        override fun show() {
            // ignore not show dialog
            Logger2.info(TAG, "ignore not show dialog")
            if (!pageLoaded) {
                showLoadingDialog2(requireActivity())
            }
        }

        fun actualShow() {
            Logger2.info(TAG, "customShow")
            super.show()
        }

        override fun onBackPressed() {
            Logger2.info(TAG, "onBackPressed")
            // Lets the page handle the back key first. The script yields the handler's return
            // value, or a non-true value when no handler exists. If the result is "true" in any
            // letter case, the key is consumed; otherwise the WebView goes back one history entry,
            // or the dialog closes when there is no history.
            webViewFragment?.loadJavaScript("javascript:window.onClickPhoneReturnKey && window.onClickPhoneReturnKey()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    Logger2.info(TAG, "onReceiveValue $value")
                    if ("true".equals(value, true)) {
                        return
                    }
                    if (webViewFragment?.getWebView()?.canGoBack().isTrueValue()) {
                        webViewFragment?.getWebView()?.goBack()
                    } else {
                        // 如果webView 栈 没有了，触发 关闭Fragment
                        closeDialog()
                    }
                }

            })
        }

    }

    companion object {

        private const val TAG = "WebViewDialog"
    }
}
