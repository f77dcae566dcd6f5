/*
 * A one-argument function that ignores its CoroutineScope argument and calls showIme with the
 * activity and view captured at construction.
 */
package tv.athena.util

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope

private class ImeDelayLambda(
        private val activity: Activity,
        private val view: View
) : Function1<CoroutineScope, Unit> {
    override fun invoke(it: CoroutineScope) {
        showIme(activity, view)
    }
}
