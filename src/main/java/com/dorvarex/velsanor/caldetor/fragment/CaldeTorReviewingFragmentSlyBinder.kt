/*
 * Routes Sly messages to CaldeTorReviewingFragment: it declares a single NetworkConnectEvent
 * subscription and forwards matching message payloads to netWorkChanged.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `CaldeTorReviewingFragment$$SlyBinder`(
    fragment: CaldeTorReviewingFragment,
    private val messageDispatcher: SlyBridge
) :
    SlyBridge.IMessageHandler {

    /**
     * Held weakly so the dispatcher does not keep the fragment alive; once it is collected,
     * handlerMessage drops each message.
     */
    private val target: WeakReference<CaldeTorReviewingFragment> =
        WeakReference(fragment)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions = arrayListOf<SlyBridge.Subscription>()
        with(subscriptions) {
            add(
                SlyBridge.Subscription(NetworkConnectEvent::class.java, true, false, 0L)
            )
        }
        return subscriptions
    }

    override fun handlerMessage(message: Message) {
        val instance = target.get() ?: return
        // Payloads of any other type are ignored.
        when (message.obj) {
            is NetworkConnectEvent -> instance.netWorkChanged(message.obj as NetworkConnectEvent)
        }
    }

}
