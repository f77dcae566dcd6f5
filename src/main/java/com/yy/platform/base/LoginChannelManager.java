/*
 * Keeps an ordered, process-wide list of login channels and routes requests to them by position,
 * with index 0 as the default. Channels are added through the static registerChannel, then initAll
 * runs init on each, and send or sendOnChannel forward a request to the chosen one; the list is
 * static, so every caller sees the same channels.
 */
package com.yy.platform.base;

import java.util.LinkedList;
import java.util.List;

import network.request.Request;

/**
 * 管理通道的类
 * 新建一个 IYYLoginLiteChannel的实现类并且,调用 {@link #registerChannel(IYYLoginLiteChannel)}
 */
public class LoginChannelManager {

    public static List<IYYLoginLiteChannel> channels = new LinkedList<>();
    public static volatile LoginChannelManager instance;

    public static LoginChannelManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (LoginChannelManager.class) {
                if (instance == null) {
                    instance = new LoginChannelManager();
                }
            }
        }
        return instance;
    }

    public static void registerChannel(IYYLoginLiteChannel channel) {
        if (channel == null) {
            return;
        }

        // A channel already in the list, by equals, is not added again, so its index stays
        // unchanged.
        if (channels.contains(channel)) {
            return;
        }

        channels.add(channel);
    }

    public IYYLoginLiteChannel getChannel(int index) {
        // An index past the end yields null, which sendOnChannel turns into -1.
        if (index >= channels.size()) {
            return null;
        }
        return channels.get(index);
    }

    public IYYLoginLiteChannel getChannelByType(ChannelType type) {
        if (type == null) {
            return null;
        }
        for (IYYLoginLiteChannel channel : channels) {
            if (channel.getChannelType() == type) {
                return channel;
            }
        }
        return null;
    }

    public void initAll() {
        if (channels.isEmpty()) {
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel");
        }
        for (IYYLoginLiteChannel channel : channels) {
            channel.init();
        }
    }

    /**
     * 向指定通道发请求
     * @param channel 通道
     * @param request 数据
     * @param callback 监听
     * @return 请求的标识,无法发送时为-1
     */
    public long sendOnChannel(int channel, Request request, Callback callback) {
        if (channels.isEmpty()) {
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel,please init one");
        }
        IYYLoginLiteChannel channelLite = getChannel(channel);
        if (channelLite == null || callback == null || request == null) {
            return -1L;
        }
        return channelLite.send(request, callback);
    }

    /**
     * 向默认的通道发请求
     * @param request 数据
     * @param callback 监听
     * @return 请求的标识,无法发送时为-1
     */
    public long send(Request request, Callback callback) {
        return sendOnChannel(0, request, callback);
    }
}
