/*
 * Mutable message sent after a phone is bound at login. Credit, uid and status default to empty or
 * zero, and the nested third-party profile is optional.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 手机绑定成功的消息
 */
@DontProguardClass
class LoginBindPhoneSuccessEvent : SlyMessage {
    var credit: String = ""
    var uid: Long = 0
    var user_status = 0

    /**
     * Stays null unless a third-party profile is set, and toString then prints null.
     */
    var thirdData: ThirdData? = null

    override fun toString(): String {
        return "LoginBindPhoneSuccessEvent(credit='$credit', uid=$uid, user_status=$user_status, thirdData=$thirdData)"
    }

    class ThirdData {
        var unionid = ""

        var openid = ""

        var nickname = ""

        var sex = 0

        var avatar = ""

        override fun toString(): String {
            return "ThirdData(unionid='$unionid', openid='$openid', nickname='$nickname'," +
                " sex=$sex, avatar='$avatar')"
        }
    }
}
