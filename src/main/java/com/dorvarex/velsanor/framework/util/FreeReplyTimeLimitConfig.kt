/*
 * Reads the TIME_LIMIT_FREE_REPLY_TOP flag from app config once and returns the cached value
 * afterwards. Later config changes are not seen for the rest of the process.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object FreeReplyTimeLimitConfig {

    /**
     * TIME_LIMIT_FREE_REPLY_TOP 配置的缓存值
     */
    private var cachedValue: Boolean? = null

    fun isTimeLimitFreeReplyTop(): Boolean {
        if (cachedValue == null) {
            cachedValue = AppConfigV2.getBoolean(AppConfigKey.TIME_LIMIT_FREE_REPLY_TOP)
        }
        return cachedValue!!
    }
}
