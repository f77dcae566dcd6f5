/*
 * Models an outcome as either a success holding a value or a failure holding an error code,
 * message, optional cause and extras.
 */
package tv.athena.livesdk

import tv.athena.annotation.ProguardKeepClass

sealed class Result2<out T> {
    @ProguardKeepClass
    data class Success<out T>(val value: T) : Result2<T>()

    @ProguardKeepClass
    data class Failure<out T>(
            val errorCode: Int = -1,
            val errorMessage: String = "",
            val throwable: Throwable? = null
    ) : Result2<T>() {

        /**
         * Declared outside the primary constructor, so equals, hashCode, copy and toString ignore
         * it.
         */
        var extras: Any? = null

        /**
         * 错误结果，可以额外携带扩展数据
         */
        constructor(errorCode: Int = -1, errorMessage: String = "", throwable: Throwable? = null, extras: Any? = null) :
                this(errorCode, errorMessage, throwable) {

            this.extras = extras
        }
    }

    inline fun getOrNull() = (this as? Success<T>)?.value

    /**
     * A success yields 0, and a failure yields its errorCode, which defaults to -1.
     */
    inline val code get() = (this as? Failure<T>)?.errorCode ?: 0
}
