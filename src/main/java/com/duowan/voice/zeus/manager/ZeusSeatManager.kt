/*
 * Switches the live room between seat layouts, first locally on the shared ZeusRoom state and
 * then, if asked, through a LiveSdk request. switchSeatType checks whether the new layout is
 * allowed, records the new type, and on request failure puts back the type it captured at the
 * start. The companion maps each business type to a seat count.
 */
package com.duowan.voice.zeus.manager

import app.log3.Logger2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class ZeusSeatManager {

    /**
     * A null or false needRequest only updates local state. A 7-to-5 switch with a user on seat 6
     * or 7 changes nothing at all.
     */
    fun switchSeatType(seatType: Int, needRequest: Boolean?) {

        val zeusRoom = ZeusRoom
        val oldType = zeusRoom.businessType.value
        Logger2.info(
            "ZeusSeatManager",
            "switchSeatType lastSeatType ${oldType} changeSeatType:$seatType needRequest" + needRequest
        )
        val currentSeatType = zeusRoom.businessType
        // Stays 1 unless the switch is between the 5-seat and 7-seat live rooms, which sends 0.
        var stretchType = 1
        // currentSeatType is captured before updateBusinessType below, so the failure callback can
        // roll back to it.
        if (seatType == BusinessType.LIVE_ROOM_5.value && currentSeatType == BusinessType.LIVE_ROOM_7) {
            run {
                val micInfo6 = zeusRoom.getMicInfoByPosition(6)
                if (null != micInfo6 && micInfo6.userInfo != null) {
                    ToastWrapUtil.showToastResId(R.string.room_switch_live_mode_fail)
                    // Because run is inline, this return leaves switchSeatType itself, so no local
                    // update or request happens.
                    return
                }
                val micInfo7 = zeusRoom.getMicInfoByPosition(7)
                if (null != micInfo7 && micInfo7.userInfo != null) {
                    ToastWrapUtil.showToastResId(R.string.room_switch_live_mode_fail)
                    return
                }

                stretchType = 0
            }
        } else if (seatType == BusinessType.LIVE_ROOM_7.value && currentSeatType == BusinessType.LIVE_ROOM_5) {
            stretchType = 0
        }


        // Fall back to LIVE_ROOM_5 when the seat type matches no known business type
        val newBusinessType = BusinessType.values().find {
            return@find seatType == it.value
        }
        val bzType = newBusinessType ?: BusinessType.LIVE_ROOM_5

        // Local state changes before the request, so the UI follows the switch at once, even
        // before the server replies.
        zeusRoom.updateBusinessType(bzType)
        zeusRoom.updateLiveBzType(seatType)
        //只本地标记
        if (needRequest != true) {
            Logger2.info("ZeusSeatManager", "switchSeatType needRequest false")
            return
        }
        // The request reads the type from the room again after the local update, rather than using
        // seatType directly.
        Logger2.info(
            "ZeusSeatManager",
            "switchSeatType targetSeatType" + seatType + " oldSeatType" + currentSeatType + " stretchType" + stretchType
        )
        //需要调用接口切换模式
        LiveSdk.liveSdkRepo.changeLiveRoomType(
            ZeusSid.sid,
            zeusRoom.businessType.value,
            stretchType,
            0,
            0,
            "",
            object : ILiveCallback<Lpfm2ClientLivepublish.NamedInfo> {
                // A successful reply is only logged, since local state was already updated.
                override fun onDataLoaded(result: Lpfm2ClientLivepublish.NamedInfo) {
                    Logger2.info(
                        "ZeusSeatManager", "switchSeatType onDataLoaded = ${result}" +

                                ", switch to " + seatType
                    )
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(
                        "ZeusSeatManager",
                        "switchSeatType: " + errorCode + " desc:" + desc + ", switch to " + seatType
                    )
                    // Only this error code shows a toast. Every failure still rolls back below.
                    if (errorCode == 13) {
                        ToastWrapUtil.showToastResId(R.string.room_switch_room_type_fail)
                    }
                    // The rollback covers chatParams and the live business type, not the value set
                    // by updateBusinessType.
                    DataSourceManager.chatParams?.businessType = currentSeatType
                    ZeusRoom.updateLiveBzType(currentSeatType.value)
                }
            }
        )
    }

    companion object {
        /**
         * Seats a room of this type has; the seat code counts them.
         */
        fun getMaxSeatCount(businessType: BusinessType): Int = toSeatCode(businessType)

        /**
         * For example, LIVE_ROOM_KTV_1_3 gives 4, and any type not listed here gives 2.
         */
        fun toSeatCode(businessType: BusinessType): Int {
            return when (businessType) {
                BusinessType.LIVE_ROOM_7 -> 7
                BusinessType.LIVE_ROOM_5 -> 5
                BusinessType.LIVE_ROOM_KTV_1_7 -> 8
                BusinessType.LIVE_ROOM_KTV_1_3 -> 4
                else -> 2
            }
        }
    }
}
