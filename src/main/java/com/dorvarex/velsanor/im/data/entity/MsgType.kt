package com.dorvarex.velsanor.im.data.entity

/**
 * 消息类型，CardType + JsonData
 */
enum class MsgType(val value: String) {
    /**
     * Msg assigns UNKNOWN whenever unknownMsgBytes is set. value is a label separate from the
     * constant name; for example, SHAREROOM carries "Share". Renaming a constant therefore leaves
     * value unchanged, and changing a value leaves the name unchanged.
     */
    UNKNOWN("Unknown"),
    // 空消息，占位，加载更多
    EMPTYHEADER("EmptyHeader"),
    // Usercard 个人卡片
    USERCARD("Usercard"),
    // 单文本
    TEXT("Text"),
    // 图片
    IMAGE("Image"),
    // 语音
    AUDIO("Audio"),
    // 视频
    VIDEO("Video"),
    // 聊天记录
    CHAT_RECORD("ChatRecord"),
    // 动图
    DYNAMIC_IMG("DynamicImg"),
    // 翻牌邀请
    FLIPPED_INVITE("FlippedInvite"),
    // 礼物推荐
    GIFT_GUIDE("GiftGuide"),
    // 送礼邀请
    GIFT_INVITE("GiftInvite"),
    // 送礼
    GIFT("Gift"),
    // 吸睛
    HIGHLIGHT("HighLight"),
    // 金币收益
    INCOME("Income"),
    // 写真
    PHOTO_TEXT("PhotoText"),
    // 富文本：进群欢迎语
    RICH_TEXT("RichText"),
    // 约解锁邀请卡
    UNBLOCK_VIDEO("UnblockVideo"),
    // 连麦邀请
    VIDEO_CHAT("VideoChat"),
    // 分享房间
    SHAREROOM("Share"),
    // 系统消息：写真解锁
    SYSTEM_MSG("SystemMsg"),
    // 系统消息：动态消息
    DYNAMIC_MSG("DynamicMsg"),
    // 密聊（亲吻，踩背,暧昧数字）
    SWEET_KISS("SweetKiss"),
    //im 游戏卡片
    IM_GAME("IM_GAME"),
    //状态变化卡片
    STATUS_CHANGE("StatusChange"),
    //守护卡片
    GUARD_INVITE("GuardInvite"),
    // 群聊邀请
    FAMILY_INVITE("FAMILY_INVITE"),
    /** 兑换券卡片 */
    VOUCHER_EXCHANGE("VOUCHER_EXCHANGE"),
    /** 家族盲盒 */
    FAMILY_BOX("FAMILY_BOX"),
    USER_CALLBACK("USER_CALLBACK")
}
