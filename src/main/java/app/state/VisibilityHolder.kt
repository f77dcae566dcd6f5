/*
 * Keeps one process-wide visibility flag behind a read-only StateFlow. StateFlow skips equal
 * values, so setting the current value again emits nothing to collectors.
 */
package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object VisibilityHolder {
    private val mutableVisibleState = MutableStateFlow(false)

    val visibleState: StateFlow<Boolean> = mutableVisibleState

    fun setVisible(visible: Boolean) {
        mutableVisibleState.value = visible
    }
}
