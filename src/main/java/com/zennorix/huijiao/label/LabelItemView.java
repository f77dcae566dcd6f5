/*
 * Draws a label as a rounded outline box with a small circle on its left joined to it by a short
 * line, the label text centred in the box, and a strip above the box where a bold "+1" rises. One
 * shared Paint is reconfigured for every element, so onMeasure and onDraw set size, typeface,
 * style and colour again before each measure or draw. Sizes are fixed in dp or sp during
 * construction. setText triggers a new layout, while startAnimation drives animatedOffset and the
 * animating flag that onDraw reads to place the extra text.
 */
package com.zennorix.huijiao.label;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zennelia.baseall.utils.DipUtil;

public class LabelItemView extends View {
    private Paint paint;
    private int textSize;
    private int boldTextSize;
    private int bgColor;
    private int textColor;
    private int addTextColor;
    private int topOffset; // 高出的边距
    private int endMargin; // 结束点距离
    private int strokeWidth;
    private int cornerRadius; // 圆角
    private float dotRadius; // 端点半径
    private int gap; // 端点和背景框间距
    private String text = "";
    private String addText = "+1";
    /**
     * Bounds of text at textSize, measured again before each use because text can change between
     * calls.
     */
    private Rect textRect;
    /**
     * Bounds of addText at the bold size, measured once in init and reused by onDraw to
     * right-align the rising text.
     */
    private Rect boldTextRect;
    private Context context;

    private boolean animating; // 是否正在动画
    /**
     * Runs from 0 to topOffset and is subtracted from the extra text's baseline, so that text
     * moves up by topOffset pixels in total.
     */
    private float animatedOffset; // 动画过程的偏移量

    public LabelItemView(Context context) {
        this(context, null);
    }

    public LabelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        strokeWidth = DipUtil.dip2px(context, 1);
        topOffset = DipUtil.dip2px(context, 15);
        endMargin = DipUtil.dip2px(context, 8);
        cornerRadius = DipUtil.dip2px(context, 20);
        dotRadius = DipUtil.dip2px(context, 5);
        gap = DipUtil.dip2px(context, 10);
        textColor = Color.GRAY;
        addTextColor = Color.GRAY;
        bgColor = Color.GRAY;
        textSize = DipUtil.sp2px(context, 13);
        boldTextSize = DipUtil.sp2px(context, 18);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeWidth(strokeWidth);
        textRect = new Rect();
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        // text is still empty here; onMeasure and onDraw measure it again.
        paint.getTextBounds(text, 0, text.length(), textRect);
        boldTextRect = new Rect();
        paint.setTextSize(boldTextSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.getTextBounds(addText, 0, addText.length(), boldTextRect);
        // These values are dp, because the overridden setPadding converts them, which needs
        // context to be set first, as the constructor does before init.
        setPadding(18, 11, 18, 11);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(widthMode != MeasureSpec.EXACTLY){
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT);
            paint.getTextBounds(text, 0, text.length(), textRect);
            // Width is the text width plus padding, the right margin, the dot's diameter and the
            // gap, e.g. 60px text at density 2 gives 60 + 36 + 36 + 16 + 20 + 20 = 188px.
            widthSize = (int) (textRect.width() + getPaddingLeft() + getPaddingRight() + endMargin + dotRadius * 2 + gap);
        }
        if(heightMode != MeasureSpec.EXACTLY){
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT);
            paint.getTextBounds(text, 0, text.length(), textRect);
            // Height is the text height plus vertical padding plus the strip above the box, e.g.
            // 20px text at density 2 gives 20 + 22 + 22 + 30 = 94px.
            heightSize = textRect.height() + getPaddingTop() + getPaddingBottom() + topOffset;
        }
        setMeasuredDimension(widthSize, heightSize);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot sits at the vertical middle of the box area below topOffset, e.g. height 60 and
        // topOffset 15 give 15 + 45 / 2 = 37 in integer arithmetic.
        int dotCenterY = topOffset + (getHeight() - topOffset) / 2;
        float bgStartX = dotRadius * 2 + gap;
        float bgEndX = getWidth() - endMargin;
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        // Each edge is inset by half the stroke so the outline stays inside the view instead of
        // being clipped.
        canvas.drawRoundRect(new RectF(bgStartX + strokeWidth / 2f, topOffset + strokeWidth / 2f, bgEndX - strokeWidth / 2f, getHeight() - strokeWidth / 2f), cornerRadius, cornerRadius, paint);
        canvas.drawCircle(dotRadius + strokeWidth / 2f, dotCenterY, dotRadius, paint);
        // The connector runs from the dot's right edge to the box's left edge, across the gap.
        canvas.drawLine(dotRadius * 2, dotCenterY, bgStartX, dotCenterY, paint);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(textColor);
        paint.getTextBounds(text, 0, text.length(), textRect);
        // textRect is taken again here with the text paint. The text is centred inside the box, not across
        // the whole view.
        float left = (bgEndX - bgStartX - textRect.width()) / 2f + bgStartX;
        // The baseline sits half the text height below the box's vertical centre, e.g. height 60,
        // text height 20 and topOffset 15 give 95 / 2 = 47 in integer division.
        canvas.drawText(text, left, (getHeight() + textRect.height() + topOffset) / 2, paint);
        if(animating){
            paint.setTextSize(boldTextSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(addTextColor);
            // The baseline starts at 2 × topOffset + 3 and ends at topOffset + 3 when
            // animatedOffset reaches topOffset, so the text rises through the strip above the box.
            canvas.drawText(addText, getWidth() - boldTextRect.width() - 3, topOffset * 2 - animatedOffset + 3, paint);
        }
    }

    public void startAnimation(){
        // Each call creates a new animator that sweeps 0 to topOffset over 1.5 seconds.
        ValueAnimator animator = ValueAnimator.ofFloat(0, topOffset);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                animatedOffset = animatedValue;
                // postInvalidate requests a redraw for each frame, so onDraw reads the new offset.
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // onDraw draws the extra text only while this flag is set.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void setText(String text){
        this.text = text;
        // requestLayout makes onMeasure size the view to the new text and leads to a redraw.
        requestLayout();
    }

    public void setTextSize(int sp){
        textSize = DipUtil.sp2px(context, sp);
    }

    /**
     * Applies one colour to the label text, the extra text and the outline.
     */
    public void setColor(int color){
       try{
           setTextColor(color);
           setAddTxtColor(color);
           setBgColor(color);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setAddTxtColor(int color){
        this.addTextColor = color;
    }

    public void setBgColor(int color){
        this.bgColor = color;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // All four values are taken as dp and converted to pixels with the view's context.
        super.setPadding(DipUtil.dip2px(context, left), DipUtil.dip2px(context, top), DipUtil.dip2px(context, right), DipUtil.dip2px(context, bottom));
    }
}
