/*
 * Routes TopicRefreshEvent messages from SlyBridge to a TopicFragment's onTopicRefreshEvent.
 * messages() declares the single subscription, and handlerMessage forwards each matching message
 * object to the fragment.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.os.Message
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `TopicFragment$$SlyBinder` internal constructor(
        fragment: TopicFragment,
        private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler{
    private var target: WeakReference<TopicFragment> = WeakReference(fragment)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(TopicRefreshEvent::class.java,true, false,0L))
        return list
    }

    override fun handlerMessage(message: Message) {
        // The fragment is held only weakly; once it has been collected, incoming messages are
        // dropped.
        var fragment = target.get()?: return
        if(message.obj is com.dorvarex.velsanor.im.event.TopicRefreshEvent){
            fragment.onTopicRefreshEvent(message.obj as com.dorvarex.velsanor.im.event.TopicRefreshEvent)
            return
        }
    }
}
