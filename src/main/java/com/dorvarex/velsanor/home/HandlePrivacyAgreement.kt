/*
 * Reports acceptance of the privacy agreement through the privacy service, and does nothing when
 * that service is not registered.
 */
package com.dorvarex.velsanor.home

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.login.IPrivacyService

/**
 * 上报用户已同意隐私协议
 */
internal suspend fun handlePrivacyAgreement() {
    Axis.run {
        getService(IPrivacyService::class.java)?.reportAgreePrivacyAgreement()
    }
}
