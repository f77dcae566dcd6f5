/*
 * Dialog base that ignores show and dismiss calls when its window would be dead. show runs only on
 * the main thread, and only with an Activity kept from construction that is not finishing. dismiss
 * runs only while the dialog's context is not a destroyed or finishing Activity. Anything thrown
 * by the framework calls is logged instead of propagated.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.log3.Logger2;

public class LegacyBaseDialog extends Dialog {

    private final static String TAG = "LegacyBaseDialog";

    /**
     * 构造时传入的 Context 为 Activity 时持有其弱引用，否则为 null
     */
    private WeakReference<Activity> attachActivity = null;

    public LegacyBaseDialog(Context context) {
        super(context);
        setAttachActivity(context);
    }

    public LegacyBaseDialog(Context context, int theme) {
        super(context, theme);
        setAttachActivity(context);
    }

    /**
     * Only an Activity context is kept; for any other context the reference stays null, which
     * later blocks show.
     */
    public final void setAttachActivity(Context context) {
        if (context instanceof Activity) {
            attachActivity = new WeakReference<>((Activity) context);
        }
    }

    public Activity getAttachActivity() {
        return attachActivity == null
                ? null : attachActivity.get();
    }

    /**
     * A context that is not an Activity counts as alive.
     */
    public final boolean isContextAlive() {
        boolean isAlive = true;
        Context context = getContext();
        if (context instanceof Activity) {
            isAlive = activityIsAlive((Activity) context);
        }
        return isAlive;
    }

    public static boolean activityIsAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // 检查Activity的存活状态
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    @Override
    public void dismiss() {
        if (!isContextAlive()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "BaseDialog#dismiss = " + e.getMessage());
        }
    }

    @Override
    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(TAG, "show DialogError");
            return;
        }
        // Unlike dismiss, this tests the Activity kept from construction, and only isFinishing,
        // not isDestroyed.
        if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Throwable e) {
            // Throwable is caught here, so errors as well as exceptions from super.show are logged
            // and swallowed.
            Logger2.errorFormatWithThrowable(TAG, "throwable ", e);
        }
    }
}
