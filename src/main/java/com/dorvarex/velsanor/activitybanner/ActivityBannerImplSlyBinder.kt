/*
 * Routes Sly messages to an ActivityBannerImpl. messages declares subscriptions to the broadcast
 * and unicast message types, and handlerMessage passes each message object to the handler for its
 * type. The target is held weakly, so once the component is collected, incoming messages are
 * dropped.
 */
package com.dorvarex.velsanor.activitybanner

import android.os.Message
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import java.lang.ref.WeakReference

class `ActivityBannerImpl$$SlyBinder` internal constructor(impl: ActivityBannerImpl,private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference<ActivityBannerImpl>(impl)

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val result = ArrayList<SlyBridge.Subscription>()
        result.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0L))
        result.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        return result
    }

    /**
     * Each handler filters by server and function name itself, so every broadcast and unicast
     * message reaching this binder is forwarded without further checks.
     */
    override fun handlerMessage(message: Message) {
        val impl = target.get()?:return
        val data = message.obj
        if (data is BroadcastMessage) {
            impl.activityWindowListBroadcast(data)
        }
        if(data is UnicastMessage){
            impl.activityWindowListUnicast(data)
        }
    }
}
