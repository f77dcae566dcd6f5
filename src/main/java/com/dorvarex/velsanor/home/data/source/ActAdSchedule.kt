/*
 * Holds one ad's id, pop time, end time and mutable finish time.
 */
package com.dorvarex.velsanor.home.data.source

class ActAdSchedule(
        val id: Long,
        val popTime: Int,
        val endTime: Long,
        var finishTime: Long
)
