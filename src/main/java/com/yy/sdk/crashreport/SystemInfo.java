/*
 * Builds a plain-text block describing the crash type, time, app, OS, process, package and device,
 * and writes it through CrashLog.writeLog under the SystemInfo tag. Any Throwable while building
 * or writing is caught and logged, so the crash-time caller never gets an exception back.
 */
package com.yy.sdk.crashreport;

import android.os.Build;

public class SystemInfo {
    public static final String TAG = "SystemInfo";

    public static void writeSystemInfo(int crashType) {
        try {
            // Starts with room for 1024 characters; the builder grows if the report is longer.
            StringBuilder sb = new StringBuilder(1024);
            sb.append("system *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***")
                    .append("\n");

            // The int crashType is turned into a name through CrashInfo.CrashType.valueOf before
            // printing.
            sb.append("Crash type: ").append(CrashInfo.CrashType.valueOf(crashType).toString()).append("\n");

            // Each field is one "Label: value" line ending in a newline; the crash version is the
            // fixed text 3.0.0 rather than a ReportUtils value.
            sb.append("Crash time: ").append(ReportUtils.getCrashTime()).append("\n")

                    .append("App id: ").append(ReportUtils.getAppId()).append("\n")

                    .append("App version: ").append(ReportUtils.getAppVersion()).append("\n")

                    .append("OS version: ").append(ReportUtils.getOsVersion()).append("\n")

                    .append("Crash version: ").append("3.0.0").append("\n")

                    .append("Current process: ").append(ReportUtils.getCurrentProcess()).append("\n")

                    .append("Package name: ").append(ReportUtils.getPackageName()).append("\n")

                    .append("Phone Brand: ").append(Build.BRAND).append("\n")

                    .append("Phone Model: ").append(ReportUtils.getPhoneModelInfo()).append("\n");


            String info = sb.toString();

            CrashLog.writeLog(TAG, info, false);
        } catch (Throwable ex) {
            Log.e(TAG, "writeSystemInfo error", ex);
        }
    }
}
