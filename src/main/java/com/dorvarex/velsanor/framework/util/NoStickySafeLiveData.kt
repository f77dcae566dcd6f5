/*
 * Counts every value set, and wraps each observer in a VersionedObserver that is given this
 * instance.
 */
package com.dorvarex.velsanor.framework.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import java.util.concurrent.atomic.AtomicInteger

class NoStickySafeLiveData<T> : SafeLiveData<T>() {
    companion object {

    }

    /**
     * It starts at -1, so the first value set makes it 0.
     */
    val versionCounter = AtomicInteger(-1)

    override fun postValue(value: T) {
        // On the main thread, a post becomes an immediate setValue, so the counter rises at once.
        if(Looper.getMainLooper().thread === Thread.currentThread()){
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    override fun setValue(value: T) {
        versionCounter.incrementAndGet()
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, VersionedObserver(observer, this))
    }
}
