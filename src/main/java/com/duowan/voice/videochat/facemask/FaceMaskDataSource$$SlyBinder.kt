/*
 * Adapts a FaceMaskDataSource to SlyBridge message handling: messages() declares the two event
 * types it subscribes to, and handlerMessage routes each incoming Message, by the runtime type of
 * its obj, to the matching method on the source.
 */
package com.duowan.voice.videochat.facemask

import android.os.Message
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

class `FaceMaskDataSource$$SlyBinder`(source: FaceMaskDataSource, messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    /**
     * The source is held weakly, so this binder does not keep the data source alive.
     */
    private var target: WeakReference<FaceMaskDataSource> = WeakReference(source)
    private var messageDispatcher: SlyBridge? = messageDispatcher
    /**
     * message列表
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = arrayListOf<SlyBridge.Subscription>()
        list.add(
                SlyBridge.Subscription(
                FaceMaskDropDownEvent::class.java,
                true,
                false,
                0
        )
        )
        list.add(
                SlyBridge.Subscription(
                ServiceUnicastEvent::class.java,
                true,
                false,
                0)
        )
        return list
    }

    /**
     * 消息分发
     */
    override fun handlerMessage(message: Message) {
        val source = target.get()
        // Once the source has been garbage-collected, every message is dropped without effect.
        if (null == source) return
        if (message.obj is FaceMaskDropDownEvent) {
            source.handleDropDownFaceMaskEvent(message.obj as FaceMaskDropDownEvent)
        }

        // Both type checks run independently; an obj of neither type is ignored.
        if (message.obj is ServiceUnicastEvent) {
            source.onServiceUnicast(message.obj as ServiceUnicastEvent)
        }
    }
}
