package com.zennorix.huijiao.circle.bean

import java.io.Serializable

/**
 * 在线好友
 */
class CircleOnlineFriendBean : Serializable {

    /**
     * userId : 17797368
     * nickname : 渣男
     * sex : 0
     * age : 1
     * city : 杭州
     * statusMessage : 有缘来相见～～
     * roomType : 0
     * roomId : 12312
     */

    var userId: Long = 0
    var nickname: String? = null
    var sex: Int = 0
    var age: Long = 0
    var city: String? = null
    var avatar: String? = null
    var statusMessage: String? = null
    var roomType: Int = 0
    var roomId: Long = 0
    /**
     * Non-null, unlike the other strings. It is ARGB hex with alpha 00, so the default is fully
     * transparent.
     */
    var color: String = "#00000000"
}
