/*
 * Hosts one web fragment that shows a banner page inside this layout's fl_activity_banner
 * container. showActivityBanner does the work: an empty url hides the view, the first non-empty
 * url creates the fragment and puts it in the container, and later calls reload only when the url
 * differs. The stored url, fragment, JS adapter and close flag are kept as fields. The JS adapter
 * has to be set before the first show, because it is handed over only when the fragment is
 * created.
 */
package com.dorvarex.velsanor.activitybanner.ui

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
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.IWebViewUIClient
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.layout_activity_banner.view.*
import tv.athena.core.axis.Axis
import app.log3.Logger2

class ActivityBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private var activityBannerUrl = ""
    private var activityBannerWebViewFragment: IWebViewFragment? = null
    private var jsSupportWebApiAdapter: JsSupportWebApiAdapter? = null
    /**
     * Once true, showActivityBanner returns at once and leaves the view as it is.
     */
    private var hasCloseAndNeverShow = false

    val TAG = "ActivityBannerView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_activity_banner, this)
    }


    fun getActivityBannerUrl() = activityBannerUrl

    fun getHasCloseAndNeverShow() = hasCloseAndNeverShow


    fun getActivityBannerWebViewFragment() = activityBannerWebViewFragment

    fun setActivityBannerWebViewFragment(webFragment: IWebViewFragment?) {
        activityBannerWebViewFragment = webFragment
    }

    fun getJsSupportWebApiAdapter() = jsSupportWebApiAdapter

    fun setJsSupportWebApiAdapter(adapter: JsSupportWebApiAdapter?) {
        jsSupportWebApiAdapter = adapter

    }

    fun setHasCloseAndNeverShow(closeAndNeverShow: Boolean) {
        hasCloseAndNeverShow = closeAndNeverShow
    }

    fun setActivityBannerUrl(newUrl: String) {
        activityBannerUrl = newUrl
    }


    fun showActivityBanner(newUrl: String) {
        // The view's context must be a live Activity; the fragment transaction below further needs
        // it to be a FragmentActivity.
        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed){
            return
        }
        if (hasCloseAndNeverShow){
            return
        }

        // Clearing the stored url means the same url shown again later counts as changed and is
        // reloaded.
        if (TextUtils.isEmpty(newUrl)) {
            visibility = View.GONE
            activityBannerUrl = ""
            return
        }
        visibility = View.VISIBLE
        // The first fragment is created with newUrl already, so loadUrl is not called on this
        // path.
        if (activityBannerWebViewFragment == null) {
            activityBannerWebViewFragment = Axis.getService(IWebViewService::class.java)?.getWebViewFragment(newUrl)
            activityBannerWebViewFragment!!.setWebViewUIClient(object : IWebViewUIClient {
                override fun onPageFinished(url: String) {}

                override fun onReceivedTitle(title: String) {}

                override fun onReceivedError(errorCode: Int, description: CharSequence?) {}

                override fun onPageStarted(url: String, favicon: Bitmap?) {}

                override fun shouldOverrideUrlLoading(view: com.dorvarex.velsanor.webview.api.IWebProxy?, url: String): Boolean {
                    return false
                }

            })

            // webFragment 改变后，要重新 replace 进去
            val fragment = fl_activity_banner
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, instead of throwing.
            fragment?.let {
                (context as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.fl_activity_banner, activityBannerWebViewFragment!!.getWebViewFragment(), TAG)
                        .commitAllowingStateLoss()
            }

            // The adapter reaches the fragment only here; calling setJsSupportWebApiAdapter
            // afterwards does not update an existing fragment.
            activityBannerWebViewFragment!!.setIJsSupportWebApi(jsSupportWebApiAdapter)


        } else if (!activityBannerUrl.equals(newUrl)) {
            Logger2.i(TAG, "url hasChanged lastUrl:$activityBannerUrl newUrl:$newUrl")
            activityBannerWebViewFragment!!.loadUrl(newUrl)
        }

        // Recorded so the next call can compare against it.
        activityBannerUrl = newUrl

    }

}
