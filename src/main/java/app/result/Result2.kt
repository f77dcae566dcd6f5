/*
 * Models an outcome as either a Success value or a Failure with an optional code, message and
 * cause.
 */
package app.result

sealed class Result2<T> {

    data class Success<T>(
        val value: T
    ) : Result2<T>()

    data class Failure<T>(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : Result2<T>()

}
