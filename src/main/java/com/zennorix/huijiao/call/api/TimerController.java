package com.zennorix.huijiao.call.api;

import android.os.Handler;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * Counts from a start value to an end value, one step per second, going down when start is larger
 * and up otherwise. Each value, both ends included, is reported with a tag the caller chooses.
 * start resets the count and stop ends it and sets the values to zero, but not the tag.
 */
public class TimerController {
    private boolean isRunning = false;

    private int tag;

    /**
     * 起始值
     * 
     */
    private int startValue;
    /**
     * 终止值
     * 
     */
    private int endValue;

    private int currentValue;

    public interface TimerListener {
        /**
         * 当前时间值
         */
        public void onProgress(int tag, int start, int end, int current);
    }

    private TimerListener listener;

    /**
     * Handler() uses the looper of the thread that creates this object, so construction must
     * happen on a thread with a looper, and ticks run on that thread.
     */
    private Handler handler = new Handler();

    Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {

            if (!isRunning) {

                return;
            }

            if (listener != null) {

                listener.onProgress(tag, startValue, endValue, currentValue);
            }

            // Stops after reporting endValue. For example, start(7, 3, 1) reports 3, 2 and 1 one
            // second apart and then stops; when start equals end there is only one report.
            if (currentValue == endValue) {
                stop();
            } else {

                currentValue = startValue > endValue ? --currentValue : ++currentValue;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void start(int tag, int start, int end) {
        isRunning = true;

        this.tag = tag;
        this.startValue = start;
        this.endValue = end;
        this.currentValue = start;

        LogUtil.i("TimerControl", "--start..");
        // Removing first stops a restart from running two tick chains at the same time.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public int getTag() {
        return tag;
    }

    public void stop() {
        isRunning = false;

        startValue = 0;
        endValue = 0;
        currentValue = 0;

        LogUtil.i("TimerControl", "--stop..");
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 取得当前时间
     * 
     */
    public int getCurrentValue() {
        // Returns 0 after stop, the same value stop writes into the fields.
        if (isRunning) {
            return currentValue;
        } else
            return 0;
    }

    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }
}
