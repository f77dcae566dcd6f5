/*
 * Declares the third-party login, bind and unbind calls and the phone binding that IAuth inherits.
 * The activity-based methods take an AeFragmentActivity and a ThirdPartyProduct. thirdLogin and
 * thirdLoginWithBindPhone instead take a token already obtained and return an Int error code. Only
 * bindThirdParty and bindPhone take a callback.
 */
package tv.athena.auth.api.hide

import tv.athena.auth.api.IBindCallback
import tv.athena.auth.api.IBindThirdTokenCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * 通用登录相关接口
 * 第三方登录，绑定第三方登录，解绑第三方登录；
 * 绑定手机号；
 */
interface IBaseAuth {

    /**
     * 第三方登录
     *
     * @param product 登录的产品
     * @param extInfo 扩展字段
     */
    fun loginThirdParty(activity: AeFragmentActivity, product: ThirdPartyProduct, extInfo: String)

    /**
     * 第三方登录，带绑定手机号
     */
    fun loginThirdPartyWithBindPhone(activity: AeFragmentActivity, product: ThirdPartyProduct, lang: String)

    /**
     * 第三方登录
     * @return 错误码
     */
    fun thirdLogin(
        channel: String,
        token: String,   //登录后第三方返回的token
        tokenType: Int, //token类型
        openid: String,
        authUrl: String,
        extInfo: String
    ): Int


    /**
     * Takes the same token inputs as thirdLogin, but its last parameter is lang rather than
     * extInfo, matching loginThirdPartyWithBindPhone. It also returns an Int, as thirdLogin does.
     */
    fun thirdLoginWithBindPhone(
        channel: String,
        token: String,
        tokenType: Int,
        openid: String,
        authUrl: String,
        lang: String
    ): Int


    /**
     * 绑定第三方账号
     */
    fun bindThirdParty(
        activity: AeFragmentActivity,
        product: ThirdPartyProduct,
        extInfo: String,
        bindCallback: IBindThirdTokenCallback
    )

    //解绑第三方账号
    fun unbindThirdParty(
        activity: AeFragmentActivity,
        product: ThirdPartyProduct,
        appId: String,
        deviceId: String,
        otpTicket: String,
        region: String,
        oauthUrl: String
    )

    /**
     * 绑定手机号
     */
    fun bindPhone(countryCode: Int, phoneNum: String, smsCode: String, bindCallback: IBindCallback)
}
