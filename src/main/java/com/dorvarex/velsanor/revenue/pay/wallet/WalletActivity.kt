/*
 * Base wallet screen that shows the diamond detail fragment and checks whether the account is
 * frozen. onCreate sets the shared layout and calls the overridable initViews, which reads the
 * entry source, sends three trace events, sets the history link and then shows DiamondFragment in
 * fl_wallet. While the activity is resumed it owns the listener on the shared
 * AccountFrozenDetection; onResume installs it and onPause clears it. Subclasses such as
 * IncomeActivity replace initViews to put different content in the same container.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.queue.scene.IScene
import app.account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import revenue.RevenueDialogHelper
import scene.Scene2
import trace.ReportHub.TraceInfo
import tv.athena.util.NetworkUtils

open class WalletActivity : AbsActiveActivity() {
    /**
     * Holds the default until initViews overwrites it from the intent; showDiamondFragment reads
     * it, so it must run after that assignment to forward the real source.
     */
    var source: Int = IPaySource.WALLETRECHARGE.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any loading indicator still showing once the activity is destroyed.
        hideLoading()
    }

    override fun getLogTag() = "diamond_tag"

    override fun onResume() {
        super.onResume()
        checkAccountFrozen()
        val payUIService = Axis.getService(IPayUIService::class.java)
        payUIService?.onWalletActivityResume()
    }

    fun showDiamondFragment() {
        //钻石明细
        val diamondFragment = DiamondFragment()
        val bundle = Bundle()
        // The argument comes from this activity's source field.
        val iPaySource = source
        bundle.putInt("source", iPaySource)
        diamondFragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.fl_wallet, diamondFragment)
            .commitAllowingStateLoss()
    }

    fun checkAccountFrozen() {
        // The listener is a single shared slot, so whichever wallet activity resumed last replaces
        // the one before it.
        AccountFrozenDetection.listener = object : AccountFrozenDetection.OnDetectionListener {
            override fun onNormal() {
                Logger2.info("WalletActivity", "checkFrozen onNormal")
            }

            override fun onFrozen(type: Int) {
                Logger2.info("WalletActivity", "checkFrozen onFrozen,type:${type}")
                // Switches to the main dispatcher so the dialog is shown on the UI thread whatever
                // thread calls onFrozen; lifecycleScope drops the launch once the activity is
                // destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    RevenueDialogHelper.showFrozenDialog(this@WalletActivity)
                }
            }

            override fun onError(reason: String?) {
                Logger2.info("WalletActivity", "checkFrozen onError,reason:${reason}")
            }
        }
        // A new detection runs on every resume, so returning to the screen checks again.
        lifecycleScope.launch {
            AccountFrozenDetection.detection()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the shared slot so it no longer points at this paused activity.
        AccountFrozenDetection.listener = null
    }

    open fun initViews() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackClick(this, it)
        }
        source = intent.getIntExtra("source", IPaySource.WALLETRECHARGE.value)
        val payUIService = Axis.getService(IPayUIService::class.java)
        // Only this first event generates a new trace id; the two after it read that id back, so
        // the order keeps all three under one trace.
        payUIService?.reportRevenueEvent(
            TraceInfo(
                "event_entrance_request",
                AccountManager.getCurrentUserId(),
                payUIService.generateRevenueTraceId(),
                source = source.toString(),
                cost = System.currentTimeMillis()
            )
        )
        payUIService?.reportRevenueEvent(
            TraceInfo(
                "event_act_server_request",
                AccountManager.getCurrentUserId(),
                payUIService.getRevenueTraceId(),
                cost = System.currentTimeMillis()
            )
        )
        // Status follows the charge config code: 0 gives "Success", while for example 3 gives
        // "Fail" with statusNo 3.
        payUIService?.let {
            it.reportRevenueEvent(
                TraceInfo(
                    "event_act_server_result",
                    AccountManager.getCurrentUserId(),
                    it.getRevenueTraceId(),
                    statusNo = it.getChargeConfigCode(),
                    status = if (it.getChargeConfigCode() == 0) "Success" else "Fail",
                    cost = System.currentTimeMillis()
                )
            )
        }
        findViewById<TextView>(R.id.tv_history)?.let {
            val historyUrl = AppConfigV2.getString(AppConfigKey.DIAMOND_HISTORY_URL)
            // The link is shown only when the history URL config is non-empty.
            it.setVisibility(if (historyUrl.length > 0) View.VISIBLE else View.GONE)
        }

        findViewById<TextView>(R.id.tv_history).setOnClickListener {
            onHistoryClick(this@WalletActivity, it)
        }

        showDiamondFragment()
    }

    private fun onHistoryClick(act: WalletActivity, v: View) {
        val payUIService = Axis.getService(IPayUIService::class.java)
        // The click is reported before the network check, so offline taps are counted too.
        payUIService?.reportRevenueEvent(
            TraceInfo(
                "event_act_history_click",
                AccountManager.getCurrentUserId(),
                payUIService.getRevenueTraceId(),
                cost = System.currentTimeMillis()
            )
        )
        if (!NetworkUtils.isNetworkConnected(act)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val historyUrl = AppConfigV2.getString(AppConfigKey.DIAMOND_HISTORY_URL)
        val title = this@WalletActivity.resources.getString(R.string.revenue_zuanshi_lishijilu)

        val webViewService = Axis.getService(IWebViewService::class.java)
        webViewService?.openWebView(this@WalletActivity, historyUrl, title = title)
    }

    private fun onBackClick(act: WalletActivity, v: View) {
        act.finish()
    }

    override fun currentScene(): Class<out IScene> {
        return Scene2::class.java
    }

    companion object
}
