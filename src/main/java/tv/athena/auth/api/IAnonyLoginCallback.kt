package tv.athena.auth.api

/**
 * IAnonyLoginCallback 登录返回通道
 */
public interface IAnonyLoginCallback {

    /**
     * 认证成功
     */
    fun onSuccess(uid: Int, cookie: ByteArray?)

    /**
     * 认证失败的回调
     *
     * @param codeType 鉴权类型
     * @param requestId 鉴权业务类型
     * @param resCode  返回码
     * @param resDesc 返回码描述
     */
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
}
