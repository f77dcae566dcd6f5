/*
 * Copies one LiveData's values into the second slot of a shared MediatorLiveData pair while
 * keeping the existing first slot, so data must be assigned before onChanged first runs.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinePairSecondObserver : Observer<Any?> {
    lateinit var data: MediatorLiveData<Pair<Any?, Any?>>
    var initialized = false
    var lastValue: Any? = null

    override fun onChanged(value: Any?) {
        val firstTime = !initialized
        if (firstTime) {
            initialized = true
        }
        // The first call always emits, even for null; after that, only values unequal to the last
        // one (by equals) are emitted.
        if (firstTime || value != lastValue) {
            lastValue = value
            // If the pair is still null, the first slot starts as null.
            data.value = data.value?.first to value
        }
    }

}
