/*
 * Reports whether the roomStatusCheck flag in the common app config is switched on.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueValue

internal object LinkDataSourceSafeCheck : () -> Boolean {
    override fun invoke(): Boolean {
        // optBoolean gives true when the key is absent. A missing config yields null, which
        // isTrueValue then has to judge.
        val allowNull = AppConfigV2.getJson(AppConfigKey.COMMON_CONFIG)?.optBoolean("roomStatusCheck", true)
        return allowNull.isTrueValue()
    }
}
