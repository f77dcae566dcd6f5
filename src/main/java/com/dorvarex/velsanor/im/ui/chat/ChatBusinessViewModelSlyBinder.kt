/*
 * Routes events delivered by SlyBridge to a ChatBusinessViewModel. messages() declares the five
 * event classes to subscribe to. handlerMessage() checks the runtime type of each message's obj
 * and calls the matching view-model handler. The model is held only through a weak reference, so a
 * message that arrives after the model is collected is dropped.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.os.Message
import app.sly.UidMessage
import com.dorvarex.velsanor.im.data.event.FreePrizeEvent
import com.dorvarex.velsanor.im.data.event.RelationShipEvent
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `ChatBusinessViewModel$$SlyBinder`(model: ChatBusinessViewModel, private val messageDispatcher: SlyBridge) :
        SlyBridge.IMessageHandler {
    /**
     * The binder never holds the model strongly; every use goes through get() on this reference.
     */
    private val target: WeakReference<ChatBusinessViewModel> = WeakReference(model)
    override fun handlerMessage(message: Message) {
        // When the model is already gone, the message is ignored and no handler runs.
        val targetModel = target.get() ?: return
        
        // These are independent ifs, not else-ifs, so each matching handler runs in the order
        // written here.
        if (message!!.obj is TopicRefreshEvent) {
            val topicEvent = (message.obj as TopicRefreshEvent)
            targetModel.onTopicRefreshEvent(topicEvent)
        }

        if (message.obj is RelationShipEvent) {
            val data = (message.obj as RelationShipEvent)
            targetModel.handlerRelationShip(data)
        }

        if (message.obj is UidMessage) {
            targetModel.onUserInfoUpdateEvent(message.obj as UidMessage?)
        }

        if (message.obj is ServiceUnicastEvent) {
            val data = (message.obj  as ServiceUnicastEvent)
            targetModel.openFlippedChatNotice(data)
        }

        if (message.obj is FreePrizeEvent) {
            targetModel.onFreePrizeEvent(message.obj as FreePrizeEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            // All five subscriptions pass the same flags and 0L; only the event class differs.
            add(SlyBridge.Subscription(TopicRefreshEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(RelationShipEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(UidMessage::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(FreePrizeEvent::class.java, true, false, 0L))
        }

    }

}
