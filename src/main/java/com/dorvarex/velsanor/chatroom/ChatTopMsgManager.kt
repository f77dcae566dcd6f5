/*
 * Holds incoming chat messages in a FIFO queue and hands them to a single callback one at a time.
 * The canShowNext flag is closed on each hand-off and reopened only by showNext or destroy.
 * Messages added while no callback is set simply wait until setCallback is called.
 */
package com.dorvarex.velsanor.chatroom

import java.util.LinkedList
import app.log3.Logger2
import tv.athena.live.api.chatroom.IChatInfo

object ChatTopMsgManager {
    private val queue = LinkedList<IChatInfo>()
    private var callback: ICallback? = null
    private var canShowNext = true

    fun setCallback(callback: ICallback?) {
        Logger2.i("ChatTopMsgManager", "init")
        this.callback = callback
        popQueue()
    }

    fun addMessages(msgs: List<IChatInfo>) {
        queue.addAll(msgs)
        // While a message is showing, new ones just wait in the queue.
        if (canShowNext) {
            popQueue()
        }
    }

    fun showNext() {
        Logger2.i("ChatTopMsgManager", "showNext")
        canShowNext = true
        popQueue()
    }

    private fun popQueue() {
        Logger2.i("ChatTopMsgManager", "popQueue,size:${queue.size},canShowNext:$canShowNext")
        // All three checks are needed: an empty queue, an open slot and a registered callback.
        if (queue.size > 0 && canShowNext && callback != null) {
            val info = queue.poll()
            Logger2.i("ChatTopMsgManager", "popQueue,info:$info")
            canShowNext = false
            callback?.onPopQueue(info)
        }
    }

    fun hasPending(): Boolean {
        // True only while a message is on screen and at least one more is waiting.
        return !canShowNext && queue.size > 0
    }

    /**
     * Whether a message is on screen now, so a message sent now waits its turn in the queue.
     */
    fun isPrepShow(): Boolean {
        return !canShowNext
    }

    fun destroy() {
        Logger2.i("ChatTopMsgManager", "destroy")
        queue.clear()
        callback = null
        canShowNext = true
    }

    interface ICallback {
        fun onPopQueue(info: IChatInfo)
    }
}
