/*
 * Declares callback-taking forms of the SMS code, voice code, password, SMS, anonymous and credit
 * login calls, each reporting its outcome through a callback type from tv.athena.auth.api. It does
 * not extend IAuth or IBaseAuth, so an implementation must declare those separately if it needs
 * them. Several of these calls mirror IAuth overloads that take no callback.
 */
package tv.athena.auth.api.hide

import tv.athena.auth.api.IAnonyLoginCallback
import tv.athena.auth.api.ICreditLoginCallback
import tv.athena.auth.api.IPasswordLoginCallback
import tv.athena.auth.api.ISmsCallback
import tv.athena.auth.api.ISmsLoginCallback

/**
 * Only the two loginWithPassword methods return an Int, and both default extMap to null. The rest
 * return Unit, so their result arrives only through the callback. For example, anonymousLogin
 * returns Unit here but Int in IAuth.
 */
interface IAuthWithCallback {

    /**
     * 上次登录是否已登录
     */
    fun hasbeenLogin(): Boolean

    /**
     * 请求手机验证码
     * @param countryCode 国家码
     * @param phoneNum 手机号
     * @param dynCode 动态key
     * @param callback 参看ISmsCallback
     */
    fun requestSmsCode(countryCode: Int, phoneNum: String, dynCode: String, callback: ISmsCallback)

    /**
     * 请求语音验证码
     */
    fun requestVoiceCode(countryCode: Int, phoneNum: String, dynCode: String, callback: ISmsCallback)

    /**
     * 密码登录
     * @param callback 参看IPasswordLoginCallback
     * @return 操作结果
     */
    fun loginWithPassword(
        account: String,
        password: String,
        dynCode: String,
        callback: IPasswordLoginCallback,
        extMap: Map<String, String>? = null
    ): Int

    /**
     * 短信登录
     */
    fun loginWithSms(countryCode: Int, phoneNum: String, smsCode: String, dynCode: String, callback: ISmsLoginCallback)

    /**
     * 密码登录，需要传入是否绑定手机号
     */
    fun loginWithPassword(
        account: String,
        password: String,
        dynCode: String,
        isBindMobile: Boolean,
        callback: IPasswordLoginCallback,
        extMap: Map<String, String>? = null
    ): Int

    /**
     * 匿名登录
     * @param terminalType 匿名类型标识
     * @param callback 参看IAnonyLoginCallback
     */
    fun anonymousLogin(terminalType: Long, callback: IAnonyLoginCallback)

    /**
     * 凭证登录
     */
    fun creditLogin(uid: Long, credit: String, callback: ICreditLoginCallback)
    /**
     * 凭证登录
     */
    fun creditLogin(uid: Long, callback: ICreditLoginCallback)
}
