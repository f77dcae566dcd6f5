/*
 * Routes Sly messages to RecommendFilterManage: messages() declares subscriptions for three event
 * classes, and handlerMessage tests message.obj against each class and calls the matching handler.
 * The target is held weakly, so once it has been collected, messages are ignored.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import events.KickOutEvent
import events.LogoutEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `RecommendFilterManage$$SlyBinder`(target: RecommendFilterManage, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<RecommendFilterManage>
    private val messageDispatcher: SlyBridge
    override fun handlerMessage(message: Message) {
        // A cleared reference means the target is gone, so the message is dropped without any
        // handler running.
        val tempTarget = target.get() ?: return
        val obj: Any? = message.obj
        if (obj is KickOutEvent) {
            tempTarget.onKickOutEvent(message.obj as KickOutEvent)
        }
        // The checks are separate ifs rather than else-ifs, so an object matching several listed
        // types would run each matching handler.
        if (message.obj is LogoutEvent) {
            tempTarget.onLogoutEvent(message.obj as LogoutEvent)
        }
        if (message.obj is LocalLogoutMessage) {
            tempTarget.onLogoutEvent(message.obj as LocalLogoutMessage)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val _messages = ArrayList<SlyBridge.Subscription>()
        _messages.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0))
        _messages.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0))
        _messages.add(SlyBridge.Subscription(LocalLogoutMessage::class.java, true, false, 0))
        return _messages
    }

    init {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }
}
