/*
 * Turns an invite JSON string into a ConfigInfo2 message, copying top-level keys onto config
 * fields and the nested inviteUserInfo object onto an ItemData that holds a UserProfile. Parsing
 * never throws to the caller: a failure is logged and the config is returned with whatever was set
 * before it.
 */
package com.duowan.voice.videochat.utils

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser
import app.log3.Logger2
import org.json.JSONObject

object InviteParamsParser {
    @JvmStatic
    fun parseInviteParams(params: String): Lpfm2ClientInterconnect.ConfigInfo2 {
        val config: Lpfm2ClientInterconnect.ConfigInfo2 = Lpfm2ClientInterconnect.ConfigInfo2().apply { }

        // Fields are assigned one at a time. If JSONObject rejects the string, the config stays at
        // its defaults. A later failure leaves the earlier fields filled.
        runCatching {
            val jsonObject = JSONObject(params)
            config.index = jsonObject.optInt("businessType") // 模式
            config.name = jsonObject.optString("extend")//业务扩展
            val itemData: Lpfm2ClientInterconnect.ItemData =
                Lpfm2ClientInterconnect.ItemData().apply {
                    val inviteUserInfo = jsonObject.optJSONObject("inviteUserInfo")
                    // When inviteUserInfo is absent, optJSONObject gives null and each ItemData
                    // field falls back to 0. A missing user object likewise gives id 0.
                    mode = inviteUserInfo?.optInt("mediaType") ?: 0 // 媒体类型
                    index = inviteUserInfo?.optInt("businessType") ?: 0
                    mode = inviteUserInfo?.optInt("mediaType") ?: 0
                    timestamp = inviteUserInfo?.optLong("sid") ?: 0
                    detail = Lpfm2ClientUser.UserProfile().apply {
                        id = inviteUserInfo?.optJSONObject("user")?.optLong("uid") ?: 0 //发起人Uid
                    }

                }
            config.item = itemData
            config.mode = jsonObject.optInt("mediaType") //媒体类型
            config.lowTime = jsonObject.optLong("inviteSessionId")
            config.level = jsonObject.optInt("timeoutSeconds")
            // This runs after the businessType assignment, so index ends up holding liveBzType, or
            // 0 if that key is missing.
            config.index = jsonObject.optInt("liveBzType") //业务方法类型
        }.exceptionOrNull()?.let { e ->
            Logger2.errorFormatWithThrowable("parseJsonObject", "handle push parse failed", e)
        }
        return config;
    }
}
