/*
 * Queues SVGA animation items by priority and hands them out one at a time to registered callbacks
 * of the matching type. Registering a callback also allows its data type, and putQueue and
 * putQueueAll drop items of types not allowed. After each insert the queue is re-sorted with
 * SVGABean.compareTo, so the highest priority is at the head. popQueue removes the head only when
 * the queue is non-empty, canShowNext is true and the manager is not paused. Pausing also empties
 * the queue and rejects new items until onResume.
 */
package com.dorvarex.velsanor.revenue.svgagift

import app.log3.Logger2
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

class SVGAManager {
    companion object {
        private const val TAG = "SVGAManager"
    }

    var isPaused = false

    /**
     * Wrapped with Collections.synchronizedList, so each single list call takes the wrapper's
     * lock.
     */
    val giftQueue: MutableList<SVGABean> = Collections.synchronizedList(LinkedList())

    var callbacks: MutableList<Callback> = mutableListOf()

    // Whether the next queued item may be handed out right away
    var canShowNext = true

    val allowedTypes = ArrayList<SVGAType>()


    fun registerCallback(c: Callback) {
        // The type is allowed even when the same callback was already registered. The callback
        // itself is added only once.
        registerType(c.getDataType())
        if (!callbacks.contains(c)) {
            callbacks.add(c)
        }
    }

    fun onPause() {
        Logger2.info(TAG, "$this,onPause")
        // Items queued before the pause are discarded, not kept for resume.
        giftQueue.clear()
        isPaused = true
    }

    fun onResume() {
        Logger2.info(TAG, "$this,onResume")
        isPaused = false
    }

    fun destroy() {
        Logger2.info(TAG, "$this,destroy")
        allowedTypes.clear()
        giftQueue.clear()
        // Each callback is told to tear down before the list is cleared. canShowNext is reset so a
        // later reuse starts able to show.
        callbacks.forEach {
            it.onDestroy()
        }
        callbacks.clear()
        canShowNext = true
    }

    fun registerType(type: SVGAType) {
        if (!allowedTypes.contains(type)) {
            allowedTypes.add(type)
        }
    }

    fun popQueue() {
        Logger2.info(TAG, "$this,popQueue,size:${giftQueue.size},canShowNext:$canShowNext,isPause:$isPaused")
        if (giftQueue.size > 0 && canShowNext && !isPaused) {
            val info = giftQueue.removeAt(0)
            Logger2.info(
                TAG,
                "$this,popQueue,info:$info,mCallback.size:${callbacks.size}"
            )
            // Every callback whose type equals the item's type receives it. If none matches, the
            // item is already removed and is lost.
            callbacks.forEach { c ->
                if (info.data.type == c.getDataType()) {
                    c.onPopQueue(info)
                }
            }
        }
    }

    /**
     *  将SVGAInfo 添加到队列
     */
    fun putQueue(giftInfo: SVGABean) {
        if(isPaused){
            Logger2.info(TAG, "$this,putQueue fail,isPause")
            return
        }
        if(!allowedTypes.contains(giftInfo.data.type)){
            Logger2.info(TAG, "$this,not contain type:${giftInfo.data.type}")
            return
        }
        giftQueue.add(giftInfo)
        // The sort is stable, so equal priorities keep arrival order. Priorities [5, 2] plus a new
        // 7 become [7, 5, 2].
        giftQueue.sort()

        Logger2.info(
            TAG,
            "$this,putQueue,size:${giftQueue.size},currentInfo:$giftInfo,list:${giftQueue}"
        )
        if (canShowNext) {
            popQueue()
        }
    }

    /**
     *  将SVGAInfo 添加到队列
     */
    fun putQueueAll(giftInfoList: List<SVGABean>) {
        if(isPaused){
            Logger2.info(TAG, "$this,putQueue fail,isPause")
            return
        }
        // Items of types not allowed are dropped without a log line, unlike in putQueue.
        giftInfoList.filter {
            allowedTypes.contains(it.data.type)
        }.apply {
            giftQueue.addAll(this)
        }
        giftQueue.sort()
        if (canShowNext) {
            popQueue()
        }
    }

    interface Callback {
        fun getDataType(): SVGAType
        fun onPopQueue(giftInfo: SVGABean)
        fun onDestroy()
    }
}
