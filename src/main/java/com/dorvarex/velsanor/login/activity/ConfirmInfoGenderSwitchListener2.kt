/*
 * Does the same forwarding as the other gender listener, passing each boolean to host.applyGender.
 */
package com.dorvarex.velsanor.login.activity

internal class ConfirmInfoGenderSwitchListener2(private val host: ConfirmInfoActivity) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        host.applyGender(selected)
    }
}
