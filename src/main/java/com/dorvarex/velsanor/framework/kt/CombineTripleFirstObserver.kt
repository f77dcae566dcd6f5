/*
 * Writes one LiveData's values into the first slot of a shared MediatorLiveData triple and copies
 * the other two slots from its current value, so data must be set before use.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombineTripleFirstObserver : Observer<Any?> {
    lateinit var data: MediatorLiveData<Triple<Any?, Any?, Any?>>
    var initialized = false
    var lastValue: Any? = null

    override fun onChanged(value: Any?) {
        val firstTime = !initialized
        if (firstTime) {
            initialized = true
        }
        // The first call always emits, even for null; later calls emit only when the value differs
        // from the last one by equals.
        if (firstTime || value != lastValue) {
            lastValue = value
            // When the triple is still null, the second and third slots start as null.
            data.value = Triple(
                value,
                data.value?.second,
                data.value?.third
            )
        }
    }

}
