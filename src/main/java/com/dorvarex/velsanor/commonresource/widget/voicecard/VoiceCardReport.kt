/*
 * Sends voice-card analytics events through the IWellato service obtained from Axis. Each call
 * does nothing when that service is unavailable.
 */
package com.dorvarex.velsanor.commonresource.widget.voicecard

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

/**
 * 语音卡相关打点
 */
object VoiceCardReport {

    /**
     * 展现语音卡打点
     */
    fun reportVoiceCardExposure() {
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0015", "")
    }

    /**
     * 语音卡点击事件打点，附带当前用户性别
     *
     * @param action 点击动作
     */
    fun reportVoiceCardAction(action: Int) {
        val userService = Axis.getService(IUserService::class.java)
        val userInfo = userService?.getCurrentUserInfo()
        // If the user service or the current user info is null, idx1 is null, and toString() sends
        // the text "null" as the gender field.
        val idx1 = userInfo?.gender;

        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0016", action.toString(), idx1.toString())
    }
}
