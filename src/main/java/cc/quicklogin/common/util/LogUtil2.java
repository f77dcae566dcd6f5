/*
 * Logging facade whose public helpers all funnel into logDebug, logWarn or logTagged, with the tag
 * "WEBDID" or "WEBDID_DEBUG". Those three methods contain only an early return on an empty tag.
 * The debugEnabled flag is set through setDebugEnabled.
 */
package cc.quicklogin.common.util;

import android.text.TextUtils;

import cc.quicklogin.common.exception.Product;

/**
 * 本地日志工具类
 */
public class LogUtil2 {

    public static boolean debugEnabled;

    /**
     * debug日志
     */
    public static void logDebug(String tag, String msg, Throwable throwable) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
    }

    /**
     * 警告日志
     */
    public static void logWarn(String tag, String msg, Throwable throwable) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
    }

    /**
     * 带code描述的日志
     */
    public static void logErrorWithCode(int code, String msg, Throwable throwable) {
        String tag = "WEBDID";
        // For example, code 5 with msg "x" gives "errCode:5,msg:x".
        String errMsg = "errCode:" + code + ",msg:" + msg;
        logTagged(tag, errMsg, throwable);
    }


    /**
     * 带tag的日志
     */
    public static void logTagged(String tag, String msg, Throwable throwable) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
    }

    /**
     * 带错误码描述，带异常的日志
     *
     * @param throwable 异常
     */
    public static void logErrorCode(Throwable throwable) {
        // The code comes from Product.EXCEPTION, and the message is empty.
        logErrorWithCode(Product.EXCEPTION.getCode(), "", throwable);
    }

    /**
     * 带异常的debug日志
     *
     * @param throwable 异常
     */
    public static void logError(Throwable throwable) {
        // Despite its name, this routes to the debug funnel under the "WEBDID_DEBUG" tag.
        logDebug("WEBDID_DEBUG", "", throwable);
    }

    public static void logInfo(String msg) {
        logWarn("WEBDID", msg, null);
    }

    public static void logDebugMessage(String msg) {
        logDebug("WEBDID_DEBUG", msg, null);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LogUtil2.debugEnabled = debugEnabled;
    }

    public static void logMessage(String msg) {
        logTagged("WEBDID", msg, null);
    }

}
