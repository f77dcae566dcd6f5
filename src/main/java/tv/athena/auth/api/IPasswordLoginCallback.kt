package tv.athena.auth.api

/**
 * Adds onNext for a follow-up verification step; errDesc may be null.
 */
public interface IPasswordLoginCallback : IBaseCallback {

    /**
     * 后续验证码业务回调
     *
     * @param errCode 错误码
     * @param errDesc 错误描述
     * @param verify  后续验证所需信息
     */
    fun onNext(errorType: Int, errCode: Int, errDesc: String?, verify: VerifyInfo)
}
