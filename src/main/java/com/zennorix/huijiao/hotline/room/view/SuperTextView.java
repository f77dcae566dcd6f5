/*
 * Draws TextView text shifted up or down so that the glyph box sits midway between the view's top
 * and bottom edges, instead of where the baseline alone would put it; the shift is measured from
 * the paint's font metrics on the first draw.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 优化的TextView
 */
public class SuperTextView extends TextView {
    /**
     * Once true, every later draw reuses baselineOffset and does not measure again.
     */
    private boolean baselineComputed = false;
    private float baselineOffset = 0;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 在普通TextView中，文本是在baseline行上的，不会剧中在控件中
     * <p/>
     * 通过translate将未居中的文本居中
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!baselineComputed) {
            Paint.FontMetrics m = this.getPaint().getFontMetrics();
            int baseLine = this.getBaseline();
            int drawStart = 0;
            float startError = m.ascent + baseLine - drawStart;
            float bottomSpace = Math.max(this.getHeight() - (m.descent + baseLine), 0);
            int bottomError = 0;
            float s = bottomError - bottomSpace;
            // The offset is half the difference between the bottom gap and the top gap. With
            // height 40, baseline 30, ascent -24 and descent 6, the top gap is 6 and the bottom
            // gap is 4, so the offset is -(6 - 4) / 2 = -1 and both gaps become 5.
            this.baselineOffset = -(startError + s) / 2;
            baselineComputed = true;
        }
        if (baselineOffset == 0) {
            super.onDraw(canvas);
        } else {
            // save and restore undo the translate, so anything drawn on this canvas after the text
            // is not shifted.
            canvas.save();
            canvas.translate(0f, baselineOffset);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
