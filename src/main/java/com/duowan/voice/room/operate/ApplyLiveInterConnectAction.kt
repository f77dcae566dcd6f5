/*
 * Handles one apply-to-link unicast as a no-argument function, so that TryCatchUtils can run it.
 * The payload is parsed into an ApplyLiveInterConnectMessage and posted to the chat as a
 * TYPE_APPLY_LINK message, and only a user with the anchor role acts on it further. An anchor
 * ignores his own application. With quick join open, he invites the applicant straight to the seat
 * the applicant asked for. Otherwise, unless the room is minimized, he gets a dialog whose confirm
 * sends the invite through ApplyLiveInterConnectConfirm.
 */
package com.duowan.voice.room.operate

import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.room.chat.view.viewholder.MessageTypes
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusHelper
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.AppContext
import message.ServiceUnicastEvent

class ApplyLiveInterConnectAction(private val event: ServiceUnicastEvent) : () -> Unit {

    override fun invoke() {
        val applyMessage = VelsanorLiveplay.ApplyLiveInterConnectMessage.parseFrom(event.message)
        // Every receiver posts the chat message, before any role check.
        ZeusHelper.sendChatRoomMessage(MessageTypes.TYPE_APPLY_LINK, "", context = applyMessage?.user)
        Logger2.i("Zeus", "applyLiveInterConnectUnicast $applyMessage")
        // Users without the anchor role stop after the chat message.
        if (ZeusHelper.hasAnchorRole()) {
            if (applyMessage.user.uid == AccountManager.getCurrentUserId()) {
                Logger2.i("Zeus", "\u6536\u5230\u81ea\u5df1\u53d1\u51fa\u7684\u9080\u8bf7")
                return
            }
            if (ZeusHelper.isQuickJoinOpen()) {
                // No dialog is shown here; the invite uses source type 2 and is flagged as quick
                // join.
                OpSendInRoomInvite.sendInRoomInvite(applyMessage.user, 2, applyMessage.position, isQuickJoin = true)
            } else {
                if (ExitMinimizeDataSource.isMinimize()) {
                    Logger2.i("Zeus", "room is minimized, ignore the user link apply.")
                    return
                }
                CommonDialog.Builder()
                    .content(
                        String.format(
                            AppContext.getString(R.string.room_quickjoinclosejoin),
                            applyMessage.user?.nickName
                        )
                    )
                    .confirmText(AppContext.getString(R.string.room_accept))
                    .cancelText(AppContext.getString(R.string.cancel))
                    .confirmListener(ApplyLiveInterConnectConfirm(applyMessage))
                    .delayDismissSecond(15)
                    .build()
                    .show(AppContext.getCurrentActivity())
            }
        }
    }

}
