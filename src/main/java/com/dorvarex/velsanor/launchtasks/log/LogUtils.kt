/*
 * Gates debug logging for the launch-task code, sending messages to Logger2 under the shared
 * prefix followed by the caller's tag.
 */
package com.dorvarex.velsanor.launchtasks.log

import app.log3.Logger2

object LogUtils {
    private var TAG = "SAF_L"
    /**
     * 打印日志level
     */
    private var level = LogLevel.INFO

    enum class LogLevel(val value: Int) {
        NONE(-1),
        ERROR(0),
        WARN(1),
        INFO(2),
        DEBUG(3)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // With the default INFO (2), DEBUG (3) is above it and nothing is logged; blank messages
        // are always dropped.
        if (LogLevel.DEBUG.value <= level.value && msg.isNotBlank()) {
            Logger2.debug("$TAG$tag", msg)
        }
    }

    @JvmStatic
    fun setTag(tag: String) {
        TAG = tag
    }

    fun setLevel(level: LogLevel) {
        this.level = level
    }

    fun getLevel() = level

}
