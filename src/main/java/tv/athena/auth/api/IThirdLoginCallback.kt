package tv.athena.auth.api

/**
 * Third-party SDK failures arrive apart from onLoginFail, with no stoken.
 */
public interface IThirdLoginCallback : IBaseCallback {

    /**
     * 第三方登录失败回调
     *
     * @param failType     SDK/server错误类型
     * @param errCode 具体错误码
     * @param errDesc 错误描述
     */
    fun onThirdSdkLoginFail(failType: AuthFailResult.FailType, errCode: Int, errDesc: String)

}
