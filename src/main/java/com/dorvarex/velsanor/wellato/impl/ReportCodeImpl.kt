/*
 * Implements IReportCode by forwarding counts and return codes to MatrixReporter under the fixed
 * id 50332, with report names prefixed by "Android_". Return codes may first be extended with a
 * reason taken from remote config, and any code other than "0" is also passed to IFeedback.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.feedback.IFeedback
import app.log3.Logger2
import report.MatrixReporter
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IReportCode::class)
class ReportCodeImpl : IReportCode {

    companion object {}

    override fun reportMatrixCount(uri: String, countName: String, count: Long) {
        Logger2.info(
            "ReportCodeImpl",
            "reportMatrixCount() uri: $uri, countName: $countName, count: $count"
        )
        // The count name gets the same "Android_" prefix that return-code URIs use.
        MatrixReporter.reportCount(50332, uri, "Android_$countName", count)
    }

    override fun reportReturnCode(reportCodeURI: ReportCodeURI, reportCode: String, count: Long) {
        var reportCodeNew = reportCode
        // The first uriConfig matching "Android_" plus the URI is taken, then its first codeConfig
        // matching the code. A match appends its reason, so code "5" with reason "x" becomes "5x".
        // A missing config or no match leaves the code unchanged.
        AppConfigV2.get2(AppConfigKey.REPORT_CODE_CONFIG, ReportCodeConfig::class.java)?.let { config ->
            config.uriConfig?.firstOrNull { uriConfig ->
                uriConfig.uri == "Android_${reportCodeURI.uri}"
            }?.codeConfig?.firstOrNull { codeConfig ->
                codeConfig.code == reportCodeNew
            }?.let {
                reportCodeNew = "$reportCodeNew${it.reason}"
            }
        }

        MatrixReporter.reportReturnCode(
            50332,
            "Android_${reportCodeURI.uri}",
            count,
            reportCodeNew
        )

        Logger2.info(
            "ReportCodeImpl",
            "reportReturnCode() reportCodeURI: ${reportCodeURI.uri}, reportCode: $reportCodeNew"
        )

        // The test uses the possibly extended code, so "0" with a matching reason also reaches
        // feedback. Feedback always receives the original reportCode.
        if (reportCodeNew != "0") {
            Axis.getService(IFeedback::class.java)
                ?.feedbackException(reportCodeURI, reportCode)
        }
    }
}
