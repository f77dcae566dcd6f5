/*
 * Runs an overlay (draw over other apps) permission request. start() asks the subclass's
 * hasPermission() and either reports granted, hands control to a rationale, or reports denied. The
 * rationale receives this object as its IRequestExecutor and calls execute() or cancel().
 * execute() opens the settings flow through a helper fragment, and onFromSettingReturn() checks
 * again and reports the result. logTag and fragmentActivity are lateinit and must be set before
 * start().
 */
package tv.athena.util.permissions.overlay

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import tv.athena.util.R
import tv.athena.util.permissions.helper.PermissionHelper
import tv.athena.util.permissions.request.BasePermissionRequest
import tv.athena.util.permissions.request.IRequestExecutor
import tv.athena.util.permissions.setting.IRequestSettingCallback

abstract class AbstractOverlayRequest : BasePermissionRequest<Unit>(), IRequestExecutor, IRequestSettingCallback {
    lateinit var logTag: String

    lateinit var fragmentActivity: FragmentActivity

    override fun execute() {
        val host = PermissionHelper.findOrAddFragment(fragmentActivity.supportFragmentManager)
        host.requestSettingByProvider(fragmentActivity, this)
    }

    /**
     * With a rationale set, the result is left to that rationale calling execute() or cancel().
     * With none, denial is reported at once and settings are never opened.
     */
    override fun start() {
        if (hasPermission()) {
            grantedAction?.onAction(Unit)
        } else {
            // 检查是否有rationale
            rationale?.showRationale(fragmentActivity, Unit, this)
            if (rationale == null) deniedAction?.onAction(Unit)
        }
    }

    abstract fun hasPermission(): Boolean

    /** Tries to show an overlay-type dialog; returns false if the system refuses it. */
    fun canDisplayOverlayDialog(context: Context): Boolean {
        // Probes by really showing a throwaway dialog with an overlay window type. An exception
        // from show() counts as refusal, and finally dismisses a shown dialog on both paths so it
        // never stays on screen.
        val dialog = Dialog(context, R.style.Permission_Dialog)
        val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        dialog.window!!.setType(windowType)
        try {
            dialog.show()
        } catch (e: Exception) {
            Logger2.errorWithThrowable(logTag, "tryDisplayDialog ", e)
            return false
        } finally {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        return true
    }

    override fun cancel() {
        deniedAction?.onAction(Unit)
    }

    override fun onFromSettingReturn() {
        // After 100 ms on the helper's handler, hasPermission() is checked again, so the probe
        // dialog runs once more before granted or denied is reported.
        PermissionHelper.mainHandler.postDelayed({ // re-check the permission after returning from the settings screen
            if (hasPermission()) {
                grantedAction?.onAction(Unit)
            } else {
                deniedAction?.onAction(Unit)
            }
        }, 100L)
    }
}
