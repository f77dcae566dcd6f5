/*
 * Routes Sly bus messages to MusicAddLocalActivity: messages() declares a single subscription to
 * MusicAddListUpdateEvent, and handlerMessage forwards any message carrying that event to the
 * activity's onUpdateAddList.
 */
package com.dorvarex.velsanor.music.component

import android.os.Message

import com.dorvarex.velsanor.music.api.MusicAddListUpdateEvent

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

class `MusicAddLocalActivity$$SlyBinder` internal constructor(target: MusicAddLocalActivity, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps the binder from holding the activity in memory after it is gone.
     */
    private val target: WeakReference<MusicAddLocalActivity> = WeakReference(target)
    private val messageDispatcher: SlyBridge = messageDispatcher
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val arrayList : ArrayList<SlyBridge.Subscription> = java.util.ArrayList()
        arrayList.add(SlyBridge.Subscription(MusicAddListUpdateEvent::class.java, true, false, 0L))
        return arrayList
    }

    override fun handlerMessage(msg: Message) {
        // If the activity has already been collected, the message is dropped.
        val activity = target.get() ?: return
        if (msg.obj is MusicAddListUpdateEvent) {
            activity.onUpdateAddList((msg.obj as MusicAddListUpdateEvent))
        }
    }

}
