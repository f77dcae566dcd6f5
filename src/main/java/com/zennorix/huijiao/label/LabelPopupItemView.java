/*
 * Draws a pill-shaped chip for the label popup: a rounded rectangle in bgColor, filled or outlined
 * according to setBgSolid, with the text centred on it. It extends TextView but keeps its own
 * text, colour and paint fields and draws them in onDraw without calling the superclass, sizing
 * itself from the text bounds plus dp padding.
 */
package com.zennorix.huijiao.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;

public class LabelPopupItemView extends TextView {
    private Paint textPaint;
    private Paint bgPaint;
    private int textSize;
    private int textColor;
    private int bgColor;
    private int strokeWidth;
    /**
     * Used for measuring and drawing instead of TextView's own text; it starts null, so setText
     * must be called before the first measure or draw.
     */
    private String text;
    private Rect textRect;
    private Context context;

    public LabelPopupItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // One raw pixel, not converted from dp, used both as the outline width and to inset the
        // box by half a pixel.
        strokeWidth = 1;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textRect = new Rect();
        textSize = DipUtil.sp2px(context, 12);
        textColor = Color.parseColor("#ffffff");
        // Given in dp and converted by the overridden setPadding.
        setPadding(18, 11, 18, 11);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(widthMode != MeasureSpec.EXACTLY){
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
            // Width is the text width plus horizontal padding, e.g. 50px text at density 2 gives
            // 50 + 36 + 36 = 122px.
            widthSize = textRect.width() + getPaddingLeft() + getPaddingRight();
        }
        if(heightMode != MeasureSpec.EXACTLY){
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
            heightSize = textRect.height() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        bgPaint.setColor(bgColor);
        // The corner radius is 20dp, converted again on every draw.
        canvas.drawRoundRect(new RectF(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f), DipUtil.dip2px(context, 20), DipUtil.dip2px(context, 20), bgPaint);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Centres using bounds taken here with the text paint, with integer division.
        canvas.drawText(text, getWidth() / 2 - textRect.width() / 2, getHeight() / 2 + textRect.height() / 2, textPaint);
    }


    /**
     * Only stores the text, without requesting a layout or a redraw.
     */
    public void setText(String text){
        this.text = text;
    }

    public void setBgColor(int color){
        this.bgColor = color;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Fill paints the whole chip in bgColor, while stroke draws only its one-pixel outline.
     */
    public void setBgSolid(boolean solid){
        if(solid){
            bgPaint.setStyle(Paint.Style.FILL);
        } else {
            bgPaint.setStyle(Paint.Style.STROKE);
        }
       bgPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // All four values are taken as dp and converted to pixels with the view's context.
        super.setPadding(DipUtil.dip2px(context, left), DipUtil.dip2px(context, top), DipUtil.dip2px(context, right), DipUtil.dip2px(context, bottom));
    }
}
