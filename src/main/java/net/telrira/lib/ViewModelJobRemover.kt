/*
 * A completion callback that drops the observable's entry from viewModelJobs.
 */
package net.telrira.lib

internal class ViewModelJobRemover(private val observable: ViewModelObservable): (Throwable?) -> Unit{
override fun invoke(cause: Throwable?) {
        viewModelJobs.remove(observable)
    }
}
