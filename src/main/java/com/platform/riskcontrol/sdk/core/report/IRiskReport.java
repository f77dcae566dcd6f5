/*
 * Single callback that receives one filled ReportInfo for a verification-page report.
 */
package com.platform.riskcontrol.sdk.core.report;

public interface IRiskReport {
    void showVerifyViewWithInfoString(ReportCenter.ReportInfo info);
}
