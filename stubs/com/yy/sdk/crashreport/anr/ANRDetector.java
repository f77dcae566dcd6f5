// Stand-in for the crash report SDK (not served): the ANR listener type; the stand-in runs no ANR detection.
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

public final class ANRDetector {

    public interface ANRListener {
        void onANRDetected(ActivityManager.ProcessErrorStateInfo info);
    }

    private ANRDetector() {
    }
}
