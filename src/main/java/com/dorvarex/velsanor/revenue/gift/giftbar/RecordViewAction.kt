/*
 * Click action that opens the given Android URL in a web view on the current top activity. It then
 * sends a fixed event through IWellato.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

class RecordViewAction(private val androidUrl: String) : () -> Unit {

    override fun invoke() {
        Axis.getService(IWebViewService::class.java)
            ?.openWebView(BasicConfig.getTopActivity(), androidUrl)
        Axis.getService(IWellato::class.java)
            ?.sendEvent("40200", "0001", "1")
    }
}
