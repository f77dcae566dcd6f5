/*
 * Receives a possibly null channel response, or a failure code with message.
 */
package com.yy.channel.lib

import app.channel3.ChannelRsp

/**
 * 监听post请求回调
 */
interface ITracerCallback {

    fun onSuccess(response: ChannelRsp?)

    fun onFail(code: Int, msg: String)
}
