/*
 * Routes DynamicShowEvent messages from the SlyBridge dispatcher to
 * DynamicDetailActivity.updateDynamicSucEvent and holds the activity only through a WeakReference;
 * messages() declares the single subscription.
 */
package com.dorvarex.velsanor.dynamic.detail

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

import app.dynamic.DynamicShowEvent

class `DynamicDetailActivity$$SlyBinder`(activity: DynamicDetailActivity, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(activity)

    override fun handlerMessage(msg: Message) {
        // Once the activity has been collected, each message is dropped here and nothing is
        // delivered.
        val targetActivity = target.get() ?: return
        when (msg.obj) {
            is DynamicShowEvent -> {
                targetActivity.updateDynamicSucEvent(msg.obj as DynamicShowEvent)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf(
            SlyBridge.Subscription(DynamicShowEvent::class.java, true, false, 0L)
    )
}
