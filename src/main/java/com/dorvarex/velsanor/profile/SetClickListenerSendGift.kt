/*
 * Adapts the activity's onSendGiftClick into a no-argument function callback.
 */
package com.dorvarex.velsanor.profile

internal class SetClickListenerSendGift(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() = activity.onSendGiftClick()
}
