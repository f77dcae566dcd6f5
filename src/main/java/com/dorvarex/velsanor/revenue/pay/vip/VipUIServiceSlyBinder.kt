/*
 * Routes Sly messages to a VipUIService. Only ServiceUnicastEvent objects are forwarded, to
 * onVipChangeUnicast. The service is held weakly, so messages stop once it is collected.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.os.Message
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `VipUIService$$SlyBinder`(
    slyTarget: VipUIService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * A weak reference keeps the binder from holding the service alive; handlerMessage returns
     * quietly when it is gone.
     */
    private val target = WeakReference<VipUIService>(slyTarget)

    override fun handlerMessage(msg: Message) {
        val slyTarget = target.get() ?: return
        val messageObj = msg.obj

        when (messageObj) {
           is ServiceUnicastEvent -> {
               slyTarget.onVipChangeUnicast(messageObj)
           }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            // Declares a single subscription, so the bridge routes only ServiceUnicastEvent here.
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        }
    }
}
