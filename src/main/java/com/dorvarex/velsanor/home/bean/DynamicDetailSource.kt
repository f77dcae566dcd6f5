package com.dorvarex.velsanor.home.bean

/**
 * Each entry carries its own Int, 1 through 6, kept apart from its ordinal.
 */
enum class DynamicDetailSource(
    val source: Int
) {
    /**
     * 动态列表
     */
    DYNAMIC_LIST(1),

    /**
     * my动态列表
     */
    MY_DYNAMIC_LIST(2),

    /**
     * profile me
     */
    PROFILE_ME(3),

    /**
     * profile page other
     */
    PROFILE_OTHER(4),

    /**
     * 通知页
     */
    NOTIFY_PAGE(5),

    /**
     * im头像hold住
     */
    IM_HOLDER(6)
}
