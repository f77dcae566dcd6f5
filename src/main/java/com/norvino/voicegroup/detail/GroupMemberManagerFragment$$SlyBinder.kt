/*
 * Passes bus messages to one GroupMemberManagerFragment. messages() subscribes to RoleUpdateEvent
 * and MemberRemoveEvent. handlerMessage checks the payload type and calls the matching fragment
 * method. The fragment is held through a WeakReference.
 */
package com.norvino.voicegroup.detail

import android.os.Message
import event.MemberRemoveEvent
import event.RoleUpdateEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

open class `GroupMemberManagerFragment$$SlyBinder` (target: GroupMemberManagerFragment, messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {
    private var target: WeakReference<GroupMemberManagerFragment>
    private var messageDispatcher: SlyBridge
    init {
        this.target = WeakReference<GroupMemberManagerFragment>(target)
        this.messageDispatcher = messageDispatcher
    }
    override fun handlerMessage(message: Message) {
        // If the fragment has already been collected, the message is dropped.
        val target = target.get() ?: return
        // The two type checks are independent, so each payload is tested against both event types.
        if (message.obj is RoleUpdateEvent) {
            target.roleUpdateEvent(message.obj as RoleUpdateEvent)
        }
        if (message.obj is MemberRemoveEvent) {
            target.memberRemoveEvent(message.obj as MemberRemoveEvent)
        }
    }
    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val list = java.util.ArrayList<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(RoleUpdateEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(MemberRemoveEvent::class.java, true, false, 0L))
        return list
    }
}
