/*
 * Declares the six gift-result callbacks. Each takes a CReportResponse. Four cover sending and
 * loading gifts, and two cover multi-user and single-user summaries.
 */
package com.yy.mobile.framework.revenuesdk.gift.reporter

import com.yy.mobile.framework.revenuesdk.baseapi.reporter.WellatoReport.CReportResponse

interface IGiftReporter {
    fun onSendGiftToUserResault(response: CReportResponse)
    fun onSendGiftToMultiUserResault(response: CReportResponse)

    fun onLoadAllGiftResault(response: CReportResponse)

    fun onLoadPackageGiftResault(response: CReportResponse)
    fun onSendMutilSummaryResult(response: CReportResponse)
    fun onSendSingleSummaryResult(response: CReportResponse)
}
