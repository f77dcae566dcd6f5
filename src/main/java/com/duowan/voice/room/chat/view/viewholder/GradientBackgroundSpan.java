/*
 * Replacement span that draws its text over a rounded gradient pill. getSize measures with the
 * span's own text size and stores the width, gap and baseline shift in fields that draw then
 * reads, so getSize must run before draw for the same text.
 */
package com.duowan.voice.room.chat.view.viewholder;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class GradientBackgroundSpan extends ReplacementSpan {
    public float baselineShift;
    public int textColor;
    public int textSize;
    public int textWidth;
    public float textHeight;
    public float fontHeight;
    public int padding;
    public int spaceWidth;
    public LinearGradient gradient;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // Draw the rounded gradient background behind the text.
        int originColor = paint.getColor();
        float originStrokeWidth = paint.getStrokeWidth();
        Shader originShader = paint.getShader();
        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The pill reaches from just right of x to the measured width plus padding on both sides,
        // less one gap, and spans the font's ascent to descent with 2px extra each way.
        RectF rect = new RectF(x + 2.5f, y + paint.ascent() - 2.0f - baselineShift,
                x + textWidth + padding * 2 - spaceWidth,
                y + paint.descent() + 2.0f - baselineShift);
        canvas.drawRoundRect(rect, padding, padding, paint);

        // Restore the shader and draw the text on top of the background.
        paint.setShader(originShader);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(originStrokeWidth);
        // The text starts one padding in from the pill's left edge and uses the same baseline
        // shift as the background.
        canvas.drawText(text, start, end, x + padding, y - baselineShift, paint);
        // Restore the original color.
        paint.setColor(originColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textHeight = paint.descent() - paint.ascent();
        // Measure with the span's own text size.
        paint.setTextSize(textSize);
        float textFontHeight = fontHeight = (int) (paint.descent() - paint.ascent());
        // Centres the smaller span text in the host line, then lifts it 4px; for example, a host
        // height of 40 and a span height of 30 give (40 - 30) / 2 - 4 = 1.
        baselineShift = (textHeight - textFontHeight) / 2 - 2.0f * 2;
        spaceWidth = (int) paint.measureText("  ");
        // The returned width includes one two-space gap.
        textWidth = (int) paint.measureText(text, start, end) + spaceWidth;
        return textWidth;
    }
}
