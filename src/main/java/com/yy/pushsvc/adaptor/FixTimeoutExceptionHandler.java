/*
 * Below Android N, stops the runtime's finalizer watchdog through reflection so a slow finalizer
 * no longer trips its timeout. The watchdog's static INSTANCE is read, then its inherited thread
 * field is cleared. If that fails, the inherited stop() is invoked instead, and each failure is
 * logged rather than thrown.
 */
package com.yy.pushsvc.adaptor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;
import com.lorranex.meta.privacy.fix.ReflectionHook;
import com.yy.pushsvc.core.log.PushLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * FinalizerTimeoutException异常处理
 */
class FixTimeoutExceptionHandler implements IFixHandler {

    /**
     * 日志TAG
     */
    private static final String TAG = "FixTimeoutExcectionHandler:";

    public FixTimeoutExceptionHandler() {
    }

    /**
     * 修改开关
     *
     */
    @SuppressLint("LongLogTag")
    @Override
    public void fixed(Object[] args) {
        // The arguments are ignored, and on N and later nothing happens.
        if (Build.VERSION_CODES.N > Build.VERSION.SDK_INT) {
            fixed();
        }
    }


    /**
     * 暂停FinalizerWatchdogDaemon
     *
     */
    private void fixed() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // The receiver is null because INSTANCE is a static field.
            Object watchdog = ReflectionHook.getFieldValue(field, null);
            try {
                // Both thread and stop are declared on the superclass rather than on the watchdog
                // class itself, hence getSuperclass().
                Field thread = clazz.getSuperclass().getDeclaredField("thread");
                thread.setAccessible(true);
                thread.set(watchdog, null);
            } catch (Throwable e) {
                PushLog.inst().log(TAG + "stopWatchDog, set null occur error:" + Log.getStackTraceString(e));
                // This fallback is reached only when clearing the field fails.
                try {
                    Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    MethodInvokeFix.invoke(stop, watchdog);
                } catch (Throwable e2) {
                    PushLog.inst().log(TAG + "stopWatchDog, stop occur error:" + Log.getStackTraceString(e2));
                }
            }
        } catch (Throwable e) {
            PushLog.inst().log(TAG + "stopWatchDog, get object occur error:" + Log.getStackTraceString(e));
        }
    }


}
