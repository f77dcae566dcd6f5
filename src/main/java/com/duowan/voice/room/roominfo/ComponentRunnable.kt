package com.duowan.voice.room.roominfo

import kotlin.jvm.internal.Ref

class ComponentRunnable(private val component: RoomInfoComponent, private val counter: Ref.IntRef) : Runnable {

    override fun run() {
        // A null activity counts as not finishing. Each pass warns and re-posts itself 300000 ms
        // (5 min) later until the counter reaches 0.
        if (component.roomInfoActivity?.isFinishing != true) {
            if (counter.element > 0) {
                component.finishLiveWithWarning()
                counter.element--
                YYTaskExecutor.postToMainThread(5000 * 60L, this)
            } else {
                component.finishLive()
            }
        }
    }
}
