/*
 * Routes event-bus messages to MainActivity handler methods. messages() declares the six event
 * types the binder subscribes to, and handlerMessage() checks each message object's type and calls
 * the matching activity method. The activity is held weakly, so once it has been collected, every
 * incoming message is ignored. The two methods must stay in step: a type added to only one of them
 * is either never delivered or never handled.
 */
package com.dorvarex.velsanor.home

import android.os.Message
import com.duowan.voice.shortvideo.ShortVideoUploadResultEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.home.event.ShortVideoPlayTabVisibleEvent
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `MainActivity$$SlyBinder`(
    activity: MainActivity,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so that the binder does not keep a finished activity in memory.
     */
    private val target: WeakReference<MainActivity> = WeakReference(activity)

    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return

        val obj = message.obj
        if (obj is LogoutEvent) {
            activity.onLogoutEvent(obj)
        }
        // The checks are independent ifs rather than else-ifs, so each message object is tested
        // against every subscribed type.
        if (obj is KickOutEvent) {
            activity.onKickOutEvent(obj)
        }
        if (obj is ShortVideoPlayTabVisibleEvent) {
            activity.onShortVideoTabVisibleEvent(obj)
        }
        if (obj is AppBackgroundForegroundEvent) {
            activity.onAppBackgroundForeground(obj)
        }
        if (obj is LoginSuccessEvent) {
            activity.onLoginSuccess(obj)
        }
        if (obj is ShortVideoUploadResultEvent) {
            activity.onShortVideoUploadStatusUpdate(obj)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val sequence = ArrayList<SlyBridge.Subscription>()
        // All six subscriptions use the same flag values, and their order here mirrors the
        // dispatch order in handlerMessage.
        sequence.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0.toLong()))
        sequence.add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0.toLong()))
        sequence.add(SlyBridge.Subscription(ShortVideoPlayTabVisibleEvent::class.java, true, false, 0.toLong()))
        sequence.add(SlyBridge.Subscription(AppBackgroundForegroundEvent::class.java, true, false, 0.toLong()))
        sequence.add(SlyBridge.Subscription(LoginSuccessEvent::class.java, true, false, 0.toLong()))
        sequence.add(SlyBridge.Subscription(ShortVideoUploadResultEvent::class.java, true, false, 0.toLong()))
        return sequence
    }
}
