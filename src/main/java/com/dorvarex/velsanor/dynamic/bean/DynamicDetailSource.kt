package com.dorvarex.velsanor.dynamic.bean

/**
 * source holds the numeric code for each entry point, from 1 to 6.
 */
enum class DynamicDetailSource(val source: Int) {
    // 动态广场
    DYNAMIC_LIST(1),
    // 用户个人主页动态
    MY_DYNAMIC_LIST(2),
    // 自己个人主页
    PROFILE_ME(3),
    // 其他用户个人主页
    PROFILE_OTHER(4),
    // 通知页
    NOTIFY_PAGE(5),
    // IM消息
    IM_HOLDER(6)
}
