/*
 * Relays Sly messages to a GuardWebViewFragment held weakly, passing ServiceUnicastEvent objects
 * to onH5PassThroughUnicast.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.os.Message
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 *    Forwards Sly messages to the message handlers of GuardWebViewFragment.
 */
class `GuardWebViewFragment$$SlyBinder`(webViewFrag: GuardWebViewFragment, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so the binder does not keep a destroyed fragment alive.
     */
    private val target: WeakReference<GuardWebViewFragment> = WeakReference(webViewFrag)

    override fun handlerMessage(msg: Message) {
        // Messages are silently dropped once the fragment has been collected.
        val guardWebViewFragment = target.get() ?: return
        when (val oMsg: Any? = msg.obj) {
            is ServiceUnicastEvent -> {
                guardWebViewFragment.onH5PassThroughUnicast(oMsg)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subs = ArrayList<SlyBridge.Subscription>()
        // Only ServiceUnicastEvent is subscribed, matching the single case in handlerMessage.
        subs.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L))
        return subs
    }
}
