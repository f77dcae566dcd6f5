// Stand-in for the JVerification one-tap sign-in SDK (not served): one-tap sign-in needs the carrier's gateway, which is not reachable here, so every call answers "not available" and the app falls back to SMS sign-in.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {
    /** Init failed: the carrier gateway SDK is not available. */
    public static final int CODE_INIT_NOT_AVAILABLE = 8004;
    /** Pre-fetch of the phone number failed. */
    public static final int CODE_PRELOGIN_NOT_AVAILABLE = 7001;
    /** Getting the sign-in token failed. */
    public static final int CODE_LOGIN_NOT_AVAILABLE = 6001;
    private static final String NOT_AVAILABLE = "one-tap sign-in is not available";

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_INIT_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_PRELOGIN_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_NOT_AVAILABLE, NOT_AVAILABLE, null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
