/*
 * Forwards Sly messages to AppInnerIMFloatMessage. messages() subscribes to LoginSuccessEvent and
 * ActivityEvent, and handlerMessage dispatches each message, by the type of its obj, to
 * onLoginSuccess or onActivityPause.
 */
package com.dorvarex.velsanor.im.util

import android.os.Message
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import events.LoginSuccessEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

open class `AppInnerIMFloatMessage$$SlyBinder`(
    message: AppInnerIMFloatMessage,
    private var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private var target = WeakReference<AppInnerIMFloatMessage>(message)
    override fun handlerMessage(message: Message) {

        // The target is held weakly; once it has been collected, incoming messages are dropped.
        val inner = target.get() ?: return
        val obj = message.obj

        if (obj is LoginSuccessEvent) {
            inner.onLoginSuccess(obj)
        }
        if (obj is ActivityEvent) {
            inner.onActivityPause(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        // 注册要接收的消息
        val subList = ArrayList<SlyBridge.Subscription>()

        subList.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0L))
        subList.add(SlyBridge.Subscription(ActivityEvent::class.java, true, false, 0L))

        return subList
    }
}
