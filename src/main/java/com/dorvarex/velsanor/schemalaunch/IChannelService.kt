/*
 * Declares channel tracking: store a channel string, handle it for an Activity, set the H5 source
 * page, and return an invite code.
 */
package com.dorvarex.velsanor.schemalaunch

import android.app.Activity

interface IChannelService {

    /**
     * 初始化渠道信息
     *      启动卡片H5的渠道
     */
    fun initChannelTrace(channel: String)

    /**
     * 处理渠道信息
     */
    fun handlerChannelTracer(activity: Activity)

    /**
     * set 来源页
     */
    fun setJumpPageFromH5(jumpPage: String)

    fun getInviteCode() : String
}
