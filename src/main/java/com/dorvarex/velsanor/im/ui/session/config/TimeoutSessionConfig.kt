package com.dorvarex.velsanor.im.ui.session.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Holds the session timeout, auto-delete and tip settings as read-only values. Every field is
 * non-null and has no default, so each one must be supplied when constructing. Several delete
 * rules pair an enable flag with a minute limit and an intimacy limit, per the field comments.
 */
@DontProguardClass
data class TimeoutSessionConfig(
        val timeoutMinute: Int,
        val tipsTitle: String,
        val tipsContent: String,
        val deleteBelowIntimacyEnable: Boolean, //低于亲密度删除会话 开关
        val deleteBelowIntimacy: Int,   //小于亲密度多少需要删除
        val deleteMatchMinute: Int, //匹配后多少分钟未消耗钻石自动删除会话
        val deleteMatchEnable: Boolean, // 匹配后多少分钟未消耗钻石自动删除会话 开关
        val deleteMatchIntimacy: Int,   //匹配后多少分钟未消耗钻石自动删除会话亲密度限制
        val deleteMaleMatchNotReceiveReplyTimeout: Int,//匹配后男生发送私信但未收到回复自动删除 超时时间
        val deleteNotReceiveReplyIntimacy: Int, //匹配后未收到回复自动删除的亲密度限制
        val deleteLongTimeSessionEnable: Boolean,   // 删除超时会话开关
        val deleteLongTimeMinute: Int,  //多少分钟未消耗钻石自动删除会话
        val deleteLongTimeTipsMinute: Int, //多少分钟后提示被删会话
        val deleteLongTimeIntimacy: Int, // 多少亲密度后不弹删除tips
        val deleteTimeoutTips: String,
        val deleteTimeoutTips2: String,
        val deleteNotReceiveReplyEnable: Boolean,   // 匹配后多少分钟未消耗钻石男生未收到首次回复自动删除开关
        val deleteNotReceiveReplyMinute: Int,   // 匹配后多少分钟未收到回复自动删除
        val deleteNotReceiveReplyTips: String,
        val deleteMeNotReplyMatchEnable: Boolean,   //删除自己首条消息的超时会话 开关
        val notReplyMatchListTimeout: Int,  // 自己首条消息是匹配小助手且首条拉黑了的小助手会话 超时时间
        val deleteMeNotReplyMatchMinute: Int,   // 匹配后多少分钟未消耗钻石创建者 自己未 发送首条私信  超时删除
        val deleteMeNotReplyMatchTips: String,// 匹配后多少分钟未消耗钻石创建者 自己未 发送首条私信  自动删除会话tips
        val deleteSessionLimit: Int,    // 删除会话条数上限
        val deleteTaskSessionLimit: Int,    // 删除任务会话条数上限
        val showLoadingCount: Int   // 最多显示几条加载中占位
)
