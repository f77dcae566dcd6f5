/*
 * Bridges Sly messages to a VelsaNorRpcSceneMonitor: messages() declares the three event types to
 * subscribe to, and handlerMessage routes each delivered message object to the matching handler on
 * the monitor.
 */
package com.dorvarex.velsanor.service.perf

import android.os.Message
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * desc   : VelsaNorRpcSceneMonitor 的Sly辅助类，持有弱引用防止 VelsaNorRpcSceneMonitor 和 Sly框架中的单例持有生命周期
 */
class `VelsaNorRpcSceneMonitor$$SlyBinder`(monitor: VelsaNorRpcSceneMonitor, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target = WeakReference<VelsaNorRpcSceneMonitor>(monitor)

    override fun handlerMessage(message: Message) {
        val monitorHolder = target.get()
        // Once the monitor has been collected, messages are dropped silently rather than kept
        // alive through this binder.
        if(monitorHolder == null) {
            return
        }

        // Each line tests the object's type on its own; an object of any other type, or null,
        // calls no handler.
        message.obj.let { if(it is LoginSuccessReqEvent) monitorHolder.onLoginSuccessReqEvent(message.obj as LoginSuccessReqEvent) }
        message.obj.let { if(it is KickOutEvent) monitorHolder.onKickOutEvent(message.obj as KickOutEvent) }
        message.obj.let { if(it is LogoutEvent) monitorHolder.onLogout(message.obj as LogoutEvent) }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val dispatchList = arrayListOf<SlyBridge.Subscription>()

        // Each subscription names an event class that handlerMessage must also check for; adding
        // one here without a matching branch there delivers it to nothing.
        dispatchList.add(
                SlyBridge.Subscription(
                        LoginSuccessReqEvent::class.java,
                        true,
                        false,
                        0L
                )
        )

        dispatchList.add(
                SlyBridge.Subscription(
                        KickOutEvent::class.java,
                        true,
                        false,
                        0L
                )
        )

        dispatchList.add(
                SlyBridge.Subscription(
                        LogoutEvent::class.java,
                        true,
                        false,
                        0L
                )
        )

        return dispatchList

    }
}
