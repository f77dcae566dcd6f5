/*
 * Sends statistics events to IWellato under command 30601, using event codes 0002, 0003 and 0005.
 * Every value is passed as a string. It also holds two parsers that dig a nested object out of an
 * invite extend string. The report methods read the current user's gender and the link data
 * source's chat type and link status. Absent services fall back to defaults, and no event is sent
 * if IWellato is missing.
 */
package com.duowan.voice.videochat.utils

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.BizExtend
import com.duowan.voice.videochat.event.PayPhoneExtend
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.link.ILinkDS
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import app.log3.Logger2
import org.json.JSONObject
import tv.athena.core.axis.Axis

/**
 * 这里存放会用到的多个 Report 上报
 *
 * 主要是上报数据的工具类
 */
internal object VideoChatReporter {

    /**
     * 用户性别与上线方式上报
     * 命令字 30601
     * 事件 0002
     *
     */
    fun reportUserGenderAndChatType() {
        val profileService = Axis.getService(IUserService::class.java)
        // Gender is 0 when the user service or current user is unavailable.
        val uGenderType =
            profileService?.getCurrentUserInfo()?.gender ?: 0
        val chatType =
            when(DataSourceManager.getDataSource(ILinkDS::class.java)?.currentChatType){
                BusinessType.AUDIO_1V1 -> 1 //语音
                else -> 2
            }
        Axis.getService(IWellato::class.java)?.sendEvent(
            "30601", "0002", "$uGenderType", "$chatType"
        )
    }

    /**
     * 接通率统计上报
     * 命令字 30601
     * 事件 0003
     *
     * 接通时需要记录，是语音还是视频
     */
    fun reportCallStatus(apiCallState: Int) {
        //userGenderType
        val profileService = Axis.getService(IUserService::class.java)
        val uGenderType =
            profileService?.getCurrentUserInfo()?.gender ?: 0
        //需要语音还是视频
        val chatType =
            when(DataSourceManager.getDataSource(ILinkDS::class.java)?.currentChatType){
                BusinessType.AUDIO_1V1 -> 1 //语音
                else -> 2
            }
        // Status is 2 only while the link is LIVING. Any other value, or a missing data source,
        // gives 1.
        val linkStatusInfo =
            if (LinkStatus.LIVING == DataSourceManager.getDataSource(ILinkDS::class.java)
                    ?.linkStatusLiveData?.value
            ) 2 else 1

        // Field order is gender, chat type, call state, link status.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "30601",
            "0003",
            "$uGenderType",
            "$chatType",
            "$apiCallState",
            "$linkStatusInfo"
        )
    }

    /**
     * 从业务扩展参数中提取 payPhoneExtend
     */
    fun parsePayPhoneExtend2(extend: String): PayPhoneExtend {
        // Parsing takes two stages. The outer string becomes VCInviteExtendData, whose
        // bzServerExtend is itself JSON text parsed again with JSONObject. getString throws if
        // payPhoneExtend is missing, which leads to the fallback below.
        return try {
            val data = com.dorvarex.velsanor.framework.util.JsonUtil.fromJson(
                extend,
                VCInviteExtendData::class.java
            )
            val bzServerExtend = data.bzServerExtend  // String类型
            // 再从内部解析
            val jsonObject = JSONObject(bzServerExtend)
            com.dorvarex.velsanor.framework.util.JsonUtil.fromJson(
                jsonObject.getString("payPhoneExtend"),
                PayPhoneExtend::class.java
            )
        } catch (e: Exception) {
            Logger2.error("VideoChatUtil", "parsePayPhoneExtend() error: ${e.message}")
            // On any failure the result is a zeroed PayPhoneExtend with an empty CostStandard, so
            // callers never receive null from the catch path.
            PayPhoneExtend(0L, 0L, LpfExtbzPayphone.CostStandard(), null)
        }
    }

    /**
     * 从业务扩展参数中提取 bizExtend
     */
    fun parseBizExtend2(extend: String): BizExtend {
        return try {
            val data = com.dorvarex.velsanor.framework.util.JsonUtil.fromJson(
                extend,
                VCInviteExtendData::class.java
            )
            val bzServerExtend = data.bzServerExtend  // String类型
            // 再从内部解析
            val jsonObject = JSONObject(bzServerExtend)
            // Unlike the pay-phone parser, a missing bizExtend key does not throw at this step;
            // JsonUtil receives an empty string instead.
            com.dorvarex.velsanor.framework.util.JsonUtil.fromJson(
                jsonObject.optString("bizExtend", ""),
                BizExtend::class.java
            )
        } catch (e: Exception) {
            Logger2.error("VideoChatUtil", "parseBizExtend() error: ${e.message}")
            // On failure the result is BizExtend(0, "").
            BizExtend(0, "")
        }
    }

    /**
     * 视频聊天邀请状态上报
     * 命令字 30601
     * 事件 0005
     */
    fun reportInviteStatus(apiCallState: Int) {
        //userGenderType
        val profileService = Axis.getService(IUserService::class.java)
        val uGenderType =
            profileService?.getCurrentUserInfo()?.gender ?: 0
        val linkStatusInfo =
            if (LinkStatus.LIVING == DataSourceManager.getDataSource(ILinkDS::class.java)
                    ?.linkStatusLiveData?.value
            ) 2 else 1

        // Event 0005 leaves out chat type and sends only gender, call state and link status.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "30601",
            "0005",
            "$uGenderType",
            "$apiCallState",
            "$linkStatusInfo"
        )
    }
}
