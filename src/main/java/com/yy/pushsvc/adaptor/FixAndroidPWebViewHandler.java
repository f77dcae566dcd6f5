/*
 * On Android P and later, gives each secondary process its own WebView data directory by using the
 * process name as the directory suffix. The process name comes from matching this pid against the
 * running-process list. A process named like the package keeps the default directory, and any
 * failure is only logged.
 */
package com.yy.pushsvc.adaptor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.lorranex.meta.privacy.fix.RunningProcessHelper;

import java.util.List;

class FixAndroidPWebViewHandler implements IFixHandler {

    private Context context;

    public FixAndroidPWebViewHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the context is null or no listed process has this pid, and fixed() then
     * does nothing.
     */
    private static String getProcessName(Context context) {
        if( context == null )
            return null;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = RunningProcessHelper.getRunningProcesses(manager);

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                System.out.println(">>>>>>" + processInfo.processName);
                return processInfo.processName;
            }
        }
        return null;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void fixed(Object[] argv) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String packageName = context.getPackageName();
                String processName = getProcessName(context);
                if (processName != null) {
                    // Example: package com.example.app running as process com.example.app:push
                    // gets the suffix com.example.app:push, while the main process com.example.app
                    // is skipped.
                    if (!packageName.equals(processName)) {
                        String suffix = getSubProcessName(processName, packageName);
                        // The platform accepts this only before the process creates any WebView,
                        // so fixed() must run early; a late call throws into the catch below.
                        WebView.setDataDirectorySuffix(suffix);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("FixAndroidPWebViewHandler", "fixed exception:"+ Log.getStackTraceString(e));
        }
    }


    private static String getSubProcessName(String processName, String packageName) {
        return (isEmpty(processName)) ? packageName : processName;
    }

    private static boolean isEmpty(String str) {
        return (str == null) || (str.trim().length() == 0);
    }
}
