/*
 * Holds the sink and the app identity for payment trace records, and sends each record as one
 * "voicepaydata" statistic. init must run first: it stores the reporter and turns null inputs into
 * empty strings, which TraceInfo.toMap reads back as clientversion, packagename, appid and
 * udbsubappid. Both doReport overloads log and drop the record when reporter is null. They log any
 * Exception from the send rather than rethrow it.
 */
package trace

import com.lorranex.turnover.baseapi.reporter.IReporter
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil
import com.lorranex.turnover.report.trace.TraceReport
import kotlin.jvm.JvmStatic
import logdispatch.LogDispatcher

object TraceReporter : TraceReport {

    val instance: TraceReporter get() = this

    var reporter: IReporter? = null

    var clientVersion = ""

    var appName = ""

    var appId = ""

    var subAppId = ""


    @JvmStatic
    fun init(
        reporter: IReporter,
        clientVer: String?,
        appName: String?,
        appId: Long?,
        subAppId: String?,
    ) {
        LogDispatcher.info("Revenue.TraceReport", "TraceReport.doReport init")
        this.reporter = reporter
        this.clientVersion = clientVer ?: ""
        this.appName = appName ?: ""
        // Both null and 0 give an empty appid, while 12345 gives "12345".
        this.appId = if (appId != null && appId != 0L) {
            appId.toString()
        } else {
            ""
        }
        this.subAppId = subAppId ?: ""
    }

    /**
     * This override takes the revenue SDK's ReportHub.TraceInfo, not this package's TraceInfo, and
     * still uses its toMap.
     */
    override fun doReport(traceInfo: ReportHub.TraceInfo) {
        if (reporter != null) {
            LogDispatcher.debug("Revenue.TraceReport", "TraceReport.doReport: $traceInfo")
            try {
                reporter?.reportStatisticContent("voicepaydata", traceInfo.toMap())
            } catch (e: Exception) {
                LogDispatcher.error("Revenue.TraceReport", "TraceReport.doReport exception: $e")
            }
        } else {
            LogDispatcher.warn("Revenue.TraceReport", "TraceReport.doReport fail: need to call init first")
        }
    }

    /**
     * Sends an already built record as one "voicepaydata" report, like the revenue steps above.
     */
    fun doReport(traceInfo: TraceInfo) {
        if (reporter != null) {
            LogDispatcher.debug("Revenue.TraceReport", "TraceReport.doReport: $traceInfo")
            try {
                reporter?.reportStatisticContent("voicepaydata", traceInfo.toMap())
            } catch (e: Exception) {
                LogDispatcher.error("Revenue.TraceReport", "TraceReport.doReport exception: $e")
            }
        } else {
            LogDispatcher.warn("Revenue.TraceReport", "TraceReport.doReport fail: need to call init first")
        }
    }

    /**
     * Ids come straight from TraceIdUtil, and this object keeps no copy.
     */
    override fun generateTraceId(): String {
        return TraceIdUtil.newTraceId()
    }

}
