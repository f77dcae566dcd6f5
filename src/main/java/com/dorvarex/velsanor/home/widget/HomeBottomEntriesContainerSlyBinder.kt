/*
 * Routes Sly messages to a HomeBottomEntriesContainer. messages() declares a single SlyEventMarker
 * subscription, and handlerMessage forwards each matching payload to homeRefresh.
 */
package com.dorvarex.velsanor.home.widget

import android.os.Message
import app.event.SlyEventMarker
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * @Description SlyBinder for HomeBottomEntriesContainer
 */

class `HomeBottomEntriesContainer$$SlyBinder`(target: HomeBottomEntriesContainer, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * The weak reference lets the container be collected, and any message that arrives after that
     * is ignored.
     */
    private val target: WeakReference<HomeBottomEntriesContainer> = WeakReference(target)

    override fun handlerMessage(message: Message) {
        val target: HomeBottomEntriesContainer = target.get() ?: return
        val payloads = message.obj
        if (payloads is SlyEventMarker) {
            // dispatch based on payload type
            target.homeRefresh(payloads)
            return
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = ArrayList<SlyBridge.Subscription>()
        subscriptions.add(SlyBridge.Subscription(SlyEventMarker::class.java, true, false, 0L))
        return subscriptions
    }
}
