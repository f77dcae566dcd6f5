/*
 * Bridges the Sly message bus to LoginMainPageFragment: messages() declares the two message types
 * it wants, and handlerMessage passes each matching object to the fragment's handler. It holds the
 * fragment weakly, so the binder does not keep a destroyed fragment alive.
 */
package com.dorvarex.velsanor.login.fragment

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.login.activity.OneKeyLoginMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `LoginMainPageFragment$$SlyBinder`(
    fragment: LoginMainPageFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // Once the fragment has been collected, messages are dropped silently.
        val target = this.target.get() ?: return

        val obj = message.obj
        // Each check is independent, but an object can match only one of the two types.
        when (obj) {
            is OneKeyLoginMessage -> target.onUpdatePrivicySelectEvent(obj)
        }

        val obj1 = message.obj
        when (obj1) {
            is NetworkConnectEvent -> target.networkConnect(obj1)
        }

    }

    /**
     * Both types use identical subscription settings. The list is rebuilt on each call.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val arr = ArrayList<SlyBridge.Subscription>()
        arr.add(
            SlyBridge.Subscription(
                OneKeyLoginMessage::class.java,
                true,
                false,
                0
            )
        )
        arr.add(
            SlyBridge.Subscription(
                NetworkConnectEvent::class.java,
                true,
                false,
                0
            )
        )
        return arr
    }


}
