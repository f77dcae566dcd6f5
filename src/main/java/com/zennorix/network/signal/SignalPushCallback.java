package com.zennorix.network.signal;

/**
 * 信令 push callback
 */
public interface SignalPushCallback {
    /**
     * 收到信令推送
     *
     * @param content push content
     */
    void onPush(byte[] content);
}
