/*
 * Represents an outcome as Success holding a value or Failure holding a code, message and optional
 * throwable; being sealed, a when over it can be exhaustive.
 */
package com.dorvarex.velsanor.framework.kt

sealed class Result2<out T> {
    data class Success<T>(val value: T) : Result2<T>()
    data class Failure<T>(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : Result2<T>()
    /**
     * Returns null for any Failure, and also for a Success whose value is itself null.
     */
    fun getOrNull(): T? {
        return (this as? Success<T>)?.value
    }
}
