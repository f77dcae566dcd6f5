/*
 * Routes Sly bus messages to a DynamicListFragment. messages() subscribes to DynamicShowEvent and
 * DeleteDynamicEvent, and handlerMessage passes message.obj to updateDynamicSucEvent or
 * deleteDynamicSucEvent by its type. The fragment is held through a WeakReference, so messages
 * that arrive after it is gone are dropped.
 */
package com.dorvarex.velsanor.dynamic

import android.os.Message
import app.dynamic.DeleteDynamicEvent
import app.dynamic.DynamicShowEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

class `DynamicListFragment$$SlyBinder`(fragment: DynamicListFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<DynamicListFragment> = WeakReference(fragment)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val lists = arrayListOf<SlyBridge.Subscription>()
        lists.add(SlyBridge.Subscription(DynamicShowEvent::class.java, true, false, 0))
        lists.add(SlyBridge.Subscription(DeleteDynamicEvent::class.java, true, false, 0))
        return lists
    }

    override fun handlerMessage(message: Message) {
        val parent: DynamicListFragment = target.get()
                ?: return
        (message?.obj as? DynamicShowEvent)?.run {
            parent.updateDynamicSucEvent(this)
        }
        (message?.obj as? DeleteDynamicEvent)?.run {
            parent.deleteDynamicSucEvent(this)
        }
    }
}
