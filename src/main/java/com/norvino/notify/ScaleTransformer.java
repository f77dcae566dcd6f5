/*
 * Decides how each card in a stack is drawn from its position: a scale that falls geometrically
 * from maxScale toward minScale, a vertical offset, a background alpha and whether it is
 * clickable. The constructor fixes the per-page ratio once, and transformPage applies it to a
 * child using its parent's measured size.
 */
package com.norvino.notify;

import android.view.View;

final class ScaleTransformer implements ITransformer {

    /**
     * 最大縮放比例 如 1.0 = 100% .
     */
    public float maxScale;

    /**
     * 最小縮放比例 如 0.1 = 10% .
     */
    public float minScale;

    /**
     * 縮放步驟.
     */
    public float scaleStep;
    public int pageCount;

    public ScaleTransformer(float minScale, float maxScale, int pageCount) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.pageCount = pageCount;
        if (maxScale < minScale) {
            throw new IllegalArgumentException("The Argument: maxScale must bigger than minScale !");

        }
        // Ratio r is chosen so that maxScale times r to the power pageCount equals minScale; with
        // the defaults, (0.8/0.95)^(1/5) is about 0.966.
        scaleStep = (float) Math.pow((minScale / maxScale), (1f / pageCount));
    }

    /**
     * 使用預設值 minScale = 80%, maxScale = 95%, pageCount = 5
     */
    public ScaleTransformer() {
        this(0.8f, 0.95f, 5);
    }

    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {

        View layoutView = (View) view.getParent();
        int layoutW = layoutView.getMeasuredWidth();
        int layoutH = layoutView.getMeasuredHeight();

        // With the pivot at the parent's bottom centre, scaling shrinks a page toward the bottom
        // edge; the parent must already be measured.
        view.setPivotX(layoutW / 2);
        view.setPivotY(layoutH);

        float showPageNum = pageCount - 1;

        // Every page loses clickability first; only a page exactly at position 0 gets it back
        // below.
        if (view.isClickable())
            view.setClickable(false);

        // Only exactly -1 hides the page; any other negative value shows it at full maxScale with
        // no horizontal offset.
        if (position == -1) {
            // View Removed
            view.setVisibility(View.GONE);
        } else if (position < 0) {
            // Remove动画执行中
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(0);
            view.setScaleX(maxScale);
            view.setScaleY(maxScale);
        } else if (position <= showPageNum) {

            if (null != view.getBackground()) {
                view.getBackground().setAlpha(alphaFor((int) position));
            }
            view.invalidate();

            float right = maxScale * (float) Math.pow(scaleStep, ((int) position + 1));
            float left = maxScale * (float) Math.pow(scaleStep, ((int) position));
            float translate = (float) Math.pow(scaleStep, position);
            view.setVisibility(View.VISIBLE);
            // The offset shrinks linearly to zero at the last shown page: with the defaults and a
            // 1000 px parent, position 0 moves up 50 px and position 4 not at all.
            view.setTranslationY((-layoutH) * (1.0f - maxScale) * (showPageNum - position) / showPageNum);
            // Blends the scales of the two whole positions around a fractional one: with the
            // defaults, position 1.5 lies between about 0.918 and 0.887 and gives about 0.902.
            float scale = right + (left - right) * (1 - Math.abs(position - (int) position));
            view.setScaleX(scale);
            view.setScaleY(scale);

            if (position == 0 && !view.isClickable()) {
                view.setClickable(true);
            }
        } else {
            // 超出显示范围
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 返回每页的透明度，0为全透明，255为不透明
     */
    public final int alphaFor(int position) {
        // Integer steps: with pageCount 5, 100/6 is 16, so position 2 gives 68 and 255*68/100 =
        // 173; large positions clamp to 0.
        int alpha = 100 - position * (100 / (pageCount + 1));
        if (alpha < 0) {
            alpha = 0;
        }
        return (255 * alpha / 100);
    }
}
