/*
 * Draws circles that grow from the centre of the view in an endless animation. Colour, speed,
 * spawn radius, fill and fade come from the mRippleView styleable, and init converts the spawn
 * radius from dp to pixels. Each onDraw draws every circle, drops those past half the view width,
 * grows the rest by rippleSpeed, starts a new circle once the newest passes maxRadius, and calls
 * invalidate so another frame follows. onMeasure takes the exact size from the spec, or 120dp for
 * a side that is not exact.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {

    private Paint paint;
    /**
     * Live circles, oldest first: new ones are only appended, so the last element is the newest.
     */
    private List<RippleCircle> ripples;
    /**
     * 水波纹颜色
     */
    private int rippleColor;
    /**
     * 水波纹速度
     */
    private int rippleSpeed;

    private float viewWidth;
    private float viewHeight;

    /**
     * 上一圈波纹超过此半径时产生新的波纹
     */
    private int maxRadius;
    /**
     * 水波纹是否填充
     */
    private boolean filled;
    /**
     * 水波渐变消失
     */
    private boolean fadeOut;

    private Context context;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        rippleColor = a.getColor(0, Color.BLUE);
        // Attributes are read by index; missing ones give blue, speed 1, spawn radius 10, no fill
        // and no fade.
        rippleSpeed = a.getInt(4, 1);
        maxRadius = a.getInt(1, 10);
        filled = a.getBoolean(3, false);
        fadeOut = a.getBoolean(2, false);
        a.recycle(); // 注意回收
        // init relies on the attribute fields the constructor has just set.
        init();
    }

    private void init() {
        context = getContext();
        paint = new Paint();
        paint.setColor(rippleColor);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1.0F));
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        ripples = new ArrayList<RippleCircle>();
        // Starts with one fully opaque circle at radius 0.
        RippleCircle circle = new RippleCircle(0, 255);
        ripples.add(circle);
        // From here on maxRadius is in pixels, the same unit as circle.radius in drawRipples.
        maxRadius = DensityUtil.dp2px(context,maxRadius); // 转换为像素
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    /**
     * 绘制圆形波纹，进行屏幕刷新
     * 
     * @param canvas 画布
     */
    private void drawRipples(Canvas canvas) {
        canvas.save(); // 保存画布状态

        for (int i = 0; i < ripples.size(); i++) {
            RippleCircle circle = ripples.get(i);
            paint.setAlpha(circle.alpha);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, circle.radius - paint.getStrokeWidth(), paint);
            // In a 240px-wide view a circle is removed once its radius exceeds 120; i-- stops the
            // loop from skipping the element shifted into slot i.
            if (circle.radius > (viewWidth / 2)) { // 已经画到当前View的最大范围，删除此圆。
                ripples.remove(i);
                i--;
            } else {
                // 透明度按（255 - circle.radius * （255 / 最大半径））计算，使透明渐变均匀。
                if (fadeOut) {
                    // The new alpha applies from the next frame; width 240 and radius 60 give 255
                    // - 60 * 2.125 = 127.5, stored as 127.
                    circle.alpha = (int) (255 - circle.radius * (255 / (double) (viewWidth / 2)));
                }
                circle.radius += rippleSpeed;
            }
        }

        // Only the newest circle is checked, so new circles are spaced by about maxRadius: with
        // 30px and speed 1, one starts about every 31 frames.
        if (ripples.size() > 0 && ripples.get(ripples.size() - 1).radius > maxRadius) {
            ripples.add(new RippleCircle(0, 255));
        }

        // Asking for another draw from inside onDraw keeps the animation running while the view is
        // drawn.
        invalidate(); // 再接着刷新重画

        canvas.restore();

    }

    /**
     * 波纹的内部实体类
     */
    class RippleCircle {
        int radius;
        int alpha;

        RippleCircle(int radius, int alpha) {
            super();
            this.radius = radius;
            this.alpha = alpha;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY 等同于构造方法中的　MATCH_PARENT
        // AT_MOST 等同于WRAP_CONTENT(自适应大小)
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both fall back to 120dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = DensityUtil.dp2px(context, 120.0F);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = DensityUtil.dp2px(context, 120.0F);
        }

        setMeasuredDimension((int) viewWidth, (int) viewHeight); // 也可单独对宽和高做设置
    }

}
