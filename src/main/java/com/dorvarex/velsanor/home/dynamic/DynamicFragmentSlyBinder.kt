/*
 * Relays messages of type u185e to DynamicFragment.onDynamicNotify, declaring a single
 * subscription for that type.
 */
package com.dorvarex.velsanor.home.dynamic

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.ub23b.u185e

class `DynamicFragment$$SlyBinder` internal constructor(
        reference: DynamicFragment,
        private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * A weak reference, so the binder does not keep the fragment alive. Once the fragment is
     * collected, handlerMessage returns without doing anything.
     */
    private val target = WeakReference(reference)
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(u185e::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(msg: Message) {
        val targetRef = target.get() ?: return
        if (msg.obj is u185e) {
            targetRef.onDynamicNotify(msg.obj as u185e)
        }
    }

}
