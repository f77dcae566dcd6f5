/*
 * Asks the privacy service, if registered, to fetch the latest privacy agreement HTML.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import tv.athena.core.axis.Axis

suspend fun fetchPrivacyOnResume() {
    Axis.getService(IPrivacyService::class.java)?.fetchLatestPrivacyAgreementHtml()
}
