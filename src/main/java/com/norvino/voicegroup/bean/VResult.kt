/*
 * Outcome of an operation: Success holds a value, and Failure holds an error code, a message and
 * an optional cause. getOrNull returns null for any Failure.
 */
package com.norvino.voicegroup.bean

import tv.athena.annotation.ProguardKeepClass

sealed class VResult<out T> {
    @ProguardKeepClass
    data class Success<out T>(val value: T) : VResult<T>()

    @ProguardKeepClass
    data class Failure<out T>(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : VResult<T>() {

        constructor(
            errorCode: Int = -1,
            errorMessage: String = "",
            throwable: Throwable? = null,
            extras: Any? = null
        ) : this(errorCode, errorMessage, throwable) {
            this.extras = extras
        }

        /**
         * Because extras is declared in the class body, equals, hashCode, copy and toString leave
         * it out, so two failures that differ only in extras compare equal.
         */
        var extras: Any? = null
    }

    fun getOrNull(): T? {
        return when (this) {
            is Success -> this.value
            else -> null
        }
    }
}
