/*
 * Builds toasts centered on the screen from the application context, using either a message string
 * or a string resource id. Every toast is created in makeToast through ToastFactory.instance with
 * LENGTH_LONG. The show methods call it, and makeToastById resolves the resource text first.
 */
package tv.athena.util.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import tv.athena.util.AppContextUtil

object ToastUtil {

    @JvmStatic
    fun showToastById(resId: Int) {
        makeToastById(resId).show()
    }

    @JvmStatic
    fun showToast(message: String) {
        makeToast(message).show()
    }

    @JvmStatic
    fun showToastWithDuration(message: String, duration: Int) {
        makeToast(message).apply {
            // Replaces the LENGTH_LONG default set in makeToast.
            this.duration = duration
        }.show()
    }

    fun makeToast(message: String): Toast {
        return ToastFactory.instance.makeText(appContext, message, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }
    }

    fun makeToastById(resId: Int): Toast {
        return makeToast(appContext.getString(resId))
    }

    val appContext: Context
        get() {
            return AppContextUtil.get()
        }
}
