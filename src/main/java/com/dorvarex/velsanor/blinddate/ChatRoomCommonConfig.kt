package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChatRoomCommonConfig {
    // 发生的惊喜礼物是否可连击，1-可连击，0-不可连击
    var surpriseGiftComboEnable: Int = 1
    /**
     * Defaults to an empty array, so an unset value reads as no intervals rather than null.
     */
    var kickUserTimeIntervals:IntArray = IntArray(0)
}
