package com.dorvarex.velsanor.framework.viewmodel

import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

class NewTagSafeLiveData<T>: SafeLiveData<T>() {

    var versionCounter: AtomicInteger = AtomicInteger(0)

    override fun postValue(value: T) {
        // Counted in setValue when the value is delivered on the main thread. Two posts before
        // the main thread runs add 1, since only the last value is delivered.
        super.postValue(value)
    }

    override fun setValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            versionCounter.addAndGet(1)
        }
        super.setValue(value)
    }
}
