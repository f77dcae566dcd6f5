/*
 * Scrolls a single-line TextView's text horizontally as a marquee, using a linear Scroller
 * installed on the view itself. startScroll resets the position and calls resumeScroll, which
 * sizes the run from the text bounds and starts the Scroller, at first only after a delay posted
 * on the main-thread handler. computeScroll sees a finished run and either stops (mode 101) or
 * restarts from one view width to the right without the delay. paused, scrollX and the pending
 * delay runnable are shared state that pauseScroll and stopScroll also reset.
 */
package com.zennorix.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextViewEx extends TextView {
    private int rndDuration;
    private int scrollMode;
    private int scrollFirstDelay;

    private Scroller scroller;
    private int scrollX = 0;
    private boolean paused = true;
    private boolean useFirstDelay = true;
    private int widgetWidth = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable firstDelayRunnable;

    public MarqueeTextViewEx(Context context) {
        this(context, null);
    }

    public MarqueeTextViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);

        // Styleable index 1 is the full-run duration in ms (default 10000), index 2 the mode
        // (default 100), index 0 the delay before the first run in ms (default 1000).
        rndDuration = typedArray.getInt(1, 10000);
        scrollMode = typedArray.getInt(2, 100);
        scrollFirstDelay = typedArray.getInt(0, 1000);

        typedArray.recycle();

        // One line and no ellipsis keep the whole text available to scroll instead of truncating
        // it.
        setSingleLine();
        setEllipsize(null);
    }

    public void startScroll() {
        scrollX = 0;
        // paused must be true here, or resumeScroll's guard returns without starting anything.
        paused = true;
        useFirstDelay = true;
        resumeScroll();
    }

    public void resumeScroll() {
        if (!paused) return;

        setHorizontallyScrolling(true);

        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }

        int titleWidth = calculateScrollingLen();
        titleWidth = (titleWidth < 0) ? 0 : titleWidth;

        // Duration scales with the remaining distance: with rndDuration 10000, titleWidth 400 and
        // scrollX 100, distance is 300 and duration 7500 ms.
        final int scrollDistance = titleWidth - scrollX;
        final int duration = Double.valueOf(rndDuration * scrollDistance * 1.0 / titleWidth).intValue();

        if (useFirstDelay) {
            cancelFirstDelay();
            firstDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    firstDelayRunnable = null;
                    scroller.startScroll(scrollX, 0, scrollDistance, 0, duration);
                    invalidate();
                    // paused stays true until the delay fires, so a pause or another resume in the
                    // meantime cancels or replaces this runnable.
                    paused = false;
                }
            };
            handler.postDelayed(firstDelayRunnable, scrollFirstDelay);
        } else {
            scroller.startScroll(scrollX, 0, scrollDistance, 0, duration);
            invalidate();
            paused = false;
        }
    }

    public void pauseScroll() {
        if (null == scroller) {
            return;
        }

        cancelFirstDelay();

        if (!paused) {
            paused = true;
            // Saving the current x lets the next resumeScroll continue from here with a
            // proportionally shorter duration.
            scrollX = scroller.getCurrX();
            scroller.abortAnimation();
        }
    }

    public void stopScroll() {
        if (null == scroller) return;

        cancelFirstDelay();
        paused = true;
        // A zero-length scroll snaps back to x 0; with paused true, computeScroll will not restart
        // it.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    private void cancelFirstDelay() {
        if (firstDelayRunnable != null) {
            handler.removeCallbacks(firstDelayRunnable);
            firstDelayRunnable = null;
        }
    }

    public int calculateScrollingLen() {
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // widgetWidth is 0 until setWidth is called, giving the full text width; text narrower
        // than the widget, 200 against 300, gives 100 after the absolute value.
        int scrollingLen = rect.width() - widgetWidth;
        LogUtil.d(MarqueeTextViewEx.class.getSimpleName(), "[show anim] content width:" + rect.width() + ", widget width:" + widgetWidth);
        if (scrollingLen < 0) scrollingLen = Math.abs(scrollingLen);
        return scrollingLen;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (null == scroller) return;

        if (scroller.isFinished() && (!paused)) {
            // 101：只滚动一次
            if(scrollMode == 101) {
                stopScroll();
            } else {
                paused = true;
                // Starting at minus the view width lets the text re-enter from the right: width
                // 300 and length 400 give distance 700 and 17500 ms at the default duration.
                this.scrollX = -1 * getWidth();
                useFirstDelay = false;
                resumeScroll();
            }
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setWidth(int width) {
        this.widgetWidth = width;
    }
}
