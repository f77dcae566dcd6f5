/*
 * Lets observers register with a view model and reports its cleared state.
 */
package net.telrira.lib

interface ViewModelObservable {
    fun addObserver(observer: ViewModelObserver)

    fun removeObserver(observer: ViewModelObserver)

    fun currentState(): ViewModelState
}
