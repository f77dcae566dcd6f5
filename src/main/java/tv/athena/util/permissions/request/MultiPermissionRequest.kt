/*
 * Checks permissions without prompting. If all are already granted, granted is reported with the
 * full list; otherwise denied is reported with only the missing ones. No rationale is consulted.
 */
package tv.athena.util.permissions.request

import android.content.Context
import tv.athena.util.permissions.helper.PermissionHelper

class MultiPermissionRequest : BasePermissionRequest<List<String>>() {
    lateinit var context: Context

    lateinit var permissions: Array<String>

    override fun start() {
        // 查看已经授权的权限
        val deniedPermissions =
            PermissionHelper.filterDeniedPermissions(context, *permissions)
        if (deniedPermissions.isEmpty()) {
            val perms = permissions.copyOf().toList()
            // An exception from the granted callback becomes a denied report carrying the full
            // list.
            try {
                grantedAction?.onAction(perms)
            } catch (e: Exception) {
                deniedAction?.onAction(perms)
            }
        } else {
            deniedAction?.onAction(deniedPermissions)
        }
    }
}
