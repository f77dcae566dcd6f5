// Stand-in for the X5 browser SDK (not served): no X5 core can be downloaded here, so the environment reports at once that views fall back to the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean enableX5);
    }

    private static volatile boolean coreInited;
    private static volatile boolean downloadWithoutWifi;
    private static volatile TbsListener tbsListener;
    private static final Map<String, Object> settings = new HashMap<>();

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    public static synchronized void initTbsSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    /** Init ends on the main thread without an X5 core: enableX5 is false. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            coreInited = true;
            if (callback != null) {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
