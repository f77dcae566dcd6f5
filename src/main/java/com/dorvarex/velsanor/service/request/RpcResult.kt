/*
 * Sealed RPC outcome: Success holds the value; Failure holds a code (default -1), a message and a
 * cause, and fits any RpcResult<T> through Nothing.
 */
package com.dorvarex.velsanor.service.request

sealed class RpcResult<out T> {
    data class Success<out T>(val value: T) : RpcResult<T>()

    data class Failure(val errorCode: Int = -1, val errorMessage: String? = "", val throwable: Throwable? = null) : RpcResult<Nothing>()

    val isSuccess get() = this is Success<*>

    // 如果是成功，那么就获取该值否则为null
    fun getOrNull() = (this as? Success)?.value
}
