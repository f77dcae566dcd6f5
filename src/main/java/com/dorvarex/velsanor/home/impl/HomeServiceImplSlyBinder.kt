/*
 * Connects Sly messages to the two MessageBinding handlers of HomeServiceImpl and holds the
 * service only through a weak reference. Every ServiceUnicastEvent is passed to both handlers in
 * turn, and each handler filters by its own server and function names.
 */
package com.dorvarex.velsanor.home.impl

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `HomeServiceImpl$$SlyBinder`(target: HomeServiceImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<HomeServiceImpl> = WeakReference(target)
    override fun handlerMessage(message: Message) {
        // Messages are dropped silently once the service has been garbage collected.
        val target: HomeServiceImpl = this.target.get() ?: return
        if (message?.obj is ServiceUnicastEvent) {
            target.onUserIntimacyRiskNoticeUnicast(message?.obj as ServiceUnicastEvent)
        }
        if (message?.obj is ServiceUnicastEvent) {
            target.freezeAccountNotice(message?.obj as ServiceUnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = arrayListOf<SlyBridge.Subscription>()
        subscriptions.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        subscriptions.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))

        return subscriptions
    }
}
