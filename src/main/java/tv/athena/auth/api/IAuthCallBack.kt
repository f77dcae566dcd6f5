package tv.athena.auth.api

/**
 * IAuthCallBack 登出/绑定业务处理回调
 */
public interface IAuthCallBack {

    /**
     * 业务处理成功回调
     */
    fun onSuccess(requestId: Int)


    /**
     * 业务处理失败回调
     *
     * @param codeType 鉴权类型
     * @param requestId 鉴权业务类型
     * @param resCode  返回码
     * @param resDesc 返回码描述
     */
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String)

    /**
     * 业务二次验证消息回调
     *
     * @param result 错误码
     * @param errDesc 错误描述
     * @param verify 验证所需信息
     * @param authType 认证类型
     */
    fun onNext(authType: Int, result: Int, errDesc: String, verify: VerifyInfo)
}
