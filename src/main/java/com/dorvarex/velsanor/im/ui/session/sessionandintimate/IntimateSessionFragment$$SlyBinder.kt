/*
 * Routes SlyBridge messages to an IntimateSessionFragment. messages() declares the two event
 * classes to receive, and handlerMessage casts each payload to whichever of them it matches and
 * calls that handler on the fragment.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.os.Message
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.InvisibleChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.core.sly.SlyBridge.IMessageHandler
import tv.athena.core.sly.SlyBridge.Subscription

class `IntimateSessionFragment$$SlyBinder` (obj: IntimateSessionFragment, private val messageDispatcher: SlyBridge) : IMessageHandler {

    /**
     * Held weakly so the binder does not keep the fragment alive; once it is collected, incoming
     * messages are dropped.
     */
    private var target = WeakReference<IntimateSessionFragment>(obj)

    override fun handlerMessage(msg: Message) {
        target.get()?.let {
            (msg.obj as? InvisibleChangeEvent)?.let(it::onInvisibleChangeEvent)
            (msg.obj as? IMOpenStatusEvent)?.let(it::onIMOpenEvent)
        }

    }

    override fun messages(): ArrayList<Subscription> {
        val subs = ArrayList<Subscription>()

        subs.add(Subscription(InvisibleChangeEvent::class.java, true, false, 0))
        subs.add(Subscription(IMOpenStatusEvent::class.java, true, false, 0))

        return subs
    }
}
