/*
 * Routes Sly messages to a VideoFlipper held through a WeakReference, so the binder does not keep
 * the view alive. handlerMessage drops messages once the view has been collected, and it forwards
 * only AppBackgroundForegroundEvent payloads to onAppBackgroundForegroundEvent.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

// Forwards Sly messages to the bound VideoFlipper
public class `VideoFlipper$$SlyBinder` :
    SlyBridge.IMessageHandler {
    private val target: WeakReference<VideoFlipper>
    private val messageDispatcher: SlyBridge

    public constructor(
        target: VideoFlipper,
        messageDispatcher: SlyBridge
    ) {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }

    public override fun handlerMessage(message: Message) {
        val t: VideoFlipper? = target.get()
        // The view may already have been garbage-collected; such messages are ignored.
        if (t == null) return
        val msg = message.obj
        // Payloads of any other type are ignored.
        if (msg is AppBackgroundForegroundEvent) {
            t.onAppBackgroundForegroundEvent(msg)
        }
    }

    // Message types this binder subscribes to
    public override fun messages(): ArrayList<SlyBridge.Subscription> {
        val subscriptions: ArrayList<SlyBridge.Subscription> = ArrayList<SlyBridge.Subscription>()
        // There is exactly one subscription, and it matches the only payload type that
        // handlerMessage forwards.
        subscriptions.add(
            SlyBridge.Subscription(
                AppBackgroundForegroundEvent::class.java,
                true,
                false,
                0L
            )
        )
        return subscriptions
    }
}
