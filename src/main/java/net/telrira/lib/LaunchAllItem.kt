package net.telrira.lib

/**
 * Runs the given suspend block directly in the caller's coroutine.
 */
private suspend fun launchAllItem(block: suspend () -> Unit) {
    block()
}
