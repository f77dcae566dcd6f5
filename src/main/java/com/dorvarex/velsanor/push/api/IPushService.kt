/*
 * Contract for the push service: setup from a context and app mode, plus push message handling,
 * badge updates and click reporting.
 */
package com.dorvarex.velsanor.push.api

import android.content.Context

interface IPushService {
    fun init(context: Context, appMode: Int)
    /**
     * 处理推送的消息
     */
    fun handlePushMessage(data: String?)
    fun uploadFcmClickEvtToWellato(context: Context, msgId: Long, clickTime: Long)
    fun updateBadgeCount(count: Int)
    fun initCallBack(source: Int)
}
