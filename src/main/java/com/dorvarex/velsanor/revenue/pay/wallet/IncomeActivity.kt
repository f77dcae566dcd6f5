/*
 * Shows an income web page in the wallet layout instead of the diamond list that the base activity
 * shows. The base onCreate calls the overridden initViews, which never calls super, so no source
 * extra is read, no DiamondFragment is shown and the history link gets no click listener.
 * loadIncomeWebView puts a web fragment into fl_wallet and wires its loading callbacks to the
 * activity's spinner. The system back key first asks the page through handleBackNavigation, but
 * the toolbar back icon finishes at once.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import ueaf.WebViewUiClient
import com.norvino.queue.scene.IScene
import app.account.AccountManager
import app.webconfig.UrlProvider
import scene.Scene6
import trace.ReportHub.TraceInfo

class IncomeActivity : WalletActivity() {

    /**
     * Set only by loadIncomeWebView; it stays null if the web view service is unavailable, and
     * handleBackNavigation then just finishes.
     */
    private var webViewFragment: IWebViewFragment? = null

    override fun getLogTag() = "income_tag"

    fun loadIncomeWebView() {
        val webViewService = Axis.getService(IWebViewService::class.java)
        val srcUrl = AppConfigV2.getString(AppConfigKey.INCOME_URL)

        // The configured value is a format template whose placeholder receives the default host; a
        // template with no placeholder passes through unchanged.
        val goldUrl = String.format(srcUrl, UrlProvider.defaultHost)
        Logger2.info("gold_url", goldUrl)
        // If the service lookup returns null, every later ?. step is skipped and fl_wallet stays
        // empty.
        webViewFragment = webViewService?.getWebViewFragment(goldUrl)
        webViewFragment?.setIJsSupportWebApi(
            object : JsSupportWebApiAdapter() {

                override fun getActivity(): Activity {
                    return this@IncomeActivity
                }

                override fun getUrl(): String {
                    return goldUrl
                }

                // The label, cancelable flag and timeout from the page are ignored; the page only
                // switches the default spinner on.
                override fun showProgressDialog(label: String, cancelable: Boolean, timeout: Int) {
                    showDefaultLoading()
                }

                override fun hideProgressDialog() {
                    hideLoading()
                }
            }
        )

        // Page start and finish drive the same spinner that the JS bridge uses, so either source
        // can hide what the other showed.
        webViewFragment?.setWebViewUIClient(object : WebViewUiClient() {
            override fun onPageStarted(url: String, favicon: Bitmap?) {
                showDefaultLoading()
            }

            override fun onPageFinished(url: String) {
                hideLoading()
            }
        })

        webViewFragment?.let {
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.fl_wallet, it.webViewFragment)
                .commitAllowingStateLoss()
        }
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackClick(this, it)
        }
        // The title is set here because the shared layout is also used by WalletActivity.
        findViewById<TextView>(R.id.wallet_title).text = "我的收益"
        findViewById<TextView>(R.id.tv_history)?.setGone()
        loadIncomeWebView()
        val payUIService = Axis.getService(IPayUIService::class.java)
        payUIService?.reportRevenueEvent(
            TraceInfo(
                "event_act_income_click",
                AccountManager.getCurrentUserId(),
                payUIService.getRevenueTraceId(),
                cost = System.currentTimeMillis()
            )
        )
        // Fires on every initViews call, which means once for each onCreate.
        val wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("52001", "0004")
    }


    fun handleBackNavigation() {
        // Captured once, so the callback below acts on this instance even if the fragment changes
        // later.
        val webView = webViewFragment?.webView
        if (webView == null) {
            Logger2.debug("back", "webView is null")
            finish()
        } else {
            // The page's answer arrives as a string; for example "TRUE" ends handling, while
            // "false" or any other result falls through to native history or finish.
            webViewFragment?.loadJavaScript("javascript:handleClientBack()", object :
                ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    Logger2.debug("handleClientBack", "handleClientBack =$value")
                    if ("true".equals(value, ignoreCase = true)) {
                        //h5页面处理了返回
                        return
                    }
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
            })
        }
    }

    /**
     * The view argument is unused; the toolbar icon always closes the activity without asking the
     * page.
     */
    private fun onBackClick(act: IncomeActivity, v: View) {
        act.finish()
    }

    override fun currentScene(): Class<out IScene> {
        return Scene6::class.java
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    companion object
}
