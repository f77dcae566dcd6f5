/*
 * Shows a permission screen with rows for notifications, the overlay window and auto-start, each
 * with a button that opens the matching system request or settings page. The three enabled flags
 * are written only in onResume and read by the click handlers, so coming back from a settings
 * screen refreshes both the button labels and whether a tap does anything. When auto-start is
 * supported, onCreate also embeds a web help page in the fl_help container, obtained from the web
 * view service found through Axis. Other screens open it through the companion start.
 */
package com.dorvarex.velsanor.im.ui.noticepermission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.log3.Logger2
import app.webconfig.UrlProvider
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AutoStartPermissionUtil
import notification.NotificationHelper
import com.dorvarex.velsanor.framework.util.PermissionUtil2
import com.dorvarex.velsanor.framework.widget.setClickListener
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.yy.simpleui.floatwindow.PermissionListener
import ueaf.WebViewUiClient

class NoticePermissionActivity : BaseActivity(), PermissionListener {

    /**
     * Cached permission states, refreshed on every onResume; a click handler returns early when
     * its flag is true, so the button of an enabled row does nothing.
     */
    private var noticeEnabled: Boolean = false
    private var floatEnabled: Boolean = false
    private var autoStartEnabled: Boolean = false
    /**
     * Set once in onCreate; it decides both whether the auto-start row is shown and whether the
     * help page is loaded.
     */
    private var autoStartSupported: Boolean = false
    private val tag = "NoticePermissionActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_notice_permission)

        findViewById<TextView>(R.id.tv_goto_set_notice).setClickListener {
            if (this.noticeEnabled) {
                return@setClickListener
            }
            NotificationHelper.requestNotificationPermission()
            // The event is sent only when an IWellato service is registered; the safe call skips
            // it otherwise.
            Axis.getService(IWellato::class.java)?.sendEvent("56001", "0002")
        }

        findViewById<TextView>(R.id.tv_goto_set_float).setClickListener {
            if (this.floatEnabled) {
                return@setClickListener
            }
            // The activity is passed both as the context and as the PermissionListener that
            // receives the result.
            PermissionUtil2.requestOverlayPermission(this, this@NoticePermissionActivity)
            Axis.getService(IWellato::class.java)?.sendEvent("56001", "0003")
        }

        findViewById<TextView>(R.id.tv_goto_set_auto_start).setClickListener {
            if (this.autoStartEnabled) {
                return@setClickListener
            }
            // Unlike the other two buttons, this one sends no analytics event.
            AutoStartPermissionUtil.openSettings(this)
        }
        findViewById<ImageView>(R.id.iv_back).setClickListener { finish() }

        this.autoStartSupported = AutoStartPermissionUtil.isSupported()
        // The androidx isVisible setter uses GONE rather than INVISIBLE, so an unsupported device
        // lays out without the row.
        findViewById<LinearLayout>(R.id.ll_auto_start).isVisible = this.autoStartSupported
        // 说明获取网络帮助
        val url = UrlProvider.buildSelfBootUrl(AutoStartPermissionUtil.getAutoStartPath())
        Logger2.error(tag, url)
        if (this.autoStartSupported) {
            // The result is kept in the field below, which is still null from construction at this
            // point.
            this.webViewFragment = Axis.getService(IWebViewService::class.java)?.getWebViewFragment(url, "")
            webViewFragment!!.setWebViewUIClient(object : WebViewUiClient() {
                override fun onPageFinished(url: String) {
                }

                override fun onReceivedTitle(title: String) {
                }

                override fun onPageStarted(url: String, favicon: Bitmap?) {
                }
            })
            // The JS bridge reports this activity as its host and returns the same url built
            // above.
            webViewFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                override fun getActivity(): Activity {
                    return this@NoticePermissionActivity
                }

                override fun showProgressDialog(label: String, cancelable: Boolean, type: Int) {
                }

                override fun hideProgressDialog() {
                }

                override fun getUrl(): String {
                    return url
                }

            })

            val fragment = webViewFragment!!.getWebViewFragment()
            // The fragment replaces whatever is in fl_help under the tag help;
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved.
            supportFragmentManager.beginTransaction().replace(R.id.fl_help, fragment, "help").commitAllowingStateLoss()
        }
    }

    /**
     * Wrapper for the help page; it stays null when auto-start is not supported.
     */
    private var webViewFragment: IWebViewFragment? = null

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user comes back from a system settings screen, so each
        // permission is read again here instead of once in onCreate.
        this.floatEnabled = PermissionUtil2.hasOverlayPermission(this)
        // Each row uses the same two styles: enabled shows the label 已开启 in gray on the f5f5f5
        // shape, and disabled shows 去开启 in white on the orange shape.
        if (this.floatEnabled) {
            findViewById<TextView>(R.id.tv_goto_set_float).apply {
                text = "已开启"
                setTextColor(Color.parseColor("#999999"))
                this.setBackgroundResource(R.drawable.shape_f5f5f5_rad_18)
            }
        } else {
            findViewById<TextView>(R.id.tv_goto_set_float).apply {
                text = "去开启"
                setTextColor(Color.parseColor("#ffffff"))
                this.setBackgroundResource(R.drawable.shape_orange_rad_18)
            }
        }
        this.noticeEnabled = NotificationHelper.isNotificationEnabled()
        if (this.noticeEnabled) {
            findViewById<TextView>(R.id.tv_goto_set_notice).apply {
                text = "已开启"
                this.setTextColor(Color.parseColor("#999999"))
                this.setBackgroundResource(R.drawable.shape_f5f5f5_rad_18)
            }
        } else {
            findViewById<TextView>(R.id.tv_goto_set_notice).apply {
                text = "去开启"
                this.setTextColor(Color.parseColor("#ffffff"))
                this.setBackgroundResource(R.drawable.shape_orange_rad_18)
            }
        }
        // Auto-start is checked even when the row is hidden, so the flag is current whichever way
        // the device answers.
        this.autoStartEnabled = AutoStartPermissionUtil.isEnabled()
        if (this.autoStartEnabled) {
            findViewById<TextView>(R.id.tv_goto_set_auto_start).apply {
                text = "已开启"
                this.setTextColor(Color.parseColor("#999999"))
                this.setBackgroundResource(R.drawable.shape_f5f5f5_rad_18)
            }
        } else {
            findViewById<TextView>(R.id.tv_goto_set_auto_start).apply {
                text = "去开启"
                this.setTextColor(Color.parseColor("#ffffff"))
                this.setBackgroundResource(R.drawable.shape_orange_rad_18)
            }
        }
    }


    override fun onSuccess() {
    }

    override fun onFail() {
    }


    companion object {
        /**
         * The intent carries no extras, because the screen reads all of its state from the
         * permission helpers.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NoticePermissionActivity::class.java))
        }
    }
}
