/*
 * Performance monitors install on and uninstall from an Application, each reporting success as a
 * Boolean; MonitorModeHolder defaults to RELEASE.
 */
package com.dorvarex.velsanor.framework.perf

import android.app.Application

/**
 * 性能监控 - 总入口
 */

interface IPerfMonitor {

    enum class MonitorMode {
        DEBUG,
        RELEASE
    }

    fun install(application: Application): Boolean

    fun uninstall(application: Application): Boolean

    open class MonitorModeHolder {
        var mode: MonitorMode = MonitorMode.RELEASE
    }

}
