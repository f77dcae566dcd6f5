/*
 * Draws an inline image span at a vertical position chosen by its alignment mode, and reports line
 * metrics sized around the image. getSize stretches the line's ascent and descent to fit the
 * drawable's height plus a quarter of the font height. draw shifts the canvas to the computed
 * offset before drawing the drawable's bounds.
 */
package com.norvino.voicegroup.chat.ui.view.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticallyAlignedImageSpan extends ImageSpan {


    /**
     * Constructor.
     *
     * @param b the image to draw.
     * @param source the source string the image was created from.
     * @param verticalAlignment one of ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER.
     */
    public VerticallyAlignedImageSpan(@NonNull Drawable b, @NonNull String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Default for ALIGN_BOTTOM: the drawable's bottom edge sits on the line's bottom.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // For ALIGN_BASELINE, the image is lifted by the font descent so its bottom rests on
            // the text baseline.
            transY -= fontMetrics.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // Centres the drawable on the midpoint of ascent and descent around baseline y. With
            // y=100, ascent=-40, descent=10 and drawable bottom 30, the midpoint is 85 and transY
            // is 70, so the image spans 70 to 100.
            transY = (y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - b.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmTmp = paint.getFontMetricsInt();
            int fontHeight = fmTmp.bottom - fmTmp.top;
            int drHeight = bounds.bottom - bounds.top;
            int iconFontHeightDiff = drHeight / 2 - fontHeight / 4;
            // With a drawable height of 40 and a font height of 20, ascent becomes -25 and descent
            // 15, so the line box is about as tall as the image.
            fm.top = fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.bottom = fm.descent = iconFontHeightDiff;
        }
        // The reported width is the drawable's right bound.
        return bounds.right;
    }

}
