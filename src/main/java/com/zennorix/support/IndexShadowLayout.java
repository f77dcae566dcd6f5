/*
 * Plain View that paints a thin shadow line near its top and fills the area below it with the
 * bottom-tab background colour. All geometry is worked out from the current width and height in
 * onDraw, while the paints are configured once in the constructor.
 */
package com.zennorix.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorranex.renlera.R;

public class IndexShadowLayout extends View {

    private Paint bgPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint shadowPaint = new Paint();
    private Drawable drawable;

    public IndexShadowLayout(Context context) {
        this(context, null);
    }

    public IndexShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.standard_bottom_tab_background));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        shadowPaint.setColor(0xB6838383);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(0.5f);

        borderPaint.setColor(0xB6838383);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // This width is also the gap onDraw leaves between the shadow line and the filled area.
        borderPaint.setStrokeWidth(1f);
    }


    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background colour is set on every draw, before super.onDraw, so it replaces any
        // background set elsewhere.
        this.setBackgroundColor(0xFFFFFFFF);
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float strokeWidth = borderPaint.getStrokeWidth();
        // A fixed offset in pixels, not dp: the line sits 30px from the top whatever the screen
        // density.
        float shadow_y = 30;
        canvas.drawLine(0, shadow_y, width, shadow_y, shadowPaint);
        // The fill starts just below the line: with the 1px border stroke it covers y 31 to the
        // bottom, leaving the strip above the line to the background.
        canvas.drawRect(0, shadow_y + strokeWidth, width, height, bgPaint);
    }
}
