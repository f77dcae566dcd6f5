/*
 * Callback contract delivering either a typed response or a failure message.
 */
package com.zennorix.huijiao.circle.api

/**
 * 圈子网络请求返回接口
 */

interface NetWorkCallback<in T> {

    fun onSuccess(response: T)

    fun onFail(response: String)
}
