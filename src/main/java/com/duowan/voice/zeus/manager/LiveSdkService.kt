/*
 * Manages a live voice or video room by combining LiveSdk.liveSdkRepo calls with ThunderManager
 * media actions and ChannelRepoCenter business channel state. LiveSdk.liveSdkRepo handles channel
 * entry, stream config, and starting and closing a live; ThunderManager handles media room join,
 * publish and stop. startLive calls the repo and, on success, calls startStream and then enters
 * the channel. startStream fetches the stream config, joins the media room if needed, enters the
 * business channel and publishes. takeMic sets ZeusRoom.mutedLiveData true after it publishes and
 * false on its failure paths, while endLive always sets it false before stopping the publish.
 * leaveRoom tears everything down asynchronously in a fixed order.
 */
package com.duowan.voice.zeus.manager

import app.account.AccountManager
import com.duowan.voice.chat.base.ChannelRepoCenter
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import videochat.entrance.EntranceHeaderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.duowan.voice.zeus.manager.ZeusLogger
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.Result2 as Ko
import tv.athena.livesdk.LiveSdk

object LiveSdkService {

    /**
     * Returns Success(0) only when the stream config call succeeds with a non-blank name. A
     * success with a blank or null name falls through to the Failure(-1) at the end, and a config
     * failure passes its own code and message on. A null audioStatus is published as 0.
     */
    suspend fun takeMic(
        sid: Long,
        uid: Long,
        mediaType: Int,
        liveBzType: Int,
        audioStatus: Int?
    ): Ko<Int> {
        ZeusLogger.debug(
            "ZeusSvcManager",
            "takeMic sid=$sid uid=$uid mediaType=$mediaType $liveBzType $audioStatus"
        )

        val streamInfo = LiveSdk.liveSdkRepo.getStreamConfig(sid, liveBzType)
        when (streamInfo) {
            is Ko.Success -> {
                if (streamInfo.value?.name.isNullOrBlank().not()) {
                    ThunderManager.run {
                        // The config name is set as the token, as bytes, before startPublishStream
                        // is called with the config summary.
                        updateToken(streamInfo.value?.name?.toByteArray())
                        startPublishStream(
                            mediaType,
                            sid,
                            uid,
                            streamInfo.value?.summary,
                            audioStatus ?: 0
                        )
                    }
                    ZeusRoom.mutedLiveData.value = true
                    return Ko.Success(0)
                }
            }

            is Ko.Failure -> {
                ZeusRoom.mutedLiveData.value = false
                return Ko.Failure(streamInfo.errorCode, streamInfo.errorMessage)
            }
        }
        ZeusRoom.mutedLiveData.value = false
        return Ko.Failure(-1)
    }

    /**
     * Channel entry comes first, and the media room is joined only when it succeeds. The
     * enterChannel result is returned whatever the media join gives.
     */
    suspend fun joinRoom(
        password: String?, sid: Long, uid: Long, extend: String, businessType: BusinessType
    ): Ko<Lpfm2ClientChannel.ChannelRequest> {
        ZeusLogger.info("ZeusSvcManager", "joinRoom sid $sid.")
        LiveSdkManager.subscribeGroups()

        // 加入频道
        val ret = LiveSdk.liveSdkRepo.enterChannel(
            sid.toString(), password ?: "", "", true, extend
        )

        if (ret is Ko.Success) {
            val startTime = System.nanoTime()
            val thunderManager = ThunderManager

            // If the media room is already joined, the method returns at once, skipping both the
            // join and ChannelRepoCenter.channelEnter.
            if (thunderManager.hasJoinRoom()) {
                ZeusLogger.info("ZeusSvcManager", "thunder joinRoom cost time ${System.nanoTime() - startTime}")
                return ret
            }

            // The media room is joined with an empty token here, unlike startStream, which passes
            // the stream config name. Only a 0 result enters the business channel.
            val joinRet = thunderManager.joinRoom("", sid, uid)

            if (joinRet == 0) {
                // 业务频道进入
                ChannelRepoCenter.channelEnter(
                    sid, ChannelRepoCenter.RoomScenes.fromLiveBzType(businessType.value)
                )
            }

            val cost = System.nanoTime() - startTime
            ZeusLogger.info("ZeusSvcManager", "thunder joinRoom cost time $cost")
        }

        return ret
    }

    /**
     * Clears the muted flag and stops publishing before the interconnect is closed. The callback
     * gets onSuccess only when the returned stats code is 0. A non-zero code or onDataNotAvailable
     * gives onFailed, and a null callback drops the outcome.
     */
    fun endLive(
        sid: Long, uid: Long, liveBzType: Int, headerJson: String, callback: LiveCallback?
    ) {
        ZeusRoom.mutedLiveData.value = false
        ThunderManager.stopPublishStream()
        LiveSdk.liveSdkRepo.closeInterconnect(
            sid,
            uid,
            liveBzType,
            headerJson,
            object : ILiveCallback<Lpfm2ClientInterconnect.TimeStatsQuery> {
                override fun onDataLoaded(data: Lpfm2ClientInterconnect.TimeStatsQuery) {
                    if (data.stats.code == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFailed()
                    }
                }

                override fun onDataNotAvailable(error: Int, desc: String) {
                    callback?.onFailed()
                }
            })
    }

    suspend fun startLive(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        liveBzType: Int,
        mediaType: Int,
        interconnectPosition: IntArray?,
        liveMode: Int,
        channelType: Int,
        extend: String
    ): Ko<Lpfm2ClientLivepublish.FullMessage> {
        val result = LiveSdk.liveSdkRepo.startLive(
            sid,
            title,
            uploadCoverUrl,
            liveBzType,
            mediaType,
            interconnectPosition,
            liveMode,
            channelType,
            extend
        )

        if (result is Ko.Success) {
            // The mode from the response wins over the liveMode argument. Mode 2 makes startStream
            // publish with media type 0, and any other mode with 1. For example, a null body with
            // liveMode 2 gives true.
            val isAvMustPlay = (result.value.body?.mode ?: liveMode) == 2
            val realSid = result.value.body?.endTime ?: sid

            ZeusRoom.updateLiveModeInfo(result.value.body)

            val startStreamRet =
                LiveSdkService.startStream(realSid, liveBzType, AccountManager.getCurrentUserId(), isAvMustPlay)

            // Channel entry runs after the stream start whatever its result. Both results are only
            // logged, so the method returns the startLive result alone.
            val enterChannelRet = LiveSdk.liveSdkRepo.enterChannel(
                realSid.toString(),
                "",  "",  true, EntranceHeaderUtil().buildHeaderJson()
            )

            ZeusLogger.info("ZeusSvcManager", "startLive v2 startStreamRet:$startStreamRet enterChannelRet:$enterChannelRet")
        }

        // The report URI follows ZeusRoom.businessType rather than the liveBzType argument, and
        // the code is reported for failures as well as successes.
        val retCode = if (ZeusRoom.businessType.isVideo()) {
             ReportCodeURI.VIDEO_1V1_START_LIVE
        } else {
             ReportCodeURI.AUDIO_1V1_START_LIVE
        }
        Axis.getService(IReportCode::class.java)?.reportReturnCode(retCode, result.code.toString())
        return result
    }

    /**
     * 开启直播推流
     * @param sid 频道id
     * @param liveBzType 直播业务类型
     */
    suspend fun startStream(sid: Long, liveBzType: Int, uid: Long, hasVideo: Boolean): Int {
        // Starts at -1, which stays the result when the config succeeds with a blank or null name.
        // An existing media room join counts as 0 and skips joining again.
        var result = -1
        val ret = LiveSdk.liveSdkRepo.getStreamConfig(sid, liveBzType)
        ZeusLogger.debug("ZeusSvcManager", "startStream sid:$sid ${ret is Ko.Success}")
        when (ret) {
            is Ko.Success -> {
                LiveSdkManager.subscribeGroups()
                if (ret.value?.name.isNullOrBlank().not()) {
                    val thunderManager = ThunderManager

                    val joinRet = if (thunderManager.hasJoinRoom()) {
                        0
                    } else {
                        thunderManager.joinRoom(ret.value?.name ?: "", sid, uid)
                    }

                    // A null join result counts as -1. Only 0 enters the business channel and
                    // publishes, with media type 0 when hasVideo is true and 1 otherwise.
                    result = joinRet ?: -1
                    if (result == 0) {
                        // 业务频道进入
                        ChannelRepoCenter.channelEnter(
                            sid, ChannelRepoCenter.RoomScenes.fromLiveBzType(liveBzType)
                        )
                        ThunderManager.startPublishStream(
                            if (hasVideo) 0 else 1,
                            sid,
                            uid,
                            ret.value?.summary
                        )

                    }
                }
            }

            is Ko.Failure -> {
                // Failure codes are shifted down by 888888, so errorCode 3 returns -888885.
                result = ret.errorCode - 888888
            }
        }
        return result
    }

    /**
     * Ends the live for ZeusSid.sid, the current user and ZeusRoom.businessType with an empty
     * header and no callback, so the close outcome is not reported.
     */
    fun stopLive() {
        ZeusLogger.info("ZeusSvcManager", "stopLive")
        endLive(ZeusSid.sid, AccountManager.getCurrentUserId(), ZeusRoom.businessType.value, "", null)
    }

    /**
     * Returns at once while the teardown runs in LiveSdk.scope. It leaves the media room, exits
     * the SDK channel, exits the business channel, then ends the live only when endLive is true,
     * so null acts like false.
     */
    fun leaveRoom(uid: Long, sid: Long, endLive: Boolean? = false) {
        LiveSdk.scope.launch {
            ZeusLogger.info("ZeusSvcManager", "leaveChannel sid = $sid uid = $uid endLive=$endLive")

            ThunderManager.leaveRoom(sid)

            LiveSdk.liveSdkRepo.exitChannel(sid.toString(), "", null)

            // on the main thread, as its @MainThread asks: made first here, the object's lifecycle would fail to start
            withContext(Dispatchers.Main) { ChannelRepoCenter.channelExit(sid) }

            if (endLive == true) {
                LiveSdk.liveSdkRepo.endLive(sid, "", null)
            }
        }
    }
}
