/*
 * Routes Sly messages to a PublicScreenImpl. messages() names the six event classes to subscribe
 * to, and handlerMessage checks message.obj against the same classes and calls the matching
 * handler. The target is held through a WeakReference, so the binder does not keep the screen
 * alive, and messages that arrive after the screen is collected are dropped.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.os.Message
import message.ServiceBroadcastStrGroupEvent
import tv.athena.core.sly.SlyBridge
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Sly基础架构库的binder实现类
 * 分发Sly消息的入口
 */
class `PublicScreenImpl$$SlyBinder`(
    impl: PublicScreenImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target: WeakReference<PublicScreenImpl> = WeakReference(impl)
    override fun handlerMessage(message: Message) {
        // Returns without doing anything once the screen has been garbage collected.
        val public = target.get() ?: return

        // Every check below reads the same message.obj, and the checks are not chained with else,
        // so each type test runs for every message.
        val iChatSystemMessageEvent = message.obj
        if (iChatSystemMessageEvent is ChatSystemMessageEvent) {
            public.setChatSystemMessageEvent(iChatSystemMessageEvent)
        }

        val iChatMessageEvent = message.obj
        if (iChatMessageEvent is ChatMessageEvent) {
            public.setChatMessageEvent(iChatMessageEvent)
        }

        val iChatExtendEvent = message.obj
        if (iChatExtendEvent is ChatExtendInfoEvent) {
            public.onChatExtendEvent(iChatExtendEvent)
        }

        val iEntranceChannelWaterEvent = message.obj
        if (iEntranceChannelWaterEvent is EntranceChannelWaterEvent) {
            public.onEntranceChannelWater(iEntranceChannelWaterEvent)
        }

        val iChatCountEvent = message.obj
        if (iChatCountEvent is ChatUserCountEvent) {
            public.setChatUserCountEvent(iChatCountEvent)
        }

        val svcEvent = message.obj
        if (svcEvent is ServiceBroadcastStrGroupEvent) {
            public.onSvcBroadcastEvent(svcEvent)
        }
    }

    /**
     * Builds a new list on each call. A new handler needs both an entry here and a type check in
     * handlerMessage, or its events are never delivered.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list: ArrayList<SlyBridge.Subscription> = ArrayList()
        // All six subscriptions pass the same three arguments.
        list.add(SlyBridge.Subscription(ChatSystemMessageEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ChatMessageEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ChatExtendInfoEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(EntranceChannelWaterEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ChatUserCountEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(ServiceBroadcastStrGroupEvent::class.java, true, false, 0L))
        return list
    }

}
