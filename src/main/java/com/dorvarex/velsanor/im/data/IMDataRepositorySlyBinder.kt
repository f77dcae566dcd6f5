/*
 * Bridges bus messages to IMDataRepository by subscribing to user info, login success and IM open
 * status events and forwarding each delivered object to the matching repository handler. The
 * repository is held only through a weak reference, so delivery does nothing once it has been
 * collected.
 */
package com.dorvarex.velsanor.im.data

import android.os.Message
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import java.lang.ref.WeakReference
import events.LoginSuccessEvent
import tv.athena.core.sly.SlyBridge
import app.sly.UidMessage

class `IMDataRepository$$SlyBinder`(repository: IMDataRepository, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(repository);

    override fun messages(): ArrayList<SlyBridge.Subscription> = ArrayList<SlyBridge.Subscription>().apply {
        add(SlyBridge.Subscription(UidMessage::class.java, true, false, 0L))
        add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))
        add(SlyBridge.Subscription(IMOpenStatusEvent::class.java, true, false, 0L))
    }

    /**
     * Each check is a safe cast, so an object of another type skips that handler.
     */
    override fun handlerMessage(message: Message) {
        val repository = target.get() ?: return
        (message.obj as? UidMessage)?.let {
            repository.onUserInfoUpdateEvent(it)
        }

        (message.obj as? LoginSuccessEvent)?.let {
            repository.onLoginEvent(it)
        }

        (message.obj as? IMOpenStatusEvent)?.let {
            repository.onIMOpenEvent(it)
        }
    }
}
