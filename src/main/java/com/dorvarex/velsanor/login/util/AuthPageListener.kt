/*
 * Logs each authentication page event code and maps codes 2, 6, 7 and 8 to OneKeyManager actions;
 * other codes are only logged.
 */
package com.dorvarex.velsanor.login.util

import cn.jiguang.verifysdk.api.AuthPageEventListener
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.activity.OneKeyLoginMessage
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class AuthPageListener(private val checked:Boolean?) : AuthPageEventListener(){
    override fun onEvent(eventCode: Int, msg: String) {
        Logger2.info("OneKeyManager", "[onEvent]. [" + eventCode + "]message=" + msg)
        when(eventCode){
            //取消拉起页面的超时检测
            2 -> {
                // Only an explicit false runs this, so a null checked skips it; the event id
                // matches the one loginAuthTimeout sends with "0".
                if (checked == false) {
                    Axis.getService(IWellato::class.java)?.sendEvent("20001", "0020", "1")
                    OneKeyManager.loginAuthJob?.cancel()
                }
            }
            6 -> if(!checked.isTrueValue()) OneKeyManager.onPrivacyAgree()
            // Clears agreement in both OneKeyManager and PrivacyDialog, the reverse of
            // UserAgreementCallback, and posts the sync message only when ONEKEY_PRIVACY_SYNC is
            // on.
            7 -> if(!checked.isTrueValue()) {
                OneKeyManager.privacyChecked = false
                PrivacyDialog.setAgreed(false)
                if(AppConfigV2.getBoolean(AppConfigKey.ONEKEY_PRIVACY_SYNC))
                    Sly.post(OneKeyLoginMessage(true))
            }
            8 -> OneKeyManager.showLoading()
        }
    }
}
