/*
 * Runs when the user confirms the privacy dialog: ticks the login screen's privacy checkbox,
 * records agreement in PrivacyDialog, then passes true to the callback whatever the argument was.
 */
package com.dorvarex.velsanor.login.activity

import android.widget.ImageView
import app.log3.Logger2
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog

class AgreePrivacyConfirm(
    private val privacyCheckBox: ImageView,
    private val callback: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    /**
     * 用户隐私授权回调
     */
    override fun invoke(p1: Boolean) {
        Logger2.info("LoginActivity", "showAgreePrivicyDialog onConfirm")
        privacyCheckBox.isSelected = true
        PrivacyDialog.setAgreed(true)
        callback.invoke(true)
    }
}
