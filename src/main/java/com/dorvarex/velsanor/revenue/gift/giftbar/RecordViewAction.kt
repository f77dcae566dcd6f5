package com.dorvarex.velsanor.revenue.gift.giftbar

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.ServiceHub

class RecordViewAction(private val androidUrl: String) : () -> Unit {

    override fun invoke() {
        // Opens on whichever activity is on top, not the dialog's own.
        ServiceHub.getService(IWebViewService::class.java)
            ?.openWebView(BasicConfig.getTopActivity(), androidUrl)
        // Sent even if no web view service is registered.
        ServiceHub.getService(IWellato::class.java)
            ?.sendEvent("40200", "0001", "1")
    }
}
