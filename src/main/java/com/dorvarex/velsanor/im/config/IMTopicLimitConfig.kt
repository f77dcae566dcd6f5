/*
 * Immutable settings for topic limits, quick-reply cooldown and template tip texts, and only
 * textTemplateLimitLength can change after construction.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The two quick-reply limits default to Int.MAX_VALUE and textTemplateLimitLength to 25, so these
 * three may be omitted when constructing.
 */
@DontProguardClass
data class IMTopicLimitConfig(
    val limitEnable:Boolean,
    //亲密度限制
    val intimacyLimit:Int,
    //一个对话，发送文本话题的限制次数
    val sendLimitCount:Int,
    //移除话题提示语
    val emptyTips: String,
    val showStrikeUpTopic: Boolean,

    val femaleTemplateTips: String,
    val femalePartnerTemplateTips: String,
    val maleTemplateTips: String,
    //不能选择话题提示文案 -- 去开启规则
    val templateRuleTips : String,

    //快速回复 话题模版 提示
    val quickReplyTemplateTips: String,

    //限制冷却时间 单位：s
    val quickReplayLimitSeconds: Int = Int.MAX_VALUE,

    //和对一节目使用次数
    val quickReplayLimitTimes: Int = Int.MAX_VALUE,

    var textTemplateLimitLength : Int = 25,

)
