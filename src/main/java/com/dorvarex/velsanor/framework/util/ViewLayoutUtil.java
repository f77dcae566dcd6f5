/*
 * Static setters change a view's size or margins by editing its current LayoutParams in place and
 * passing them back through setLayoutParams, so the change takes effect. Float overloads truncate
 * toward zero when cast to int. Most setters return quietly on a null view. The margin setters
 * other than the two top-margin ones cast straight to MarginLayoutParams, so the view's parent
 * must supply that type.
 */
package com.dorvarex.velsanor.framework.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewLayoutUtil {

    /*
        Methods for set the view height and width
     */
    /**
     * @param view   需要设置的View
     * @param width  宽度
     * @param height 高度
     */
    public static void setSizeFloat(View view, float width, float height) {
        if (view == null) {
            return;
        }
        // getLayoutParams must be non-null here, so the view must already have params, for example
        // from inflation or addView.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates toward zero, so 12.9f becomes 12.
        params.width = (int) width;
        params.height = (int) height;
        // Setting the same params object back requests a new layout; editing the fields alone
        // would not.
        view.setLayoutParams(params);
    }

    /**
     * Takes pixel sizes as ints and passes them through unchanged.
     */
    public static void setSizeInt(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, float width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        // view must be non-null, since it is dereferenced at once.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, float topMargin) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params that are not margin params leave the view untouched instead of throwing.
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setTopMarginPx(View view, int topMarginPx) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMarginPx;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setBottomMargin(View view, float bottomMargin) {
        if (view == null) {
            return;
        }
        // A parent whose params are not MarginLayoutParams makes this cast throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = (int) bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    public static void setMargins(View view, int l, int t, int r, int b) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(l, t, r, b);
        view.setLayoutParams(layoutParams);
    }

    public static void setAllMargins(View view, int margin) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Applies one value to all four sides alike.
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
    }

    public static void setRightMargin(View view, int marginRight) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = marginRight;
        view.setLayoutParams(layoutParams);
    }

    public static void setMarginStart(View view, float marginStart) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Start and end margins follow layout direction, so under RTL the start margin lands on
        // the right.
        layoutParams.setMarginStart((int) marginStart);
        view.setLayoutParams(layoutParams);
    }

    public static void setMarginEnd(View view, float marginEnd) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMarginEnd((int) marginEnd);
        view.setLayoutParams(layoutParams);
    }

    public static void setHeightValue(View view, int heightValue) {
        // Widens to float and reuses the float overload; the round trip keeps every int up to
        // 16777216 in magnitude exact.
        setHeightValue(view, (float) heightValue);
    }

    public static void setHeightValue(View view, float heightValue) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) heightValue;
        view.setLayoutParams(layoutParams);
    }
}
