/*
 * Holds chat-room settings as mutable fields with defaults: zero intervals and stay time, empty
 * top-message text, photo function on, a cap of MAX_SIZE_CHAT_ROOM_USERS (1000), an empty
 * kick-interval array and surpriseGiftComboEnable set to 1.
 */
package com.duowan.voice.room.roomuserinfo.entities

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChatRoomCommonConfig {
    var chatRoomTopMsgStaySecond = 0
    var guideOnMicInterval = 0
    var guideFocusInterval = 0

    // 聊天室置顶弹窗的文案
    var chatRoomTopMsgDesc = ""
    // 聊天室是否显示相册功能 默认true
    var chatRoomShowPhotoFunction = true
    // 聊天室在线用户最大个数
    var chatRoomUsersMaxSize = MAX_SIZE_CHAT_ROOM_USERS
    var kickUserTimeIntervals: IntArray = IntArray(0)
    var surpriseGiftComboEnable: Int = 1

    companion object {
        const val KEY_GUIDE_ON_MIC_INTERVAL = "guide_on_mic_interval"
        const val KEY_GUIDE_FOCUS_INTERVAL = "guide_focus_interval"

        // 聊天室在线用户最大个数
        const val MAX_SIZE_CHAT_ROOM_USERS = 1000
    }


}
