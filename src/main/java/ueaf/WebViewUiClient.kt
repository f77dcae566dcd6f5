/*
 * Provides an open IWebViewUIClient whose handlers ignore every page event, so subclasses override
 * only the events they need.
 */
package ueaf

import android.graphics.Bitmap

import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewUIClient

open class WebViewUiClient : IWebViewUIClient {
    /**
     * Returns false for every URL, so this client never claims the loading.
     */
    override fun shouldOverrideUrlLoading(view: IWebProxy?, url: String): Boolean = false

    override fun onPageStarted(url: String, bitmap: Bitmap?) {}

    override fun onPageFinished(url: String) {}

    override fun onReceivedTitle(title: String) {}

    override fun onReceivedError(errorCode: Int, description: CharSequence?) {}

}
