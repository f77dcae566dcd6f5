/*
 * Shows the response's showMessage in an untitled notice dialog over the top not-destroyed
 * activity. If either that activity or the IOrderPunish service is missing, nothing is shown and
 * the link stays open.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.core.axis.Axis

fun showSendInviteBalanceNotice(result: Lpfm2ClientInterconnect.ClientInfo, source: LinkDataSource) {
    BasicConfig.notDestroyedTopActivity?.let {
        Axis.getService(IOrderPunish::class.java)?.showNoticeDialog("", result.baseResp.showMessage, it, false) {
            // Runs only from the dialog callback: it posts BALANCE_INSUFFICIENT before
            // finishLink(false), so observers see the reason first.
            source.operateLiveData2.value = LinkDataSource.LinkOperate.BALANCE_INSUFFICIENT
            source.finishLink(false)
        }
    }
}
