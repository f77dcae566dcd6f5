/*
 * Shows the unbind flow as a web page inside a WebView. The static start stores the parameters and
 * the toolbar callback in companion fields, then launches the activity. onCreate reads those
 * fields to build the page URL and to let the callback inflate a toolbar. The toolbar's back
 * action cancels and finishes, and its clear action wipes cookies and reloads the same URL. clear
 * resets both companion fields on cancel and in onDestroy, so start must run again before every
 * launch.
 */
package tv.athena.thirdparty.impl.unbind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.impl.web.R

internal class UnbindAuthActivity : AeFragmentActivity() {
    private lateinit var mAuthMainLayout: ViewGroup
    private var authToolbar: View? = null
    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBar

    /**
     * Lets the caller supply the toolbar view and hear of cancellation; the activity passes in the
     * click listeners it wants wired up.
     */
    interface AuthToolbarCallback {
        fun onSetupToolbar(
            parentView: ViewGroup,
            backClickListener: View.OnClickListener,
            clearAuthClickListener: View.OnClickListener
        ): View?

        fun cancel()
    }

    override fun onBackPressed() {
        // The default handling finishes the activity first, and the companion callback is still
        // set here because clear only runs later in onDestroy.
        super.onBackPressed()
        toolbarCallback?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.third_dialog_layout_auth)
        mAuthMainLayout = findViewById(R.id.third_layout_auth_main) as ViewGroup
        mWebView = findViewById(R.id.third_wb_dialog_web) as WebView
        mProgressBar = findViewById(R.id.third_pb_dialog_web) as ProgressBar
        initWebView()
        setupToolbar(toolbarCallback)
        loadAuthUrl()
    }

    override fun onDestroy() {
        clear()
        super.onDestroy()
    }

    private fun loadAuthUrl() {
        // Reads the shared parameters stored by start; the value is null if clear has run since
        // then.
        val url = Companion.params?.buildUrl()
        // Only the part before '?' is logged, so the query with the ticket and device values stays
        // out of the log.
        ThirdPartyLog.info("UnbindAuthActivity", "UnbindAuthActivity url is :${url?.substringBefore('?')}")
        mWebView.loadUrl(url)
    }

    private fun setupToolbar(callback: AuthToolbarCallback?) {
        // Removes any earlier toolbar so that repeated setup does not stack views.
        if (authToolbar != null) {
            mAuthMainLayout.removeView(authToolbar)
        }
        toolbarCallback = callback
        if (toolbarCallback != null) {
            toolbarCallback?.onSetupToolbar(mAuthMainLayout,
                View.OnClickListener {
                    cancelAuth()
                },
                View.OnClickListener {
                    clearCookies()
                    // Rebuilds the URL from the same shared parameters, so the flow restarts
                    // without the cleared cookies.
                    mWebView.loadUrl(Companion.params?.buildUrl())
                })?.let {
                authToolbar = it
                // Index 0 makes the toolbar the first child of the main layout.
                mAuthMainLayout.addView(it, 0)
            }
        }
    }


    private fun cancelAuth() {
        toolbarCallback?.cancel()
        // clear runs right after finish so the shared fields are dropped at once; the later call
        // from onDestroy just sets them to null again.
        finish()
        clear()
    }

    private fun initWebView() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress < 100) {
                    mProgressBar.visibility = View.VISIBLE
                    mProgressBar.progress = newProgress
                } else {
                    mProgressBar.visibility = View.GONE
                }
            }
        }

        // This client replaces the progress client set above.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                ThirdPartyLog.info("UnbindAuthActivity",
                    "onConsoleMessage level ${consoleMessage?.messageLevel()}, msg ${consoleMessage?.message()} from line ${consoleMessage?.lineNumber()} of ${consoleMessage?.sourceId()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every navigation loads in this same view and true is returned, so links never
                // leave the activity for another app.
                view.loadUrl(url)
                return true
            }
        }
    }

    private fun clearCookies() {
        CookieSyncManager.createInstance(mWebView.context)
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        // Removes the session cookies and then every cookie, so the reloaded page starts with no
        // stored cookies.
        cm.removeSessionCookie()
        cm.removeAllCookie()
    }

    companion object {
        /**
         * Kept static so start can hand values to the activity instance that the system creates;
         * only one launch's values are held at a time.
         */
        private var params: UnbindParams? = null
        private var toolbarCallback: AuthToolbarCallback? = null

        fun start(
            activity: Activity,
            appId: String,
            deviceId: String,
            otpTicket: String,
            region: String,
            clientSys: String,
            channel: String,
            url: String,
            toolbarCallback: AuthToolbarCallback
        ) {
            params =
                UnbindParams(
                    appId,
                    deviceId,
                    otpTicket,
                    region,
                    clientSys,
                    channel,
                    url
                )
            this.toolbarCallback = toolbarCallback
            val intent = Intent(activity, UnbindAuthActivity::class.java)
            activity.startActivity(intent)
        }

        fun clear() {
            params = null
            toolbarCallback = null
        }
    }
}
