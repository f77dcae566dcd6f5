package tv.athena.auth.api

/**
 * Not an IBaseCallback, so results carry a requestId instead of an Account.
 */
public interface ISmsCallback {
    /**
     * 下发短信成功，注意不是登录成功
     */
    fun onSuccess(requestId: Int)

    /**
     * 下发短信失败，注意不是登录失败
     */
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String)

    /**
     * 验证码下发回调
     * @param loginType  登录类型
     * @param resDesc 接口返回信息
     * @param verify  后续验证所需信息
     */
    fun onNext(loginType: Int, requestId: Int, resDesc: String, verify: VerifyInfo)
}
