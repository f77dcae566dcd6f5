package tv.athena.live

import com.google.protobuf.nano.MessageNano

/**
 * 接口回调
 */
interface ILiveCallback<T : MessageNano> {
    /**
     * 数据获取成功
     * @param result 获取的数据
     */
    fun onDataLoaded(result: T)

    /**
     * 数据获取失败
     * @param code 失败原因的错误码
     * @param msg 获取的错误提示信息
     */
    fun onDataNotAvailable(code: Int, msg: String)
}
