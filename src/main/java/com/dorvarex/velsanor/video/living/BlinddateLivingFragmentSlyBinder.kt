/*
 * Routes bus messages to a BlinddateLivingFragment. messages() declares the four event classes to
 * subscribe to, and handlerMessage() checks the payload's runtime type and calls the matching
 * fragment handler. The fragment is held only through a weak reference, so the binder does not
 * keep it alive, and messages that arrive after it is collected are dropped.
 */
package com.dorvarex.velsanor.video.living

import android.os.Message
import com.dorvarex.velsanor.blinddate.FirstFrameRenderEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.revenue.api.gift.ComboVisibleEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `BlinddateLivingFragment$$SlyBinder` internal constructor(fragment: BlinddateLivingFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(fragment)

    override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf(
            SlyBridge.Subscription(NetworkConnectEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(FirstFrameRenderEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(ComboVisibleEvent::class.java, true, false, 0L),
            SlyBridge.Subscription(AppBackgroundForegroundEvent::class.java, true, false, 0L)
    )

    override fun handlerMessage(message: Message) {
        val ref = target.get() ?: return
        // These are independent if checks rather than else branches, but a payload has a single
        // runtime class, so normally only one handler runs per message.
        if (message.obj is NetworkConnectEvent) ref.onNetworkConnectEvent(message.obj as NetworkConnectEvent)
        if (message.obj is FirstFrameRenderEvent) ref.onFirstFrameRender(message.obj as FirstFrameRenderEvent)
        if (message.obj is ComboVisibleEvent) ref.onComboVisibleChange(message.obj as ComboVisibleEvent)
        if (message.obj is AppBackgroundForegroundEvent) ref.onAppBackgroundForegroundEvent(message.obj as AppBackgroundForegroundEvent)
    }
}
