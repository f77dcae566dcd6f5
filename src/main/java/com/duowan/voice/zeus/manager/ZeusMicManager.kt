/*
 * Drives the local user's seat media state, coded as 0 AV, 1 audio only, 2 video only and 3 none.
 * operateMic and operateCamera find the user's seats in ZeusRoom.micStreamInfos and flip the audio
 * or the video part of each seat's code, while handleLiveModeChange turns video off. All three
 * send the new code through changeLiveMediaType, which asks LiveSdk to update it for the current
 * ZeusSid.sid and user and, on success, broadcasts the change through ZeusHelper. syncMicVolume
 * applies the configured room mic volume unless the music component is already ready.
 */
package com.duowan.voice.zeus.manager

import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

object ZeusMicManager {

    private const val TAG = "ZeusSvcManager"

    /**
     * 同步麦位音量
     */
    fun syncMicVolume() {
        // A ready music component leaves the mic volume alone; a missing component makes the check
        // false, so the default is applied.
        if (ZeusRoom.getMusicComponent()?.isMusicReady() == true) {
            Logger2.info(TAG, "synMicVolume hasSetMicVolume")
            return
        }
        val defaultVolume = AppConfigV2.getConfig(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
        // With no DEFAULT_VOLUME config nothing is changed.
        if (defaultVolume != null) {
            Logger2.info(TAG, "synMicVolume $defaultVolume")
            ThunderManager.thunderEngine?.setMicVolume(defaultVolume.micVolumeRoom)
        }
    }

    /**
     * 处理静音模式变化
     * @param targetLiveMode Int 目标静音模式，当前只处理1，即静音摄像头
     */
    fun handleLiveModeChange(targetLiveMode: Int) {
        Logger2.info(TAG, "handleLiveModeChange targetLiveMode:$targetLiveMode")
        // Only mode 1 is acted on; any other value is just logged.
        when (targetLiveMode) {
            1 -> {
                Logger2.info(TAG, "selfMicInfo?.mediaType: ${getSelfMicInfo()?.gender}")
                // Stops here when there is no seat info for the user; gender carries the seat's
                // media type code.
                val selfMediaType = getSelfMicInfo()?.gender ?: return
                // Turns video off while keeping audio as it was: AV becomes audio only, audio only
                // stays audio only, video only becomes none with a volume resync, and unknown values
                // become none.
                when (selfMediaType) {
                    0 -> {
                        changeLiveMediaType(1)
                    }
                    1 -> {
                        changeLiveMediaType(1)
                    }
                    2 -> {
                        //关摄像头
                        changeLiveMediaType(3)
                        syncMicVolume()
                    }
                    else -> {
                        changeLiveMediaType(3)
                    }
                }
            }
        }
    }

    /**
     * 切换媒体类型
     * @param targetMediaType Int 目标媒体类型
     */
    fun changeLiveMediaType(targetMediaType: Int, callback: ((Boolean) -> Unit)? = null) {
        Logger2.info(TAG, "changeLiveMediaType: ${targetMediaType.mediaTypeToString()} $targetMediaType")
        // Only a successful request dispatches the change; on failure the callback gets false, and
        // with no callback the result is dropped.
        LiveSdk.instance.liveSdkRepo
            .updateMediaType(ZeusSid.sid, targetMediaType, AccountManager.getCurrentUserId(), object :
                ILiveCallback<Lpfm2ClientInterconnect.TimeStatsRequest> {
                override fun onDataLoaded(result: Lpfm2ClientInterconnect.TimeStatsRequest) {
                    ZeusHelper.dispatchMediaTypeChanged(targetMediaType)
                    callback?.invoke(true)
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    callback?.invoke(false)
                }
            })
    }

    /**
     * Flips the video part of each of the user's seats: 0 becomes 1, 1 becomes 0, 2 becomes 3 and
     * 3 becomes 2; any other code sends nothing.
     */
    fun operateCamera() {
        ZeusRoom.micStreamInfos.let { roomInfo ->
            val myMicInfo = mutableListOf<Lpfm2ClientLiveroom.RoomMember>().also { list ->
                roomInfo.forEach {
                    // Seats are picked by matching the member's userInfo id with the current
                    // account; each match gets its own request.
                    if (AccountManager.getCurrentUserId() ==  it.userInfo?.id) {
                        list.add(it)
                    }
                }
            }
            myMicInfo.forEach {
                Logger2.info(TAG, "operateCamera mediaType${it.gender}")
                when (it.gender) {
                    0 -> {
                        changeLiveMediaType(1)
                    }
                    1 -> {
                        changeLiveMediaType(0)
                    }
                    2 -> {
                        //关摄像头
                        changeLiveMediaType(3)
                    }
                    3 -> {
                        changeLiveMediaType(2)
                    }
                }
            }
        }

    }

    /**
     * Flips the audio part as the comment below shows, e.g. a seat at 2 (video only) is sent 0
     * (AV). The callback fires once per matching seat as each request ends, so it never fires when
     * the user holds no seat.
     */
    fun operateMic(callback: ((Boolean) -> Unit)? = null) {
        ZeusRoom.micStreamInfos.let { roomInfo ->

            val myMicInfo = mutableListOf<Lpfm2ClientLiveroom.RoomMember>().also { list ->
                roomInfo.forEach {
                    if (AccountManager.getCurrentUserId() ==  it.userInfo?.id) {
                        list.add(it)
                    }
                }
            }
            myMicInfo.forEach { info ->
                var preLiveMediaType = info.gender
                // An unknown code keeps its value, so the request resends the same code.
                var targetLiveMediaType = preLiveMediaType

                // 起麦：VIDEO-AV|NONE-AUD  闭麦：AV-VIDEO|AUD-NONE
                when (preLiveMediaType) {
                    0 -> {
                        targetLiveMediaType = 2
                    }
                    1 -> {
                        targetLiveMediaType = 3
                    }
                    2 -> {
                        targetLiveMediaType = 0
                    }
                    3 -> {
                        targetLiveMediaType = 1
                    }
                }
                Logger2.info(TAG, "${info.userInfo?.id} operateMic pre media type $preLiveMediaType, target media type $targetLiveMediaType.")
                changeLiveMediaType(targetLiveMediaType) {
                    callback?.invoke(it)
                    // On failure the seat's gender is set back to the code read before the
                    // request.
                    if (!it) {
                        // 恢复
                        info.gender = preLiveMediaType
                    }
                }
            }
        }
    }

    fun getSelfMicInfo(): Lpfm2ClientLiveroom.RoomMember? {
        return ZeusRoom.getSelfMicInfo()
    }

    /**
     * Names are for log output only; codes outside 0 to 3 show as MT_UNKNOWN.
     */
    private fun Int.mediaTypeToString(): String {
        return when (this) {
            0 -> {
                "MT_AV"
            }
            1 -> {
                "MT_AUD"
            }
            2 -> {
                "MT_VIDEO"
            }
            3 -> {
                "MT_NONE"
            }
            else -> {
                "MT_UNKNOWN"
            }
        }
    }
}
