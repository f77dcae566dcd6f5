/*
 * Contract for creating trace ids and sending TraceInfo records.
 */
package com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace

/**
 * 上报接口
 */
interface TraceReport {
    fun generateTraceId(): String

    fun doReport(info: TraceInfo)
}
