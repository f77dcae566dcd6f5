/*
 * Cancels its job when the view model clears, after unregistering itself; both fields must be set
 * beforehand.
 */
package net.telrira.lib

import kotlinx.coroutines.CompletableJob

class JobCancelObserver : ViewModelObserver {
    lateinit var observable: ViewModelObservable

    lateinit var job : CompletableJob

    override fun onCleared() {
        observable.removeObserver(this)
        job.cancel()
    }
}
