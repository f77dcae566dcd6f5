/*
 * Copies one LiveData's values into the first slot of a shared MediatorLiveData pair while keeping
 * the existing second slot, so data must be assigned before onChanged first runs.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinePairFirstObserver : Observer<Any?> {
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
            // If the pair is still null, the second slot starts as null.
            data.value = value to data.value?.second
        }
    }

}
