/*
 * Shows a web page as a banner over a room screen by hosting a web-view fragment inside the
 * inflated layout's fl_activity_banner frame. showActivityBanner creates that fragment on the
 * first non-empty URL, and later calls load new URLs into the same fragment. An empty URL hides
 * the view instead. Every shown banner also runs updateBannerPosition, which reads a JSON banner
 * config to place the frame and to decide whether the close button shows. notifyH5Unicast passes
 * JSON to the loaded page through its onUnicast script function.
 */
package com.duowan.voice.commoncomponent.banner.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils
import ueaf.WebViewUiClient

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    var activityBannerUrl = ""
    var activityBannerWebViewFragment: IWebViewFragment? = null
    /**
     * When true, showActivityBanner returns before changing visibility, the URL or the fragment.
     */
    var hasCloseAndNeverShow = false
    /**
     * Handed to the fragment only when it is created, so it must be set before the first non-empty
     * showActivityBanner call.
     */
    var jsSupportWebApiAdapter: JsSupportWebApiAdapter? = null
    var showClose = true
    var bannerCloseListener: () -> Unit = {}

    companion object {
        /**
         * Used both as the log tag and as the fragment tag in the replace transaction.
         */
        val TAG = "BannerView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_banner, this)
    }

    fun notifyH5Broadcast(json: String) {}

    fun showActivityBanner(url: String) {
        Logger2.info(TAG, "show activity banner $url")

        // Casts context to Activity and skips all work while that activity is finishing or
        // destroyed, so no fragment transaction is started on it.
        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
            return
        }

        if (hasCloseAndNeverShow) {
            //主动关闭的不再显示
            return
        }

        // An empty URL hides the banner but keeps any existing fragment, so a later non-empty URL
        // goes through loadUrl on that fragment rather than creating a new one.
        if (TextUtils.isEmpty(url)) {
            visibility = View.GONE
            activityBannerUrl = url
            return
        }

        // Runs on every non-empty show, so placement and close-button visibility follow the
        // current config and business type.
        updateBannerPosition()

        visibility = View.VISIBLE
        if (activityBannerWebViewFragment == null) {
            val webViewService = Axis.getService(IWebViewService::class.java)
            activityBannerWebViewFragment = webViewService?.getWebViewFragment(url)
            activityBannerWebViewFragment!!.setWebViewUIClient(object : WebViewUiClient() {
                override fun onPageStarted(url: String, bitmap: Bitmap?) {}
                override fun onReceivedTitle(title: String) {}
                override fun onPageFinished(url: String) {}
            })

            // commitAllowingStateLoss lets the commit go ahead even after the activity has saved
            // its state, accepting that the transaction may be lost on restore.
            if (findViewById<FrameLayout>(R.id.fl_activity_banner) != null) {
                val fragmentActivity = (context as FragmentActivity)
                fragmentActivity.supportFragmentManager.beginTransaction()
                        .replace(R.id.fl_activity_banner, activityBannerWebViewFragment!!.getWebViewFragment(), TAG)
                        .commitAllowingStateLoss()
            }

            activityBannerWebViewFragment!!.setIJsSupportWebApi(jsSupportWebApiAdapter)
        } else {
            Logger2.info(TAG,
                    "url hasChanged lastUrl:$activityBannerUrl newUrl:$url")
            activityBannerWebViewFragment!!.loadUrl(url)
        }

        activityBannerUrl = url
    }

    fun updateBannerPosition() {
        // With no config, both margins are 253 and every show flag is false. With a config, a
        // missing audioMarginTop defaults to 258 instead.
        val bannerCfg = AppConfigV2.getJson(AppConfigKey.BANNER_CONFIG)
        var _1v1VideoShow = false
        var _1v1AudioShow = false
        var videoMarginTop = 253
        var audioMarginTop = 253
        var roomShow = false
        if (bannerCfg != null) {
            _1v1VideoShow = bannerCfg.optBoolean("1v1VideoShow")
            _1v1AudioShow = bannerCfg.optBoolean("1v1AudioShow")
            videoMarginTop = bannerCfg.optInt("videoMarginTop", 253)
            audioMarginTop = bannerCfg.optInt("audioMarginTop", 258)
            roomShow = bannerCfg.optBoolean("roomShow")
        }

        val ivDelete = findViewById<ImageView>(R.id.iv_close) ?: return
        // Sets a new listener on each call, replacing the previous one. A click runs
        // bannerCloseListener first and then asks the adapter to close the web view.
        ivDelete.setClickListener {
            Logger2.debug(TAG, "iv_close click")
            bannerCloseListener.invoke()
            jsSupportWebApiAdapter?.closeActWebView("")
        }

        val businessType = ZeusRoom.businessType

        Logger2.debug(TAG, "updateBannerPosition ${ZeusRoom.businessType} $_1v1VideoShow $_1v1AudioShow $roomShow")
        // Only 1v1 video or audio moves the frame. Other business types keep the layout's own
        // rules and change just the close button.
        if (businessType.isVideo() || businessType.isAudio()) {
            val layoutParams = findViewById<FrameLayout>(R.id.fl_activity_banner).layoutParams as LayoutParams
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // The status bar height in pixels plus the configured dp value. For example, video
            // with videoMarginTop 253 gives statusBarHeight + 253.dp.
            layoutParams.topMargin = DimensUtils.getStatusBarHeight(context) + (if (businessType.isVideo()) videoMarginTop else audioMarginTop).dp
            layoutParams.marginEnd = 16.dp

            if ((businessType.isVideo() && _1v1VideoShow) || (businessType.isAudio() && _1v1AudioShow)) {
                ivDelete.visibility = View.VISIBLE
            } else {
                //1v1不显示
                ivDelete.visibility = View.INVISIBLE
            }
        } else {
            if (roomShow) {
                ivDelete.visibility = View.VISIBLE
            } else {
                ivDelete.visibility = View.INVISIBLE
            }
        }
    }

    fun notifyH5Unicast(json: String) {
        // The json text is inserted unquoted as the call argument, so it must already be a valid
        // JavaScript expression. The returned value is ignored, and nothing happens before the
        // fragment exists.
        activityBannerWebViewFragment?.loadJavaScript("javascript:onUnicast($json)", object : ValueCallback<String> {
            override fun onReceiveValue(value: String) {}
        })
    }
}
