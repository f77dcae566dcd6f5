/*
 * Routes any uncaught throwable to a settable ErrorCallback, passing WebException instances
 * through unchanged and wrapping every other error as SdkException.UNKNOWN_ERROR carrying the
 * original message. When no callback has been set, only the message is logged. One instance is
 * created lazily and shared through getInstance.
 */
package app.exception;

import cc.quicklogin.common.exception.SdkException;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.sdk.callback.ErrorCallback;

/**
 * 全局异常处理
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 异常回调
     */
    public ErrorCallback callback;

    public static CrashHandler instance;

    public static CrashHandler getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理未捕获异常
     *
     * @param t 线程
     * @param e 异常
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (callback != null) {
            // 返回异常结果
            if (e instanceof WebException) {
                callback.onError((WebException) e);
            } else {
                // Any other throwable, including plain runtime errors, is reported through
                // UNKNOWN_ERROR after setMsg takes e.getMessage(), which can be null.
                callback.onError(SdkException.UNKNOWN_ERROR.setMsg(e.getMessage()));
            }
        } else {
            // Without a callback the throwable is only logged by message, so its type and stack
            // trace are not kept.
            LogUtil2.logMessage(e.getMessage());
        }

    }

    /**
     * 设置异常回调方法
     *
     * @param callback 异常回调方法
     */
    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }


}
