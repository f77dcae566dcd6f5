/*
 * Fetches the OAID from the caller's coroutine context and logs it, then switches to the main
 * dispatcher to choose how the login continues. A non-empty OAID goes straight to
 * dispatchAfterPhonePermission. An empty or null OAID first opens the READ_PHONE_STATE legal
 * dialog. Whichever continuation runs gets the same page, login type and callback passed
 * unchanged.
 */
package com.dorvarex.velsanor.login.activity

import android.Manifest
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.login.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * Looks up the OAID and continues the login for [loginType] on the main thread. When the OAID
 * is empty, asks for [android.Manifest.permission.READ_PHONE_STATE] first and continues on
 * every LegalCallback path.
 */
internal suspend fun LoginActivity.checkOAIDAndGo(
    loginType: LoginActivity.LoginType,
    loginPage: Int,
    callback: () -> Unit
) {
    // Safe call: if no IOaid service is registered, oaid is null, and below it is handled the same
    // way as an empty OAID.
    val oaid = Axis.getService(IOaid::class.java)?.getOaidSuspend()
    Logger2.info("LoginActivity", "getOaidSuspend loginType:$loginType oaid:$oaid")
    // Only the dialog and the login continuations run on the main thread; the OAID lookup above
    // stays on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        // TextUtils.isEmpty treats null and "" alike, so a missing service and a blank OAID both
        // take the dialog branch.
        if (!TextUtils.isEmpty(oaid)) {
            LoginActivity.dispatchAfterPhonePermission(this@checkOAIDAndGo, loginPage, loginType, callback)
        } else {
            PermissionDialogUtil.showPermissionLegalDialog(
                this@checkOAIDAndGo,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                object : PermissionDialogUtil.LegalCallback {
                    override fun onCancel() {
                        Logger2.info("LoginActivity", "READ_PHONE_STATE permission cancel.")
                        LoginActivity.dispatchAfterPhonePermission(this@checkOAIDAndGo, loginPage, loginType, callback)
                    }

                    override fun onFrequency() {
                        Logger2.info("LoginActivity", "READ_PHONE_STATE permission frequency limit.")
                        LoginActivity.dispatchAfterPhonePermission(this@checkOAIDAndGo, loginPage, loginType, callback)
                    }

                    override fun onGranted() {
                        Logger2.info("LoginActivity", "READ_PHONE_STATE permission denied.")
                        LoginActivity.dispatchAfterPhonePermission(this@checkOAIDAndGo, loginPage, loginType, callback)
                    }

                    override fun onOk() {
                        Logger2.info("LoginActivity", "READ_PHONE_STATE permission granted.")
                        // onOk is the only callback that uses startPhonePermissionLogin; onCancel,
                        // onFrequency and onGranted all fall back to dispatchAfterPhonePermission.
                        LoginActivity.startPhonePermissionLogin(this@checkOAIDAndGo, loginPage, loginType, callback)
                    }
                }, R.string.phone_permission_title, R.string.permission_deny_phone_content
            )
        }
    }
}
