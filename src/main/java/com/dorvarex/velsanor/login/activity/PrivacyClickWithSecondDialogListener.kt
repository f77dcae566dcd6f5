/*
 * Privacy dialog listener like PrivacyClickListener, except that a refusal opens the second
 * privacy dialog and hands it the same callback. On agreement, consent is stored before the
 * callback runs and the dialog manager resumes last. The safe calls skip a missing privacy service
 * or dialog manager.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import tv.athena.core.axis.Axis

internal class PrivacyClickWithSecondDialogListener(
    private val callback: () -> Unit,
    private val activity: LoginActivity
) : IPrivacyService.IDialogClickListener {

    override fun onClick(agreePrivacy: Boolean) {
        if (agreePrivacy) {
            PrivacyDialog.setAgreed(true)
            Axis.getService(IPrivacyService::class.java)?.agreePrivacy()
            callback.invoke()
            activity.dialogManager?.resume()
        } else {
            activity.showSecondPrivacyDialog(callback)
        }
    }
}
