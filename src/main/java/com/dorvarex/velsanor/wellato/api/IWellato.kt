package com.dorvarex.velsanor.wellato.api

import android.content.Context
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.defs.obj.Property

/**
 * Wraps the Wellato SDK: setup, device identity (hdid, mac, channel) and reporting. updateHdid's
 * callback defaults to null, so callers may omit it. Statistic content can be given as a string
 * map or as a StatisContent. The two reportCount overloads differ in their final arguments,
 * ackCount versus costTime plus times.
 */
interface IWellato {

    /**
     * 初始化
     */
    fun init(context: Context)

    /**
     * 获取 Wellato AppKey
     */
    fun getWellatoAppKey(): String

    /**
     * 获取 hdid
     */
    fun getHdid(): String

    /**
     * 获取mac地址
     */
    fun getMac(): String

    /**
     * 获取渠道
     */
    fun getChannel(): String

    /**
     * 更新 hdid
     */
    fun updateHdid(context: Context, complete: ((String) -> Unit)? = null)

    /**
     * 上报 pushToken
     */
    fun reportPushToken(token: String)

    /**
     * 上报统计内容
     */
    fun reportStatisticContent(name: String, params: Map<String, String>)

    /**
     * 上报统计内容
     */
    fun reportStatisticContent(name: String, id: StatisContent)

    /**
     * 上报登陆数据
     */
    fun reportLogin()

    /**
     * 注册频道事件
     */
    fun registerChannelEvent(sid: Long, ssid: HashMap<String, String>)

    /**
     * 上报返回码
     */
    fun reportReturnCode(type: Int, url: String, timeCost: Long, code: String, params: Map<String, String>)

    /**
     * 发送事件
     */
    fun sendEvent(event: String, label: String, vararg args: String)

    /**
     * 发送事件
     */
    fun sendEvent(event: String, subEvent: String, property: Property)

    /**
     * 上报计数
     */
    fun reportCount(event: Int, subEvent: String?, desEvent: String?, ackCount: Long)

    /**
     * 上报计数
     */
    fun reportCount(type: Int, subEvent: String?, desEvent: String?, costTime: Long, times: Int)

    /**
     * 上报设备唯一事件
     */
    fun reportDeviceOnly(action:String)
}
