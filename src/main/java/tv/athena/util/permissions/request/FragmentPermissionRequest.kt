/*
 * Requests runtime permissions through a helper fragment. start() removes the permissions already
 * granted and shows a rationale for those the system flags. execute() then asks for the rest.
 * Results arrive in onRequestPermissionsResult and are reported 100 ms later. activity and
 * permissions must be set first.
 */
package tv.athena.util.permissions.request

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import tv.athena.util.permissions.helper.PermissionHelper

class FragmentPermissionRequest : BasePermissionRequest<List<String>>(), IRequestExecutor,
        IPermissionRequestListener {
    /**
     * Set by start(). execute() and cancel() dereference it with !!, so they must only run after
     * start().
     */
    var deniedPermissions: Array<String>? = null

    lateinit var activity: FragmentActivity

    lateinit var permissions: Array<String>

    override fun start() {
        deniedPermissions =
                PermissionHelper.filterDeniedPermissions(activity, *permissions).toTypedArray()
        if (deniedPermissions.isNullOrEmpty()) {
            // 已经全部授权
            grantedAction?.onAction(permissions.copyOf().toList())
            return
        }
        // Only the denied permissions that the system says need an explanation go to the
        // rationale. The default rationale requests them straight away.
        val shouldShows = PermissionHelper.shouldShowRationale(activity, *deniedPermissions!!)
        if (shouldShows.isNotEmpty()) {
            // 具有rationale,那么先显示rationale，再去申请
            getOrDefaultRationale().showRationale(activity, shouldShows, this)
        } else {
            // 没有rationale直接申请
            execute()
        }
    }

    override fun execute() {
        val host = PermissionHelper.findOrAddFragment(activity.supportFragmentManager)
        host.requestRuntimePermissions(deniedPermissions!!, this)
    }

    override fun cancel() {
        deniedAction?.onAction(deniedPermissions!!.toList())
    }

    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        PermissionHelper.mainHandler.postDelayed({
            handleResult(permissions, grantResults)
        }, 100L)
    }

    private fun handleResult(permissions: Array<String>, grantResults: IntArray) {
        // Pairs each result with the permission at the same index. For example, results [GRANTED,
        // DENIED] for [A, B] report denied [B], while all granted reports the full list.
        val deniedPermissions = ArrayList<String>()
        grantResults.forEachIndexed { index, result ->
            if (result == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[index])
            }
        }
        if (deniedPermissions.isEmpty()) {
            grantedAction?.onAction(permissions.copyOf().toList())
        } else {
            deniedAction?.onAction(deniedPermissions)
        }
    }
}
