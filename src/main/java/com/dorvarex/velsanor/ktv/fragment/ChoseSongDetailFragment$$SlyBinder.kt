/*
 * Routes bus messages to a ChoseSongDetailFragment that is held only weakly. handlerMessage checks
 * the type of message.obj and calls recoverChoseMusic for a MusicIdMessage or choseSongFree for an
 * EmptyMessage. messages() lists those same two types as subscriptions.
 */
package com.dorvarex.velsanor.ktv.fragment

import android.os.Message
import app.events.EmptyMessage
import app.events.MusicIdMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

 open class `ChoseSongDetailFragment$$SlyBinder` : SlyBridge.IMessageHandler {

	/**
	 * Weak, so this binder does not keep the fragment alive.
	 */
	private var target: WeakReference<ChoseSongDetailFragment>
	
	private var messageDispatcher: SlyBridge
	
	constructor(fragment: ChoseSongDetailFragment, messageDispatcher: SlyBridge) {
		this.target = WeakReference(fragment)
		this.messageDispatcher = messageDispatcher 
	}

	/**
	 * 分发消息的方法
	 * @param message
	 */
	override fun handlerMessage(message: Message) {
		
		// Returns silently once the fragment has been collected, so a late message never touches
		// it.
		val firstArg = target.get() ?: return
		with(firstArg) {
			
			var rawData = message.obj
			if (rawData is MusicIdMessage) {
				recoverChoseMusic(rawData)
			}
			
			rawData = message.obj
			if (rawData is EmptyMessage) {
				choseSongFree(rawData)
			}
		}
	}

	/**
	 * 返回指定模块里面订阅的消息
	 * @return 方法集合
	 */
	override fun messages(): ArrayList<SlyBridge.Subscription> {
		val messageList = ArrayList<SlyBridge.Subscription>()
		
		messageList.add(SlyBridge.Subscription(MusicIdMessage::class.java, true, false, 0L))
			  
		messageList.add(SlyBridge.Subscription(EmptyMessage::class.java, true, false, 0L))
		return messageList
	}
}
