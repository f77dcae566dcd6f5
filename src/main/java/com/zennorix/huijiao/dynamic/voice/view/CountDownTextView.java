/*
 * Shows a countdown in whole seconds followed by a unit suffix. While running is true, run reposts
 * itself every second through the view's handler. Each pass decrements the count before displaying
 * it, and the listener fires once the count reaches 0.
 */
package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;

public class CountDownTextView extends TextView implements Runnable {

    private OnCountDownListener countDownListener;
    private boolean running = false;
    private int remainingSeconds;
    private String unit = "s";

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setTime(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isRun() {
        return running;
    }

    /**
     * The first tick happens immediately, so setTime(3) shows 2s at once, then 1s, then 0s when
     * onComplete fires.
     */
    public void startTiming() {
        running = true;
        run();
    }

    public void stopTiming() {
        // Does not remove the pending callback; the next run sees the flag cleared and removes
        // itself.
        running = false;
    }

    @Override
    public void run() {
        if (running) {
            tick();
            setText(remainingSeconds + unit);
            postInvalidate();
            LogUtil.d("CountDownTextView", this.getText().toString());
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    private void tick() {
        remainingSeconds--;
        // Reaching 0 or less stops the count. A start value of 0 or less stops at the first tick
        // and shows 0.
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
            stopTiming();
            if (countDownListener != null)
                countDownListener.onComplete();
        }
    }

    /**
     * Drops pending ticks without clearing the running flag, so calling it before startTiming
     * keeps two callback chains from running together.
     */
    public void reset() {
        removeCallbacks(this);
    }

    public interface OnCountDownListener {
        public void onComplete();
    }
}
