package com.duowan.voice.room.chat

import android.os.Message
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

open class `ChatDataSource$$SlyBinder`(source: ChatDataSource, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the ChatDataSource alive after its owner drops it.
     */
    private var target: WeakReference<ChatDataSource> = WeakReference(source)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun messages(): ArrayList<SlyBridge.Subscription> {
   return arrayListOf()
   }

    override fun handlerMessage(msg: Message) {

   }
}
