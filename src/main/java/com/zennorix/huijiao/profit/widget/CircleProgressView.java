/*
 * Custom view that draws an optional filled disc, an optional full ring and a round-capped
 * progress arc running clockwise from the top. It can also draw a centred label giving the
 * remaining count followed by "秒". Attributes read in the constructor decide which paints exist,
 * and the radius is fixed at the first measure as half the smaller side. setTotalProgress must be
 * given a positive total before setProgress, because progress at or above the total resets to 0
 * and hides the arc.
 */
package com.zennorix.huijiao.profit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressView";
    private Paint fillPaint;
    private Paint progressPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private int radius;//半径
    private int backgroundColor;
    private int progressColor;
    private int foregroundColor;

    private float strokeWidth;
    private int drawRadius;
    private int ringRadius;
    private boolean showFill;
    private boolean showRing;
    private boolean showText;
    private RectF arcRect;
    private int centerX;
    private int centerY;
    private int progress;
    private int totalProgress;
    private float textWidth;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initPaints();
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Values are read by index, so 0 to 7 must follow the attribute order of the
        // CircleProgressView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        showFill = typedArray.getBoolean(0, true);
        showRing = typedArray.getBoolean(3, true);
        backgroundColor = typedArray.getColor(1, context.getResources().getColor(com.lorranex.renlera.R.color.white60));
        progressColor = typedArray.getColor(4, context.getResources().getColor(com.lorranex.renlera.R.color.revenue_orange_ffec6a));
        foregroundColor = typedArray.getColor(5, context.getResources().getColor(com.lorranex.renlera.R.color.revenue_black_5c3301));
        showText = typedArray.getBoolean(7, false);

        strokeWidth = typedArray.getFloat(6, 1.5f);
        // The attribute is in dp, default 1.5, and is converted here to pixels.
        strokeWidth = DipUtil.dip2px(context, strokeWidth);

        typedArray.recycle();
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set only once; later size changes keep the first radius.
        if (radius == 0) {
            radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        }
    }

    private void initPaints() {
        // fillPaint, ringPaint and textPaint stay null when their flag is off; onDraw uses them
        // only under the same flags.
        if (showFill) {
            fillPaint = new Paint();
            fillPaint.setColor(backgroundColor);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }

        if (showRing) {
            ringPaint = new Paint();
            ringPaint.setColor(progressColor);
            ringPaint.setStrokeWidth(strokeWidth);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setAntiAlias(true);
        }

        progressPaint = new Paint();
        progressPaint.setColor(foregroundColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        if (showText) {
            textPaint = new Paint();
            textPaint.setColor(foregroundColor);
            textPaint.setTextSize(getContext().getResources().getDimension(com.lorranex.renlera.R.dimen.text_size_12));
        }

        arcRect = new RectF();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;

        if (showFill) {
            drawRadius = radius;
            canvas.drawCircle(centerX, centerY, drawRadius, fillPaint);
        }

        // The cast binds before the division, so the ring is inset by half the truncated stroke:
        // radius 50 and stroke 3.4 px give 3 / 2 = 1 and a ringRadius of 49, keeping the stroke
        // inside the view.
        ringRadius = radius - (int) strokeWidth / 2;

        arcRect.left = centerX - ringRadius;
        arcRect.top = centerY - ringRadius;
        arcRect.right = centerX + ringRadius;
        arcRect.bottom = centerY + ringRadius;

        if (showRing) {
            canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
        }

        // At progress 0 no arc and no label are drawn.
        if (progress > 0) {
            // -90 degrees is twelve o'clock and the sweep is the progress fraction of a full turn:
            // 15 of 60 gives 90 degrees.
            canvas.drawArc(arcRect, -90f, 360 * ((float) progress / totalProgress), false, progressPaint);

            if (showText){
                // The label shows what remains: total 60 and progress 15 give "45秒".
                textWidth = textPaint.measureText(String.valueOf(totalProgress-progress) + "秒");
                LogUtil.i(TAG, "draw textwidth="+textWidth);
                // x centres the measured text; y sits a fixed 13 px below the centre line.
                canvas.drawText(String.valueOf(totalProgress-progress) + "秒", centerX - textWidth / 2, centerY + 13, textPaint);
            }
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        LogUtil.i(TAG, "setProgress : progress="+progress);
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // With a total of 0 every accepted value lands here, so onDraw never divides by a zero
        // total.
        if (progress >= totalProgress) {
            this.progress = 0;
            // postInvalidate lets a non-UI thread drive the progress, and the synchronized
            // accessors share the fields with it.
            this.postInvalidate();
        }
        if (progress < totalProgress) {
            this.progress = progress;
            this.postInvalidate();
        }
    }

    @Override public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        fillPaint.setColor(backgroundColor);
        // invalidate, unlike postInvalidate, must run on the UI thread.
        invalidate();
    }

    public void setRingBackgroundColor(int ringBackgroundColor) {
        // No redraw is requested; the colour shows on the next draw.
        ringPaint.setColor(ringBackgroundColor);
    }

    public synchronized void setTotalProgress(int totalProgress) {
        LogUtil.i(TAG, "setTotalProgress:totalProgress="+totalProgress);
        // No redraw is requested; the new total applies from the next setProgress or draw.
        this.totalProgress = totalProgress;
    }
}
