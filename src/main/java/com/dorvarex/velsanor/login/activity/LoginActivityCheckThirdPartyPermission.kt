/*
 * Makes the same decision as the one-key variant, applied to a ThirdPartyProduct. With a non-empty
 * OAID the third-party login is invoked directly; otherwise the READ_PHONE_STATE legal dialog is
 * shown first. The anonymous callback captures the product and passes it unchanged to whichever
 * LoginActivity static it selects. The function itself runs synchronously on the caller's thread.
 */
package com.dorvarex.velsanor.login.activity

import android.Manifest
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.login.R
import app.log3.Logger2
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * Continues the third-party login with [product]. When [oaid] is empty, asks for
 * READ_PHONE_STATE first; [LoginActivity.startThirdPartyLogin] runs when the user confirms,
 * the other callback paths continue through [LoginActivity.invokeThirdPartyLogin].
 */
internal fun LoginActivity.checkThirdPartyPermission(oaid: String?, product: ThirdPartyProduct) {
    // A null oaid is treated like an empty one and leads to the dialog rather than the direct
    // call.
    if (!TextUtils.isEmpty(oaid)) {
        LoginActivity.invokeThirdPartyLogin(this, product)
    } else {
        PermissionDialogUtil.showPermissionLegalDialog(
            this,
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            object : PermissionDialogUtil.LegalCallback {
                override fun onCancel() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                    LoginActivity.invokeThirdPartyLogin(this@checkThirdPartyPermission, product)
                }

                override fun onFrequency() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                    LoginActivity.invokeThirdPartyLogin(this@checkThirdPartyPermission, product)
                }

                override fun onGranted() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                    LoginActivity.invokeThirdPartyLogin(this@checkThirdPartyPermission, product)
                }

                override fun onOk() {
                    Logger2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                    // Only onOk routes to startThirdPartyLogin; onCancel, onFrequency and
                    // onGranted all continue through invokeThirdPartyLogin.
                    LoginActivity.startThirdPartyLogin(this@checkThirdPartyPermission, product)
                }
            }, R.string.phone_permission_title, R.string.permission_deny_phone_content
        )
    }
}
