/*
 * Privacy dialog listener that acts only on agreement. It records consent in PrivacyDialog and in
 * the privacy service, runs the caller's callback, then resumes the activity's dialog manager. A
 * refusal does nothing.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import tv.athena.core.axis.Axis

internal class PrivacyClickListener(
    private val callback: () -> Unit,
    private val activity: LoginActivity
) : IPrivacyService.IDialogClickListener {

    override fun onClick(agreePrivacy: Boolean) {
        if (agreePrivacy) {
            PrivacyDialog.setAgreed(true)
            Axis.getService(IPrivacyService::class.java)?.agreePrivacy()
            callback.invoke()
            activity.dialogManager?.resume()
        }
    }
}
