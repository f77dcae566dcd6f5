/*
 * Static helpers that decide whether a horizontal drag may start, by hit-testing a touch point
 * down the view tree. The hit test turns the point into child-local coordinates and, on a hit,
 * stores the shift in a PointF. The two direction checks refuse when the view itself can still
 * scroll that way. Otherwise each descends into the child under the point, shifting the point into
 * that child's space, recursing, and then restoring it. A child tagged "fixed" blocks the drag.
 * The rightward check also has a non-smart mode that needs the view able to scroll left.
 */
package com.scwang.smartrefresh.horizontal;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class u210b {

    /**
     * 判断点是否在子View中
     */
    public static boolean ᄑ(@NonNull View parent, @NonNull View child, float x, float y, PointF point) {
        // A view that is not visible is never counted as hit.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] childPoint = new float[]{x, y};
        // Converts to child-local coordinates: x=50, parent scrollX=10, child left=40 gives 20,
        // inside if the child is wider than 20.
        childPoint[0] += parent.getScrollX() - child.getLeft();
        childPoint[1] += parent.getScrollY() - child.getTop();
        boolean isInChild = childPoint[0] >= 0 && childPoint[1] >= 0 && childPoint[0] < child.getWidth() && childPoint[1] < child.getHeight();
        if (isInChild && point != null) {
            // Stores local minus original; in the example above, point.x becomes 20-50 = -30.
            point.set(childPoint[0] - x, childPoint[1] - y);
        }
        return  isInChild;
    }

    /**
     * 是否可以拖向左侧
     */
    public static boolean ᔊ(@NonNull View view, PointF point){
        // If the view can still scroll left itself, it takes the drag, so the caller is told no.
        if (view.canScrollHorizontally(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = ((ViewGroup) view);
            int childCount = viewGroup.getChildCount();
            PointF temp = new PointF();
            // Children are scanned from last to first, so the child drawn on top is hit-tested
            // first; only the first hit is examined.
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (ᄑ(viewGroup, child, point.x, point.y, temp)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // Shifts the point into the child's space for the recursive call, then shifts
                    // it back, so the caller's point is unchanged on return.
                    point.offset(temp.x, temp.y);
                    boolean canScrollLeft = ᔊ(child, point);
                    point.offset(-temp.x, -temp.y);
                    return canScrollLeft;
                }
            }
        }
        // Reached when no child was hit, the view is not a ViewGroup, or point is null.
        return true;
    }
    /**
     * 是否可以拖向右侧
     */
    public static boolean ᝂ(@NonNull View view, PointF point, boolean smart){
        if (view.canScrollHorizontally(1) && view.getVisibility() == View.VISIBLE){
            return false;
        }
        // Descent is skipped when the helper check on the view returns true.
        if (view instanceof ViewGroup && point != null && !com.scwang.smartrefresh.layout.util.u15ca.Ὸ(view)) {
            ViewGroup viewGroup = ((ViewGroup) view);
            int childCount = viewGroup.getChildCount();
            PointF temp = new PointF();
            // Unlike the leftward check, children are scanned from first to last.
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (ᄑ(viewGroup, child, point.x, point.y, temp)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(temp.x, temp.y);
                    boolean canScrollRight = ᝂ(child, point, smart);
                    point.offset(-temp.x, -temp.y);
                    return canScrollRight;
                }
            }
        }
        // Applies only when no child was hit: without smart mode, the view must be able to scroll
        // left for the answer to be yes.
        if(!smart && !view.canScrollHorizontally(-1)){
            return false;
        }
        return true;
    }

}
