/*
 * Delivers SlyBridge messages to the matching @MessageBinding methods of AllSessionFragment.
 * messages() declares one subscription for each of the four event classes, and handlerMessage
 * checks the message object against each class. The fragment is held weakly, so its messages are
 * dropped once it has been collected.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.os.Message
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import events.LogoutEvent

class `AllSessionFragment$$SlyBinder`(target : AllSessionFragment, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so the binder does not keep the fragment alive.
     */
    private var target : WeakReference<AllSessionFragment>
    private var messageDispatcher : SlyBridge

    override fun handlerMessage(msg: Message) {
        // Returns without handling once the fragment has been collected.
        val fragment = target.get() ?: return

        // Each type is checked independently, so a message reaches the one handler that matches
        // its class.
        if (msg.obj is UnRecvReplyFragmentFinishEvent) {
            fragment.onUnRecvReplyFragmentFinishEvent(msg.obj as UnRecvReplyFragmentFinishEvent)
        }

        // IM开启/关闭事件
        val imOpenEvent = msg.obj
        if (imOpenEvent is IMOpenStatusEvent) {
            fragment.onIMOpenEvent(imOpenEvent)
        }
        val logoutEvent = msg.obj
        if (logoutEvent is LogoutEvent) {
            fragment.onLogoutEvent(logoutEvent)
        }
        val oneKeyProtectSwitchEvent = msg.obj
        if (oneKeyProtectSwitchEvent is OneKeyProtectSwitchEvent) {
            fragment.onOneKeyProtectSwitchEvent(oneKeyProtectSwitchEvent)
        }

    }

    /**
     * One subscription per event class handled above; a new handler needs both an entry here and a
     * branch there.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(UnRecvReplyFragmentFinishEvent::class.java,
                true,
                false,
                0L),
            SlyBridge.Subscription(IMOpenStatusEvent::class.java,
                true,
                false,
                0L),
            SlyBridge.Subscription(LogoutEvent::class.java,
                true,
                false,
                0L),
            SlyBridge.Subscription(OneKeyProtectSwitchEvent::class.java,
                true,
                false,
                0L)

        )
    }

    init {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }
}
