/*
 * Callback that simply finishes the profile activity when invoked.
 */
package com.dorvarex.velsanor.profile

internal class UserInfoDataObserverFinish(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
