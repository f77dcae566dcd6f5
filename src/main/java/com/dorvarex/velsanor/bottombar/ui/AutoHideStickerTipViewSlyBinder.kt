/*
 * Delivers HideTipsEvent messages to an AutoHideStickerTipView. messages() declares the single
 * event class it handles, and handlerMessage unpacks msg.obj and calls onDismissEvent on the view.
 */
package com.dorvarex.velsanor.bottombar.ui

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Forwards sly messages to the @MessageBinding handlers of [AutoHideStickerTipView].
 */
open class `AutoHideStickerTipView$$SlyBinder`(view: AutoHideStickerTipView, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the view alive; once the view is collected,
     * handlerMessage returns without doing anything.
     */
    private var target: WeakReference<AutoHideStickerTipView>
    private var messageDispatcher: SlyBridge

    init {
        target = WeakReference<AutoHideStickerTipView>(view)
        this.messageDispatcher = messageDispatcher
    }


    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return arrayListOf(
            SlyBridge.Subscription(
                AutoHideStickerTipView.HideTipsEvent::class.java,
                true,
                false,
                0L
            )
        )
    }

    override fun handlerMessage(msg: Message) {
        val realSubscriber = target.get() ?: return

        // Any other object type in msg.obj is ignored.
        when (msg.obj) {
            is AutoHideStickerTipView.HideTipsEvent -> {
                val event = msg.obj as AutoHideStickerTipView.HideTipsEvent
                realSubscriber.onDismissEvent(event)
            }
        }
    }

}
