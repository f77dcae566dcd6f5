/*
 * A singleton implementation that must be initialised before it reports anything. init stores the
 * reporter along with the client version, package name and app id that TraceInfo.toMap reads.
 * doReport only logs a warning until then; afterwards it sends each record under one fixed event
 * name. generateTraceId delegates to TraceIdUtil.
 */
package com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace

import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil

/**
 * 上报接口实现
 *
 */
internal object  TraceReportImpl : TraceReport  {
    private const val TAG = "Revenue.TraceReport"
    /**
     * Stays null until init runs; doReport uses it as its readiness check.
     */
    private var iReporter: IReporter? = null
    private const val ACT = "voicepaydata"
    internal var clientVer : String = ""
    internal var appName : String = ""
    internal var appId : String = ""

    @JvmStatic
    fun init(reporter: IReporter, clientVer: String?, appName: String?, appId :Long?) {
        RLog.info(TAG, "TraceReport.doReport init")
        this.iReporter = reporter
        this.clientVer = clientVer ?: ""
        this.appName = appName ?: ""
        // Both a null app id and 0 become an empty string, so 1234 gives "1234" and 0 gives "".
        this.appId = appId.takeIf { appId != 0L }?.toString() ?: ""
    }


    override fun doReport(info: TraceInfo) {
        if (iReporter == null) {
            RLog.warn(TAG, "TraceReport.doReport fail: need to call init first")
            return
        }
        RLog.debug(TAG, "TraceReport.doReport: $info")
        // Exceptions from the reporter are logged and swallowed, so a failed report never reaches
        // the caller.
        try {
            iReporter?.reportStatisticContent(ACT,info.toMap())
        } catch (e: Exception){
            RLog.error(TAG, "TraceReport.doReport exception: $e")
        }
    }

    /**
     * 生成traceID
     */
    override fun generateTraceId(): String {
        return TraceIdUtil.newTraceId()
    }


}
