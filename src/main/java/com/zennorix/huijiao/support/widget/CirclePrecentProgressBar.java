/*
 * Draws a circular progress indicator. It shows a dotted black ring, a colored arc that grows
 * clockwise from the top in proportion to a 0–100 progress value, a small ball at the arc's
 * leading end, and the whole-number percentage centered in the ring. onMeasure derives the center
 * and ring radius from the measured size, and drawProgress reads those along with progress on
 * every draw. So setProgress and startScan only store a value and call invalidate.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;

public class CirclePrecentProgressBar extends View {
    private int viewWidth;//控件的宽度
    private int viewHeight;//控件的高度
    private float centerX;//中心点X
    private float centerY;//中心点Y
    private float radius;//圆的半径
    private float ballRadius;//小球半径
    //0-100之间的值
    private float progress = 0f;

    //画笔
    private Paint textPaint, dashPaint;
    private Paint arcPaint;//进度条画笔
    private Paint ballPaint;//球画笔

    private float textSize;//字体大小
    private int arcColor;//圆弧颜色
    private int ballColor;//小球颜色

    public CirclePrecentProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable by index: 0 is the ball radius (default 7dp), 1 the ball color, 2 the
     * arc color (both default #FFC600), and 3 the text size (default 39dp). The text paint uses
     * the arc color, while the dotted ring paint is fixed black.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePrecentProgressBar);
        ballRadius = typedArray.getDimension(0,
                DipUtil.dip2px(getContext(), 7.0f));
        textSize = typedArray.getDimension(3,
                DipUtil.dip2px(getContext(), 39.0f));
        arcColor = typedArray.getColor(2,
                Color.parseColor("#FFC600"));
        ballColor = typedArray.getColor(1,
                Color.parseColor("#FFC600"));
        if (typedArray != null) {
            typedArray.recycle();
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(arcColor);
        textPaint.setTextSize(textSize);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.BLACK);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(2);


        ballPaint = new Paint();
        ballPaint.setAntiAlias(true);
        ballPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ballPaint.setColor(ballColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius comes from the width alone and leaves room for the ball plus one pixel, so a
        // ball on the ring stays inside the view. For example, width 200 and ballRadius 21 give
        // radius 100 - 21 - 1 = 78.
        radius = viewWidth / 2 - ballRadius - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        //画弧形区域
        DashPathEffect pathEffect = new DashPathEffect(new float[]{1, 9, 1, 9}, 0);
        dashPaint.setPathEffect(pathEffect);
        canvas.drawCircle(centerX, centerY, radius, dashPaint);
        // Android angles run clockwise from three o'clock, so 270 is twelve o'clock. The sweep is
        // progress * 3.6, so progress 25 draws a quarter arc ending at three o'clock.
        canvas.drawArc(new RectF(viewWidth / 2 - radius,
                viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius),
                270, progress * 360 / 100, false, arcPaint);

        float ballX, ballY;
        // Converts the arc end to a math angle (90 minus the sweep) and subtracts the sine because
        // screen y grows downward. Progress 25 gives angle 0, so the ball sits at (centerX +
        // radius, centerY), matching the arc end; progress 0 is placed directly at the top point.
        if (progress == 0) {
            ballX = viewWidth / 2;
            ballY = viewHeight / 2 - radius;
        } else {
            ballX = viewWidth / 2 + radius * (float) Math.cos(Math.toRadians(90 - progress * 360 / 100));
            ballY = viewHeight / 2 - radius * (float) Math.sin(Math.toRadians(90 - progress * 360 / 100));
        }

        LogUtil.d("CirclePrecentProgressBar", "progress=" + progress + "ballX=" + Math.cos(60.0) + "ballY=" + Math.sin(60.0));
        // At exactly 100 the ball is not drawn, leaving a plain full circle.
        if (progress != 100)
            canvas.drawCircle(ballX, ballY, ballRadius, ballPaint);//画小球

        //画文字
        String text = (int) progress + "%";
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);//文字的矩形边界
        int textWith = bounds.width();
        // Centers the text box vertically on centerY using font metrics, where top is negative and
        // bottom positive. With centerY 100, top -40 and bottom 10, the baseline is (200 - 10 -
        // 40) / 2 + 40 = 115, so the glyphs span 75 to 125.
        int baseline = ((int) centerY * 2 - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;//开始画Y坐标

        // Half the measured width is subtracted to center the text horizontally; the (int) cast
        // truncates the fraction, so 37.8 shows as "37%".
        canvas.drawText(text, (int) (centerX - textWith / 2), baseline, textPaint);
    }

    //开始扫描
    public void startScan() {
        progress = 0;
        invalidate();
    }

    /**
     * The value is stored as is, without clamping, while the drawing math assumes 0–100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
