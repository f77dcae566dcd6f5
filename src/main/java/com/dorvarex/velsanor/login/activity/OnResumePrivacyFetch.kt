package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import services.ServiceHub

/**
 * Does nothing when no IPrivacyService is registered; the fetch result is not used here.
 */
suspend fun fetchPrivacyOnResume() {
    ServiceHub.getService(IPrivacyService::class.java)?.fetchLatestPrivacyAgreementHtml()
}
