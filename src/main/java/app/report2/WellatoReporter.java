/*
 * Wraps a count metric in a ReportData and passes it to the WellatoReport singleton.
 */
package app.report2;

import android.text.TextUtils;

import com.yy.platform.loginlite.WellatoReport;

public class WellatoReporter {

    public static void reportCount(String count, String interName, String desc, int code) {
        // A null or empty count or interface name drops the report silently, but desc may be null.
        if (TextUtils.isEmpty(count) || TextUtils.isEmpty(interName)) {
            return;
        }
        ReportData reportData = new ReportData(count, interName, desc, code);
        WellatoReport.getInstance().reportCount2Metric(reportData);
    }
}
