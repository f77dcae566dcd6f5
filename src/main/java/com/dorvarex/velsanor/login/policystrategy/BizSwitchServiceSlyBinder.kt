/*
 * Routes Sly messages to BizSwitchService. messages declares a single subscription, to
 * LogoutEvent, and handlerMessage forwards any LogoutEvent payload to onLogoutEvent.
 */
package com.dorvarex.velsanor.login.policystrategy

import android.os.Message
import events.LogoutEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * 将 Sly 消息分发给 BizSwitchService 的 @MessageBinding 方法
 */
class `BizSwitchService$$SlyBinder`(target: BizSwitchService, messageDispatcher: SlyBridge?) : SlyBridge.IMessageHandler {
    /**
     * The weak reference keeps the binder from holding the service alive. Once the service is
     * collected, incoming messages are dropped.
     */
    private val target: WeakReference<BizSwitchService> = WeakReference<BizSwitchService>(target)
    private val messageDispatcher: SlyBridge? = messageDispatcher

    override fun handlerMessage(message: Message) {
        val target: BizSwitchService = target.get() ?: return
        val obj = message.obj

        if (obj is LogoutEvent) {
            target.onLogoutEvent(obj)
            return
        }

    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val methodLists = ArrayList<SlyBridge.Subscription>()

        methodLists.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0))

        return methodLists
    }
}
