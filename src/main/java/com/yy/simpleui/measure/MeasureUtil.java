/*
 * Support routines for the measuring overlay. `measureViewGroup` walks a view tree and turns each
 * view into a `BaseViewInfo` (a `TextViewInfo` for text views) with id, class name, pixel size and
 * a rect in overlay coordinates. `getTouchInfos` filters those infos by a touch point. `init` puts
 * a `MeasureResultView` into a floating window and uses activity lifecycle callbacks to keep it
 * pointed at the started activity and to remove the overlay when an activity is destroyed.
 */
package com.yy.simpleui.measure;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.yy.simpleui.autosize.utils.ScreenUtils;
import com.yy.simpleui.floatwindow.FloatWindow;
import com.yy.simpleui.log.SLog;
import com.yy.simpleui.measure.bean.BaseViewInfo;
import com.yy.simpleui.measure.bean.TextViewInfo;

import java.util.ArrayList;
import java.util.List;

public class MeasureUtil {


    /**
     * Keeps the input order, so the result lists containers before the views inside them.
     */
    public static List<BaseViewInfo> getTouchInfos(List<BaseViewInfo> viewInfoList, float x, float y) {
        List<BaseViewInfo> reViewInfoList = new ArrayList<>();
        for (BaseViewInfo info : viewInfoList) {
            if (isTouchOnRect(info.rect, x, y)) {
                reViewInfoList.add(info);
            }
        }
        return reViewInfoList;
    }

    /**
     * Edges are inclusive: for rect (0,0,100,50), the point (100,50) matches.
     */
    public static boolean isTouchOnRect(Rect rect, float x, float y) {
        return y >= rect.top && y <= rect.bottom && x >= rect.left && x <= rect.right;
    }

    /**
     * Screen position is shifted up by the status bar height so the rect matches the overlay's
     * coordinates. A 100×40 view at screen (20,130) with a 60 px bar gives (20,70,120,110).
     */
    public static Rect getViewOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1] - ScreenUtils.getStatusBarHeight();
        rect.right = rect.left + view.getMeasuredWidth();
        rect.bottom = rect.top + view.getMeasuredHeight();
        return rect;
    }

    /**
     * Meant to run once per application, since each call builds another panel and registers
     * another set of callbacks.
     */
    public static void init(Application application) {
        final MeasureResultView view = new MeasureResultView(application);
        FloatWindow
                .with(application)
                .setView(view)
                .setX(0, 0.1f)
                .setY(1, 0.1f)
                .setMoveType(3, 0, 0)
                .setMoveStyle(500, new BounceInterpolator())
                .setDesktopShow(false)//桌面显示
                .build();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started rather than resumed, so the panel targets an activity as soon as it
                // becomes visible.
                view.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            // Uninstalling on destroy drops this activity's map entry, so its overlay does not
            // outlive it.
            @Override
            public void onActivityDestroyed(Activity activity) {
                //解除装饰
                MeasureLayout.unInstallMeasure(activity);
            }
        });
    }

    /**
     * Any `TextView` subclass, such as a button or edit field, takes the text branch.
     */
    public static BaseViewInfo measureView(View v) {
        if (v instanceof TextView) {
            TextViewInfo textInfo = new TextViewInfo();
            wrapCommon(textInfo, v);
            BaseViewInfo.SizeBean sizeBean = new BaseViewInfo.SizeBean();
            sizeBean.px = (int) ((TextView) v).getTextSize();
            textInfo.textSize = sizeBean;
            // The color is the raw ARGB int in hex without zero padding: opaque black gives
            // `#ff000000`, but `0x00FF0000` gives `#ff0000`.
            textInfo.textColor = "#" + Integer.toHexString(((TextView) v).getCurrentTextColor());
            return textInfo;
        } else {
            BaseViewInfo baseViewInfo = new BaseViewInfo();
            wrapCommon(baseViewInfo, v);
            return baseViewInfo;
        }
    }

    /**
     * Depth-first pre-order: the group itself comes first, then each child's subtree in child
     * order.
     */
    public static List<BaseViewInfo> measureViewGroup(ViewGroup viewGroup) {
        List<BaseViewInfo> viewInfoList = new ArrayList<>();
        BaseViewInfo info = MeasureUtil.measureView(viewGroup);
        viewInfoList.add(info);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View addView = viewGroup.getChildAt(i);
            // Overlay children and everything under them are skipped, so its own boxes are never
            // measured.
            if (addView instanceof MeasureLayout) {
                continue;
            }
            if (addView instanceof ViewGroup) {
                viewInfoList.addAll(measureViewGroup((ViewGroup) addView));
            } else {
                viewInfoList.add(measureView(addView));
            }
        }
        return viewInfoList;
    }

    private static void wrapCommon(final BaseViewInfo baseViewInfo, View v) {

        BaseViewInfo.IdBean idBean = new BaseViewInfo.IdBean();
        idBean.id = v.getId();
        try {
            // Views without an id or with an id not found in resources throw here; the error is
            // logged and `idName` is left unset.
            idBean.idName = v.getResources().getResourceEntryName(idBean.id);
        } catch (Exception e) {
            SLog.i("MeasureUtil", "getBackGround error,id=" + idBean.id);
        }
        baseViewInfo.id = idBean;
        baseViewInfo.className = v.getClass().getSimpleName();
        // These are the laid-out sizes, while the rect uses the measured sizes from
        // `getViewOnScreen`.
        int measuredWidth = v.getWidth();
        int measuredHeight = v.getHeight();
        BaseViewInfo.LengthBean widthLengthBean = new BaseViewInfo.LengthBean();
        BaseViewInfo.LengthBean heightLengthBean = new BaseViewInfo.LengthBean();
        widthLengthBean.px = measuredWidth;
        heightLengthBean.px = measuredHeight;
        baseViewInfo.width = widthLengthBean;
        baseViewInfo.height = heightLengthBean;
        baseViewInfo.rect = MeasureUtil.getViewOnScreen(v);
    }

}
