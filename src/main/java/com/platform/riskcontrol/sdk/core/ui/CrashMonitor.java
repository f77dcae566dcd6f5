/*
 * Detects a stalled page by polling a heartbeat timestamp that callers refresh through
 * setLastCrashTime. A single-thread scheduler runs the check every millis milliseconds. Once three
 * consecutive polls find the timestamp more than 3000 ms old, it clears the timestamp, shuts the
 * scheduler down and notifies the listener.
 */
package com.platform.riskcontrol.sdk.core.ui;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CrashMonitor {
    public OnCrashedListener listener;
    public ScheduledExecutorService executor = null;
    public volatile long lastCrashTime = 0;
    public volatile int crashCount = 0;

    /**
     * millis is the poll period; a value of zero or less makes scheduleAtFixedRate throw
     * IllegalArgumentException.
     */
    public void startMonitoring(int millis) {
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 超过3秒未更新时间则计一次
                if (lastCrashTime > 0) {
                    long now = new Date().getTime();
                    // With millis 1000 and no further heartbeats, the third stale poll takes
                    // crashCount to 3 and fires the listener.
                    if (now - lastCrashTime > 3000) {
                        // A fresh timestamp resets crashCount, so only consecutive stale polls
                        // add up.
                        crashCount++;
                    } else {
                        crashCount = 0;
                    }
                }
                if (crashCount >= 3) {
                    // Shutting the scheduler down stops later runs, so the listener is called once
                    // per startMonitoring.
                    setLastCrashTime(0);
                    executor.shutdown();
                    if (null != listener) {
                        listener.onCrashed();
                    }
                }
            }
        }, 0, millis, TimeUnit.MILLISECONDS);
    }

    public void setListener(OnCrashedListener listener) {
        this.listener = listener;
    }

    public void setLastCrashTime(long time) {
        lastCrashTime = time;
    }

    /**
     * Returns true once startMonitoring has run, including after the scheduler has shut down.
     */
    public boolean isRunning() {
        return executor != null;
    }

    public static interface OnCrashedListener {
        void onCrashed();
    }
}
