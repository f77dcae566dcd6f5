/*
 * Reports an asynchronous result, or a failure code with a description.
 */
package com.lorranex.turnover.gift

interface IGiftCallback<T> {
    fun onSuccess(result:T)
    fun onFail(code:Int, desc:String)
}
