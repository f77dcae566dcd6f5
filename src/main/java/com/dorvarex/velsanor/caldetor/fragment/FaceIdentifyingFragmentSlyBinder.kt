/*
 * Delivers Sly messages to a FaceIdentifyingFragment: messages declares one subscription, for
 * AppBackgroundForegroundEvent, and handlerMessage forwards matching message objects to the
 * fragment while it can still be reached.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.os.Message

import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

/**
 * Dispatches Sly messages to [FaceIdentifyingFragment].
 * @see com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
 */
public class `FaceIdentifyingFragment$$SlyBinder`(fragment: FaceIdentifyingFragment, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep the fragment alive; once it is cleared, messages are
     * dropped.
     */
    private var target: WeakReference<FaceIdentifyingFragment>
    private var messageDispatcher: SlyBridge
    
    init {
        this.target = WeakReference(fragment)
        this.messageDispatcher = messageDispatcher
    }
    
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        var array = ArrayList<SlyBridge.Subscription>()
        array.add(SlyBridge.Subscription(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        return array
    }
    
    override fun handlerMessage(message: Message) {
        var target = this.target?.get()
        if (target == null) {
            return
        }
        var obj = message.obj
        // Message objects of any other type are ignored.
        if (obj is AppBackgroundForegroundEvent) {
            target.onAppBackgroundForegroundEvent(obj)
        }
    }
    

    
}
