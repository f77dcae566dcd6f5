/*
 * Turns a text view into a round badge: a filled circle with an outline, the text centred in it,
 * and a progress arc that starts at the top and grows clockwise in proportion to progress from 0
 * to 100. A Runnable posted on the view changes progress by one per step, every timeMillis/100 ms.
 * It counts up or down by ProgressType, reports each value to the listener and redraws. Posting
 * stops once the value leaves the range. start and stop post and remove that task; reStart and
 * setProgressType first set the starting value, 0 for COUNT and 100 for COUNT_BACK.
 */
package com.yy.simpleui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.yy.simpleui.R;

public class CircleTextProgressbar extends AppCompatTextView {
    /**
     * what is the tag passed to setCountdownProgressListener, so one listener can tell several
     * bars apart; progress is the new value from 0 to 100.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * 递进方向枚举
     */
    public enum ProgressType {
        /**
         * 第1位：数字递增
         */
        COUNT,
        /**
         * 第2位：数字递减
         */
        COUNT_BACK
    }

    /**
     * circleColor caches the fill colour for the current drawable state. The outline defaults to
     * colour 0, which is transparent, at 2 px.
     */
    private int circleColor, outLineColor = 0, outLineWidth = 2;
    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressLineColor = Color.BLUE;
    /**
     * Replaced in initialize by the progress_width attribute, which defaults to 0.
     */
    private int progressLineWidth = 8;
    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    private OnCountdownProgressListener mCountdownProgressListener;
    private int progress = 0;
    /**
     * With this default and progress at 0, start alone steps to -1, clamps back to 0 and stops.
     * reStart or setProgressType sets the value to 100 first.
     */
    private ProgressType mProgressType = ProgressType.COUNT_BACK;
    // 默认倒计时是3秒
    private long timeMillis = 3000;
    public final Rect bounds = new Rect();

    private int listenerWhat = 0;
    /**
     * One tick of the countdown; it reposts itself until progress leaves 0..100.
     */
    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy, so only one tick is ever queued.
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
                default:
                    break;
            }
            // With the default 3000 ms a tick comes every 30 ms, and a full count over 101 values
            // takes about 3 s. timeMillis/100 is integer division, so a total below 100 ms gives a
            // zero delay.
            if (progress >= 0 && progress <= 100) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                postDelayed(progressChangeTask, timeMillis / 100);
            } else {
                // A value past either end is clamped back, for example -1 to 0 or 101 to 100, and
                // nothing is reposted, so the countdown ends.
                progress = validateProgress(progress);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        if (typedArray.hasValue(R.styleable.CircleTextProgressbar_in_circle_color)) {
            inCircleColors = typedArray
                    .getColorStateList(R.styleable.CircleTextProgressbar_in_circle_color);
        } else {
            // Without the attribute the fill is colour 0, transparent in every state.
            inCircleColors = ColorStateList.valueOf(0);
        }
        circleColor = inCircleColors.getColorForState(getDrawableState(), 0);
        progressLineColor = typedArray.getColor(R.styleable.CircleTextProgressbar_progress_color,
                Color.BLUE);
        // getDimension returns pixels as a float; the cast truncates.
        progressLineWidth = (int) typedArray.getDimension(R.styleable.CircleTextProgressbar_progress_width, 0);
        typedArray.recycle();
    }

    private int validateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    private void resetProgress() {
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }
    }

    private void validateCircleColor() {
        // Redraws only when the new drawable state maps to a different fill colour.
        int currentId = inCircleColors.getColorForState(getDrawableState(), 0);
        if (circleColor != currentId) {
            circleColor = currentId;
            invalidate();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        validateCircleColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        // Half the shorter side; for a 101-px side the integer division gives 50.
        float radius = bounds.height() > bounds.width() ? bounds.width() / 2 : bounds.height() / 2;
        int currentId = inCircleColors.getColorForState(getDrawableState(), 0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(currentId);
        // The fill is inset by the outline width so the outline stroke drawn next lies around it.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // A stroke is centred on its path, so a radius smaller by half the width puts the
        // outline's outer edge at the full radius.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth / 2, mPaint);

        // 文本
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down far
        // enough to centre the glyphs vertically.
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // super.onDraw is not called, so this centred drawText is the only text drawn.
        canvas.drawText(getText().toString(), bounds.centerX(), y, textPaint);

        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Insets the arc's rectangle so the stroke is not clipped at the view edges.
        int padding = (outLineWidth + progressLineWidth) / 2;
        mArcRect.set(bounds.left + padding, bounds.top + padding, bounds.right
                - padding, bounds.bottom - padding);
        // -90 degrees is 12 o'clock. The sweep uses integer maths: progress 25 gives 90 degrees
        // and progress 33 gives 118.
        canvas.drawArc(mArcRect, -90, 360 * progress / 100, false, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side is the larger measured side plus four times the combined line widths. A 100x60
        // text with widths 2 and 8 becomes 140x140.
        int padding = 4 * (outLineWidth + progressLineWidth);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = padding + (width > height ? width : height);
        setMeasuredDimension(size, size);
    }

    /**
     * 重新开始
     */
    public void reStart() {
        resetProgress();
        start();
    }

    public void setCountdownProgressListener(int what,
                                              OnCountdownProgressListener mCountdownProgressListener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = mCountdownProgressListener;
    }

    /**
     * 设置小圆形的填充色
     *
     * @param color 填充色
     */
    public void setInCircleColor(@ColorInt int color) {
        // Replaces the per-state colour list with one colour for every state; onDraw reads the
        // list directly.
        inCircleColors = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * 设置小圆外线色
     *
     * @param color 外线色
     */
    public void setOutLineColor(@ColorInt int color) {
        outLineColor = color;
        invalidate();
    }

    /**
     * 设置外线的宽度
     *
     * @param width 外线宽度
     */
    public void setOutLineWidth(@ColorInt int width) {
        outLineWidth = width;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param progress 进度值 {0..100}
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 becomes 100.
        this.progress = validateProgress(progress);
        invalidate();
    }

    /**
     * 设置周圆的颜色
     *
     * @param color 进度条的颜色
     */
    public void setProgressColor(@ColorInt int color) {
        progressLineColor = color;
        invalidate();
    }

    /**
     * 设置圆进度条的宽度
     *
     * @param width 宽度
     */
    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    /**
     * 设置进度递增方向类型
     *
     * @param type 递增类型：COUNT递增；
     */
    public void setProgressType(ProgressType type) {
        mProgressType = type;
        // Resets to the type's starting value; a running task is not stopped and keeps stepping
        // from there.
        resetProgress();
        invalidate();
    }

    /**
     * 设置倒计时总时长,默认倒计时是3000毫秒
     *
     * @param timeMillis 需要倒计的总时间：单位毫秒
     */
    public void setTimeMillis(long timeMillis) {
        // The new total applies from the next tick, because each tick computes its delay when it
        // reposts.
        this.timeMillis = timeMillis;
        invalidate();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing first keeps a second call from running two chains of ticks at once.
        stop();
        // Posting queues the first tick on the view's message queue instead of running it inline.
        post(progressChangeTask);
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // Progress keeps its current value, so start continues from it.
        removeCallbacks(progressChangeTask);
    }
}
