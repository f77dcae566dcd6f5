// Stand-in for the crash report SDK (not served): no crash server can be reached, so nothing is uploaded; crashes still reach the app's callbacks.
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.yy.sdk.crashreport.anr.ANRDetector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * init installs an uncaught-exception handler that tells the registered CrashCallback (before,
 * during and after) and then hands the crash on to the handler that was there before. ANR
 * detection would read the system's ANR state through the SDK's native part, which is not here, so
 * none runs and the ANR listener is only kept.
 */
public final class CrashReport {

    public interface CrashCallback {
        void crashCallback(String processName, boolean isNative, String threadName, String stackTrace, String extra);

        void preCrashCallback(boolean isNative, String processName, String threadName, String stackTrace);

        void afterCrashCallback(String processName, boolean isNative, String threadName, String stackTrace, String extra);
    }

    public interface DynamicExtInfoProvider {
        Map<String, String> getExtInfo();
    }

    public static class CrashReportBuilder {
        private Context mContext;
        private ILog mLogger;

        /** The upload addresses and ids only matter to the upload, which the stand-in does not do. */
        public CrashReportBuilder setCrashUrl(String url) {
            return this;
        }

        public CrashReportBuilder setAnrUrl(String url) {
            return this;
        }

        public CrashReportBuilder setFeedbackUrl(String url) {
            return this;
        }

        public CrashReportBuilder setDauUrl(String url) {
            return this;
        }

        public CrashReportBuilder setAppId(String appId) {
            return this;
        }

        public CrashReportBuilder setGUid(String guid) {
            return this;
        }

        public CrashReportBuilder setAppMarket(String market) {
            return this;
        }

        public CrashReportBuilder setContext(Context context) {
            mContext = context;
            return this;
        }

        public CrashReportBuilder setLogger(ILog logger) {
            mLogger = logger;
            return this;
        }
    }

    private static final Map<String, String> sExtInfo = new LinkedHashMap<>();
    private static volatile CrashCallback sCrashCallback;
    private static volatile DynamicExtInfoProvider sDynamicExtInfoProvider;
    private static volatile List<String> sUserLogList;
    private static volatile ILog sLogger;
    private static volatile ANRDetector.ANRListener sAnrListener;
    private static boolean sInstalled;

    private CrashReport() {
    }

    public static synchronized void init(CrashReportBuilder builder) {
        sLogger = builder.mLogger;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String processName = processName(builder.mContext);
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            String stack = stackTrace(throwable);
            CrashCallback callback = sCrashCallback;
            try {
                if (callback != null) {
                    String extra = extraInfo();
                    callback.preCrashCallback(false, processName, thread.getName(), stack);
                    callback.crashCallback(processName, false, thread.getName(), stack, extra);
                    callback.afterCrashCallback(processName, false, thread.getName(), stack, extra);
                }
            } catch (Throwable t) {
                log("crash callback failed: " + t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCrashCallback = callback;
    }

    public static void startANRDetecting(Context context) {
        log("ANR detection is not available in this build");
    }

    public static void setANRListener(ANRDetector.ANRListener listener) {
        sAnrListener = listener;
    }

    public static void setANRCheckInterval(long interval) {
    }

    public static List<String> getUserLogList() {
        return sUserLogList;
    }

    public static void setUserLogList(List<String> list) {
        sUserLogList = list;
    }

    public static synchronized void setUserLogFile(String path) {
        List<String> list = sUserLogList == null ? new ArrayList<>() : new ArrayList<>(sUserLogList);
        if (path != null && !list.contains(path)) {
            list.add(path);
        }
        sUserLogList = list;
    }

    public static void addExtInfo(Map<String, String> extInfo) {
        if (extInfo != null) {
            synchronized (sExtInfo) {
                sExtInfo.putAll(extInfo);
            }
        }
    }

    public static void setExtInfo(Map<String, String> extInfo) {
        synchronized (sExtInfo) {
            sExtInfo.clear();
            if (extInfo != null) {
                sExtInfo.putAll(extInfo);
            }
        }
    }

    public static void setDynamicExtInfoProvider(DynamicExtInfoProvider provider) {
        sDynamicExtInfoProvider = provider;
    }

    private static String extraInfo() {
        Map<String, String> all;
        synchronized (sExtInfo) {
            all = new LinkedHashMap<>(sExtInfo);
        }
        DynamicExtInfoProvider provider = sDynamicExtInfoProvider;
        if (provider != null && provider.getExtInfo() != null) {
            all.putAll(provider.getExtInfo());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static String processName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context != null ? context.getPackageName() : String.valueOf(Process.myPid());
    }

    private static void log(String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.i("CrashReport", msg);
        }
    }
}
