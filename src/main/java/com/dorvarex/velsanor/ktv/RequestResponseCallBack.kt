/*
 * Single-method callback that hands back a possibly null response.
 */
package com.dorvarex.velsanor.ktv

/**
 * 请求响应回调
 */
interface RequestResponseCallBack<Resp> {
    fun responseCallBack(resp: Resp?)
}
