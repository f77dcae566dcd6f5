/*
 * Links the Sly message bridge to a FreeChatRoomFragment: it declares a single subscription, for
 * AppBackgroundForegroundEvent, and hands each matching message's payload to the fragment's
 * onAppBackgroundForegroundEvent.
 */
package com.dorvarex.velsanor.chatroom

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `FreeChatRoomFragment$$SlyBinder` internal constructor(fragment: FreeChatRoomFragment, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Weak, so the binder does not keep a destroyed fragment alive; once it is collected,
     * handlerMessage drops every message.
     */
    private var target: WeakReference<FreeChatRoomFragment>

    init {
        target = WeakReference(fragment)
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {

        var mss = ArrayList<SlyBridge.Subscription>()

        mss.add(SlyBridge.Subscription(AppBackgroundForegroundEvent::class.java, true, false, 0L))

        return mss
    }

    override fun handlerMessage(message: Message) {
        val fragment = target.get() ?: return
        when (message.obj) {

            is AppBackgroundForegroundEvent -> {
                fragment.onAppBackgroundForegroundEvent(message.obj as AppBackgroundForegroundEvent)
            }

        }

    }


}
