/*
 * Ties a coroutine scope to a view's attachment to its window. The scope runs on the main
 * dispatcher, and its SupervisorJob keeps one child's failure from cancelling the others.
 */
package com.dorvarex.velsanor.framework.util

import android.view.View
import com.dorvarex.velsanor.framework.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    override fun onViewAttachedToWindow(view: View) {}
    override fun onViewDetachedFromWindow(view: View) {
        // On detach the scope cancels all its coroutines, removes itself as a listener and clears
        // its view tag, so a later lookup of that tag finds no scope.
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
        view.setTag(R.string.view_coroutine_scope, null)
    }
}
