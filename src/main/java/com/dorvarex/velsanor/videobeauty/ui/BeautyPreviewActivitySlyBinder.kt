/*
 * Forwards Sly messages to BeautyPreviewActivity. messages() declares one subscription, for
 * AppBackgroundForegroundEvent. handlerMessage passes any payload of that type to
 * onAppBackgroundForegroundEvent.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

open class `BeautyPreviewActivity$$SlyBinder`(activity: BeautyPreviewActivity,
                                          private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * A weak reference keeps the binder from holding the activity alive. Once the activity is
     * collected, messages are silently dropped.
     */
    private var target: WeakReference<BeautyPreviewActivity> = WeakReference<BeautyPreviewActivity>(activity)

    override fun handlerMessage(message: Message) {
        val targetInstance: BeautyPreviewActivity? = target.get()
        if (targetInstance == null) {
            return
        }
        // Payloads of any other type are ignored.
        when (val any = message.obj) {
            is AppBackgroundForegroundEvent -> {
                targetInstance.onAppBackgroundForegroundEvent(any)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val skyBridgeList: ArrayList<SlyBridge.Subscription> = ArrayList()
        skyBridgeList.add(SlyBridge.Subscription(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        return skyBridgeList
    }
}
