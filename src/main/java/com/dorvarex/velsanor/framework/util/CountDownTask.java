/*
 * Counts down on the main thread by re-posting itself through one shared main-looper Handler every
 * intervalMillis and reporting each value to a weakly held Callback. start reports countDownStart
 * and the first value at once. The first run tick that finds the count at zero or below stops the
 * task, and, if a callback is held, sets finished and calls countDownFinish. stop, release, reset
 * and setRemainingCount all remove pending posts and clear running. A callback referenced only
 * here can be garbage collected, after which ticks continue without reports.
 */
package com.dorvarex.velsanor.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import app.log3.Logger2;

public class CountDownTask implements Runnable {

    /**
     * Static and bound to the main looper, so every task's run executes on the main thread, and
     * each task's pending posts can be removed with removeCallbacks(this).
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * for log
     */
    public String tag = "DEFAULT";

    public WeakReference<Callback> callbackRef;

    //****** constructor parameter start ******//
    /**
     * time interval
     */
    public long intervalMillis;
    /**
     * count down times
     */
    public int initialCount;
    //****** constructor parameter end ******//

    /**
     * count down times
     */
    public int remainingCount;
    /**
     * last callback time
     */
    public long lastTickTime;
    /**
     * flag is running
     */
    public boolean running;
    public boolean finished;

    /**
     * Construct method
     *
     * @param countDownTimes count down times
     * @param intervalMillis time interval
     */
    public CountDownTask(int countDownTimes, long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.initialCount = countDownTimes;
        this.remainingCount = countDownTimes;
        this.running = false;
    }

    /**
     * Trace with count 3, interval 1000 and a callback: start reports 3, then ticks at 1000, 2000
     * and 3000 report 2, 1 and 0. The last tick stops, sets finished and reports countDownFinish,
     * leaving remainingCount at -1.
     */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        long difference = now - lastTickTime;
        if (difference >= intervalMillis) {
            if (remainingCount >= 0 && hasCallback()) {
                callbackRef.get().countDown(remainingCount, tag);
            }
            if (remainingCount > 0) {
                Message message = Message.obtain(mainHandler, this);
                mainHandler.sendMessageDelayed(message, intervalMillis);
            } else {
                stop();
            }
            // arrived on last times, callback finish.
            if (remainingCount <= 0 && hasCallback()) {
                finished = true;
                callbackRef.get().countDownFinish(tag);
            }
            remainingCount--;
            lastTickTime = now;

        } else {
            // keep running until arriving time interval.
            Message message = Message.obtain(mainHandler, this);
            // A post that fires early is re-posted for the shortfall: 950 ms elapsed with a 1000
            // ms interval waits 50 ms more.
            mainHandler.sendMessageDelayed(message, intervalMillis - difference);
        }

    }

    /**
     * Without a callback nothing is reported and remainingCount is not decremented here, so the
     * count takes one extra interval to reach zero.
     */
    public CountDownTask start() {
        Logger2.info(this.tag, "start");
        Message message = Message.obtain(mainHandler, this);
        lastTickTime = System.currentTimeMillis();
        // first time, execute immediately.
        if (hasCallback()) {
            callbackRef.get().countDownStart(tag);
            callbackRef.get().countDown(remainingCount, tag);
            remainingCount--;
        }
        mainHandler.sendMessageDelayed(message, intervalMillis);
        running = true;
        finished = false;
        return this;
    }

    /**
     * set callback tag
     */
    public CountDownTask setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            this.tag = tag;
        }
        return this;
    }

    public void stop() {
        Logger2.info(this.tag, "stop");
        mainHandler.removeCallbacks(this);
        running = false;
    }

    /**
     * remove callbacks from main handler and clear.
     */
    public void release() {
        mainHandler.removeCallbacks(this);
        running = false;
        callbackRef = null;
    }

    /**
     * Restores initialCount but leaves finished and lastTickTime untouched; call start to run
     * again.
     */
    public CountDownTask reset() {
        remainingCount = initialCount;
        mainHandler.removeCallbacks(this);
        running = false;
        return this;
    }

    /**
     * reset remaining count times.
     *
     * @param remainingCount new count left, it will remove all callbacks before set.
     */
    public CountDownTask setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
        mainHandler.removeCallbacks(this);
        running = false;
        return this;
    }

    public CountDownTask setCallback(Callback callback) {
        callbackRef = new WeakReference<>(callback);
        return this;
    }

    /**
     * get tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * is running
     *
     * @return true-is running   false-is stopped
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * clear callback from memory.
     */
    public void clearCallback() {
        // Clears the referent but keeps the WeakReference, unlike release, which nulls the field;
        // either way hasCallback then returns false.
        if (callbackRef != null) {
            callbackRef.clear();
        }
    }

    public final boolean hasCallback() {
        return callbackRef != null && callbackRef.get() != null;
    }

    /**
     * countDown receives the value before it is decremented, ending at 0 for a non-negative start.
     */
    public interface Callback {
        void countDownStart(String tag);

        void countDown(int remaining, String tag);

        void countDownFinish(String tag);
    }
}
