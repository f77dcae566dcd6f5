/*
 * Turns a ReportCenter.ReportInfo into a flat map of string fields and sends it to an
 * IRiskBaseReporter, along with a count and a return code. buildStatisticMap is static and reads
 * both per-report fields and the static fields of ReportInfo, so the map carries whatever
 * termType, clientVer and mbos were last set. showVerifyViewWithInfoString builds the map first.
 * Then, if a reporter is present, it sends three reports in a fixed order under a path built by
 * ReportCenter.
 */
package com.platform.riskcontrol.sdk.core.report;

import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过IRiskBaseReporter上报验证页信息
 */
public class DefaultRiskReport implements IRiskReport {
    /**
     * May be null, in which case showVerifyViewWithInfoString only logs a warning.
     */
    public IRiskBaseReporter reporter;

    public DefaultRiskReport(IRiskBaseReporter r) {
        reporter = r;
    }

    /**
     * Map keys are sent exactly as written and do not always match field names, for example
     * inputFlag goes under "eventid", so renaming a key changes the reported data.
     */
    public static Map<String, String> buildStatisticMap(ReportCenter.ReportInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(info.uid));
        map.put("userIP", info.userIp);
        map.put("appid", info.appId);
        map.put("lang", info.lang);
        map.put("target_uid", info.targetUid);
        // The int values are turned into strings by concatenation, for example the default
        // termType 2 becomes "2".
        map.put("term_type", "" + ReportCenter.ReportInfo.termType);
        map.put("purpose", info.purpose);
        map.put("deviceId", info.deviceId);
        map.put("method", info.method);
        map.put("challenge_type", info.challengeType);
        map.put("code", info.code);
        map.put("msg", info.msg);
        map.put("retry", info.retry);
        map.put("clientver", ReportCenter.ReportInfo.clientVer);
        map.put("sdkver", info.sdkVer);
        map.put("eventid", info.inputFlag);
        map.put("mbos", ReportCenter.ReportInfo.mbos);
        map.put("ntm", info.ntm);
        map.put("net", "" + info.net);
        map.put("eventaliae", info.eventAlias);
        map.put("ruleid", info.ruleId);
        map.put("challengtime", info.challengeTime);
        map.put("verifyresultcode", info.verifyResultCode);
        map.put("webpageloadtime", info.webPageLoadTime);
        map.put("webstatus", info.webStatus);
        map.put("webpageruntimeerror", info.webPageRuntimeError);
        map.put("webpagesyntaxerror", info.webPageSyntaxError);
        map.put("webpagecrasherror", info.webPageCrashError);
        return map;
    }

    @Override
    public void showVerifyViewWithInfoString(ReportCenter.ReportInfo info) {
        Map<String, String> params = buildStatisticMap(info);
        if (null != reporter) {
            reporter.reportStatisticContent(ReportCenter.ReportConstants.sdkName, params);
            // With packageName "demo" this yields "demo/showVerifyViewWithInfoString".
            String path = ReportCenter.getInstance().buildPath("showVerifyViewWithInfoString");
            reporter.reportCount(ReportCenter.ReportConstants.sdkCode, path, "showVerifyView", 1L);
            // Long.valueOf parses challengeTime, so a non-numeric string throws
            // NumberFormatException after the statistic and count reports have already gone out;
            // the default "0" parses to 0.
            reporter.reportReturnCode(ReportCenter.ReportConstants.sdkCode, path, Long.valueOf(info.challengeTime), info.code);
        } else {
            AppLogger.warn("DefaultRiskReporter", "iReporter = null, can not report!");
        }
    }
}
