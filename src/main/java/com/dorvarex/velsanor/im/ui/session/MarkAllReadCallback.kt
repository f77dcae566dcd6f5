/*
 * Wraps an optional callback; run() invokes it, or does nothing when it is null.
 */
package com.dorvarex.velsanor.im.ui.session

internal class MarkAllReadCallback(
    private val callback: (() -> Unit)?
) {
    fun run() {
        callback?.invoke()
    }
}
