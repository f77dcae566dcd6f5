package com.duowan.voice.room.operate

import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.room.chat.view.viewholder.MessageTypes
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import message.ServiceUnicastEvent

/**
 * Runs as a plain () -> Unit, so it can be posted or queued wherever a callback is accepted.
 */
class ApplyLiveInterConnectAction(private val event: ServiceUnicastEvent) : () -> Unit {

    override fun invoke() {
        // Parses the unicast payload as an ApplyLiveInterConnectMessage.
        val applyMessage = VelsanorLiveplay.ApplyLiveInterConnectMessage.parseFrom(event.data)
        // The chat entry is added before the owner check, so every member sees the apply message,
        // not only the owner.
        ZeusHelper.addChatMessage(MessageTypes.TYPE_APPLY_LINK, "", user = applyMessage?.user)
        Logger2.i("Zeus", "applyLiveInterConnectUnicast $applyMessage")
        // Everything below runs only for the room owner.
        if (ZeusRoom.isRoomOwner()) {
            // An apply that carries the owner's own uid is ignored, so the owner never invites
            // himself.
            if (applyMessage.user.uid == AccountManager.getMyUid()) {
                Logger2.i("Zeus", "\u6536\u5230\u81ea\u5df1\u53d1\u51fa\u7684\u9080\u8bf7")
                return
            }
            // With quick join on, the applicant is invited at once with source 2 and the requested
            // position. No dialog is shown, even while the room is minimized.
            if (ZeusHelper.isQuickJoinOpen()) {
                OpSendInRoomInvite.sendInvite(applyMessage.user, 2, applyMessage.position, isQuickJoin = true)
            } else {
                // While minimized, the apply is dropped rather than shown later.
                if (ExitMinimizeDataSource.isMinimized()) {
                    Logger2.i("Zeus", "room is minimized, ignore the user link apply.")
                    return
                }
                // The dialog counts down from 15. Accepting it invites the applicant at the
                // position from the message.
                CommonDialog.Builder()
                    .content(
                        String.format(
                            BasicConfig.getString(R.string.room_quickjoinclosejoin),
                            applyMessage.user?.nickName
                        )
                    )
                    .confirmText(BasicConfig.getString(R.string.room_accept))
                    .cancelText(BasicConfig.getString(R.string.cancel))
                    .confirmListener(ApplyLiveInterConnectConfirm(applyMessage))
                    .countDown(15)
                    .build()
                    .show(AppContext.getCurrentActivity())
            }
        }
    }

}
