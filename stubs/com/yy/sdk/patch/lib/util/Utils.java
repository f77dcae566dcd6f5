// Stand-in for the hot-patch SDK's process helpers (com.yy.sdk.patch.lib.util).
package com.yy.sdk.patch.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class Utils {

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /** The SDK's own process ("<package>:patch"). */
    public static boolean isPatchProcess(Context context) {
        return processName(context).equals(context.getPackageName() + ":patch");
    }

    public static boolean isMainProcess(Context context) {
        return processName(context).equals(context.getPackageName());
    }
}
