/*
 * A completion callback that drops the observable's entry from viewModelScopes, ignoring the
 * cause.
 */
package net.telrira.lib

internal class ViewModelScopeRemover(private val observable: ViewModelObservable): (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) {
        viewModelScopes.remove(observable)
    }
}
