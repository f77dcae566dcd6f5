package com.dorvarex.velsanor.im.data.entity

/**
 * 消息状态，0：成功；1、发送中；2、发送失败；3、已读(不展示叹号)；4、已撤回
 */
enum class MsgStatus(val value: String) {
    // 成功
    SUCCESS("Success"),
    // 发送中
    SENDING("Sengding"),
    // 发送失败
    FAIL("Fail"),
    // 已读(不展示叹号)
    READ("Read"),
    // 消息撤回
    WITHDRAW("Withdraw"),
    // 已收(礼物)
    RECEIVED("Received"),
}
