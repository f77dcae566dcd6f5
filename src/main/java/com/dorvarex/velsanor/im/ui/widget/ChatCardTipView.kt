/*
 * Shows a chat card entry with a count badge. A tap opens the chat card props page in a web view
 * over the top activity, when there is one. It also sends an event through the IWellato service,
 * whether or not a page was opened. upDataChatCardSum keeps the badge in step with the card count.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.BooleanUtils.setGone
import com.dorvarex.velsanor.framework.util.BooleanUtils.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis
import app.webconfig.UrlProvider

class ChatCardTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_chat_card, this, true)
        setClickListener {
            val activity = BasicConfig.getTopActivity()
            if (activity != null) {
                Axis.getService(IWebViewService::class.java)?.openWebView(activity, UrlProvider.buildChatCardPropsUrl())
            }
            Axis.getService(IWellato::class.java)?.sendEvent("512010", "0002")
        }
    }

    fun upDataChatCardSum(sum: Int) {
        // Counts of zero or less hide the badge. Counts from 1 to 99 are shown as they are, and
        // 100 or more is capped at 99+, so 150 shows 99+.
        if (sum <= 0) {
            setGone(findViewById<TextView>(R.id.tv_sum))
            return
        }
        if (sum < 100) {
            findViewById<TextView>(R.id.tv_sum).text = "$sum"
        } else {
            findViewById<TextView>(R.id.tv_sum).text = "99+"
        }
        setVisible(findViewById<TextView>(R.id.tv_sum))
    }

}
