package com.dorvarex.velsanor.framework.viewmodel

import java.util.concurrent.atomic.AtomicInteger

class NewTagSafeLiveData<T>: SafeLiveData<T>() {

    var versionCounter: AtomicInteger = AtomicInteger(0)

    override fun postValue(value: T) {
        // Counts at call time, before delivery. Two posts before the main thread runs add 2,
        // though only the last value is delivered.
        versionCounter.addAndGet(1)
        super.postValue(value)
    }

    override fun setValue(value: T) {
        versionCounter.addAndGet(1)
        super.setValue(value)
    }
}
