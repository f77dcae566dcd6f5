/*
 * Monitored scenes; the string argument is not stored as a property.
 */
package com.dorvarex.velsanor.framework.perf

enum class PerfMonitorScene(name: String) {
    NONE(""),
    SCENE_1V1("1v1"),
    SCENE_IM("IM"),
    SCENE_HOME("home")
}
