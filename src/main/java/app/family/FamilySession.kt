package app.family

// 家族会话信息
data class FamilySession(
    var channelId: String = "",
    var icon: String = "",
    var name: String = "",
    var unRead: Int = 0,
    var lastMsgContent: String = "",
    var lastMsgTimestamp: Long = 0,
    var atMe: Boolean = false,
    var intro: String = "",
    var ownerUid: Long = 0,
    var isRedpacketMsg: Boolean = false // 是否为红包场景
)
