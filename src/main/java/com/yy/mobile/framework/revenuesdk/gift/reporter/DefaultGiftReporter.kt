/*
 * Reports gift operation results to an optional IReporter. Each callback sends two reports in the
 * same order: first a statistic map under ACT, then a return code built from the response's
 * mErrCode. If iReporter is null, or WellatoReport's isReportByRandomRatio is false, the callback
 * sends nothing. The send and load callbacks use INTER_SCODE with a URI from getUri, keyed by the
 * callback's own name. The two summary callbacks use SUMMARY_SCODE with getSummaryUri instead.
 */
package com.yy.mobile.framework.revenuesdk.gift.reporter

import com.yy.mobile.framework.revenuesdk.baseapi.reporter.WellatoReport
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.WellatoReport.CReportResponse
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter

import java.util.LinkedHashMap

class DefaultGiftReporter(private val iReporter: IReporter?, private val clientVer: String, private val country: String) : IGiftReporter {
    override fun onSendGiftToUserResault(response: CReportResponse) {
        // takeIf reads the ratio flag only when iReporter is not null, and the flag is read again
        // on every call. When it is false, let is skipped and neither report is sent.
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.INTER_SCODE, WellatoReport.getInstance().getUri("onSendGiftToUserResault", response), 0L, response.mErrCode.toString())
        }
    }

    override fun onSendGiftToMultiUserResault(response: CReportResponse) {
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.INTER_SCODE, WellatoReport.getInstance().getUri("onSendGiftToMultiUserResault", response), 0L, response.mErrCode.toString())
        }
    }

    override fun onLoadAllGiftResault(response: CReportResponse) {
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.INTER_SCODE, WellatoReport.getInstance().getUri("onLoadAllGiftResault", response), 0L, response.mErrCode.toString())
        }
    }

    override fun onLoadPackageGiftResault(response: CReportResponse) {
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.INTER_SCODE, WellatoReport.getInstance().getUri("onLoadPackageGiftResault", response), 0L, response.mErrCode.toString())
        }
    }

    /**
     * The summary URI key is "SendGiftMutilUser" rather than this method's name, which sets it
     * apart from the INTER_SCODE callbacks above.
     */
    override fun onSendMutilSummaryResult(response: CReportResponse) {
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.SUMMARY_SCODE, WellatoReport.getInstance().getSummaryUri("SendGiftMutilUser", response), 0L, response.mErrCode.toString())
        }
    }

    override fun onSendSingleSummaryResult(response: CReportResponse) {
        iReporter?.takeIf { WellatoReport.getInstance().isReportByRandomRatio }?.let {
            it.reportStatisticContent(WellatoReport.CReportParam.ACT, responseToMap(response))
            //based on status code
            it.reportReturnCode(WellatoReport.CReportParam.SUMMARY_SCODE, WellatoReport.getInstance().getSummaryUri("SendGiftSingleUser", response), 0L, response.mErrCode.toString())
        }
    }

    /**
     * Builds the statistic payload in a LinkedHashMap so the keys stay in insertion order. Values
     * come from three sources: the response, this reporter's constructor arguments, and fixed
     * literals.
     */
    private fun responseToMap(response: CReportResponse): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            put("uid", response.mUid.toString())
            put("code", response.mErrCode.toString())
            put("msg", response.mErrMsg.toString())
            // retry is always sent as "0", whatever the response holds.
            put("retry", "0")
            // country is read from a field shared on CReportResponse, not from this response. The
            // constructor's country goes under "area" below.
            put("country", WellatoReport.CReportResponse.mCountry)
            put("clientver", clientVer)
            put("orderid", response.mOrderId)
            put("area", country)
            // sdkver is a fixed literal, not read from any runtime value.
            put("sdkver", "3.8.0.27")
            put("eventid", response.mEventId)
            put("eventaliae", response.mEventaliae)
            put("delay", response.mDelay)
            put("gporderid", response.mGPOrderId)
            put("purchasetime", response.mPurchaseTime)
        }
    }

    private fun reportInternal(act: String, map: Map<String, String>) {
    }
}
