/*
 * Routes VoiceVideoChatEndEvent messages from the sly bridge to the repo's registerTime and holds
 * the repo only weakly.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * DESC: VQuickMatchFemaleRepo 的 sly 消息绑定，将 VoiceVideoChatEndEvent 交给 registerTime 处理
 */
class `VQuickMatchFemaleRepo$$SlyBinder`(
        repo: VQuickMatchFemaleRepo,
        private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference(repo)

    override fun handlerMessage(message: Message) {
        // The repo is held through a WeakReference, so once it has been collected, incoming
        // messages are dropped instead of keeping it alive.
        val repo = target.get() ?: return
        when(val event = message?.obj){
            is VoiceVideoChatEndEvent->repo.registerTime(event)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            // Only VoiceVideoChatEndEvent is subscribed, so handlerMessage needs no other branch.
            add(SlyBridge.Subscription(VoiceVideoChatEndEvent::class.java, true, false, 0L))
        }
    }
}
