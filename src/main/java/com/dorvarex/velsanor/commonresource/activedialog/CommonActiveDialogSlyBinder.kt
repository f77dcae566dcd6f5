/*
 * Routes Sly messages to a CommonActiveDialog held by a weak reference, so the binder does not
 * keep a closed dialog in memory; only CommonActiveDialogCloseEvent, the single type messages()
 * declares, is forwarded.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

class `CommonActiveDialog$$SlyBinder`(dialog: CommonActiveDialog, private val messageDispatcher: SlyBridge?) : SlyBridge.IMessageHandler {
    private val target: WeakReference<CommonActiveDialog> = WeakReference(dialog)

    override fun handlerMessage(message: Message) {
        // Once the dialog is garbage-collected, messages are dropped silently.
        val dialog = target.get() ?: return
        val realMessage = message.obj
        when (realMessage) {
            is CommonActiveDialogCloseEvent -> {
                dialog.onCommonActiveDialogCloseEvent(realMessage)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val result = ArrayList<SlyBridge.Subscription>()
        result.add(SlyBridge.Subscription(CommonActiveDialogCloseEvent::class.java, true, false, 0L))
        return result
    }
}
