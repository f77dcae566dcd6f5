/*
 * Delivers BindPhoneSuccessEvent messages from a SlyBridge to an AccountManageActivity. The
 * activity is held only through a WeakReference, so this binder does not keep it alive. messages()
 * declares the one subscribed event type, and handlerMessage forwards matching payloads to
 * onBindPhoneSuccessEvent.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `AccountManageActivity$$SlyBinder`(target: AccountManageActivity, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val activity = target.get() ?: return  // return on target == null.

        // Payloads of any other type fall through the when and are ignored.
        when (msg.obj) {
            is BindPhoneSuccessEvent -> activity.onBindPhoneSuccessEvent(msg.obj as BindPhoneSuccessEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()
        list.add(SlyBridge.Subscription(BindPhoneSuccessEvent::class.java, true, false, 0L))
        return list
    }
}
