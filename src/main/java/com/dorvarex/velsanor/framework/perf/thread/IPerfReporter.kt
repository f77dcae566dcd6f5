/*
 * Callback that reports a scene together with a threshold count.
 */
package com.dorvarex.velsanor.framework.perf.thread

import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene

interface IPerfReporter {

    fun onReport(scene: IPerfMonitorScene,thresholdCount: Int)
}
