package com.duowan.voice.room.operate

import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk

class OpCloseLink {

    /**
     * The finish flag and callback are nullable, so callers may omit either.
     */
    fun closeLink(uid: Long, isFinishActivity: Boolean?, callback: LiveCallback?) {
        val sid = ZeusSid.sid
        Logger2.info("OpCloseLink", "closeLink uid:$uid sid:$sid isFinishActivity:$isFinishActivity")
        if (uid != AccountManager.getCurrentUserId()) {
            // Another user's link is closed by the owner or a manager: he is taken off his seat.
            LiveSdk.liveSdkRepo.closeInterconnect(sid, uid, ZeusRoom.businessType.value, "", OpCloseLinkCallback(uid))
        } else if (ZeusRoom.isUidOnMic(uid) || ZeusRoom.mutedLiveData.value == true) {
            // A user on a seat ends the link (stops publishing); anyone else has nothing to close.
            LiveSdkService.endLive(sid, uid, ZeusRoom.businessType.value, "", callback)
        } else {
            callback?.onSuccess()
        }
        // Finishing also leaves the room: media, SDK channel and business channel.
        if (isFinishActivity == true) {
            val activity = ZeusRoom.getActivity()
            if (activity != null && !activity.isFinishing) {
                // The room page leaves the room as it closes.
                ZeusRoom.linkStatusLiveData.value = LinkStatus.END
                activity.finish()
            } else {
                LiveSdkService.leaveRoom(uid, sid, false)
                ZeusRoom.clear()
            }
        }
    }

}
