/*
 * Routes bus messages to a VideoChatServiceImpl. messages() declares the event classes it
 * subscribes to, and handlerMessage() tests each payload's type and calls the matching handler.
 * The service is held weakly, so the binder never keeps it alive, and messages arriving after it
 * is collected are ignored. The type checks are independent rather than else-if, so a payload
 * matching several checks reaches every matching handler in the order written.
 */
package com.duowan.voice.videochat

import events.KickOutEvent

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import java.lang.ref.WeakReference
import message.ServiceUnicastEvent
import tv.athena.core.sly.SlyBridge

class `VideoChatServiceImpl$$SlyBinder`(
    impl: VideoChatServiceImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target: WeakReference<VideoChatServiceImpl> =
        WeakReference(impl)

    override fun handlerMessage(msg: Message) {
        // Drops the message once the service has been garbage-collected.
        val t = target.get() ?: return

        if (msg.obj is VCInviteDialogEvent) {
            t.handleVCInviteDialogEvent(msg.obj as VCInviteDialogEvent)
        }

        if (msg.obj is KickOutEvent) {
            t.onKickOutEvent(msg.obj as KickOutEvent)
        }

        if (msg.obj is ServiceUnicastEvent) {
            t.onPayphoneNoticeUnicast(msg.obj as ServiceUnicastEvent)
        }

        if (msg.obj is AppBackgroundForegroundEvent) {
            t.onAppBackgroundForegroundEvent(msg.obj as AppBackgroundForegroundEvent)
        }

        // A ServiceUnicastEvent has already gone to onPayphoneNoticeUnicast above, so it reaches
        // both handlers, the payphone notice first.
        if (msg.obj is ServiceUnicastEvent) {
            t.registerUnicast(msg.obj as ServiceUnicastEvent)
        }

    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val arrayList = ArrayList<SlyBridge.Subscription>()
        arrayList.add(SlyBridge.Subscription(VCInviteDialogEvent::class.java, true, false, 0))
        arrayList.add(
            SlyBridge.Subscription(
                KickOutEvent::class.java,
                true, false, 0
            )
        )
        arrayList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        arrayList.add(
            SlyBridge.Subscription(
                AppBackgroundForegroundEvent::class.java,
                true, false, 0
            )
        )
        arrayList.add(SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0))
        return arrayList
    }

}
