/*
 * Keeps the Wellato SDK's sampling config in step with app config. register subscribes this object
 * to Sly so the @MessageBinding handler can receive BssKeyMessage events. Each event re-reads
 * WELLATO_SAMPLE_CONFIG and passes it to the SDK options.
 */
package com.dorvarex.velsanor.wellato

import sly.messages.BssKeyMessage
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.hiidostatis.api.WellatoSDK
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * <p>
 * 监听Hiido采样配置
 */
object WellatoConfigInit {

    fun register() {
        Sly.subscribe(this)
    }

    @MessageBinding(scheduler = 1)
    fun notifyChangedConfig(event: BssKeyMessage) {
        val config = AppConfigV2.getString3(AppConfigKey.WELLATO_SAMPLE_CONFIG)
        // A blank or whitespace-only value is skipped, so this event leaves the SDK's current
        // setting unchanged.
        if (!config.isBlank()) {
            Logger2.info("WellatoConfigInit", "WELLATO_SAMPLE_CONFIG $config")
            WellatoSDK.instance().options.setWellatoConfig(config)
        }
    }
}
