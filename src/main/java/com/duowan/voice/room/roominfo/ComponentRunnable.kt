/*
 * While the shared counter is positive, it warns, decrements the counter and reposts itself on the
 * main looper five minutes later. At zero it finishes the live. Nothing runs once the activity is
 * finishing.
 */
package com.duowan.voice.room.roominfo

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

class ComponentRunnable(private val component: RoomInfoComponent, private val counter: Ref.IntRef) : Runnable {

    override fun run() {
        if (component.roomInfoActivity?.isFinishing != true) {
            if (counter.element > 0) {
                component.finishLiveWithWarning()
                counter.element--
                Handler(Looper.getMainLooper()).postDelayed(this, 5000 * 60L)
            } else {
                component.finishLive()
            }
        }
    }
}
