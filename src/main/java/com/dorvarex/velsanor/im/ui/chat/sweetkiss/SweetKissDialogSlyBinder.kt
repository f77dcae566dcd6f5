/*
 * Routes Sly messages to a SweetKissDialog. messages() subscribes to ServiceUnicastEvent, and
 * handlerMessage forwards each such event to onServiceUnicastEvent. The dialog is held weakly, so
 * events arriving after it has been collected are dropped.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.os.Message
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `SweetKissDialog$$SlyBinder`(
    dialog: SweetKissDialog,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private var target: WeakReference<SweetKissDialog> = WeakReference(dialog)

    override fun handlerMessage(msg: Message) {
        val dialog = target.get() ?: return
        when (val obj = msg.obj) {
            is ServiceUnicastEvent -> {
                dialog.onServiceUnicastEvent(obj)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        }
        return list
    }
}
