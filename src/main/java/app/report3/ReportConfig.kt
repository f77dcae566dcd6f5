/*
 * Holds mutable report settings: an app name, a report ratio, an optional reporter and an app id
 * that defaults to 0.
 */
package app.report3

import com.lorranex.turnover.baseapi.reporter.IReporter

class ReportConfig(
    var appName: String,
    var reportRatio: Float,
    var reporter: IReporter?,
    var appId: Long = 0
)
