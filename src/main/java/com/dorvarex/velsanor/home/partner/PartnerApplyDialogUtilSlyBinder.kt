/*
 * Routes messages from the Sly bridge to PartnerApplyDialogUtil. messages() declares the three
 * event types to receive. handlerMessage checks the type of message.obj and calls the matching
 * handler.
 */
package com.dorvarex.velsanor.home.partner

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import tv.athena.core.sly.SlyBridge
import events.KickOutEvent
import events.LogoutEvent
import java.lang.ref.WeakReference

class `PartnerApplyDialogUtil$$SlyBinder`(
	util: PartnerApplyDialogUtil,
	private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

	/**
	 * The target is held weakly. If the target has been collected, incoming messages are dropped.
	 */
	private val target = WeakReference<PartnerApplyDialogUtil>(util)

	override fun handlerMessage(message: Message) {
		target.get()?.let { util ->
			if (message.obj is LogoutEvent) {
				util.onLogoutEvent(message.obj as LogoutEvent)
			}
			if (message.obj is LocalLogoutMessage) {
				util.onLogoutEvent(message.obj as LocalLogoutMessage)
			}
			if (message.obj is KickOutEvent) {
				util.onKickOutEvent(message.obj as KickOutEvent)
			}
		}
	}

	override fun messages(): ArrayList<SlyBridge.Subscription> {
		return arrayListOf<SlyBridge.Subscription>().apply {
			add(SlyBridge.Subscription(LogoutEvent::class.java, true, false, 0L))
			add(SlyBridge.Subscription(LocalLogoutMessage::class.java, true, false, 0L))
			add(SlyBridge.Subscription(KickOutEvent::class.java, true, false, 0L))
		}
	}

}
