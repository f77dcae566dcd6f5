// Stand-in for the Pangle ad SDK (not served): SDK entry; it starts without a network ad source, so every ad load reports "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean sInitSuccess;
    private static final TTAdManager sAdManager = new LocalAdManager();

    private TTAdSdk() {
    }

    /**
     * Init needs no server here, so it succeeds; the ads themselves never come (see LocalAdManager).
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            if (callback != null) {
                callback.fail(4000, "app id is empty");
            }
            return;
        }
        sInitSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    /** Hands out ad loaders that have no ad network behind them. */
    private static final class LocalAdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                    if (listener != null) {
                        listener.onError(TTAdConstant.ERROR_CODE_NO_AD, "no ad: no ad network is reachable");
                    }
                }
            };
        }
    }
}
