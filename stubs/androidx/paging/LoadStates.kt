// Stand-in for androidx.paging (not served): the refresh, prepend and append states of one source.
package androidx.paging

data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState
)
