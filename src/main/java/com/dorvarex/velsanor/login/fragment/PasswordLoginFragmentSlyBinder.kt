/*
 * Routes FindPasswordEvent messages from SlyBridge to a weakly held PasswordLoginFragment, so this
 * binder does not keep the fragment reachable.
 */
package com.dorvarex.velsanor.login.fragment

import android.os.Message

import com.dorvarex.velsanor.login.been.FindPasswordEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

class `PasswordLoginFragment$$SlyBinder`(target: PasswordLoginFragment, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

	private val target: WeakReference<PasswordLoginFragment> = WeakReference(target)

	override fun handlerMessage(msg: Message) {
		// Messages that arrive after the fragment is collected, or that have a null obj, are
		// dropped silently.
		val target = this.target.get() ?: return
		val data = msg.obj ?: return
		when (data) {
			is FindPasswordEvent -> target.findPasswordEvent(data)
		}
	}

	override fun messages(): ArrayList<SlyBridge.Subscription> = arrayListOf<SlyBridge.Subscription>().apply {
		add(SlyBridge.Subscription(FindPasswordEvent::class.java, true, false, 0L))
	}
}
