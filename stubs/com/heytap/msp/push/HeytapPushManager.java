// Stand-in for the OPPO (Heytap) push client (not served): the app bundles no Heytap push service, so the device never supports it and every request fails.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

public class HeytapPushManager {
    /** The code every request answers with: the service is unavailable. */
    public static final int CODE_UNAVAILABLE = -1;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(CODE_UNAVAILABLE, null);
        }
    }

    public static void enableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        if (callback != null) {
            callback.onSetAppNotificationSwitch(CODE_UNAVAILABLE);
        }
    }

    public static void disableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        if (callback != null) {
            callback.onSetAppNotificationSwitch(CODE_UNAVAILABLE);
        }
    }
}
