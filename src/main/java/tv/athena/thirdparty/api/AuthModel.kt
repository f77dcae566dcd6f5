/*
 * Holds the authorization data a third-party login returns. The constructor values are fixed,
 * while code and email are mutable and start as empty strings for later assignment.
 */
package tv.athena.thirdparty.api

import android.net.Uri

/**
 * 三方登录返回的用户的授权信息实体类
 */
class AuthModel(
    /**
     * token：标识用户信息的Accees Token
     */
    val token: String,
    /**
     * openId：本地创建的用户信息唯一标识
     */
    val openId: String,
    /**
     * 用户名称
     */
    val userName: String,
    /**
     * 性别
     */
    val gender: Int,
    /**
     * 用户头像地址
     */
    val headerUri: Uri,
    /**
     * 三方登录返回的用户的授权信息的json 串
     */
    val extInfo: String
) {

    /**
     * 三方登录返回的用户的授权唯一标识
     */
    var code: String = ""

    /**
     * 用户绑定邮箱
     */
    var email: String = ""


    override fun toString(): String {
        // The text lists every field, both the constructor values and the mutable code and email.
        return "ThirdPartyUserInfo(token='$token', code='$code', openId='$openId', " +
                "userName='$userName', gender=$gender, headerUri=$headerUri, " +
                "extInfo=$extInfo, email=$email)"
    }

}
