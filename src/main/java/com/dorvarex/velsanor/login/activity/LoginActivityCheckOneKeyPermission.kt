/*
 * Decides how a one-key login with an already obtained token continues, based on whether an OAID
 * is present. A present OAID skips any prompt. An absent one shows the READ_PHONE_STATE legal
 * dialog, whose callbacks hand the same token to one of two LoginActivity statics. Unlike the OAID
 * lookup variant, this is a plain function with no thread switch, so everything runs on the
 * calling thread.
 */
package com.dorvarex.velsanor.login.activity

import android.Manifest
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.login.R
import app.log3.Logger2

/**
 * Continues the one-key login with [token]. When [oaid] is empty, asks for READ_PHONE_STATE
 * first; [LoginActivity.startOneKeyLogin] runs when the user confirms, the other callback
 * paths continue through [LoginActivity.startOneKeyWithoutPermission].
 */
internal fun LoginActivity.checkOneKeyPermission(oaid: String?, token: String) {
    // A null oaid and an empty one both count as missing and lead to the dialog.
    if (!TextUtils.isEmpty(oaid)) {
        LoginActivity.startOneKeyWithoutPermission(this, token)
    } else {
        PermissionDialogUtil.showPermissionLegalDialog(
            this,
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            object : PermissionDialogUtil.LegalCallback {
                override fun onCancel() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                    LoginActivity.startOneKeyWithoutPermission(this@checkOneKeyPermission, token)
                }

                override fun onFrequency() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                    LoginActivity.startOneKeyWithoutPermission(this@checkOneKeyPermission, token)
                }

                override fun onGranted() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                    LoginActivity.startOneKeyWithoutPermission(this@checkOneKeyPermission, token)
                }

                override fun onOk() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                    // Confirming the dialog is the only path that reaches startOneKeyLogin; every
                    // other callback still passes the token on without the permission.
                    LoginActivity.startOneKeyLogin(this@checkOneKeyPermission, token)
                }
            }, R.string.phone_permission_title, R.string.permission_deny_phone_content
        )
    }
}
