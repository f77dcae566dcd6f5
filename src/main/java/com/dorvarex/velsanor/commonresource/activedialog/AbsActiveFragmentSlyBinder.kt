/*
 * Routes ActiveDialogConfigUpdateEvent messages from SlyBridge to an AbsActiveFragment's handler;
 * the subscription list tells the bridge which events to deliver.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

open class `AbsActiveFragment$$SlyBinder`(fragment: AbsActiveFragment, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

    /**
     * Weak, so the binder does not keep the fragment alive; once it is collected, messages are
     * dropped.
     */
    private val target = WeakReference(fragment)

    override fun handlerMessage(msg: Message) {

        val t = target.get() ?: return
        when(msg.obj) {
            is ActiveDialogConfigUpdateEvent -> (msg.obj as ActiveDialogConfigUpdateEvent).let {
                t.onActiveDialogConfigUpdateEvent(it)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(ActiveDialogConfigUpdateEvent::class.java, true, false, 0L))
        }
    }

}
