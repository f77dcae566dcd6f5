/*
 * Subclasses MediatorLiveData emitting R, but overrides both source-management methods to throw
 * UnsupportedOperationException, so sources cannot be added or removed through them.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ZipLiveData<T: Any, K: Any, R: Any>: MediatorLiveData<R>() {
    override fun <S : Any> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
