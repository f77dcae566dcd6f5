/*
 * Declares getters for agreement, policy, terms, rules, guide, personal-info and licence strings
 * or URLs.
 */
package com.dorvarex.velsanor.url.api

interface IUrlProviderService {
    fun getUserAgreement(): String

    fun getPrivacyPolicyUrl(): String

    fun getUserTermsUrl(): String

    fun getInfringeGuideUrl(): String

    fun getUserTermsRuleUrl(): String

    fun getRechargeAgreement(): String

    fun getPersonalInfoUrl(): String

    fun getLicenceUrl(): String
}
