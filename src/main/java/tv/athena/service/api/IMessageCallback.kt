package tv.athena.service.api

import com.google.protobuf.nano.MessageNano
import service.ProtoResponse

/**
 * Callback when Message sended.
 */
interface IMessageCallback<T : MessageNano> {

    /**
     * Invoke when service send message success.
     */
    fun onMessageSuccess(response: ProtoResponse<T>)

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
    fun get(): T
}
