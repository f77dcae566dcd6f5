/*
 * Closes background music via IBgm when that service is registered.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.Axis

internal suspend fun closeBgmOnCancelMatch() {
    Axis.getService(IBgm::class.java)?.closeBgm("cancelMatchUnicast")
}
