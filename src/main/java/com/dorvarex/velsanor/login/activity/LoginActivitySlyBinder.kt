/*
 * Bridges Sly events into LoginActivity. messages() declares four event subscriptions, and
 * handlerMessage routes each received Message to the matching activity handler by the runtime type
 * of its obj. The activity is held through a WeakReference, so the binder does not keep a
 * discarded activity alive.
 */
package com.dorvarex.velsanor.login.activity

import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.login.been.PreLoginSucEvent
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import events.PrivacyConfirmAndHdidChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `LoginActivity$$SlyBinder`(activity: LoginActivity, private val support: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val ref = WeakReference(activity)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(PreLoginSucEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(AppVersionUpgradeEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(PrivacyConfirmAndHdidChangeEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(KickOutActivityDestroyEvent::class.java, true, false, 0L)
        )
    }

    override fun handlerMessage(message: Message) {
        // If the activity has already been garbage-collected, the message is dropped silently.
        val target = ref.get() ?: return
        val obj = message.obj
        // These are independent if checks rather than an else-if chain; an obj that matches none
        // of the four types is ignored.
        if (obj is PreLoginSucEvent) {
            target.preLoginSucEvent(obj)
        }
        if (obj is AppVersionUpgradeEvent) {
            target.onAppVersionUpgradeEvent(obj)
        }
        if (obj is PrivacyConfirmAndHdidChangeEvent) {
            target.onPrivacyConfirmAndHdidChangeEvent(obj)
        }
        if (obj is KickOutActivityDestroyEvent) {
            target.onKickOutActivityDestroyEvent(obj)
        }
    }
}
