package tv.athena.auth.api

/**
 *  Auth SDK 鉴权回调接口，其他登录类型回调继承此类
 */
public interface IBaseCallback {

    /**
     * 登录成功
     *
     * @param account 账号信息回调
     */
    fun onSuccess(account: Account)
    /**
     * 登录失败回调
     *
     * @param failType SDK/server错误类型
     * @param errCode 具体错误码
     * @param descption 错误描述
     * @param stoken SDK第三方登录的token
     */
    fun onLoginFail(failType: AuthFailResult.FailType, errCode: Int, descption: String, stoken: String)

    /**
     * 绑定失败回调
     *
     * @param sdkResult SDK错误码
     * @param svrResult 失败时的返回码
     * @param description 错误信息
     */
    fun onBindFail(sdkResult: Int, svrResult: Int, description: String)
}
