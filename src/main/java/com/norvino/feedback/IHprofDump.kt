/*
 * Declares the contract that HprofDumpImpl fulfils: initialization with supplier functions,
 * starting a dump, and reporting.
 */
package com.norvino.feedback

import android.content.Context

/**
 * Interface for hprof dump service
 */
interface IHprofDump {
    fun init(context: Context, crashDumpConfig: () -> String, pageName: () -> String)
    fun startDump(context: Context, path: String?)
    fun tryReport(context: Context)
}
