/*
 * Prepares the live-SDK side of a room. It picks the app id and broadcast group type by
 * environment, configures the Thunder engine, and subscribes to or unsubscribes from the room's
 * broadcast groups. subscribeGroups and unsubscribeGroups mirror each other over the same string
 * group lpfm2_APPID_sid, the Sly registration of GlobalRoomManager, and three typed groups. Both
 * read ZeusSid.sid, so it must already hold the room's sid when they are called.
 */
package com.duowan.voice.zeus.thunder

import tv.athena.core.sly.Sly
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.videochat.BuildConfig
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.LiveSdkBeatHeartHelper
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.login.LoginConstants
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import app.debug.EnvSetting
import tv.athena.core.axis.Axis
import service.ServiceFacade
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

object LiveSdkManager {

    /**
     * Resolved once, on first access; a later environment change does not alter APPID, unlike
     * broadcastGroupType, which re-reads the environment on every access.
     */
    val APPID: Long by lazy { resolveAppId() }

    val broadcastGroupType: Long
        get() = if (EnvSetting.getEnv() == Env.PRODUCT) {
            BuildConfig.broadcast_group_type_product
        } else {
            BuildConfig.broadcast_group_type_test
        }

    fun getAppId(): Long = APPID

    fun resolveAppId(): Long {
        return if (EnvSetting.getEnv() == Env.PRODUCT) {
            com.dorvarex.velsanor.login.BuildConfig.service_appid_product
        } else {
            com.dorvarex.velsanor.login.BuildConfig.service_appid_test
        }
    }

    /**
     * ensureInit runs first because every engine call below goes through the nullable
     * thunderEngine, and each call is skipped if the engine is still null.
     */
    fun configureThunderEngine() {
        ThunderManager.ensureInit()
        ThunderManager.thunderEngine?.setRemotePlayType(1)
        ThunderManager.thunderEngine?.apply {
            setVideoEncoderConfig(
                ThunderVideoEncoderConfiguration(
                    3,
                    1
                )
            )
        }
        ThunderManager.thunderEngine?.setRoomMode(1)
        // The video-effect service is initialised only if Axis provides it.
        Axis.getService(IVideoEffectService::class.java)?.init()
        ThunderManager.thunderEngine?.enableCaptureVolumeIndication(1500, 0, 0, 0)
        ThunderManager.thunderEngine?.setAudioVolumeIndication(1500, 0, 0, 0)
    }

    fun subscribeGroups() {
        val group = mutableSetOf<String>()
        // For example, APPID 100 and sid 5 give the group name "lpfm2_100_5".
        group.add("lpfm2_${APPID}_${ZeusSid.sid}")
        // The room group's broadcasts (seats, live info, users) are handled by GlobalRoomManager.
        Sly.subscribe(GlobalRoomManager)
        // Both callbacks are empty, so the outcome of the string-group subscription is not
        // reported or retried.
        ServiceFacade.subscribeStrBroadcast(group, object : ISubscribeGroupTypeCallback {
            override fun onFail(resultCode: ServiceFailResult, e: Exception?) {}
            override fun onSuccess(context: String, type: Int) {}
        })
        GroupSubscriber.subscribeGroupSimple(broadcastGroupType, ZeusSid.sid)
        GroupSubscriber.subscribeGroupSimple(broadcastGroupType, 8877L)
        // The type is parsed from a decimal string, falling back to 0L if parsing fails; the
        // branch must match the one in unsubscribeGroups so the same group is left later.
        val giftLeaderBoardType = if (EnvSetting.getEnv() == Env.PRODUCT) {
            "2147483742".toLongOrNull() ?: 0L
        } else {
            "2147483741".toLongOrNull() ?: 0L
        }
        GroupSubscriber.subscribeGroupSimple(giftLeaderBoardType, ZeusSid.sid)
        // 仅访问实例（会触发类初始化）
        LiveSdkBeatHeartHelper
    }

    /**
     * Undoes subscribeGroups, first unregistering the revenue broadcast for ZeusSid.sid. The
     * gift-leaderboard group is left for the sid argument, while the other groups use ZeusSid.sid.
     */
    fun unsubscribeGroups(sid: Long) {
        Axis.getService(IGiftUIService::class.java)?.unRegisterRevenueBroadcast(ZeusSid.sid)
        val group = mutableSetOf<String>()
        group.add("lpfm2_${APPID}_${ZeusSid.sid}")
        // After this, GlobalRoomManager no longer receives the room's Sly events.
        Sly.unsubscribe(GlobalRoomManager)
        ServiceFacade.unSubscribeStrBroadcast(group, object : ISubscribeGroupTypeCallback {
            override fun onFail(resultCode: ServiceFailResult, e: Exception?) {}
            override fun onSuccess(context: String, type: Int) {}
        })
        GroupSubscriber.unsubscribeGroup(broadcastGroupType, ZeusSid.sid)
        GroupSubscriber.unsubscribeGroup(broadcastGroupType, 8877L)
        val giftLeaderBoardType = if (EnvSetting.getEnv() == Env.PRODUCT) {
            "2147483742".toLongOrNull() ?: 0L
        } else {
            "2147483741".toLongOrNull() ?: 0L
        }
        GroupSubscriber.unsubscribeGroup(giftLeaderBoardType, sid)
    }
}
