package com.duowan.voice.room

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `LiveRoomActivity$$SlyBinder` constructor(
    activity: LiveRoomActivity,
    private var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so a pending message cannot keep a destroyed activity in memory.
     */
    private var target: WeakReference<LiveRoomActivity> = WeakReference(activity)
    external override fun messages(): ArrayList<SlyBridge.Subscription>
    external override fun handlerMessage(message: Message)
}
