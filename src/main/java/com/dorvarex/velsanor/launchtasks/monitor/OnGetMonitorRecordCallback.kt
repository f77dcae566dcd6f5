/*
 * Callback that receives per-task execution times and the total project time.
 */
package com.dorvarex.velsanor.launchtasks.monitor

interface OnGetMonitorRecordCallback {
    fun onGetTaskExecuteRecord(record: Map<String, Long>?)

    fun onGetProjectExecuteTime(time: Long)
}
