/*
 * Routes SlyBridge messages to PullAppConfigUtils: messages() declares the two event types it
 * subscribes to, and handlerMessage() casts each incoming Message's obj to those types and calls
 * the matching handler on the target.
 */
package com.dorvarex.velsanor.framework.util

import events.LoginSuccessEvent

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * 绑定消息，GENERATED CODE
 * 强烈建议不要手动修改这个类内容
 */
class `PullAppConfigUtils$$SlyBinder`(target: PullAppConfigUtils, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep the target alive; once it is cleared, handlerMessage
     * drops messages.
     */
    private val target = WeakReference<PullAppConfigUtils>(target)

    /**
     * Builds a new list on each call, with one Subscription per event type dispatched in
     * handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val mySubscribeMethods = ArrayList<SlyBridge.Subscription>()

        mySubscribeMethods.add(SlyBridge.Subscription(
            LoginSuccessEvent::class.java,
            true,
            false,
            0L
        ))
        mySubscribeMethods.add(SlyBridge.Subscription(
            AppBackgroundForegroundEvent::class.java,
            true,
            false,
            0L
        ))
        return mySubscribeMethods
    }

    override fun handlerMessage(message: Message) {
        val myTarget = target.get() ?: return
        // Both casts are tried on every message; an obj of neither type calls nothing.
        with(message) {
            (obj as? LoginSuccessEvent)?.let { myTarget.onLoginSuccess(it) }
            (obj as? AppBackgroundForegroundEvent)?.let { myTarget.onAppBackgroundForeground(it) }
        }
    }

}
