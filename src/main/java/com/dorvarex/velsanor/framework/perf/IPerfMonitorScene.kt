/*
 * Describes a monitored scene by frequency, maximum count and alias.
 */
package com.dorvarex.velsanor.framework.perf

/**
 * 1. 场景
 * 2. 监控的freq
 */
interface IPerfMonitorScene {

    fun freq(): Int
    fun maxCount(): Int
    fun alias(): PerfMonitorScene

}
