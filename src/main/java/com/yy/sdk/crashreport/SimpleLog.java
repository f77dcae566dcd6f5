/*
 * Implements ILog by discarding every verbose, debug, info and warning call, so only the two error
 * overloads reach the Android system log.
 */
package com.yy.sdk.crashreport;

class SimpleLog implements ILog {
    @Override
    public void v(String TAG, String msg) {
    }

    @Override
    public void v(String TAG, String msg, Throwable tr) {
    }

    @Override
    public void d(String TAG, String msg) {
    }

    @Override
    public void d(String TAG, String msg, Throwable tr) {
    }

    @Override
    public void i(String TAG, String msg) {
    }

    @Override
    public void i(String TAG, String msg, Throwable tr) {
    }

    @Override
    public void w(String TAG, String msg) {
    }

    @Override
    public void w(String TAG, String msg, Throwable tr) {
    }

    @Override
    public void w(String TAG, Throwable tr) {
    }

    /**
     * Both error overloads pass tag and message straight to android.util.Log.e; the Throwable
     * variant also logs its stack trace.
     */
    @Override
    public void e(String TAG, String msg) {
        android.util.Log.e(TAG, msg);
    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        android.util.Log.e(TAG, msg, tr);
    }
}
