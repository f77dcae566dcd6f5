/*
 * Forwards SlyBridge messages to a weakly held RevenueSource, so the binder does not keep it
 * alive, and drops messages once it is gone. Each ServiceUnicastEvent goes first to
 * onPayConsumeConfirmEvent and then to onIncomeUnicast, and each filters by server and function
 * name.
 */
package com.duowan.voice.videochat.revenue

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import message.ServiceUnicastEvent

open class `RevenueSource$$SlyBinder`(source: RevenueSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<RevenueSource> = WeakReference(source)

    override fun handlerMessage(message: Message) {
        val source = target.get() ?: return

        if (message.obj is ServiceUnicastEvent) {
            source.onPayConsumeConfirmEvent((message.obj as ServiceUnicastEvent))
        }
        if (message.obj is ServiceUnicastEvent) {
            source.onIncomeUnicast((message.obj as ServiceUnicastEvent))
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf<SlyBridge.Subscription>().apply {
        // There is one identical subscription for each of the two handler methods.
        add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
    }
}
