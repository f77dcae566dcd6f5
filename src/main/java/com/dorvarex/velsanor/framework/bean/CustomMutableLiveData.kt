/*
 * Extends SafeLiveData so that each activity change also reaches one optional Callback. Both
 * overrides call the superclass first, then write a log line, then notify the callback if one is
 * set.
 */
package com.dorvarex.velsanor.framework.bean

import app.log3.Logger2
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class CustomMutableLiveData<T> : SafeLiveData<T>() {
    companion object {
        private const val TAG = "CustomMutableLiveData"
    }

    interface Callback {
        fun onActive()
        fun onInactive()
    }

    private var callback: Callback? = null
    override fun onActive() {
        super.onActive()
        Logger2.info(TAG, "onActive() size is: ${hasActiveObservers()}")
        callback?.onActive()
    }

    override fun onInactive() {
        super.onInactive()
        Logger2.info(TAG, "onInactive()")
        callback?.onInactive()
    }

    /**
     * Only one listener is held, so this replaces any earlier one; passing null stops forwarding.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
