/*
 * Shows a "连送(n)" countdown on a Handler, stepping down once every 500 ms, and tells a listener
 * when it reaches zero. startCountDown restarts it from 10 and stopCountDown cancels it; both act
 * on the same self-reposting runnable.
 */
package com.zennorix.huijiao.hotline.videoroom.gift.sendbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 连送倒计时
 */

public class GiftComboCountButton extends AppCompatTextView {
    private int remainingCount = 10;
    private Handler handler;
    /**
     * The runnable reposts itself before updating the text, then cancels that repost once 0 has
     * been shown. Started from startCountDown, the text reads 10, 9, … 0 over about 5 seconds, and
     * the listener is called at 0.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(countDownRunnable, 500);
            setText("连送(" + remainingCount + ")");
            if (remainingCount == 0) {
                if (countDownListener != null) {
                    countDownListener.onCountFinished();
                }
                handler.removeCallbacks(countDownRunnable);
            }
            remainingCount--;
        }
    };

    private OnCountDownListener countDownListener;

    public interface OnCountDownListener {
        void onCountFinished();
    }

    public GiftComboCountButton(Context context) {
        super(context);
        // new Handler() binds to the looper of the thread that builds the view, so the countdown
        // runs on that thread.
        handler = new Handler();
    }

    public GiftComboCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    public void startCountDown() {
        remainingCount = 10;
        // Removing any pending run first keeps a restart from running two chains of the runnable
        // at once.
        handler.removeCallbacks(countDownRunnable);
        handler.post(countDownRunnable);
    }

    public void stopCountDown() {
        handler.removeCallbacks(countDownRunnable);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        countDownListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
