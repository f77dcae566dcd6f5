/*
 * Holds three string key constants for chat messages. The private constructor keeps the class from
 * being instantiated.
 */
package tv.athena.live.component.business.chatroom.core.controller;

/**
 * 频道SDK 消息 Key
 * 自定义的类
 */

public class ChannelSdkMessageKey {

    public static final String CHAT_DEVICEID_KEY = "athliveroom_chat_device_id";
    public static final String CHAT_MESSAGE_KEY = "athliveroom_nick_name";
    public static final String CHAT_MESSAGE_TYPE = "athliveroom_chat_type";

    private ChannelSdkMessageKey() {
    }
}
