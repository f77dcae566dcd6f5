package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;

import java.util.List;

import service.error.ServiceError;

/**
 * 登录回调,不同的登录通道使用相同的回调监听
 */
public interface Callback {
    /**
     * 请求成功
     *
     * @param channelType    通道类型
     * @param loginResponse  LoginResponse
     * @param loginStatuses 登录失败/成功的记录
     */
    void onSuccess(ChannelType channelType, LoginResponse loginResponse, List<LoginStatus> loginStatuses);

    /**
     * 请求失败
     *
     * @param channelType  当前通道
     * @param error        服务端返回的错误信息
     * @param netError     http的网络错误
     * @param loginStatuses 登录失败/成功的记录
     */
    void onFail(ChannelType channelType, ServiceError error, HttpError netError, List<LoginStatus> loginStatuses);
}
