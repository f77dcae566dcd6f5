/*
 * Routes messages from the Sly bridge to an AlreadyChoseFragment. messages() subscribes only to
 * ServiceBroadcastEvent, and handlerMessage passes each such payload to refreshOnDemandMusicList.
 * The fragment is held through a weak reference, so once it has been collected, incoming messages
 * are dropped silently.
 */
package com.dorvarex.velsanor.ktv.fragment

internal class `AlreadyChoseFragment$$SlyBinder` constructor(
    handler: AlreadyChoseFragment,
    private val messageDispatcher: tv.athena.core.sly.SlyBridge
): tv.athena.core.sly.SlyBridge.IMessageHandler {

    private val target = java.lang.ref.WeakReference(handler)

    override fun handlerMessage(msg: android.os.Message) {
        val handler = target.get() ?: return
        val data = msg.obj
        if (data is message.ServiceBroadcastEvent) {
            handler.refreshOnDemandMusicList(data)
        }
    }

    override fun messages(): java.util.ArrayList<tv.athena.core.sly.SlyBridge.Subscription> {
        val arrayList = java.util.ArrayList<tv.athena.core.sly.SlyBridge.Subscription>()
        arrayList.add(tv.athena.core.sly.SlyBridge.Subscription(message.ServiceBroadcastEvent::class.java, true, false, 0))
        return arrayList
    }
}
