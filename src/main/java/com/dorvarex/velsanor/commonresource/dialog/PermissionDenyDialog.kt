/*
 * A non-cancelable, 280dp-wide dialog shows with ok/un icons whether the phone-state and storage
 * permissions are granted. Its two buttons either finish the host activity or open the system
 * settings page, and both then dismiss the dialog. The icons and button listeners are bound in
 * onViewCreated through updatePermissionIcons. That method is public, so it can be called again to
 * refresh the icons while the view exists.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.dialog_pemission_deny.*
import tv.athena.util.ResourceUtil
import tv.athena.util.permissions.setting.SystemSettingPage

class PermissionDenyDialog : BaseDialog() {
    companion object {
        /**
         * Request code handed to SystemSettingPage.start when the settings page is opened.
         */
        private const val REQUEST_CODE = 123
    }

    override fun getDialogTag(): String = "PermissionDenyDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, once the dialog window exists, so this 280dp width replaces
        // the window's default width.
        dialog?.window?.setLayout(ResourceUtil.dp2px(280F), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back press and outside touches are both blocked, so the dialog closes only through one
        // of the two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updatePermissionIcons()
    }

    fun updatePermissionIcons() {
        val canReadPhone = XXPermissions.isGranted(requireContext(), android.Manifest.permission.READ_PHONE_STATE)
        // With several permissions, XXPermissions.isGranted is true only when every one is
        // granted, so a single missing storage permission shows the "un" icon.
        val canReadStorage = XXPermissions.isGranted(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        iv_phone.setImageResource(if (canReadPhone) R.drawable.ico_permission_deny_ok else R.drawable.ico_permission_deny_un)
        iv_storage.setImageResource(if (canReadStorage) R.drawable.ico_permission_deny_ok else R.drawable.ico_permission_deny_un)
        tv_deny.setNoDoubleClickListener {
            // Finishes the host activity before dismissing, so denying leaves the screen entirely
            // rather than just closing the dialog.
            activity?.finish()
            dismissAllowingStateLoss()
        }
        tv_open.setNoDoubleClickListener {
            SystemSettingPage(this).start(REQUEST_CODE)
            // The dialog is dismissed right after launching settings, so returning from settings
            // does not refresh these icons.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pemission_deny, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
