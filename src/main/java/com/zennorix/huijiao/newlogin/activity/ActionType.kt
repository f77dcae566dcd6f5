package com.zennorix.huijiao.newlogin.activity

/**
 * Three user actions; each constant's meaning is in its trailing comment.
 */
enum class ActionType{
    APPLY_MIC, //抢麦
    SEND_MESSAGE,//发消息
    SEND_DYNAMIC//发动态
}
