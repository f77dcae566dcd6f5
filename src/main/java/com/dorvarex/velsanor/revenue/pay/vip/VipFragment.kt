/*
 * Shows a web page, taken from the ARGS_URL argument, inside a child web-view fragment and bridges
 * it to the host activity. Once the view exists, it subscribes to Sly and builds the web view.
 * onDestroy undoes this: it unsubscribes, detaches the JS bridge, drops pending handler posts and
 * dismisses the loading dialog. A loading dialog is shown when the page is attached and hidden
 * when the page finishes or its script asks. Show and hide requests from the web callbacks go
 * through handler. VIP change events are forwarded to the page as a JavaScript call.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import ueaf.WebViewUiClient

class VipFragment : Fragment() {

    /**
     * Set in initWebView so the JS bridge's getActivity can return it; until then it is null.
     */
    private var activity: Activity? = null
    private val handler = Handler()
    private var webViewFragment: IWebViewFragment? = null

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscribe in onViewCreated; after this, onVipChangeEvent no longer
        // receives events.
        Sly.unsubscribe(this)
        webViewFragment?.setIJsSupportWebApi(null)
        // Discards queued show and hide posts so none runs after destruction; hideLoading then
        // closes any dialog still open.
        handler.removeCallbacksAndMessages(null)
        hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Sly.subscribe(this)
        initWebView()
    }

    /**
     * Delivered by Sly while subscribed. It calls the page's onH5VipInfoChange function, and the
     * value the page returns is only logged.
     */
    @MessageBinding
    fun onVipChangeEvent(event: VipChangeEvent) {
        Logger2.info("VipFragment", "onVipChangeEvent,event:$event")
        val script = "javascript:onH5VipInfoChange()"
        Logger2.debug("VipFragment", "script:$script")
        webViewFragment!!.loadJavaScript(script, object : ValueCallback<String> {
            override fun onReceiveValue(value: String) {
                Logger2.debug("VipFragment", "onReceiveValue,value:$value")
            }
        })
    }

    fun initWebView() {
        activity = getActivity()
        val webViewService = Axis.getService(IWebViewService::class.java)
        // A missing arguments bundle and a missing key both yield an empty URL.
        val url = arguments?.getString("ARGS_URL", "") ?: ""
        Logger2.error("vip_url",url)
        webViewFragment = webViewService!!.getWebViewFragment(url,"")
        webViewFragment!!.setWebViewUIClient(object : WebViewUiClient() {
            override fun onPageStarted(url: String, bitmap: Bitmap?) {

            }

            override fun onPageFinished(url: String) {
                // Posted through handler, so onDestroy's removeCallbacksAndMessages can cancel it
                // if it has not run yet.
                handler.post { hideLoading() }
            }

            override fun onReceivedTitle(title: String) {

            }
        })
        webViewFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
            override fun getUrl(): String {
                return url
            }

            override fun getActivity(): Activity {
                return this@VipFragment.activity!!
            }

            override fun showProgressDialog(label: String, cancelable: Boolean, type: Int) {
                handler.post { showLoading() }
            }

            override fun hideProgressDialog() {
                handler.post { hideLoading() }
            }
        })
        val fragment = webViewFragment!!.webViewFragment
        // Puts the web fragment into R.id.fl under the tag "vip". commitAllowingStateLoss lets
        // this commit go through even after state has been saved, but the change may then be lost
        // on restore.
        childFragmentManager.beginTransaction().replace(R.id.fl, fragment,"vip").commitAllowingStateLoss()
        // Shown at once, and stays until onPageFinished or the page's hideProgressDialog posts
        // hideLoading.
        showLoading()
    }

    /**
     * Not a Fragment override, so the host must call it. It steps back through the page history
     * while possible; otherwise it finishes the host activity.
     */
    fun onBackPressed() {
        Logger2.info("VipFragment", "onBackPressed")
        if (webViewFragment?.webView?.canGoBack() == true) {
            Logger2.info("VipFragment", "onBackPressed goBack")
            webViewFragment?.webView?.goBack()
        } else {
            getActivity()?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vip, null, false)
    }

    fun onTabSelected() {
        Logger2.error("VipFragment", "onTabSelected")
    }

    private fun showLoading() {
        LoadingDialogV2Helper.showLoadingDialog2(context, 0L, true, true, "")
    }

    private fun hideLoading() {
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
    }

    companion object
}
