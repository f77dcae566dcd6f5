// Stand-in for com.github.kittinunf.result (not served): a value or the exception that kept it from being made.
package com.github.kittinunf.result

/**
 * Either Success with a value or Failure with the error; sealed, so a `when` over the two cases is
 * exhaustive.
 */
sealed class Result<out V, out E : Exception> {

    class Success<out V, out E : Exception>(val value: V) : Result<V, E>() {
        override fun toString() = "[Success: $value]"
    }

    class Failure<out V, out E : Exception>(val error: E) : Result<V, E>() {
        override fun toString() = "[Failure: $error]"
    }

    companion object {
        /** Runs [f]; its value becomes Success, an Exception it throws becomes Failure. */
        @Suppress("UNCHECKED_CAST")
        fun <V, E : Exception> of(f: () -> V): Result<V, E> = try {
            Success(f())
        } catch (ex: Exception) {
            Failure(ex as E)
        }

        fun <E : Exception> error(ex: E): Result<Nothing, E> = Failure(ex)
    }
}

/** Calls [f] with the error when this is a Failure; returns this either way. */
inline fun <V, E : Exception> Result<V, E>.failure(f: (E) -> Unit): Result<V, E> {
    if (this is Result.Failure) {
        f(error)
    }
    return this
}
