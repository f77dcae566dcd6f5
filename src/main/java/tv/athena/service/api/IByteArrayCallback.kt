package tv.athena.service.api

import service.TypedResponse

/**
 * Callback when ByteArray message sended.
 *
 * @param K 响应包映射对象
 */
interface IByteArrayCallback<K : IUnPack> {

    /**
     * Invoke when service send message success.
     */
    fun onMessageSuccess(response: TypedResponse<K>)

    /**
     * Invoke when service send message failed.
     *
     * @param failResult contains basic error information
     * @param exception  maybe null
     */
    fun onMessageFail(failResult: ServiceFailResult, exception: Exception?)

    /**
     * 获取消息映射类
     */
    fun get(): K
}
