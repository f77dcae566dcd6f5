/*
 * Sealed outcome for the suspending loaders: a Success carrying a value, or a Failure with a code,
 * a message and an optional cause.
 */
package com.norvino.voicegroup.gift.ext

import tv.athena.annotation.ProguardKeepClass

sealed class Result<T> {

    @ProguardKeepClass
    data class Success<T>(
        val value: T
    ) : Result<T>()

    @ProguardKeepClass
    data class Failure<T>(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : Result<T>()

    /**
     * Drops any failure details, turning every Failure into null.
     */
    fun getOrNull(): T? {
       return when (this) {
            is Success -> value
            is Failure -> null
        }
    }

}
