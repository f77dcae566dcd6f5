/*
 * Base dialog that holds the storage-write permission list for subclasses and supplies its own
 * dialog tag.
 */
package com.dorvarex.velsanor.videobeauty.ui

import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

open class BasePermissionDialog : BaseDialog() {

    companion object {

        @JvmField
        val PERMISSIONS: Array<out String> = arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "BasePermissionDialog"
    }
}
