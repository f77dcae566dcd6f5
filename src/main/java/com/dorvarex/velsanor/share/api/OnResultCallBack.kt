/*
 * Reports a share's progress, its typed result, or a failure code and message.
 */
package com.dorvarex.velsanor.share.api

interface OnResultCallBack<T> {
    fun onShare()
    fun onSuccess(result: T)
    fun onFail(code: Int, message: String?)
}
