/*
 * Routes VCCancelInviteEvent messages from the SlyBridge dispatcher to
 * LiveRoomActivity.cancelInviteEvent. messages declares this binder's single subscription.
 * handlerMessage finds the activity through a weak reference and drops the message once the
 * activity has been collected, so the binder does not hold the activity in memory.
 */
package com.duowan.voice.room

import android.os.Message
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `LiveRoomActivity$$SlyBinder` constructor(
    activity: LiveRoomActivity,
    private var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly, so a finished activity can be garbage-collected while the binder stays
     * registered.
     */
    private var target: WeakReference<LiveRoomActivity> = WeakReference(activity)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions: ArrayList<SlyBridge.Subscription> = ArrayList()
        subscriptions.add(SlyBridge.Subscription(VCCancelInviteEvent::class.java, true, false, 0L))
        return subscriptions
    }

    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return
        // Any message object other than a VCCancelInviteEvent is ignored.
        when (val event = message.obj) {
            is VCCancelInviteEvent -> activity.cancelInviteEvent(event)
        }
    }
}
