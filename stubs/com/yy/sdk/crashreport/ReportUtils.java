// Stand-in for the crash report SDK's ReportUtils (not served): keeps the app id, version and guid that go into crash reports.
package com.yy.sdk.crashreport;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ReportUtils {

    private static volatile String sAppId = "";
    private static volatile String sVersion = "";
    private static volatile String sGuid = "";

    private ReportUtils() {
    }

    public static void setAppId(String appId) {
        sAppId = appId == null ? "" : appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void setVersion(String version) {
        sVersion = version == null ? "" : version;
    }

    public static String getAppVersion() {
        return sVersion;
    }

    public static void setGUid(String guid) {
        sGuid = guid == null ? "" : guid;
    }

    public static String getGUid() {
        return sGuid;
    }

    public static String getStackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
