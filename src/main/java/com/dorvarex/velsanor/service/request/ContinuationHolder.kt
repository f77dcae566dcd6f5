package com.dorvarex.velsanor.service.request

import kotlinx.coroutines.CancellableContinuation

// Drops the continuation once it is cancelled, so late callbacks no longer resume it.
class ContinuationHolder<T>(continuation: CancellableContinuation<T>) {

    var continuation: CancellableContinuation<T>? = continuation
        private set

    init {
        // Clearing on cancellation turns later success or failure callbacks into no-ops instead of
        // resuming.
        continuation.invokeOnCancellation { this.continuation = null }
    }

    /**
     * Hands the continuation out once and forgets it, so only the first callback resumes it.
     */
    fun takeContinuation(): CancellableContinuation<T>? {
        val taken = continuation
        continuation = null
        return taken
    }
}
