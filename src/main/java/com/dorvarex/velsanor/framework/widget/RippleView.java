/*
 * Animates rings that grow outward from the view's centre. onDraw calls drawRipples, which
 * advances each Ripple by speed, drops one that has passed half the width, spawns a new one once
 * the newest has grown far enough, and calls invalidate to request the next frame. Colour, speed,
 * fill and fading come from XML attributes. setVisibilityWithDelayMiss shows the view and hides it
 * again two seconds later.
 */
package com.dorvarex.velsanor.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorvarex.velsanor.framework.R;
import com.dorvarex.velsanor.framework.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹View
 *
 */
public class RippleView extends View {

    private Paint paint;
    private int color;
    private Context mContext;
    private float speed;
    private float startWidth;
    private List<Ripple> rippleList;
    private boolean isFill;
    private boolean isAlpha;

    private float width,height;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Defaults are blue, a speed of 0.2 per frame, a stroke outline and no fading; startWidth
        // is the radius every new ripple starts from.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        color = typedArray.getColor(R.styleable.RippleView_color, Color.BLUE);
        speed = typedArray.getFloat(R.styleable.RippleView_speed, 0.2f);
        startWidth = ScreenUtils2.INSTANCE.dipToPx(48) / 2;
        isFill = typedArray.getBoolean(R.styleable.RippleView_isFill, false);
        isAlpha = typedArray.getBoolean(R.styleable.RippleView_isAlpha, false);
        typedArray.recycle();
        // This must run after the attributes are read, because the paint uses color and isFill and
        // the first ripple uses startWidth.
        initPaint();
    }

    private void hideIfAttached() {
        // The cast assumes the context is an Activity; once the view is detached or the activity
        // is destroyed, a late runnable does nothing.
        if(isAttachedToWindow() && getContext() != null && !((Activity) getContext()).isDestroyed()) {
            super.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    public Runnable inVisibleRunnable = () -> hideIfAttached();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact size, each side falls back to dipToPx(120); width and height also set
        // the centre and the removal bound in drawRipples.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = ScreenUtils2.INSTANCE.dipToPx(120);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = ScreenUtils2.INSTANCE.dipToPx(120);
        }
        setMeasuredDimension((int)width, (int)height);
    }

    /**
     * 设置可见性；设为可见时，2秒后自动隐藏
     */
    public void setVisibilityWithDelayMiss(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE) {
            // Cancelling first makes repeated VISIBLE calls restart the two-second timer instead
            // of stacking hides; other visibilities leave a pending hide in place.
            removeCallbacks(inVisibleRunnable);
            postDelayed(inVisibleRunnable, 2000);
        }
    }


    public class Ripple {
        public float radius;
        public float progress;
        public int alpha;

        public Ripple(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }


    public final void drawRipples(Canvas canvas) {

        canvas.save();
        Ripple remove = null;
        for (int i = 0; i < rippleList.size(); i++) {
            Ripple ripple = rippleList.get(i);
            paint.setAlpha(ripple.alpha);
            float cx = width / 2F;
            float cy = height / 2F;
            float radius = ripple.radius - paint.getStrokeWidth();
            canvas.drawCircle(cx, cy, radius, paint);

            // At most one ripple leaves the list per frame: if several pass half the width in one
            // pass, the last one found is removed now and the others on later frames.
            if (ripple.radius > width / 2F) {
                remove = ripple;
            } else {
                //要使透明度不一样而且当半径超过出屏幕时，透明度可以为0
                if (isAlpha) {
                    //alpha 255 -255
                    ripple.alpha = (int) (255 - (255 / ((double) (width / 2F) - startWidth) * ripple.progress));
                }
                ripple.radius += speed;
                ripple.progress += speed;
            }

        }
        if (remove != null) {
            rippleList.remove(remove);
        }
        if (rippleList.size() > 0) {
            // A new ripple spawns once the newest has grown past width/13, e.g. 20 for width 260,
            // which takes about 100 frames at the default speed. If the list ever empties, no
            // ripple is added again.
            if (rippleList.get(rippleList.size() - 1).progress > width / 13F) {
                Ripple ripple = new Ripple(startWidth, 255);
                rippleList.add(ripple);
            }
        }
        invalidate();
        canvas.restore();
    }

    public final void initPaint() {
        mContext = getContext();
        paint = new Paint();
        paint.setColor(color);
        if (isFill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        rippleList = new ArrayList<>();
        Ripple ripple = new Ripple(startWidth, 255);
        rippleList.add(ripple);
        setBackgroundColor(Color.TRANSPARENT);
    }


}
