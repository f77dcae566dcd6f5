package com.dorvarex.velsanor.components.roomheadercomponent.roomnotice

import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback

/**
 * The getNotice callback is nullable, so callers may send the request without listening for the
 * result.
 */
interface IRoomNotice {

    /**
     * 设置公告
     */
    fun setNotice(content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>)

    /**
     * 获取公告
     */
    fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?)

    companion object {
        val NOTICE_TYPE: Int = 1;

        /**
         * Status of a notice in its normal state (published, not under review): it is shown and
         * the host may edit it.
         */
        val STATUS_NONE: Int = 1

        fun validStatus(): Int = STATUS_NONE
    }
}
