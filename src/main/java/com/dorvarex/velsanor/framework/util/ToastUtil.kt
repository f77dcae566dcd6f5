/*
 * Shows toasts from any thread. A call from a background thread is logged as an error and handed
 * to the top activity's runOnUiThread, and a call on the main thread shows the toast at once. The
 * resource-id and show overloads all lead to the string path.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.widget.Toast
import kotlin.jvm.JvmStatic

object ToastUtil {

    @JvmStatic
    fun showToast(str: String?) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            app.log3.Logger2.error(
                "ToastWrapUtil",
                "toast not in main thread"
            )
            // If there is no top activity, the toast is dropped and only the error log remains.
            val activity: Activity? = ActivityStack.getTopActivity()
            activity?.runOnUiThread {
                doShowToast(str)
            }
            return
        }
        doShowToast(str)
    }

    @JvmStatic
    fun showToastWithDuration(str: String?, duration: Int) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            app.log3.Logger2.error(
                "ToastWrapUtil",
                "toast not in main thread"
            )
            val activity: Activity? = ActivityStack.getTopActivity()
            activity?.runOnUiThread {
                doShowToast(str, duration)
            }
            return
        }
        doShowToast(str, duration)
    }

    /**
     * On API 25 (N_MR1) the library helper is used, and it ignores duration. Other versions build
     * a plain Toast from the app context. Any exception is turned into an error log.
     */
    private fun doShowToast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // A null text becomes an empty string for the library helper.
                tv.athena.util.toast.ToastUtil.showToast(text ?: "")
            } else {
                val toast = Toast.makeText(ActivityStack.getAppContext(), null, duration)
                toast.setText(text)
                toast.show()
            }
        } catch (ex: Exception) {
            app.log3.Logger2.error(
                "ToastWrapUtil",
                "ToastWrapUtil$ex"
            )
        }
    }

    @JvmStatic
    fun showToastResId(resId: Int) {
        showToast(AppContext.getStringById(resId))
    }

    /** Same as showToastResId. */
    @JvmStatic
    fun showToast(resId: Int) {
        showToastResId(resId)
    }

    /** Same as [showToast]; the name most callers use. */
    @JvmStatic
    fun show(str: String?) = showToast(str)

    /** Same as [showToastResId]; the name most callers use. */
    @JvmStatic
    fun show(resId: Int) = showToastResId(resId)
}
