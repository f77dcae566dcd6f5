/*
 * Resyncs matching state through the IVQMUserInfo service when one is registered.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.Axis

internal suspend fun syncMatchingStateOnRegister() {
    Axis.getService(IVQMUserInfo::class.java)?.syncMatchingState()
}
