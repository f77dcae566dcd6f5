/*
 * Wraps one activity as a Runnable; the reference is fixed at construction and run is native.
 */
package com.duowan.voice.room.roomlink.dialog;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final native void run();
}
