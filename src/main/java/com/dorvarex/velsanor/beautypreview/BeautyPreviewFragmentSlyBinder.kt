package com.dorvarex.velsanor.beautypreview

import android.os.Message

import com.dorvarex.velsanor.blinddate.AcceptInviteMessage

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

/**
 * Routes AcceptInviteMessage messages to onDismissEvent. The fragment is held weakly so this binder does
 * not keep it alive.
 */
class `BeautyPreviewFragment$$SlyBinder` internal constructor(target: BeautyPreviewFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<BeautyPreviewFragment> = WeakReference(target)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val countDownKeepAliveEventMessage = SlyBridge.Subscription(AcceptInviteMessage::class.java, true, false, 0)
        val messages = ArrayList<SlyBridge.Subscription>()
        messages.add(countDownKeepAliveEventMessage)
        return messages
    }

    override fun handlerMessage(msg: Message) {
        // Once the fragment has been collected, messages are dropped. Anything other than an
        // AcceptInviteMessage is ignored.
        val target = this.target.get() ?: return

        if (msg?.obj is AcceptInviteMessage) {
            target.onDismissEvent(msg.obj as AcceptInviteMessage)
            return
        }
    }
}
