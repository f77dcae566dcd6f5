package com.dorvarex.velsanor.ktv.components.song

import android.os.Message
import app.events.MusicIdMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `KtvChoseSongService$$SlyBinder`(serviceTarget: KtvChoseSongService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * The weak reference lets the service be collected. Messages that arrive after that are
     * ignored.
     */
    private val target = WeakReference(serviceTarget)

    override fun handlerMessage(message: Message) {
        target.get()?.let { target ->
            val obj = message?.obj
            // Only MusicIdMessage is routed, matching the single subscription declared below.
            if (obj is MusicIdMessage) {
                target.switchNextMusicBroadCast(obj)
            }
        }
    }

    override fun messages() = ArrayList<SlyBridge.Subscription>().apply {
        val clazz = MusicIdMessage::class.java
        add(SlyBridge.Subscription(clazz, true, false, 0))
    }


}
