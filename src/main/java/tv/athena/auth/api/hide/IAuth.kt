package tv.athena.auth.api.hide

import tv.athena.auth.api.IAnonyLoginCallback
import tv.athena.auth.api.IAuthCallBack
import tv.athena.auth.api.IAuthListener
import tv.athena.auth.api.ISmsCallback
import tv.athena.auth.api.IUserInfoCallBack

/**
 * Extends IBaseAuth, so every implementation must also supply the third-party login, bind and
 * unbind methods and bindPhone. Several login calls here take no callback; IAuthWithCallback declares forms
 * that take one.
 */
interface IAuth : IBaseAuth {

    /**
     * The return type is non-null, so implementations must return a String in every state, never
     * null.
     */
    fun getDeviceId(): String

    /**
     * 获取服务端登录凭证
     */
    fun getServiceToken(): String

    /**
     * 获取pcid
     */
    fun getPcid(): String?

    /**
     * 自动登录
     */
    fun autoLogin()

    /**
     * 业务登录失败回调
     */
    fun onBusinessFail(uid: Long, resultCode: Int, description: String)

    /**
     * 凭证登录
     */
    fun creditLogin(uid: Long)

    /**
     * 凭证登录
     */
    fun creditLogin(uid: Long, credit: String)

    /**
     * needInterceptor is fixed when the listener is registered. removeEventListener takes only the
     * listener, so changing the flag means removing the listener and adding it again.
     */
    fun setEventListener(listener: IAuthListener, needInterceptor: Boolean)

    fun removeEventListener(listener: IAuthListener)

    /**
     * 更新用户信息
     */
    fun updateUser(uid: Long, nickName: String, headerUrl: String, isNewUser: Boolean)

    /**
     * 登出
     */
    fun logout()

    /**
     * 获取OTP
     */
    fun getOTP(targetAppId: String): String

    /**
     * Unlike autoLogin, which returns nothing, this hands an Int result back to the caller.
     */
    fun autoLoginNow(): Int

    /**
     * 邮箱验证码请求
     *
     * @param email 邮箱
     * @param useType 业务类型
     */
    fun requestEmailCode(email: String, useType: Int, emailCodeCallback: IAuthCallBack)
    /**
     * 邮箱验证码请求
     *
     * @param email 邮箱
     * @param useType 业务类型
     * @param dynCode 动态key
     */
    fun requestEmailCode(email: String, useType: Int, dynCode: String, emailCodeCallback: IAuthCallBack)

    /**
     * 校验邮箱验证码
     *
     * @param email 邮箱
     * @param verifyCode 邮箱验证码
     * @param useType 业务类型
     */
    fun verifyEmailCode(email: String, verifyCode: String, useType: Int, callback: IAuthCallBack): Int

    /**
     * 校验邮箱验证码
     *
     * @param email 邮箱
     * @param verifyCode 邮箱验证码
     * @param useType 业务类型
     * @param dynCode 动态key
     */
    fun verifyEmailCode(email: String, verifyCode: String, useType: Int, dynCode: String, callback: IAuthCallBack): Int

    /**
     * 校验短信验证码,带动态key
     *
     * @param countryCode 国家码
     * @param phoneNum    手机号
     * @param verifyCode  短信验证码
     * @param useType     业务类型
     * @param dynCode     动态key
     */
    fun verifySmsCode(countryCode: Int, phoneNum: String, verifyCode: String, useType: Int, dynCode: String, callback: IAuthCallBack): Int

    /**
     * 同步pcid
     *
     * @param bizName 记录要使用pcid的模块(同一个模块，名字要和其他模块区分开来)
     */
    fun syncPcid(bizName: String)

    /**
     * 请求短信验证码(带短信类型和动态key)
     *
     * @param countryCode 国家码
     * @param phoneNum    手机号
     * @param smsType     短信类型
     * @param useType     业务类型
     * @param dynCode     动态key
     */
    fun requestSmsWithBusiType(countryCode: Int, phoneNum: String, smsType: String, useType: Int, dynCode: String, callback: ISmsCallback): Int

    /**
     * 通过token校验手机号
     */
    fun bindPhoneByToken(appid: String, uid: Long, otp: String, channel: String, token: String, thirdAppid: String, userIp: String, region: String, ext: Map<String, String>, callback: IAuthCallBack): Int

    /**
     * 注册
     */
    fun registerByVerifyCode(account: String, verifyCode: String, password: String, authInfoCallback: IUserInfoCallBack, extMap: Map<String, String>?)

    /**
     * 注册，带动态key
     */
    fun registerByVerifyCode(account: String, verifyCode: String, password: String, dynCode: String, authInfoCallback: IUserInfoCallBack, extMap: Map<String, String>? = null)

    /**
     * 密码登录
     */
    fun loginWithPassword(account: String, password: String, extMap: Map<String, String>?): Int

    /**
     * 密码登录，需要传入是否后台绑定手机号
     */
    fun loginWithPassword(account: String, password: String, isBindMobile: Boolean, isPasswordEncrypt: Boolean, extMap: Map<String, String>?): Int

    /**
     * 密码登录，带动态key
     */
    fun loginWithPassword(account: String, password: String, dynCode: String, extMap: Map<String, String>? = null): Int

    /**
     * 短信登录
     */
    fun loginWithSms(countryCode: Int, phoneNum: String, smsCode: String)

    /**
     * 短信登录
     * @param dynCode 动态key
     */
    fun loginWithSms(countryCode: Int, phoneNum: String, smsCode: String, dynCode: String)

    /**
     * These four overloads return Unit and take no callback. IAuthWithCallback.requestSmsCode and
     * requestVoiceCode are the forms that take an ISmsCallback. The dynCode overloads add the
     * dynamic key.
     */
    fun requestSmsCode(countryCode: Int, phoneNum: String)
    fun requestSmsCode(countryCode: Int, phoneNum: String, dynCode: String)
    fun requestVoiceCode(countryCode: Int, phoneNum: String)
    fun requestVoiceCode(countryCode: Int, phoneNum: String, dynCode: String)

    /**
     * 使用账号+验证码修改密码
     * @param verifyCode 验证码
     */
    fun modifyPwdByVerifyCode(account: String, verifyCode: String, password: String, modifyPwdCallback: IAuthCallBack): Int
    /**
     * Same as the overload above, plus dynCode, the dynamic key that the login and register
     * overloads also take.
     */
    fun modifyPwdByVerifyCode(account: String, verifyCode: String, password: String, dynCode: String, modifyPwdCallback: IAuthCallBack): Int

    /**
     * 匿名登录
     */
    fun anonymousLogin(terminalType: Long, callback: IAnonyLoginCallback): Int
}
