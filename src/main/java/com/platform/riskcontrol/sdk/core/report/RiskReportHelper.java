/*
 * Builds one ReportInfo from a challenge description plus page timing and error values, then hands
 * it to the given IRiskReport. Fields from the challenge are copied only when it is non-null. The
 * web page values, device id, SDK version and the numeric arguments are always set, with the
 * numbers converted to strings.
 */
package com.platform.riskcontrol.sdk.core.report;

import riskcontrol.model.ChallengeJsonInfo;

/**
 * Riskcontrol web上报常见事件
 */
public class RiskReportHelper {
    public static void buildAndReport(ChallengeJsonInfo info, int code, String msg,
                                      int page_status, int error_count, long challenge_time, int verify_result_code,
                                      String deviceId, String webPageLoadTime, String webStatus, String webPageRuntimeError,
                                      String webPageSyntaxError, String webPageCrashError, IRiskReport iRiskReport) {
        ReportCenter.ReportInfo reportInfo = new ReportCenter.ReportInfo();
        reportInfo.code = "" + code;
        reportInfo.msg = msg;
        // When info is null these fields keep the ReportInfo defaults, for example appId "" and
        // ruleId "".
        if (null != info) {
            reportInfo.appId = info.appId;
            reportInfo.deviceId = info.deviceId;
            reportInfo.userIp = info.ip;
            reportInfo.lang = info.lang;
            reportInfo.purpose = info.purpose;
            reportInfo.uid = info.uid;
            reportInfo.inputFlag = "1";
            reportInfo.method = info.methods;
            reportInfo.challengeType = info.type;
            reportInfo.ruleId = String.valueOf(info.ruleId);
        }

        reportInfo.webPageLoadTime = webPageLoadTime;
        reportInfo.webStatus = webStatus;
        reportInfo.webPageRuntimeError = webPageRuntimeError;
        reportInfo.webPageSyntaxError = webPageSyntaxError;
        reportInfo.webPageCrashError = webPageCrashError;
        // Replaces any deviceId copied from info, so the parameter wins even when it is null.
        reportInfo.deviceId = deviceId;
        reportInfo.sdkVer = "2.0.11.13";
        reportInfo.errorCount = String.valueOf(error_count);
        reportInfo.pageStatus = String.valueOf(page_status);
        // For example, 1500 becomes "1500", which DefaultRiskReport later parses back with
        // Long.valueOf.
        reportInfo.challengeTime = String.valueOf(challenge_time);
        reportInfo.verifyResultCode = String.valueOf(verify_result_code);

        // A null iRiskReport throws NullPointerException here, after the record is fully built.
        iRiskReport.showVerifyViewWithInfoString(reportInfo);
    }
}
