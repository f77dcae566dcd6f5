/*
 * Passes Sly messages on to a MusicComponent. messages() subscribes to two event classes, and
 * handlerMessage checks the type of each delivered Message's obj and calls the matching component
 * method.
 */
package com.dorvarex.velsanor.components.music

import android.os.Message

import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayStateEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayTerminalEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

class `MusicComponent$$SlyBinder` internal constructor(component: MusicComponent, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the component alive; once the component is
     * collected, handlerMessage drops every message.
     */
    private var target: WeakReference<MusicComponent> = WeakReference(component)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun handlerMessage(message: Message) {
        val component = target.get() ?: return
        val type = message.obj
        // Two separate checks rather than else-if; an obj that matches neither event class is
        // ignored.
        if (type is MusicPlayTerminalEvent) {
            component.onMusicPlayTerminalNotify(type)
        }
        if (type is MusicPlayStateEvent) {
            component.onMusicPlayStateChange(type)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(MusicPlayTerminalEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(MusicPlayStateEvent::class.java, true, false, 0L))
        }
    }
}
