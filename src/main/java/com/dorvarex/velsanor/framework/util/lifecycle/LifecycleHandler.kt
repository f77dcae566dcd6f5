/*
 * A Handler tied to an optional LifecycleOwner, falling back to the main looper when none is
 * given. It registers itself as an observer when built and clears every pending message and
 * callback on ON_DESTROY. It then refuses new messages while the owner is DESTROYED.
 */
package com.dorvarex.velsanor.framework.util.lifecycle

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class LifecycleHandler(val lifecycleOwner: LifecycleOwner?, looper: Looper? = Looper.getMainLooper()) : Handler(looper?: Looper.getMainLooper()), LifecycleEventObserver {

    companion object {
        val TAG = "LifecycleHandler"
    }

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.removeCallbacksAndMessages(null)
        }
    }


    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        // With a null owner the state is null, so messages are always sent.
        if (Lifecycle.State.DESTROYED == lifecycleOwner?.lifecycle?.currentState) {
            return false
        }
        return super.sendMessageAtTime(msg, uptimeMillis)
    }
}
