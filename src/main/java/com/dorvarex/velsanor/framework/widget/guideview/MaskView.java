/*
 * Full-screen overlay that fills an offscreen bitmap with backgroundPaint's color, cuts a
 * transparent hole over targetRect and places its children around that hole. The constructor sizes
 * the bitmap to the real display. onMeasure records the first height as a baseline, stores later
 * height changes in heightDelta, pads targetRect once and measures the children. onLayout
 * positions each child by its LayoutParams relative to targetRect. onDraw applies any pending
 * height change, refills the bitmap and clears the highlight shape. targetRect and the padding
 * fields should be set before the first measure.
 */
package com.dorvarex.velsanor.framework.widget.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 引导遮罩层：在目标区域挖出高亮，并按锚点布置子视图
 */
class MaskView extends ViewGroup {

    /**
     * mask的目标位置
     */
    public final RectF targetRect = new RectF();

    /**
     * 指定屏幕位置
     */
    public final RectF screenRect = new RectF();

    /**
     * mask的子元素位置.
     */
    public final RectF childRect = new RectF();

    /**
     * Set after the first padding pass so repeated measures do not keep growing targetRect.
     */
    public boolean rectAdjusted;

    /**
     * 高亮形状，1 为圆形，其他为圆角矩形
     */
    public int shape;
    /**
     * padding is a uniform fallback: it applies to a side only when that side's own value is 0.
     */
    public int padding = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    /**
     * 为 true 时不绘制高亮区域
     */
    public boolean hideHighlight = false;

    /**
     * 高亮圆角矩形的圆角半径
     */
    public int cornerRadius = 0;

    /**
     * 自顶部测量的基线高度
     */
    public int baseHeight;

    /**
     * 当前高度与基线高度的差值，在绘制时应用到目标区域
     */
    public int heightDelta = 0;

    /**
     * 是否为首次测量
     */
    public boolean firstMeasure = true;
    /**
     * Only its color is used, to fill the whole mask bitmap on each draw.
     */
    public final Paint backgroundPaint;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint clearPaint;

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);

        //获取实际尺寸（包括navigation bar）
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        // getRealMetrics includes the system bar areas, so the mask can cover the full physical
        // screen.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        screenRect.set(0, 0, width, height);

        //建立背景
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        backgroundPaint = new Paint();

        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        // CLEAR mode sets covered pixels to fully transparent, punching the highlight out of the
        // filled mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn one by one; a NullPointerException during drawing is printed rather
        // than thrown.
        long drawingTime = getDrawingTime();
        try {
            for (int i = 0; i < getChildCount(); i++)
                drawChild(canvas, getChildAt(i), drawingTime);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            clearFocus();
            // Detaches the bitmap from its canvas and drops the bitmap reference when the view
            // leaves the window.
            maskCanvas.setBitmap(null);
            maskBitmap = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新遮罩坐标
     */
    public final void refreshRect() {
        applyPadding();
    }

    /**
     * 按内边距扩大目标区域，只执行一次
     */
    public final void applyPadding() {
        // Example: padding 10, paddingTop 4 and the other sides 0 move left out by 10, top by 4,
        // right by 10 and bottom by 10.
        if (!rectAdjusted) {
            if (padding != 0 && paddingLeft == 0) {
                targetRect.left -= padding;
            }
            if (padding != 0 && paddingTop == 0) {
                targetRect.top -= padding;

            }
            if (padding != 0 && paddingRight == 0) {
                targetRect.right += padding;

            }
            if (padding != 0 && paddingBottom == 0) {
                targetRect.bottom += padding;

            }
            if (paddingLeft != 0) {
                targetRect.left -= paddingLeft;

            }
            if (paddingTop != 0) {
                targetRect.top -= paddingTop;

            }
            if (paddingRight != 0) {
                targetRect.right += paddingRight;

            }
            if (paddingBottom != 0) {
                targetRect.bottom += paddingBottom;
            }
            rectAdjusted = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: baseline 2000 and new height 1800 give a delta of -200, moving the target up
        // 200 px; baseHeight becomes 1800 and the delta is cleared so the shift happens once.
        if (heightDelta != 0) {
            targetRect.offset(0, heightDelta);
            baseHeight += heightDelta;
            heightDelta = 0;
        }
        // The bitmap is erased and refilled on every draw, so only the current targetRect is cut
        // out.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        maskCanvas.drawColor(backgroundPaint.getColor());
        if (!hideHighlight) {
            // Shape 1 draws a circle centered on the target with radius half its width; 0 and any
            // other value draw a rounded rectangle with cornerRadius.
            switch (shape) {
                case 0:
                    maskCanvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, clearPaint);
                    break;
                case 1:
                    maskCanvas.drawCircle(targetRect.centerX(), targetRect.centerY(),
                            targetRect.width() / 2, clearPaint);
                    break;
                default:
                    maskCanvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, clearPaint);
            }
        }
        // screenRect always starts at 0,0, so the bitmap is drawn at the view's origin.
        canvas.drawBitmap(maskBitmap, screenRect.left, screenRect.top, null);
    }

    @Override
    public MaskView.LayoutParams generateDefaultLayoutParams() {
        return new MaskView.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    // align: 16 左对齐，32 居中，48 右对齐
    public final void alignHorizontal(View child, RectF rect, int align) {
        // Values other than 16, 32 and 48 leave rect's left and right unchanged. For 32, a target
        // with left 100 and width 200 and an 80 px child give 60..140, shifted to 160..240.
        switch (align) {
            case 16:
                rect.right = targetRect.left + child.getMeasuredWidth();
                rect.left = targetRect.left;
                break;
            case 48:
                rect.left = targetRect.right - child.getMeasuredWidth();
                rect.right = targetRect.right;
                break;
            case 32:
                rect.left = (targetRect.width() - child.getMeasuredWidth()) / 2;
                rect.right = (targetRect.width() + child.getMeasuredWidth()) / 2;
                rect.offset(targetRect.left, 0);
                break;
        }
    }

    // align: 16 顶部对齐，32 居中，48 底部对齐
    public final void alignVertical(View child, RectF rect, int align) {
        // Same scheme on the vertical axis; for 32, a 100 px tall target at top 50 and a 40 px
        // child end at 80..120.
        switch (align) {
            case 48:
                rect.bottom = targetRect.bottom;
                rect.top = targetRect.bottom - child.getMeasuredHeight();
                break;
            case 16:
                rect.top = targetRect.top;
                rect.bottom = targetRect.top + child.getMeasuredHeight();
                break;
            case 32:
                rect.top = (targetRect.height() - child.getMeasuredHeight()) / 2;
                rect.bottom = (targetRect.height() + child.getMeasuredHeight()) / 2;
                rect.offset(0, targetRect.top);
                break;
        }
    }

    /**
     * Default placement is below the target (side 4), horizontally centered (align 32).
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        // side: 1 左，2 上，3 右，4 下，5 中心
        public int side = 4;  // 默认
        public int align = 32; // 默认

        public int offsetX = 0;  // 实际像素 dp 乘 density
        public int offsetY = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /**
     * 按 LayoutParams 的 side、align 与偏移量，围绕目标区域布置子元素
     *
     * @param changed 是否改变
     * @param l       left
     * @param t       top
     * @param r       right
     * @param b       bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final float density = getResources().getDisplayMetrics().density;
        for (int j = 0; j < count; j++) {
            final View view = getChildAt(j);
            if (view == null)
                continue;
            final MaskView.LayoutParams layoutParams = (MaskView.LayoutParams) view.getLayoutParams();
            if (layoutParams == null)
                continue;
            // Sides 1 to 4 put the child flush against that edge of the target and align it along
            // the other axis; side 5 centers it on the target.
            switch (layoutParams.side) {
                case 1:
                    childRect.right = targetRect.left;
                    childRect.left = childRect.right - view.getMeasuredWidth();
                    alignVertical(view, childRect, layoutParams.align);
                    break;
                case 2:
                    childRect.bottom = targetRect.top;
                    childRect.top = childRect.bottom - view.getMeasuredHeight();
                    alignHorizontal(view, childRect, layoutParams.align);
                    break;
                case 3:
                    childRect.left = targetRect.right;
                    childRect.right = childRect.left + view.getMeasuredWidth();
                    alignVertical(view, childRect, layoutParams.align);
                    break;
                case 4:
                    childRect.top = targetRect.bottom;
                    childRect.bottom = childRect.top + view.getMeasuredHeight();
                    alignHorizontal(view, childRect, layoutParams.align);
                    break;
                case 5:
                    // The cast binds before minus, and minus before the shift, so each edge is (a
                    // ± b) / 2 rounded down. A 200x100 target and an 80x40 child give 60, 30, 140,
                    // 70 before the offset to the target's origin.
                    childRect.left = (int) targetRect.width() - view.getMeasuredWidth() >> 1;
                    childRect.top = (int) targetRect.height() - view.getMeasuredHeight() >> 1;
                    childRect.right = (int) targetRect.width() + view.getMeasuredWidth() >> 1;
                    childRect.bottom = (int) targetRect.height() + view.getMeasuredHeight() >> 1;
                    childRect.offset(targetRect.left, targetRect.top);
                    break;
            }
            // Offsets are in dp and rounded to pixels: 10 at density 2.625 gives 26.25 + 0.5 =
            // 26.75, truncated to 26.
            childRect.offset((int) (layoutParams.offsetX * density + 0.5f),
                    (int) (layoutParams.offsetY * density + 0.5f));
            // Float edges are truncated to ints for layout.
            view.layout((int) childRect.left, (int) childRect.top, (int) childRect.right,
                    (int) childRect.bottom);
        }
    }

    /**
     * 测量子元素的宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so the view claims exactly the size offered.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measured height becomes the baseline that later heights are compared against.
        if (firstMeasure) {
            baseHeight = height;
            firstMeasure = false;
        }
        // Every branch leaves heightDelta equal to height minus baseHeight, which onDraw consumes.
        if (baseHeight > height) {
            heightDelta = height - baseHeight;
        } else if (baseHeight < height) {
            heightDelta = height - baseHeight;
        } else {
            heightDelta = 0;
        }
        setMeasuredDimension(width, height);
        // screenRect tracks the measured size, while the bitmap keeps the size chosen in the
        // constructor.
        screenRect.set(0, 0, width, height);
        // Runs on every measure after screenRect is updated, but only the first call changes
        // targetRect.
        refreshRect();
        final int count = getChildCount();
        for (int j = 0; j < count; j++) {
            final View view = getChildAt(j);
            if (view == null) continue;
            // Children are measured against the overlay's own specs, so a wrap_content child is
            // capped at the overlay's size.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
