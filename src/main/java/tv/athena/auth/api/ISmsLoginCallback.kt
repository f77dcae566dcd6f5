package tv.athena.auth.api

/**
 * Unlike ISmsCallback, resDesc in onNext here may be null.
 */
public interface ISmsLoginCallback : IBaseCallback {
    /**
     * 下发短信成功，同时后续验证登录将在次回调中
     *
     * @param loginType  密钥类型
     * @param requestType  请求类型
     * @param resDesc 接口返回信息
     * @param verify  后续验证所需信息
     */
    fun onNext(loginType: Int, requestType: Int, resDesc: String?, verify: VerifyInfo)
}
