package com.zennorix.network.accessor;

/**
 * 此接口为消息接收层回调函数类。
 */
public interface IAccessorCallback {
    /**
     * 接收结果处理
     *
     * @param result 返回的原始消息内容
     */
    void onSuccess(final Object result);

    /**
     * 消息接收失败处理
     *
     * @param error 消息接收错误描述
     * @param <T>   AccessorError 或其子类
     */
    <T extends AccessorError> void onFailure(final T error);
}
