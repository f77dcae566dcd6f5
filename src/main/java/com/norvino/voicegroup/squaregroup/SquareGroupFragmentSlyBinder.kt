/*
 * Routes Sly messages to SquareGroupFragment. messages declares one subscription for each of three
 * event types. handlerMessage checks message.obj against each type and calls the matching handler
 * on the fragment.
 */
package com.norvino.voicegroup.squaregroup

import android.os.Message
import event.CreateGroupEvent
import event.ExitOrJoinGroupEvent
import event.UpdateButtonEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * 将 Sly 消息分发到 SquareGroupFragment 的 @MessageBinding 方法。
 */
class `SquareGroupFragment$$SlyBinder`(obj: SquareGroupFragment, bridge: SlyBridge) : SlyBridge.IMessageHandler {

    private val messageDispatcher : SlyBridge

    /**
     * Held weakly, so the fragment is not kept alive through this binder. Once it is collected,
     * every message is dropped.
     */
    private val target : WeakReference<SquareGroupFragment>

    init {
        target = WeakReference(obj)
        messageDispatcher = bridge
    }

    override fun handlerMessage(message: Message) {
        val obj = target.get() ?: return

        var `object` = message.obj

        // Each type is checked in its own if; message.obj is reread before each check.
        if (`object` is ExitOrJoinGroupEvent) {
            obj.freshBanner(`object`)
        }

        `object` = message.obj
        if (`object` is UpdateButtonEvent) {
            obj.updateButton(`object`)
        }

        `object` = message.obj
        if (`object` is CreateGroupEvent) {
            obj.createGroupSuccessEvent(`object`)
        }
    }

    /**
     * A new list is built on each call. Its three subscriptions match the three types that
     * handlerMessage dispatches, and all use the same arguments.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val mMessages = ArrayList<SlyBridge.Subscription>()


        run {
            val sub = SlyBridge.Subscription(ExitOrJoinGroupEvent::class.java,true,false,0)
            mMessages.add(sub)
        }

        run {
            val sub = SlyBridge.Subscription(UpdateButtonEvent::class.java,true,false,0)
            mMessages.add(sub)
        }

        run {
            val sub = SlyBridge.Subscription(CreateGroupEvent::class.java,true,false,0)
            mMessages.add(sub)
        }

        return mMessages
    }

}
