/*
 * Routes bus messages to one BelriBexFragment. messages() lists the three event classes to
 * subscribe to, and handlerMessage() checks the runtime type of the message payload and calls the
 * matching fragment handler. The fragment is held only weakly, so messages that arrive after it
 * has been collected are dropped.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import android.os.Message
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import app.sly.UidMessage

class `BelriBexFragment$$SlyBinder`(fragment: BelriBexFragment, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {
    /**
     * 我们使用weakRef来绑定具体的fragment实例, 避免持有不必要的引用
     */
    private var target: WeakReference<BelriBexFragment>  = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // If the fragment is gone, get() returns null and no handler runs.
        target.get()?.let { fragment ->
            if (message.obj is UidMessage) {
                fragment.onUserInfoUpdateEvent(message.obj as UidMessage)
            }
            if (message.obj is VipChangeEvent) {
                fragment.onVipChangeEvent(message.obj as VipChangeEvent)
            }
            if (message.obj is InvisibleEvent) {
                fragment.handlerInvisibleEvent(message.obj as InvisibleEvent)
            }

        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        var subscription = ArrayList<SlyBridge.Subscription>()
        // Each subscribed class pairs with one type check in handlerMessage, so a new event needs
        // an entry in both places.
        subscription.add(SlyBridge.Subscription(UidMessage::class.java, true, false, 0L))
        subscription.add(SlyBridge.Subscription(VipChangeEvent::class.java, true, false, 0L))
        subscription.add(SlyBridge.Subscription(InvisibleEvent::class.java, true, false, 0L))
        return subscription
    }
}
