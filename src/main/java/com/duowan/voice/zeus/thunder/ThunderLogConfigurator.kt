/*
 * Points the Thunder engine's log file at a cache location and relays the engine's log callback
 * into Logger2, mapping numeric levels to Logger2 methods under a prefixed tag.
 */
package com.duowan.voice.zeus.thunder

import android.app.Application
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.thunder.livesdk.ThunderEngine
import app.log3.Logger2
import storage.CacheDirUtil

/**
 * @suppress
 */
object ThunderLogConfigurator {

    /**
     * 雷鸣日志分级
     */
    private fun logByLevel(level: Int, tag: String?, msg: String) {
        val t = "zeus_$tag"
        // Levels 2 and 10 go to info, 3 to warn, 4 to error and any other value to debug; level 3
        // with tag "audio" logs a warning under "zeus_audio", and a null tag yields "zeus_null".
        when (level) {
            2, 10 -> {
                Logger2.info(t, msg)
            }
            3 -> {
                Logger2.warn(t, msg)
            }
            4 -> {
                Logger2.error(t, msg)
            }
            else -> {
                Logger2.debug(t, msg)
            }
        }
    }

    /**
     * 设置雷鸣日志写入路径，并转发雷鸣日志
     */
    fun setupLogging() {
        ThunderEngine.setLogFilePath(
            CacheDirUtil.resolveCacheFile(
                BasicConfig.appContext as Application,
                false,
                "thunderLog"
            ).absolutePath
        )
        ThunderEngine.setLogCallback { level, tag, msg ->
            logByLevel(level, tag, msg!!)
        }
    }

}
