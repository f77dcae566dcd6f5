package com.yy.platform.base;

import androidx.annotation.MainThread;

import network.request.Request;

/**
 * One login transport. ChannelFallbackCallback calls isChangeChannel to decide whether a failed
 * request moves on to the next channel in its list.
 */
public interface IYYLoginLiteChannel {

    /**
     * channel 的类型
     */
    ChannelType getChannelType();

    /**
     * 初始化
     */
    void init();

    /**
     * 发送请求
     *
     * @param request  数据
     * @param callback 监听
     * @return 请求的标识
     */
    @MainThread
    long send(Request request, Callback callback);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 当前通道对齐后的服务器时间戳
     */
    long getAlignmentServerTS();

    /**
     * 与服务时间的戳对比,返回 本地时间戳-服务器时间戳 的差值
     *
     * @return (本地时间戳 - 服务器时间戳)
     */
    long getServerTimeStampDiff();

    /**
     * 根据错误码判断是否需要换通道
     *
     * @param errCode 错误码
     * @return 当前通道是否需要被换掉
     */
    boolean isChangeChannel(int errCode);
}
