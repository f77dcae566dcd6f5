package com.platform.riskcontrol.sdk.core.anti.network.sender;

import net.evvato.SendParams;

/**
 * T is the request type and P the parsed response type, the same as in IDataParse and ISendResult.
 */
public interface ISendRequest<T, P> {

    /**
     * 发送请求
     * @param requestData 请求体
     * @param sendParams 发送参数
     * @param dataParse 数据解析器
     * @param sendResult 发送结果回调
     */
    void sendReq(T requestData, SendParams sendParams, IDataParse<T, P> dataParse, ISendResult<P> sendResult);
}
