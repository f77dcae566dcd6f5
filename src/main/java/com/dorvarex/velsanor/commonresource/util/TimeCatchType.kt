/*
 * Each constant pairs an event id with a label for timing statistics reports, plus an optional
 * readable description.
 */
package com.dorvarex.velsanor.commonresource.util

/**
 *    用于统计时间的类型
 */
enum class TimeCatchType(
    val event: String, //上报给统计平台的事件
    val label: String, //统计平台上使用的标签
    val desc: String = "" //可读描述
) {

    //一、启动相关
    //启动耗时
    Splash("20001", "0017", "启动耗时"),

    //二、页面相关

    //直播间首帧
    RoomShowTime("20701", "0011", "直播间观众端UI首帧时间，视频首帧时间，音频首帧时间"),

    //三、其他

    //IM拉取消息耗时
    IM_SESSION("20603", "0027", "拉取消息耗时");

    /**
     * Includes all three fields, so logged values show the ids as well as the constant.
     */
    override fun toString(): String {
        return "TimeCatchType(event='$event', label='$label', desc='$desc')"
    }
}
