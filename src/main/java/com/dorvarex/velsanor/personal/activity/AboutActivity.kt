/*
 * Shows the About screen: it opens policy and agreement pages through the web view service, starts
 * manual update checks and flags when a newer version is known. onCreate sets the layout before
 * initView binds the click listeners, and then checkNewVersion decides whether the new-version
 * label shows. onResume asks the update service to show its install dialog if one is needed.
 * Services are resolved through Axis.getService at click time, so a missing service turns a click
 * into a no-op through the safe calls.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.settings.ShakeSettingFragment
import com.dorvarex.velsanor.personal.widget.ItemView
import com.dorvarex.velsanor.update.api.IUpdateService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.VersionInfo
import app.webconfig.UrlProvider

class AboutActivity : BaseActivity() {
    fun initView() {

        // The update row is forced visible here, and the safe call tolerates a layout that lacks
        // it.
        findViewById<ConstraintLayout>(R.id.ll_update)?.visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ll_back)
            .setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_privacy_summary)
            .setOnClickListener {
                // This URL comes from UrlProvider directly, while the other policy rows ask
                // IUrlProviderService for theirs.
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity,
                        UrlProvider.buildPrivacySummaryUrl())
            }
        findViewById<LinearLayout>(R.id.ll_privacy)
            .setOnClickListener {
                // If the URL provider service is missing, openWebView receives a null URL.
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity,
                        Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl())
            }
        findViewById<LinearLayout>(R.id.ll_agreement)
            .setOnClickListener {
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity, Axis.getService(IUrlProviderService::class.java)?.getUserAgreement())
            }
        findViewById<LinearLayout>(R.id.ll_recharge)
            .setOnClickListener {
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity,
                        Axis.getService(IUrlProviderService::class.java)?.getRechargeAgreement())
            }
        findViewById<LinearLayout>(R.id.ll_infringe)
            .setOnClickListener {
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity,
                        Axis.getService(IUrlProviderService::class.java)?.getInfringeGuideUrl())
            }
        findViewById<LinearLayout>(R.id.ll_terms)
            .setOnClickListener {
                Axis.getService(IWebViewService::class.java)
                    ?.openWebView(this@AboutActivity,
                        Axis.getService(IUrlProviderService::class.java)?.getUserTermsUrl())
            }

        // The activity is passed so the update service can show its own UI on this screen.
        findViewById<ConstraintLayout>(R.id.ll_update)?.setOnClickListener {
            Axis.getService(IUpdateService::class.java)?.checkForUpdateManual(this)
        }

        findViewById<TextView>(R.id.tv_version).text = AppVersionUtil.getFullVersion(this)
        findViewById<TextView>(R.id.tv_version).setOnClickListener {
            // In non-debug builds a tap on the version does nothing, and in debug builds it opens
            // the shake settings dialog.
            if (AppContextUtil.isDebug) {
                ShakeSettingFragment.newInstance()
                    .showAllowingStateLoss(this, "ShakeSettingFragment")
            }
        }

        findViewById<View>(R.id.item_license_info)?.let {
            // The row is configured only when it is an ItemView; any other view with this id is
            // left untouched.
            if (it is ItemView) {
                it.text("证照信息")
                it.action {
                    var url =
                        AppConfigV2.getString3(AppConfigKey.COMPANY_LICENSE)
                    // A remote config value takes priority, and the provider's licence URL is used
                    // only when that value is null or empty.
                    if (TextUtils.isEmpty(url)) {
                       // If both sources are missing, an empty string is passed to the web view.
                       url = Axis.getService(IUrlProviderService::class.java)?.getLicenceUrl() ?: ""
                    }
                    Axis.getService(IWebViewService::class.java)
                        ?.openWebView(this, url)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, because the non-safe findViewById calls there would throw
        // on null views.
        setContentView(R.layout.personal_activity_about)
        initView()
        // The check runs only here, so the label is not refreshed when the screen resumes.
        checkNewVersion()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the installer or from system settings.
        Axis.getService(IUpdateService::class.java)?.showInstallDialogNeed()
    }

    fun checkNewVersion() {
        val currentVersion = VersionInfo.getInstance(this).getVersion(this)
        val newVersion = Axis.getService(IUpdateService::class.java)?.getNewVersion()
        // 发现新版本
        if (AppVersionUtil.compareVersions(currentVersion, newVersion) < 0) {
            // When the update service's hint version equals the new version, the label is hidden.
            // For example, with current 1.2.0 and new 1.3.0, a hint of 1.3.0 hides the label and a
            // hint of 1.2.5 shows it.
            if (TextUtils.equals(Axis.getService(IUpdateService::class.java)?.getAppUpdateHintVersion(), newVersion)) {
                val tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
                tvNewVersion?.visibility = View.GONE
            } else {
                val tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
                tvNewVersion?.visibility = View.VISIBLE
            }
        } else {
            // If the current version is equal or newer, or no newer version is found, the label is
            // hidden.
            val tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
            tvNewVersion?.visibility = View.GONE
        }
    }
}
