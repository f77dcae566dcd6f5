/*
 * Routes bridge messages to a FateRecommendActivity held only through a WeakReference, so the
 * binder never keeps a finished activity alive. messages() declares the single subscription, for
 * ChatCardEmptyEvent, and handlerMessage passes any message whose obj is that event to
 * chatCardEmptyEvent. Other payloads, and messages arriving after the activity is collected, are
 * dropped.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.os.Message
import com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `FateRecommendActivity$$SlyBinder`(target: FateRecommendActivity, private val messageDispatcher: tv.athena.core.sly.SlyBridge) : tv.athena.core.sly.SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return

        val arg = message.obj

        if (arg is com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent) {
            target.chatCardEmptyEvent(arg)
            return
        }
    }

    override fun messages(): ArrayList<tv.athena.core.sly.SlyBridge.Subscription> {
        val subs = ArrayList<tv.athena.core.sly.SlyBridge.Subscription>()
        subs.add(tv.athena.core.sly.SlyBridge.Subscription(com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent::class.java, true, false, 0))
        return subs
    }
}
