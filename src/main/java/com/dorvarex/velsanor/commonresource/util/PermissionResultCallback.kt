/*
 * Bridges the permission dialog callbacks to a suspended coroutine by resuming it with GRANT,
 * CANCEL or NEVER_ASK.
 */
package com.dorvarex.velsanor.commonresource.util

import kotlinx.coroutines.CancellableContinuation

class PermissionResultCallback : PermissionDialogUtil.Callback {
    /**
     * This must be assigned before any callback fires, or access throws; resuming an already
     * resumed continuation throws IllegalStateException.
     */
    lateinit var continuation: CancellableContinuation<Permission>
    override fun onSuccess() {
        continuation.resume(Permission.GRANT, null)
    }

    override fun onCancel() {
        continuation.resume(Permission.CANCEL, null)
    }

    override fun onNeverAskAgain() {
        continuation.resume(Permission.NEVER_ASK, null)
    }

}
