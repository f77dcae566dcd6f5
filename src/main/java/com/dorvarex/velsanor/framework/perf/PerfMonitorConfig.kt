/*
 * Holds the on/off switch, loop frequency and maximum count for monitoring.
 */
package com.dorvarex.velsanor.framework.perf

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PerfMonitorConfig(
    val monitorSwitch: Boolean,
    val monitorLoopFreq: Int,
    val monitorMaxCount: Int
)
