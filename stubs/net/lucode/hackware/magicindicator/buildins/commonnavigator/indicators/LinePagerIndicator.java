// Stand-in for the MagicIndicator tab library (not served): a line under the selected title,
// MODE_EXACTLY draws it lineWidth wide, centred on the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private int color = 0xFFFF5746;
    private int position;
    private float positionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** Only the first color is used. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0 && colors[0] != null) {
            color = colors[0];
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View titles = titleRow();
        if (titles == null || position >= ((ViewGroup) titles).getChildCount()) {
            return;
        }
        View current = ((ViewGroup) titles).getChildAt(position);
        View next = position + 1 < ((ViewGroup) titles).getChildCount() ? ((ViewGroup) titles).getChildAt(position + 1) : current;
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        float width = mode == MODE_EXACTLY ? lineWidth : current.getWidth();
        float bottom = getHeight() - yOffset;
        rect.set(center - width / 2f, bottom - lineHeight, center + width / 2f, bottom);
        paint.setColor(color);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    /** The navigator's title row: the sibling drawn over this indicator's container. */
    private View titleRow() {
        if (!(getParent() instanceof View) || !(((View) getParent()).getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup navigator = (ViewGroup) ((View) getParent()).getParent();
        for (int i = 0; i < navigator.getChildCount(); i++) {
            View child = navigator.getChildAt(i);
            if (child != getParent() && child instanceof ViewGroup) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
