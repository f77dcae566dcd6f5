/*
 * Withdraws a sent chat message for users at the required VIP level, and otherwise opens the VIP
 * charge page. Checks run in order: attached fragment, message not still sending, network
 * connected. Only after these is the VIP level tested. A withdraw is a new message carrying a
 * status change that names the original uuid, queued as a RoomMsgStatusTask.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import app.profile.info.isVipLevel
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.yy.spf.proto.nano.SpfImcustom
import tv.athena.util.NetworkUtils

internal class WithdrawMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        // The level checked is always SENIOR, and both the log and the branch below use
        // isVipLevel's result for it.
        val userVip = UserVipLevel.SENIOR
        Logger2.info(ChatFragment.getTag(fragment), "clickWithdraw ${isVipLevel(userVip)}")
        if (fragment.context == null) {
            Logger2.info(ChatFragment.getTag(fragment), "context is null")
            return
        }
        // Messages still in SENDING status are refused with a toast before any network check.
        if (MsgStatus.SENDING == msgWithUser?.msg?.status) {
            ToastWrapUtil.showToastResId(R.string.im_sending_cannot_withdraw)
            Logger2.info(ChatFragment.getTag(fragment), "sending message, withdraw err")
            return
        }
        //check network
        if (!NetworkUtils.isNetworkConnected(fragment.requireContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        // check vip and do withdraw
        if (isVipLevel(userVip)) {
            // The withdraw message goes to the same session as the original, taken from its
            // sessionUid.
            val msg = Msg(msgWithUser.msg.sessionUid)
            msg.statusChange = SpfImcustom.StatusChangeMsg()
            // Change type 2, combined with the original uuid in changeMsgUuid, is what this branch
            // sends to withdraw that message.
            msg.statusChange!!.changeType = 2
            Logger2.info(
                ChatFragment.getTag(fragment), "withdraw uuid:${msgWithUser?.msg?.uuid}"
            )
            msg.statusChange!!.changeMsgUuid = msgWithUser.msg.uuid
            // The withdraw is queued through the repository as a one-message RoomMsgStatusTask
            // rather than sent through the view model.
            IMDataRepository.offerTask(RoomMsgStatusTask(true, mutableListOf(msg)))
        } else {
            // With no activity attached, the charge page is not opened and the click does nothing.
            fragment.activity?.let {
                ChatFragment.getBusinessViewModel(fragment)?.showVipCharge(
                    it, "4", "vip_msg_withdraw"
                )
            }
        }
    }
}
