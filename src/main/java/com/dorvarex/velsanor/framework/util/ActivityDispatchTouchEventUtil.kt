/*
 * Holds a shared list of activity touch listeners; the copy-on-write list tolerates changes during
 * iteration.
 */
package com.dorvarex.velsanor.framework.util

import android.view.MotionEvent
import java.util.concurrent.CopyOnWriteArrayList

@Suppress("SpellCheckingInspection")
object ActivityDispatchTouchEventUtil {

    val listeners = CopyOnWriteArrayList<ActivityDispatchTouchListen>()

    interface ActivityDispatchTouchListen {
        fun dispatchTouchEvent(activityName: String, ev: MotionEvent?)
    }
}
