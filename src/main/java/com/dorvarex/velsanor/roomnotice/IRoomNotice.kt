/*
 * Declares the room notice API: it fetches the current notice and sets new content, with callbacks
 * that receive the responses.
 */
package com.dorvarex.velsanor.roomnotice

import com.dorvarex.velsanor.core.IBaseApi
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback

interface IRoomNotice : IBaseApi {
    fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?)

    fun setNotice(content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>)
}
