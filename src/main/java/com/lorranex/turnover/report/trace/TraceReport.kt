/*
 * Declares a contract for reporting trace information and generating trace ids.
 */
package com.lorranex.turnover.report.trace

import trace.ReportHub.TraceInfo

interface TraceReport {
    fun doReport(traceInfo: TraceInfo)
    fun generateTraceId():String
}
