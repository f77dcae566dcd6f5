/*
 * Supplies the web addresses for agreement, rules, licence and policy pages. Most getters return
 * one fixed address; only the privacy policy and personal info getters choose a host based on the
 * current environment.
 */
package com.dorvarex.velsanor.personal.impl

import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.url.api.IUrlProviderService
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IUrlProviderService::class)
class UrlProviderService : IUrlProviderService {

    override fun getUserTermsUrl(): String {
        return "https://actweb.app.example/bricks/renlera_penalty_agreement"
    }

    override fun getUserTermsRuleUrl(): String {
        return "https://actweb.app.example/bricks/penalty_rules"
    }

    override fun getLicenceUrl(): String {
        return "https://actweb.app.example/bricks/renlera_license_information"
    }

    override fun getRechargeAgreement(): String {
        return "https://actweb.app.example/bricks/renlera_play_agreement"
    }

    override fun getUserAgreement(): String {
        return "https://actweb.app.example/bricks/renlera_user_agreement"
    }

    override fun getPrivacyPolicyUrl(): String {
        // Env is read on each call, so switching environment at runtime changes the result at
        // once. Only Env.TEST selects the test host; any other value falls through to the
        // production host.
        return when (EnvSetting.getEnv()) {
            Env.TEST -> "https://m-test.app.example/voiceweb-app-pages/privacyPolicy"
            else -> "https://m.app.example/voiceweb-app-pages/privacyPolicy"
        }
    }

    override fun getPersonalInfoUrl(): String {
        // Follows the same environment rule as the privacy policy URL.
        return when (EnvSetting.getEnv()) {
            Env.TEST -> "https://m-test.app.example/voiceweb-app-pages/personalInfo"
            else -> "https://m.app.example/voiceweb-app-pages/personalInfo"
        }
    }

    override fun getInfringeGuideUrl(): String {
        return "https://actweb.app.example/bricks/renlera_qinquanxieyi"
    }
}
