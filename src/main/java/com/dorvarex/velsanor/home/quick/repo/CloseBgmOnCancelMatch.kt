package com.dorvarex.velsanor.home.quick.repo

import service.ServiceHub

/**
 * Does nothing when no IBgm service is registered.
 */
internal suspend fun closeBgmOnCancelMatch() {
    ServiceHub.getService(IBgm::class.java)?.closeBgm("cancelMatchUnicast")
}
