/*
 * Delivers Sly messages to a DiamondFragment held through a WeakReference, so messages are dropped
 * once the fragment has been collected. Every message carrying a ServiceUnicastEvent goes to both
 * handlers, and each handler filters by server and function name.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.os.Message
import java.lang.ref.WeakReference
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

/**
 * slyBinder类
 */
class `DiamondFragment$$SlyBinder`(target: DiamondFragment,
                                   private var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private var target: WeakReference<DiamondFragment> = WeakReference(target)

    override fun handlerMessage(message: Message) {
        target.get()?.run {
            if (message.obj is ServiceUnicastEvent) {
                this.onPackageWalletUpdateEvent(message.obj as ServiceUnicastEvent)
            }
            if (message.obj is ServiceUnicastEvent) {
                this.onPayConsumeConfirmEvent(message.obj as ServiceUnicastEvent)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val result = arrayListOf<SlyBridge.Subscription>()
        // One subscription entry for each of the two handler methods, both for
        // ServiceUnicastEvent.
        result.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        result.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        return result
    }
}
