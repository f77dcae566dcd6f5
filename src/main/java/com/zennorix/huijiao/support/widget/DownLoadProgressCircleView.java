/*
 * Draws a circular progress indicator: a full ring in insideColor, with an arc on top in
 * outsideColor whose sweep is progress/maxProgress of 360°, starting at the angle chosen by
 * direction. Colours, sizes and initial values come from styled attributes, read once in the
 * constructor into two stroke paints. onMeasure then recomputes the ring radius from the measured
 * width. Progress changes through setProgress, which clamps and redraws, or through
 * ProgressUpdateListener driven by a ValueAnimator.
 */
package com.zennorix.huijiao.support.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zennorix.huijiao.activity.R;

/**
 * desc   :  带进度条的圆形view
 */
public class DownLoadProgressCircleView extends View {
    /**
     * 外部进度圆环颜色
     */
    private int outsideColor;

    /**
     * 外部圆环的半径
     */
    private float outsideRadius;

    /**
     * 中间文字的颜色
     */
    private int progressTextColor;

    /**
     * 中间圆环的颜色
     */
    private int insideColor;

    /**
     * 中间文字的大小
     */
    private float progressTextSize;

    /**
     * 圆环的宽度
     */
    private float progressWidth;

    /**
     * 当前进度
     */
    float progress;

    /**
     * 最大进度
     */
    private int maxProgress;

    /**
     * 开始转动方向
     */
    private int direction;

    /**
     * Paints the full background ring, while outsidePaint paints the progress arc over it; both
     * share the same stroke width.
     */
    private Paint insidePaint;

    private Paint outsidePaint;

    /**
     * Maps a direction code to the arc's start angle in Canvas degrees, where 0 is the right (3
     * o'clock) and angles grow clockwise, so 90 is the bottom and 270 the top.
     */
    enum DirectionEnum {
        LEFT(0, 180),
        TOP(1, 270),
        RIGHT(2, 0),
        BOTTOM(3, 90);

        private final int direction;
        private final float degree;

        DirectionEnum(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public int getDirection() {
            return direction;
        }

        public float getDegree() {
            return degree;
        }

        public boolean equalsDescription(int direction) {
            return this.direction == direction;
        }

        /**
         * Linear search over the four constants; an unmatched code such as 7 yields RIGHT, so the
         * arc starts at 0°.
         */
        public static DirectionEnum getDirection(int direction) {
            for (DirectionEnum directionEnum : DirectionEnum.values()) {
                if (directionEnum.equalsDescription(direction)) {
                    return directionEnum;
                }
            }
            return RIGHT;
        }

        /**
         * getDirection never returns null, so an unknown code gives 0° through RIGHT either way.
         */
        public static float getDegree(int direction) {
            DirectionEnum directionEnum = DirectionEnum.getDirection(direction);
            return (directionEnum != null) ? directionEnum.getDegree() : 0;
        }
    }

    public DownLoadProgressCircleView(Context context) {
        this(context, null);
    }

    public DownLoadProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into CustomCircleProgressBar, so these indices must follow
        // that styleable's order. Defaults are progress 50 of 100, direction 3 (BOTTOM, 90°), a
        // 13dp radius and a 10dp stroke.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar,
                defStyleAttr, 0);
        outsideColor = ta.getColor(3,
                ContextCompat.getColor(this.getContext(), com.lorranex.renlera.R.color.common_color_3));

        insideColor = ta.getColor(1,
                ContextCompat.getColor(this.getContext(), com.lorranex.renlera.R.color.inside_color));
        progressTextColor = ta.getColor(6,
                ContextCompat.getColor(this.getContext(), com.zennelia.baseall.R.color.colorPrimary));
        outsideRadius = ta.getDimension(4,
                dpToPx(13));
        progressTextSize = ta.getDimension(7,
                dpToPx(14));

        progressWidth = ta.getDimension(8,
                dpToPx(10));
        progress = ta.getFloat(5, 50);
        maxProgress = ta.getInt(2, 100);
        direction = ta.getInt(0, 3);
        ta.recycle();
        // Both paints use STROKE, so drawCircle and drawArc draw a ring progressWidth wide rather
        // than a filled disc.
        insidePaint = new Paint();
        insidePaint.setColor(insideColor);

        insidePaint.setStyle(Paint.Style.STROKE);

        insidePaint.setStrokeWidth(progressWidth);
        insidePaint.setAntiAlias(true);

        outsidePaint = new Paint();
        outsidePaint.setColor(outsideColor);
        outsidePaint.setStyle(Paint.Style.STROKE);
        outsidePaint.setStrokeWidth(progressWidth);
        outsidePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre uses integer halves of the view size, so the ring sits in the middle whatever
        // the height, while its radius comes from the width in onMeasure.
        int centerX = getWidth() / 2;

        int centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, outsideRadius, insidePaint);

        RectF rectF = new RectF(centerX - outsideRadius, centerY - outsideRadius, centerX + outsideRadius, centerY
                + outsideRadius);
        // Example: progress 50 of 100 with direction 3 sweeps 0.5 × 360 = 180° clockwise from 90°,
        // from the bottom round the left to the top. useCenter false draws only the arc, not a
        // wedge.
        canvas.drawArc(rectF, DirectionEnum.getDegree(direction), progress / maxProgress * 360, false, outsidePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // For a non-exact size, the size is derived from the attribute radius: with a 13dp radius,
        // a 10dp stroke and density 2, (26 + 20 + 1) × 2 = 94 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) ((outsideRadius + progressWidth + 1) * 2);
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = (int) ((outsideRadius + progressWidth + 1) * 2);
        }

        // Overwrites outsideRadius from the final width, leaving a whole stroke width plus 1 px
        // inside the edge; an exact width of 100 px with a 20 px stroke gives 50 − 20 − 1 = 29 px.
        // The attribute radius therefore matters only for non-exact sizing.
        outsideRadius = width / 2 - progressWidth - 1;

        setMeasuredDimension(width, height);
    }

    /**
     * Truncates the percentage toward zero, so 33.9 of 100 gives "33%".
     */
    private String getProgressText() {
        return (int) ((progress / maxProgress) * 100) + "%";
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    public int getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Rejects negatives; a new maximum neither clamps the current progress nor triggers a redraw.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Example: with maxProgress 100, setProgress(130) stores 100 and draws a full ring, while a
     * negative value throws. postInvalidate allows calls from off the UI thread.
     */
    public synchronized void setProgress(int progress) {

        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }

        this.progress = progress;
        postInvalidate();
    }

    /**
     * Converts dp to pixels using the display density, truncating to an int.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * Copies each animated Float straight into progress, without the checks or clamping of
     * setProgress, and requests a redraw. view must be set before updates arrive, and the animator
     * must produce Float values.
     */
    static class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        DownLoadProgressCircleView view;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            this.view.progress = ((Float) animation.getAnimatedValue()).floatValue();
            this.view.postInvalidate();
        }
    }

}
