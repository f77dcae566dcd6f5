/*
 * Opens the report dialog for one chat message. It passes the chat peer's id and the message's
 * uuid and insert time. It logs the click first, then stops if the fragment is detached. It also
 * stops if the network is down, showing a network-error toast in that case.
 */
package com.dorvarex.velsanor.im.ui.chat

import tv.athena.core.axis.Axis
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.orderreview.IOrderPunish
import tv.athena.util.NetworkUtils

internal class ReportMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        Logger2.info(
            ChatFragment.getTag(fragment),
            "click Report uuid:${msgWithUser.msg.uuid} ${msgWithUser.msg.insertTime}"
        )
        if (fragment.context == null) {
            Logger2.info(ChatFragment.getTag(fragment), "context is null")
            return
        }
        //check network
        if (!NetworkUtils.isNetworkConnected(fragment.requireContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        // If no IOrderPunish service is registered, the safe call does nothing and the user gets
        // no feedback.
        Axis.getService(IOrderPunish::class.java)
            ?.showNewReportDialog(fragment.context,
                ChatFragment.getBusinessViewModel(fragment)?.userId,
                0,
                msgUuid = msgWithUser.msg.uuid,
                msgTimestamp = msgWithUser.msg.insertTime
            )
    }
}
