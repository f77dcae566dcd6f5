// Stand-in for the NetEase WatchMan anti-fraud SDK (not served): its tokens are signed by NetEase's servers, which cannot be reached here, so init and token requests answer "not available" and the callers go on without a token.
package com.netease.mobsec;

import android.content.Context;

public final class WatchMan {
    /** The service could not be reached: no token can be made. */
    public static final int CODE_NOT_AVAILABLE = 503;
    private static final String NOT_AVAILABLE = "WatchMan service is not available";

    private WatchMan() {
    }

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static void setSeniorCollectStatus(boolean enable) {
    }

    public static void getTokenAsync(int timeout, GetTokenCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null);
        }
    }
}
