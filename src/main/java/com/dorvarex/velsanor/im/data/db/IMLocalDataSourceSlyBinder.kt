/*
 * Forwards LogoutEvent messages from SlyBridge to an IMLocalDataSource's logout, subscribing only
 * to that event type and holding the target weakly.
 */
package com.dorvarex.velsanor.im.data.db

import android.os.Message

import java.lang.ref.WeakReference

import events.LogoutEvent

import tv.athena.core.sly.SlyBridge

class `IMLocalDataSource$$SlyBinder`(bindTarget: IMLocalDataSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<IMLocalDataSource> = WeakReference(bindTarget)

    override fun handlerMessage(message: Message) {
        // Once the data source has been garbage-collected, incoming messages are dropped without
        // effect.
        val realTarget = target.get() ?: return
        val obj = message.obj
        if (obj is LogoutEvent) {
            realTarget.logout(obj)
            return
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subs = ArrayList<SlyBridge.Subscription>()
        // LogoutEvent is the only subscription; handlerMessage ignores any message whose obj is
        // some other type.
        subs.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
        return subs
    }
}
