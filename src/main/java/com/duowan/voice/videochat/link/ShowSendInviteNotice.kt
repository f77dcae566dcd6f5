/*
 * Shows the response's showMessage in an untitled notice dialog over the top not-destroyed
 * activity. The link is ended only from the dialog's callback.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.core.axis.Axis

fun showSendInviteNotice(result: Lpfm2ClientInterconnect.ClientInfo, source: LinkDataSource) {
    BasicConfig.notDestroyedTopActivity?.let {
        Axis.getService(IOrderPunish::class.java)?.showNoticeDialog("", result.baseResp.showMessage, it, false) {
            // Unlike the balance variant, no operate value is posted before finishing.
            source.finishLink(true)
        }
    }
}
