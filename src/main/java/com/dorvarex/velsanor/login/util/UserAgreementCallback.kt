/*
 * On true, records agreement in OneKeyManager and PrivacyDialog, posts the sync message when
 * ONEKEY_PRIVACY_SYNC is on, then forwards true to the wrapped callback, which therefore never
 * receives false.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.login.activity.OneKeyLoginMessage
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import tv.athena.core.sly.Sly

class UserAgreementCallback(private val callback:((Boolean)->Unit)) : (Boolean)->Unit{
    override fun invoke(it: Boolean) {
        if (it) {
            OneKeyManager.privacyChecked = true
            PrivacyDialog.setAgreed(true)
            if(AppConfigV2.getBoolean(AppConfigKey.ONEKEY_PRIVACY_SYNC))
                Sly.post(OneKeyLoginMessage(true))
            callback.invoke(it)
        }
    }

}
