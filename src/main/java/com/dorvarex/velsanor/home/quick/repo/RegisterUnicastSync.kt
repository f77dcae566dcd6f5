package com.dorvarex.velsanor.home.quick.repo

import service.ServiceHub

/**
 * Skips the sync when no IVQMUserInfo service is registered.
 */
internal suspend fun syncMatchingStateOnRegister() {
    ServiceHub.getService(IVQMUserInfo::class.java)?.syncMatchingState()
}
