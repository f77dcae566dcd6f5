package tv.athena.service.api.hide

import com.google.protobuf.nano.MessageNano
import service.GroupKey
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.IUnPack
import tv.athena.service.api.IUnbindCallback

/**
 * 负责实现长连接功能，包括启动、绑定、发送消息和订阅广播。
 * 用户被踢的消息，会有单独的回调通知（setKickByService）
 */
interface IService {

    /**
     * Opens the long connection for uid. Headers and options are passed as plain string maps, and
     * this interface does not fix the unit of timeout.
     */
    fun start(
        uid: Long,
        appKey: String,
        token: String,
        flags: Int,
        headers: Map<String, String>,
        options: Map<String, String>,
        timeout: Int
    )

    /**
     * 绑定到push网关中
     *
     * @param uid      绑定者的Id
     * @param appId    绑定者的appId
     * @param tokenProvider 提供绑定使用的token
     * @param callback 绑定结束的回调
     */
    fun bind(
        uid: Long,
        appId: Int,
        tokenProvider: ((errorcode: Long) -> ByteArray),
        callback: IBindCallback
    )

    /**
     * 解绑
     *
     * @param callback 解绑的回调
     */
    fun unbind(callback: IUnbindCallback)

    /**
     * 订阅消息广播
     *
     * @param groups   订阅消息的集合
     * @param callback 接受订阅结果的回调
     */
    fun subscribeBroadcast(
        groups: ArrayList<GroupKey>,
        callback: ISubscribeGroupTypeCallback
    )

    /**
     * 取消订阅消息广播
     *
     * @param groups   取消订阅消息的集合
     * @param callback 接受订阅结果的回调
     */
    fun unsubscribeBroadcast(
        groups: ArrayList<GroupKey>,
        callback: ISubscribeGroupTypeCallback
    )

    /**
     * 订阅二方字符串消息广播
     *
     * @param strGroups   订阅广播的key
     * @param callback 接受订阅结果的回调
     */
    fun subscribeStrBroadcast(
        strGroups: Set<String>,
        callback: ISubscribeGroupTypeCallback
    )

    /**
     * 取消订阅二方字符串消息广播
     *
     * @param strGroups   取消订阅的Key
     * @param callback 接受订阅结果的回调
     */
    fun unSubscribeStrBroadcast(
        strGroups: Set<String>,
        callback: ISubscribeGroupTypeCallback
    )

    /**
     * 返回连接的状态
     *
     * @return 链接状态
     */
    fun getConnectStatus(): ConnectStatus

    /**
     * 设置被踢的回调
     *
     * @param callback 绑定使用的被踢出的回调
     */
    fun setKickByService(callback: IBindCallback)

    /**
     * Raw bytes go in and a typed response comes out. The callback's get() supplies the K mapping
     * object for the reply, and failures arrive through onMessageFail with a possibly null
     * exception.
     */
    fun <K : IUnPack> send(
        serverName: String,
        funcName: String,
        prototype: String,
        requestBytes: ByteArray,
        headers: Map<String, String>,
        callback: IByteArrayCallback<K>
    )

    /**
     * This variant takes a caller-supplied context and traceId. The reply comes back untyped as a
     * ServerResponse through IDataCallback.
     */
    fun send(
        serverName: String,
        funcName: String,
        prototype: String,
        requestBytes: ByteArray,
        context: String,
        traceId: String,
        headers: Map<String, String>,
        callback: IDataCallback
    )

    /**
     * 向服务端发起请求
     *
     * @param serverName 服务名称
     * @param funcName   函数名称
     * @param prototype  proto信息
     * @param request    proto请求
     * @param headers    对应业务方的请求参数
     * @param callback   发送结束的回调
     */
    fun <T : MessageNano> send(
        serverName: String,
        funcName: String,
        prototype: String,
        request: MessageNano,
        headers: Map<String, String>,
        callback: IMessageCallback<T>
    )

    /**
     * Left empty so that extension members can be declared on IService.Companion.
     */
    companion object {
    }
}
