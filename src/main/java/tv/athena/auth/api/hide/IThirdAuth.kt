/*
 * Declares third-party login calls that each report their result through an IThirdLoginCallback,
 * parallel to the callback-free forms in IBaseAuth. It is a separate interface and does not extend
 * IBaseAuth.
 */
package tv.athena.auth.api.hide

import tv.athena.auth.api.IThirdLoginCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * 第三方登录相关接口
 */
interface IThirdAuth {
    /**
     * 第三方登录
     *
     * @param product 登录的产品
     * @param extInfo 扩展字段
     * @param callback 登录回调
     */
    fun loginThirdParty(
        activity: AeFragmentActivity,
        product: ThirdPartyProduct,
        extInfo: String,
        callback: IThirdLoginCallback
    )

    /**
     * Logs in from an existing stoken and a third-party token, along with app ids, the user IP and
     * an ext map. It returns an Int, as the thirdLogin overloads do.
     */
    fun thirdBindLogin(
        appid: String,
        subAppid: String,
        channel: String,
        stoken: String,
        thirdAppid: String,
        thirdToken: String,
        userIp: String,
        ext: Map<String, String>,
        callback: IThirdLoginCallback
    ): Int


    /**
     * 第三方登录
     * @param extInfo 扩展字段
     */
    fun thirdLogin(
        channel: String,
        token: String,
        tokenType: Int,
        openid: String,
        authUrl: String,
        extInfo: String,
        callback: IThirdLoginCallback
    ): Int

    /**
     * 第三方登录
     * @param extInfo 扩展字段
     * @param isVerifyViewEnable 是否使用自带的loading弹窗
     */
    fun thirdLogin(
        channel: String,
        token: String,
        tokenType: Int,
        openid: String,
        authUrl: String,
        extInfo: String,
        isVerifyViewEnable: Boolean,
        callback: IThirdLoginCallback
    ): Int
}
