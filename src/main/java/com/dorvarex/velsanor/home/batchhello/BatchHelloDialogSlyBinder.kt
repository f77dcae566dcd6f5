/*
 * Routes Sly messages to a BatchHelloDialog. messages() registers a single subscription, for
 * TopicRefreshEvent, and handlerMessage forwards a message whose object is that event to
 * onTopicRefreshEvent. The dialog is held through a WeakReference, so the message is dropped once
 * the dialog has been collected.
 */
package com.dorvarex.velsanor.home.batchhello

import android.os.Message
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `BatchHelloDialog$$SlyBinder` : SlyBridge.IMessageHandler {
    private var target: WeakReference<BatchHelloDialog?>
    private var messageDispatcher: SlyBridge? = null
    constructor(t: BatchHelloDialog?, messageDispatcher: SlyBridge?) {
        target = WeakReference<BatchHelloDialog?>(t)
        this.messageDispatcher = messageDispatcher
    }

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is TopicRefreshEvent) {
            t.onTopicRefreshEvent(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        var subs = ArrayList<SlyBridge.Subscription>()
        subs.add(SlyBridge.Subscription(TopicRefreshEvent::class.java, true, false, 0L))
        return subs
    }
}
