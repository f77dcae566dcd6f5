/*
 * Writes error logs prefixed with the calling thread's name and a space, sending them to the given
 * IBaseLog or, when none was given, to Android's Log.e.
 */
package com.yy.platform.base;

import android.util.Log;

import androidx.annotation.Nullable;

public class PlatformLogger {

    @Nullable
    public final IBaseLog logger;

    public PlatformLogger(@Nullable IBaseLog logger) {
        this.logger = logger;
    }

    public void logError(String tag, String reason) {
        if (logger != null) {
            logger.e(tag, currentThreadName() + " " + reason);
        } else {
            Log.e(tag, currentThreadName() + " " + reason);
        }
    }

    public final String currentThreadName() {
        return Thread.currentThread().getName();
    }
}
