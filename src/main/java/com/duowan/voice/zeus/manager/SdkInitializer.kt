/*
 * Starts the channel SDK with the app context, the live app id, a token provider, a country key
 * and two fixed settings; the app context must be an Application or the cast throws.
 */
package com.duowan.voice.zeus.manager

import android.app.Application
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.im.IIMChatService
import tv.athena.live.api.UdbTokenProvider
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.core.axis.Axis

object SdkInitializer {

    fun initSdk() {
        ChannelSDKManager.init(
            BasicConfig.getAppContext() as Application,
            LiveSdkManager.getAppId(),
            object : UdbTokenProvider {
                // The getter runs on each read, so every request fetches a new OTP token.
                override val token: String
                    get() = Auth.getAcrossBusinessOtpToken("signap")
            },
            Axis.getService(IIMChatService::class.java)?.getCountryKey() ?: "cn/private/share",
            true,
            "cn"
        )
    }
}
