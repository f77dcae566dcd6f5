// Stand-in for androidx.paging (not served): the load states a list shows; there is no remote mediator, so mediator stays null.
package androidx.paging

data class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStates,
    val mediator: LoadStates? = null
)
