/*
 * Shows one activity web page inside the banner container and hides itself when given an empty
 * url. The first call to showActivityBanner with a non-empty url gets a web view fragment from the
 * web view service and places it in fl_activity_banner. Later calls reuse that fragment and only
 * load a url that differs from activityBannerUrl, which holds the last url shown. Once
 * hasCloseAndNeverShow is set, every call returns early. jsSupportWebApiAdapter must be assigned
 * before that first non-empty call to be attached.
 */
package com.duowan.voice.room.banner.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.IWebViewUIClient
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.lorranex.renlera.R

import tv.athena.core.axis.Axis
import app.log3.Logger2

class ActivityBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Created lazily on the first non-empty url and kept for the life of the view.
     */
    var activityBannerWebViewFragment: IWebViewFragment? = null
    var hasCloseAndNeverShow = false
    var jsSupportWebApiAdapter: JsSupportWebApiAdapter? = null
    var activityBannerUrl = ""

    companion object {
        private const val TAG = "ActivityBannerView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_activity_banner, this)
    }

    fun showActivityBanner(url: String) {
        Logger2.i(TAG, "show activity banner $url")
        // The cast throws if the view's context is not an Activity.
        if (context == null || (context as Activity).isFinishing) {
            return
        }
        // When this is true, nothing changes, not even visibility.
        if ((context as Activity).isDestroyed || hasCloseAndNeverShow) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            visibility = View.GONE
            // Clearing this means that "a", then "", then "a" makes the existing fragment load "a"
            // again.
            activityBannerUrl = ""
            return
        }
        visibility = View.VISIBLE

        if (activityBannerWebViewFragment == null) {
            activityBannerWebViewFragment =
                    Axis.getService(IWebViewService::class.java)?.getWebViewFragment(url)
            // The !! throws if the web view service is unavailable.
            activityBannerWebViewFragment!!.apply {
                setWebViewUIClient(object : IWebViewUIClient {
                    override fun onReceivedTitle(title: String) {
                    }

                    override fun onPageFinished(url: String) {
                    }

                    override fun onPageStarted(url: String, favicon: Bitmap?) {

                    }

                    override fun shouldOverrideUrlLoading(view: com.dorvarex.velsanor.webview.api.IWebProxy?, url: String) = false

                    override fun onReceivedError(errorCode: Int, description: CharSequence?) {

                    }
                })

                val frameLayout = findViewById<FrameLayout>(R.id.fl_activity_banner)
                // The fragment is attached only when the container exists. The cast needs a
                // FragmentActivity context, and commitAllowingStateLoss lets the commit go through
                // after state has been saved.
                if (frameLayout != null) {
                    (context as FragmentActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fl_activity_banner, webViewFragment, TAG)
                        .commitAllowingStateLoss()
                }

                // The adapter is passed only when the fragment is created, so assigning
                // jsSupportWebApiAdapter later does not reach this fragment.
                setIJsSupportWebApi(jsSupportWebApiAdapter)
            }
        } else if (!activityBannerUrl.equals(url)) {
            Logger2.i(TAG, "url hasChanged lastUrl:$activityBannerUrl newUrl:$url")
            activityBannerWebViewFragment!!.apply {
                loadUrl(url)
            }
        }
        // Recorded on both paths, so repeating the same url does nothing.
        activityBannerUrl = url
    }
}
