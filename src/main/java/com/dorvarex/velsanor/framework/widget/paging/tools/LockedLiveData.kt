/*
 * Wraps each observer so that, unless it is registered as sticky, it skips the value LiveData
 * replays on registration and receives only values set afterwards. Registering sets the shared
 * freshFlag, and any setValue or postValue clears it. Each WrapperObserver checks that flag
 * together with its own delivered state. Forever observers are mapped to their wrappers so
 * removeObserver can find the wrapper from the caller's observer.
 */
package com.dorvarex.velsanor.framework.widget.paging.tools

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import java.util.concurrent.atomic.AtomicBoolean

class LockedLiveData<T> : SafeLiveData<T>() {

    /**
     * Shared by all wrappers: it is true from the latest registration until the next set or post.
     */
    private val freshFlag = AtomicBoolean(true)

    private val foreverWrappers = HashMap<Observer<in T>, WrapperObserver>()

    override fun postValue(value: T?) {
        freshFlag.set(false)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(t: T?) {
        freshFlag.set(false)
        super.setValue(t)
    }

    fun observeWithSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) {
        freshFlag.set(true)
        super.observe(owner, WrapperObserver(sticky, observer))
    }

    fun observeForeverWithSticky(sticky: Boolean, observer: Observer<in T>) {
        freshFlag.set(true)
        val wrapper = WrapperObserver(sticky, observer)
        foreverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Falls back to the given observer when no forever wrapper was stored for it.
        val registered: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observeWithSticky(owner, false, observer)
    }

    override fun observeForever(observer: Observer<in T>) {
        observeForeverWithSticky(false, observer)
    }

    inner class WrapperObserver(
        val sticky: Boolean,
        val wrappedObserver: Observer<in T>
    ) : Observer<T> {
        val delivered = AtomicBoolean(true)

        /**
         * Example: value A exists and a non-sticky observer registers. A is replayed while
         * freshFlag is true and delivered is still true, so A is dropped. setValue(B) then clears
         * the flag, delivered becomes false, and B is passed on.
         */
        override fun onChanged(t: T) {
            if (freshFlag.get() && !sticky) {
                if (delivered.compareAndSet(false, false))
                    wrappedObserver.onChanged(t)
            } else {
                delivered.set(false)
                wrappedObserver.onChanged(t)
            }
        }

    }
}
