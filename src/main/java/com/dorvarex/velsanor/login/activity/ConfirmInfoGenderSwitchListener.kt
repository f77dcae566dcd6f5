/*
 * Forwards each toggle's boolean straight to the host activity's applyGender, keeping no state.
 */
package com.dorvarex.velsanor.login.activity

internal class ConfirmInfoGenderSwitchListener internal constructor(private val host: ConfirmInfoActivity) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        host.applyGender(selected)
    }
}
