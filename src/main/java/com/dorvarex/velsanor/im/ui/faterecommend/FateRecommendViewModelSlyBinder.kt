/*
 * Routes Sly messages to a FateRecommendViewModel held by a weak reference, so the subscription
 * does not keep the ViewModel reachable; once it is collected, messages are dropped.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.os.Message
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `FateRecommendViewModel$$SlyBinder` : SlyBridge.IMessageHandler {
    private var target: WeakReference<FateRecommendViewModel>
    private var messageDispatcher: SlyBridge

    constructor(t: FateRecommendViewModel, messageDispatcher: SlyBridge) {
        this.target = WeakReference(t)
        this.messageDispatcher = messageDispatcher
    }

    override fun handlerMessage(message: Message) {
        val t = target.get() ?: return
        // Other message types are ignored.
        when (message.obj) {
            is TopicRefreshEvent -> t.onTopicRefreshEvent(message.obj as TopicRefreshEvent)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val subscriptions = java.util.ArrayList<SlyBridge.Subscription>()
        // Declares the single TopicRefreshEvent subscription that handlerMessage dispatches to
        // onTopicRefreshEvent.
        subscriptions.add(SlyBridge.Subscription(TopicRefreshEvent::class.java, true, false, 0))
        return subscriptions
    }
}
