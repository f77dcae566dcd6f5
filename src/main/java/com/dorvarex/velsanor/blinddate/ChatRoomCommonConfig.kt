/*
 * Holds chat room settings whose defaults enable surprise gift combos, set no kick intervals and
 * leave both guide countdowns unconfigured.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChatRoomCommonConfig {
    // 发生的惊喜礼物是否可连击，1-可连击，0-不可连击
    var surpriseGiftComboEnable: Int = 1
    var kickUserTimeIntervals:IntArray = IntArray(0)
    // 聊天室置顶消息停留秒数、置顶弹窗的文案
    var chatRoomTopMsgStaySecond: Int = 0
    var chatRoomTopMsgDesc: String = ""
    // 引导上麦、引导关注的倒计时（秒），null 为未配置
    var guideOnMicInterval: Int? = null
    var guideFocusInterval: Int? = null
}
