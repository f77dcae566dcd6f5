/*
 * Holds a callback tied to a LifecycleOwner and drops both references once that owner reaches
 * DESTROYED, so later results find callback null instead of reaching a destroyed owner.
 */
package com.dorvarex.velsanor.videobeauty.repository

import android.annotation.SuppressLint
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleCallbackWrapper<out T>(owner: LifecycleOwner, callback: T) {

    private var owner: LifecycleOwner? = null
    var callback: @UnsafeVariance T? = null
        private set

    init {
        this.owner = owner
        this.callback = callback
        owner.lifecycle?.addObserver(@SuppressLint("RestrictedApi") object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Runs on every lifecycle event but clears only at DESTROYED; it reads the
                // constructor parameter, not the field, so the owner is still reachable here.
                if (owner.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                    owner.lifecycle?.removeObserver(this)
                    this@LifecycleCallbackWrapper.callback = null;
                    this@LifecycleCallbackWrapper.owner = null;
                }
            }
        });
    }
}
