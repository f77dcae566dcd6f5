/*
 * Lays a full-screen, clickable overlay over an activity's content view and, on each finger-down,
 * measures every view under the activity's layout. `installMeasure` and `unInstallMeasure` keep at
 * most one overlay per activity simple class name in a static map. Each touch rebuilds one
 * `MeasureView` box per measured view, placed at that view's rectangle. The infos under the finger
 * are then picked directly when there is one, or through a list dialog when there are several. The
 * chosen info is passed to an `OnChooseListener`, and the choice is cleared again on the next
 * touch or on release.
 */
package com.yy.simpleui.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.yy.simpleui.measure.bean.BaseViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureLayout extends RelativeLayout {
    /**
     * Rebuilt from scratch on every finger-down, in the parent-before-children order that
     * `MeasureUtil.measureViewGroup` returns, so outer containers come before the views inside
     * them.
     */
    public List<BaseViewInfo> mData = new ArrayList<>();
    /**
     * Null whenever nothing is shown; `showMeasureView` needs it set, and `hideMeasureView` resets
     * it.
     */
    private BaseViewInfo currentTouchInfo = null;
    /**
     * Captured once at construction and never refreshed, so content swapped in later under the
     * content view is not what gets measured.
     */
    private ViewGroup rootView;
    private OnChooseListener onChooseListener;

    /**
     * Calling it again for the same live activity is a no-op, and the listener passed then is
     * ignored, because the existing overlay is kept.
     */
    public static void installMeasure(Activity activity, OnChooseListener onChooseListener) {
        ViewGroup decorView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (null == decorView){
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // An entry left behind by another activity that is finishing or destroyed is dropped first.
        MeasureLayout installed = installMeasureLayout.get(activityName);
        Activity owner = null == installed ? null : (Activity) installed.getContext();
        if (null != owner && owner != activity && (owner.isFinishing() || owner.isDestroyed())) {
            installed.removeAllViews();
            installMeasureLayout.remove(activityName);
        }
        // The registry is keyed by the activity's simple class name. A second live activity with
        // the same simple name gets no overlay of its own.
        if (!installMeasureLayout.containsKey(activityName)) {
            MeasureLayout measureLayout = new MeasureLayout(activity);
            measureLayout.setOnChooseListener(onChooseListener);
            installMeasureLayout.put(activityName, measureLayout);
            // Added last to the content view, so it is drawn above the activity's layout and
            // receives touches before it.
            decorView.addView(measureLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public static void unInstallMeasure(Activity activity) {
        ViewGroup decorView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (null == decorView){
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // Only this activity's own overlay is removed; a newer one of the same name keeps its own.
        if (installMeasureLayout.containsKey(activityName)
                && installMeasureLayout.get(activityName).getContext() == activity) {
            // The overlay is detached from the view tree before its map entry goes, so a later
            // `installMeasure` for this name builds and adds a fresh one.
            decorView.removeView(installMeasureLayout.get(activityName));
            installMeasureLayout.get(activityName).removeAllViews();
            installMeasureLayout.remove(activityName);
        }
    }

    /**
     * Each overlay's context is its activity, so an entry keeps that activity reachable until it
     * is uninstalled or replaced as stale.
     */
    private static final HashMap<String, MeasureLayout> installMeasureLayout = new HashMap<>();

    public MeasureLayout(Context context) {
        super(context);
        init(context);
    }

    public MeasureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeasureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Skips an info already in `mData` by `contains`, which relies on `BaseViewInfo`'s equality.
     * Otherwise it links the new box back into the info, so show and hide can reach it later.
     */
    private void addContent(BaseViewInfo viewInfo) {
        if (mData.contains(viewInfo)) {
            return;
        }
        mData.add(viewInfo);

        MeasureView measureView = new MeasureView(getContext());
        viewInfo.measureView = measureView;
        measureView.setContent(viewInfo);
        // The box takes the measured view's pixel size and sits at the view's left/top. This works
        // because the rects are already shifted into this overlay's coordinates by
        // `getViewOnScreen`.
        LayoutParams layoutParams = new LayoutParams(viewInfo.width.px, viewInfo.height.px);
        Rect rect = viewInfo.rect;
        layoutParams.leftMargin = rect.left;
        layoutParams.topMargin = rect.top;
        addView(measureView, layoutParams);
    }

    /**
     * Requires an `Activity` context whose content view exists and already holds the activity's
     * layout as child 0. A non-activity context fails the cast.
     */
    private void init(Context context) {
        Activity activity = ((Activity) context);
        ViewGroup decorView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        rootView = (ViewGroup) decorView.getChildAt(0);
        // Being clickable makes the overlay take the whole gesture, so it also gets the matching
        // up or cancel.
        setClickable(true);
    }

    /**
     * Clearing both the list and the child boxes first stops boxes from an earlier touch from
     * piling up.
     */
    private void measureView(ViewGroup parent) {
        mData.clear();
        removeAllViews();
        List<BaseViewInfo> viewInfoList = MeasureUtil.measureViewGroup(parent);
        for (BaseViewInfo viewInfo : viewInfoList) {
            addContent(viewInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Re-measuring on every press keeps sizes and positions current after scrolling or
            // layout changes.
            measureView(rootView);
            hideMeasureView();
            // A touch on a `TextView` inside the root layout matches at least the root and that
            // `TextView`, so in that case the dialog opens with the root listed first.
            List<BaseViewInfo> infos = MeasureUtil.getTouchInfos(mData, event.getX(), event.getY());
            if (infos.size() == 1) {
                currentTouchInfo = infos.get(0);
                showMeasureView();
            } else if (infos.size() > 1) {
                showListDialog(infos);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Releasing hides a single direct match at once, so it shows only while the finger is
            // down. A choice made in the dialog stays shown until the next touch.
            hideMeasureView();
        }
        // Always true, so no touch reaches the views underneath while the overlay is installed.
        return true;
    }

    private void hideMeasureView() {
        if (null != currentTouchInfo) {
            currentTouchInfo.measureView.hideContent();
            currentTouchInfo = null;
        }
        if (null != onChooseListener) {
            onChooseListener.clearChoose();
        }
    }

    /**
     * Items are the views' simple class names, in the same outer-to-inner order as `infos`.
     * Cancelling clears any shown choice through `hideMeasureView`.
     */
    private void showListDialog(List<BaseViewInfo> infos) {
        CharSequence[] charSequences = new CharSequence[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            BaseViewInfo info = infos.get(i);
            charSequences[i] = info.className;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("选择测量的View");
        dialog.setItems(charSequences, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // `which` indexes `infos` directly, because the item array was built from it in
                // the same order.
                currentTouchInfo = infos.get(which);
                showMeasureView();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideMeasureView();
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Only called right after `currentTouchInfo` is set from a measured info, so its box exists.
     */
    private void showMeasureView() {
        currentTouchInfo.measureView.showContent();
        if (null != onChooseListener) {
            onChooseListener.chooseInfo(currentTouchInfo);
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * `chooseInfo` receives the picked view's info. `clearChoose` is called on every hide, even
     * when nothing was shown.
     */
    public interface OnChooseListener {
        void chooseInfo(BaseViewInfo info);

        void clearChoose();
    }
}
