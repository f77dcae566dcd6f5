/*
 * Routes Sly messages to a weakly held ChoseSongFragment. messages() declares a single
 * EmptyMessage subscription, and handlerMessage passes matching payloads to choseSongFree.
 * Messages are dropped once the fragment has been garbage collected.
 */
package com.dorvarex.velsanor.ktv.fragment

import android.os.Message
import app.events.EmptyMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `ChoseSongFragment$$SlyBinder`(target: ChoseSongFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(message: Message) {
        val t = target.get() ?: return
        when (val payload = message.obj) {
            is EmptyMessage -> t.choseSongFree(payload)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(EmptyMessage::class.java, true, false, 0L))
        }
    }
}
