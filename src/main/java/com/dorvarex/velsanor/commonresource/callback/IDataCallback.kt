/*
 * Callback contract that delivers either a loaded result of type T or an error code and message.
 */
package com.dorvarex.velsanor.commonresource.callback

interface IDataCallback<T> {
    fun onDataLoaded(result: T)  //这里直接返回数据
    fun onDataNotAvailable(errorCode: Int, errorMsg: String)

    companion object Holder2 {

    }
}
