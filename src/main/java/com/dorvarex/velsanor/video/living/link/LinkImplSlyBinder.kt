/*
 * Connects a LinkImpl to SlyBridge by listing the four message types it subscribes to and handing
 * each delivered message to the matching LinkImpl handler. The link is held weakly, so messages
 * that arrive after it is gone are dropped.
 */
package com.dorvarex.velsanor.video.living.link

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.OneKeyBindEvent
import tv.athena.core.sly.SlyBridge
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import java.lang.ref.WeakReference

class `LinkImpl$$SlyBinder` internal constructor(impl: LinkImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so this binder does not keep the LinkImpl alive.
     */
    private val target = WeakReference(impl)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            this.add(SlyBridge.Subscription(BroadcastMessage::class.java, true, false, 0L))
            this.add(SlyBridge.Subscription(BindPhoneSuccessEvent::class.java, true, false, 0L))
            this.add(SlyBridge.Subscription(OneKeyBindEvent::class.java, true, false, 0L))
            this.add(SlyBridge.Subscription(UnicastMessage::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(message: Message) {
        // Once the LinkImpl has been collected, every message is ignored.
        val impl = target.get() ?: return
        // The checks are separate ifs, not else-ifs, so an object that matches more than one type
        // reaches each matching handler.
        message.obj.let {
            if (it is BroadcastMessage) {
                impl.onRoomDataChangeEvent(it)
            }
            if (it is BindPhoneSuccessEvent) {
                impl.onBindPhoneSuccessEvent(it)
            }
            if (it is OneKeyBindEvent) {
                impl.onOneKeyBindEvent(it)
            }
            if (it is UnicastMessage) {
                // Unicast messages all go to onApplyLiveInterConnect, which filters them itself if
                // it needs to.
                impl.onApplyLiveInterConnect(it)
            }
        }
    }
}
