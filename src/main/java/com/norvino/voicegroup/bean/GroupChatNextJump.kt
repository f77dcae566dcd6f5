package com.norvino.voicegroup.bean

/**
 * @Description 点击邀请进入群聊后跳转的页面
 */
enum class GroupChatNextJump(val value: Int) {
    /**
     * 跳转通用webview
     */
    JUMP_URL(1),

    /**
     * 跳转礼物墙
     */
    JUMP_GIFT(2),

    /**
     * 跳转红包墙
     */
    JUMP_RED_BAG(3),

    /*
     * 跳转任务邀请预设
     */
    JUMP_SEND_TASK_INVITE(4);
}
