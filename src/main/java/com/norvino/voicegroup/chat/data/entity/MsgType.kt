package com.norvino.voicegroup.chat.data.entity

/**
 * Codes are not contiguous and not in declaration order (FLASH_PIC is last but 50006), so ordinal
 * never equals value.
 */
enum class MsgType(val value: Int) {
    // 文本
    TEXT(0),

    // 图片
    IMAGE(1),

    // 礼物
    GIFT(50001),

    // 盲盒
    BOX(50002),

    // 自我介绍
    INTRODUCE(50003),

    // 系统消息
    SYSTEM(50004),

    // 富文本
    CT_COMMON_RICHTEXT(50005),

    // 拼手气红包
    REDPACKET(60001),

    // 空消息类型，用于表示最上面的header
    EMPTY_HEADER(50501),

    // 未知消息类型
    UNKNOWN(50502),

    // 创建家族Tips
    FAMILYCREATIONTIPS(50503),


    // 语音
    VOICE(50504),

    // 图片
    FLASH_PIC(50006),
}
