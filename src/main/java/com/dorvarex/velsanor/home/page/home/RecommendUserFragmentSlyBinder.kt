/*
 * Hands UpdateRecommendListEvent messages from the Sly bridge to a RecommendUserFragment that it
 * holds through a weak reference.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message
import homeevent.UpdateRecommendListEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `RecommendUserFragment$$SlyBinder`(fragment: RecommendUserFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target = WeakReference(fragment)

    override fun handlerMessage(msg: Message) {
        // Once the fragment has been collected, messages are dropped.
        val recommendUserFragment = target.get() ?: return
        when (msg.obj) {
            is UpdateRecommendListEvent -> recommendUserFragment.upDataListByEvent(msg.obj as UpdateRecommendListEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf<SlyBridge.Subscription>().apply {
        // Registers UpdateRecommendListEvent as the only message this handler receives.
        add(SlyBridge.Subscription(UpdateRecommendListEvent::class.java, true, false, 0L))
    }
}
