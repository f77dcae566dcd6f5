/*
 * Builds the app's performance monitors and installs each one into the given Application. At
 * present only a thread monitor is built. It uses the requested mode, reports through the given
 * reporter, and watches the 1V1, home and IM scenes.
 */
package perf

import android.app.Application
import app.perf.threadmonitor.DefaultThreadMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter

class PerfMonitorInstaller {

    companion object {
        fun install(application: Application, monitorMode: IPerfMonitor.MonitorMode,
                    perfReporter: IPerfReporter) {

            // Monitors are collected and configured first; the loop below installs them in list
            // order.
            val monitors = ArrayList<IPerfMonitor>().apply {

                // thread
                val threadMonitor: DefaultThreadMonitor = DefaultThreadMonitor.Companion.Factory().apply {
                    mode = monitorMode
                }.create(perfReporter)

                // The watched scenes are added before install runs below.
                threadMonitor.apply {
                    monitoredScenes.addAll(listOf(
                            PerfMonitorScene.SCENE_1V1, PerfMonitorScene.SCENE_HOME, PerfMonitorScene.SCENE_IM
                    ))
                }

                add(threadMonitor)

            }

            monitors.forEach {
                it.install(application)
            }
        }
    }

}
