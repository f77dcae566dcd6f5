package com.duowan.voice.room.roomlink

/**
 * Declared order sets each ordinal; reordering changes ordinal values.
 */
enum class LinkInviteStatus {
    /**
     * 邀请
     */
    INVITE, // 发的邀请
    /**
     * 已邀请
     */
    INVITED, // 已发送邀请
    /**
     * 同意
     */
    ACCEPT, // 收到邀请
    /**
     * 已同意
     */
    ACCEPTED, // 已同意
    /**
     * 说话中
     */
    LINKING, // 说话中

    /**
     * 被禁言
     */
    BANNED,
    EMPTY
}
