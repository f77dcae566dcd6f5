/*
 * Builds and shows toasts from the application context held by AppContextUtil, so callers need no
 * Context of their own. The show methods go through makeToast, which centers the toast. makeToast
 * in turn goes through makeToastForContext, which creates the toast at the given duration.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import tv.athena.util.AppContextUtil;

public class ToastUtil {

    public static void showResToast(int resId) {
        // resId must name a string resource; it is resolved through the application context before
        // the toast is built.
        String msg = AppContextUtil.appContext.getString(resId);
        makeToast(msg, true, Toast.LENGTH_SHORT).show();
    }

    /**
     * Like every toast here, it must be created on a thread with a Looper, normally the main
     * thread.
     */
    public static void showToast(String msg) {
        makeToast(msg, true, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the toast unshown, so callers can adjust it before show; both show helpers pass
     * centered and LENGTH_SHORT.
     */
    public static Toast makeToast(String msgStr, boolean giveToastCenter, int duration) {
        Toast toast = makeToastForContext(AppContextUtil.appContext, msgStr, duration);
        if (giveToastCenter) {
            // Centers with no horizontal or vertical offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    // 返回给定上下文的Toast
    public static Toast makeToastForContext(Context context, String msgStr,
                                            int duration) {
        Toast toast;
        if (isNougatMr1()) {
            toast = Toast.makeText(context, msgStr, duration);
        } else {
            toast = Toast.makeText(context, msgStr, duration);
        }
        return toast;
    }

    public static boolean isNougatMr1() {
        // True only on API level 25 exactly; earlier and later levels return false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return true;
        }
        return false;
    }

}
