/*
 * Wraps an observer so it only receives values published after the wrapper was created. It does
 * this by comparing the live data's version counter with the last version it forwarded.
 */
package com.dorvarex.velsanor.framework.util

import androidx.lifecycle.Observer

internal class VersionedObserver<T>(
    val observer: Observer<in T>,
    val liveData: NoStickySafeLiveData<in T>
) : Observer<T> {

    private var lastVersion = liveData.versionCounter.get()

    override fun onChanged(t: T) {
        if (lastVersion >= liveData.versionCounter.get()) {
            return
        }
        lastVersion = liveData.versionCounter.get()
        observer.onChanged(t)
    }
}
