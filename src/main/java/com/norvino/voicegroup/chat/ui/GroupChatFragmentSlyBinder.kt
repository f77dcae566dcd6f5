/*
 * Routes messages from a SlyBridge to a GroupChatFragment's event handlers. messages() lists the
 * eight event classes to subscribe to. handlerMessage checks message.obj against each class and
 * calls the fragment method that matches. The fragment is held weakly, so a message that arrives
 * after it has been collected is dropped.
 */
package com.norvino.voicegroup.chat.ui

import android.os.Message
import event.EmptyEvent
import event.ErrorInfoEvent
import event.IdleEvent
import event.MentorSuccessEvent
import event.NullEvent
import event.StubEvent
import event.WelcomeMsgEvent
import app.family.FamilyEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `GroupChatFragment$$SlyBinder`(fragment: GroupChatFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps the binder from holding the fragment in memory, and handlerMessage
     * reads it again for each message.
     */
    private val target = WeakReference(fragment)
    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
        // These are separate if checks, not else-ifs, so an object that is an instance of more
        // than one listed type reaches every matching handler.
        if (message.obj is MentorSuccessEvent) {
            target.mentorSuccess(message.obj as MentorSuccessEvent)
        }
        if (message.obj is NullEvent) {
            target.showBindPhone(message.obj as NullEvent)
        }
        if (message.obj is ErrorInfoEvent) {
            target.hummerErrorEvent(message.obj as ErrorInfoEvent)
        }
        if (message.obj is EmptyEvent) {
            target.guideGiftEvent(message.obj as EmptyEvent)
        }
        if (message.obj is StubEvent) {
            target.exitOrJoinGroupCloseActivity(message.obj as StubEvent)
        }
        if (message.obj is IdleEvent) {
            target.onOpenSoftKeyboard(message.obj as IdleEvent)
        }
        if (message.obj is WelcomeMsgEvent) {
            target.welcomeMsgEvent(message.obj as WelcomeMsgEvent)
        }

        if (message.obj is FamilyEvent) {
            target.hideGiftPanelEvent(message.obj as FamilyEvent)
        }
    }

    /**
     * Builds a new list on each call, in the same order as the checks in handlerMessage.
     */
    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val subscriptions = java.util.ArrayList<SlyBridge.Subscription>()
        // Every subscription uses the same arguments apart from its class: true, false, 0.
        subscriptions.add(SlyBridge.Subscription(MentorSuccessEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(NullEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(ErrorInfoEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(EmptyEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(StubEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(IdleEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(WelcomeMsgEvent::class.java, true, false, 0))
        subscriptions.add(SlyBridge.Subscription(FamilyEvent::class.java, true, false, 0))
        return subscriptions
    }
}
